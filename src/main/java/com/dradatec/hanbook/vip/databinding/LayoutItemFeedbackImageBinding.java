/*
 * Binds the two children of the layout_item_feedback_image layout, a ShapeableImageView and an
 * ImageView, to final fields. inflate builds the tree and delegates to bind. bind checks ivRemove
 * and then sivPic, and throws a NullPointerException naming the first missing one instead of
 * returning a partial object.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.vip.R;

public final class LayoutItemFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRemove;

  /**
   * The lookup accepts a ShapeableImageView or any subclass of it; any other view class at this id
   * fails the cast.
   */
  @NonNull
  public final ShapeableImageView sivPic;

  private LayoutItemFeedbackImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRemove, @NonNull ShapeableImageView sivPic) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.sivPic = sivPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_feedback_image, parent, false);
    // If attachToParent is true and parent is null, addView throws; otherwise the caller decides
    // when to add the returned root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemFeedbackImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.sivPic;
      ShapeableImageView sivPic = ViewBindings.findChildViewById(rootView, id);
      if (sivPic == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view; the root must be a ConstraintLayout for
      // this cast to succeed.
      return new LayoutItemFeedbackImageBinding((ConstraintLayout) rootView, ivRemove, sivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
