/*
 * Binds the item_serach_result layout. inflate builds the tree and bind collects three required
 * text views beneath the root. ctlResult is not searched for: it is the root itself, so ctlResult
 * and getRoot() refer to the same ConstraintLayout. A missing text view makes bind throw a
 * NullPointerException that names the first id not found.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

public final class ItemSerachResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlResult;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvWordName;

  private ItemSerachResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlResult, @NonNull TextView tvExplain, @NonNull TextView tvPinyin,
      @NonNull TextView tvWordName) {
    this.rootView = rootView;
    this.ctlResult = ctlResult;
    this.tvExplain = tvExplain;
    this.tvPinyin = tvPinyin;
    this.tvWordName = tvWordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSerachResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from the inflater; the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSerachResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind gets this layout's root. When a parent is given, it
    // only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.item_serach_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSerachResultBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // ctlResult is simply the root, so it cannot be missing. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any child is checked.
      ConstraintLayout ctlResult = (ConstraintLayout) rootView;

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvWordName;
      TextView tvWordName = ViewBindings.findChildViewById(rootView, id);
      if (tvWordName == null) {
        break missingId;
      }

      return new ItemSerachResultBinding((ConstraintLayout) rootView, ctlResult, tvExplain, tvPinyin,
          tvWordName);
    }
    // Only the first absent view is named. For example, a layout lacking both tvPinyin and
    // tvWordName reports tvPinyin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
