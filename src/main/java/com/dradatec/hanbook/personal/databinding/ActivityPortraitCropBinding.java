/*
 * Gives typed access to the views of the portrait crop layout. The inflate overloads build the
 * view tree and pass it to bind, which finds the crop layout and the two image views by ID and
 * keeps them, with the root, in one object whose fields never change. bind can also be called on
 * its own with a tree that already exists, and getRoot returns the root the binding was made from.
 */
package com.dradatec.hanbook.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.personal.R;
import com.takusemba.cropme.CropLayout;

public final class ActivityPortraitCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CropLayout cropLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  private ActivityPortraitCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull CropLayout cropLayout, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm) {
    this.rootView = rootView;
    this.cropLayout = cropLayout;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPortraitCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPortraitCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when the root is not attached here, so the inflater can give the
    // root layout parameters that fit the parent; attaching happens below, and attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_portrait_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPortraitCropBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cropLayout;
      CropLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with a ClassCastException rather than the missing-view message.
      return new ActivityPortraitCropBinding((ConstraintLayout) rootView, cropLayout, ivClose,
          ivConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
