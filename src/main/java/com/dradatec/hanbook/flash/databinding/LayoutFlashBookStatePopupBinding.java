/*
 * Binds the layout_flash_book_state_popup layout: a ConstraintLayout root with a top
 * ConstraintLayout, a RecyclerView, a TextView, and the ImageView held in the field
 * tvBookStateArrow. Callers go through inflate or bind. bind checks the four children in order and
 * hands them to the private constructor, so a binding exists only when every view was found.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class LayoutFlashBookStatePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTopLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvBookState;

  @NonNull
  public final ImageView tvBookStateArrow;

  private LayoutFlashBookStatePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTopLayout, @NonNull RecyclerView recycler,
      @NonNull TextView tvBookState, @NonNull ImageView tvBookStateArrow) {
    this.rootView = rootView;
    this.ctlTopLayout = ctlTopLayout;
    this.recycler = recycler;
    this.tvBookState = tvBookState;
    this.tvBookStateArrow = tvBookStateArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlashBookStatePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlashBookStatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_flash_book_state_popup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here, even though
      // the parameter is marked Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlashBookStatePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run ctlTopLayout, recycler, tvBookState, then tvBookStateArrow. Only the first
      // missing one is reported, because the break skips the rest.
      id = R.id.ctlTopLayout;
      ConstraintLayout ctlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlTopLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvBookState;
      TextView tvBookState = ViewBindings.findChildViewById(rootView, id);
      if (tvBookState == null) {
        break missingId;
      }

      id = R.id.tvBookStateArrow;
      ImageView tvBookStateArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvBookStateArrow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the children are passed in constructor order,
      // which matches the field order.
      return new LayoutFlashBookStatePopupBinding((ConstraintLayout) rootView, ctlTopLayout,
          recycler, tvBookState, tvBookStateArrow);
    }
    // The id left over from the failed step is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
