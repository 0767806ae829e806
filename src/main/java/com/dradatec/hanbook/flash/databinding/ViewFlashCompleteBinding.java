/*
 * Binds the view_flash_complete layout: a RelativeLayout root containing another RelativeLayout
 * and four TextViews. Both inflate overloads end in bind, which resolves the five children by id
 * in field order. It returns a binding only when all of them are found. Callers read the public
 * final fields directly, and getRoot gives the RelativeLayout root.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ViewFlashCompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout relCompleteBook;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvShare;

  private ViewFlashCompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relCompleteBook, @NonNull TextView tvContent,
      @NonNull TextView tvNotice, @NonNull TextView tvSet, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.relCompleteBook = relCompleteBook;
    this.tvContent = tvContent;
    this.tvNotice = tvNotice;
    this.tvSet = tvSet;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_flash_complete, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs. If a child is missing, bind throws while the root
      // is already inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashCompleteBinding bind(@NonNull View rootView) {
    int id;
    // relCompleteBook is looked up as a child rather than taken from the root, so it must be a
    // separate RelativeLayout with that id below the root.
    missingId: {
      id = R.id.relCompleteBook;
      RelativeLayout relCompleteBook = ViewBindings.findChildViewById(rootView, id);
      if (relCompleteBook == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ViewFlashCompleteBinding((RelativeLayout) rootView, relCompleteBook, tvContent,
          tvNotice, tvSet, tvShare);
    }
    // Whichever of the five lookups failed, id holds it, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
