/*
 * Holds direct references to each view that the item_dict_module_section layout must contain, so
 * callers can set text and images without repeated lookups. Both inflate overloads end in bind.
 * bind looks up each child by ID and stops at the first one that is absent. Otherwise it hands all
 * of them to the private constructor, which stores them in final fields. The root must be a
 * ConstraintLayout because bind casts it, and getRoot hands that same instance back for adding to
 * a list or container.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictModuleSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final ImageView ivSectionBg;

  @NonNull
  public final ImageView ivVipMark;

  @NonNull
  public final Space offsetSpace;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPY;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvSectionName;

  /**
   * Private so instances come only from bind, which has already checked that no argument is null
   * before the fields are set.
   */
  private ItemDictModuleSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAction, @NonNull ImageView ivArrow, @NonNull ImageView ivDivider,
      @NonNull ImageView ivEye, @NonNull ImageView ivSectionBg, @NonNull ImageView ivVipMark,
      @NonNull Space offsetSpace, @NonNull TextView tvMore, @NonNull TextView tvPY,
      @NonNull TextView tvRange, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.clAction = clAction;
    this.ivArrow = ivArrow;
    this.ivDivider = ivDivider;
    this.ivEye = ivEye;
    this.ivSectionBg = ivSectionBg;
    this.ivVipMark = ivVipMark;
    this.offsetSpace = offsetSpace;
    this.tvMore = tvMore;
    this.tvPY = tvPY;
    this.tvRange = tvRange;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictModuleSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout_ attributes on the XML root; use the
    // three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictModuleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the XML root gets layout params built for that parent type, but
    // attaching is done by hand below. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_dict_module_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemDictModuleSectionBinding bind(@NonNull View rootView) {
    // id is written before every lookup, so when the block is left by break it still holds the ID
    // of the view that was not found.
    int id;
    missingId: {
      id = R.id.clAction;
      // findChildViewById searches the views under rootView. A null result sends control past the
      // block to the exception.
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ivSectionBg;
      ImageView ivSectionBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSectionBg == null) {
        break missingId;
      }

      id = R.id.ivVipMark;
      ImageView ivVipMark = ViewBindings.findChildViewById(rootView, id);
      if (ivVipMark == null) {
        break missingId;
      }

      id = R.id.offsetSpace;
      Space offsetSpace = ViewBindings.findChildViewById(rootView, id);
      if (offsetSpace == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvPY;
      TextView tvPY = ViewBindings.findChildViewById(rootView, id);
      if (tvPY == null) {
        break missingId;
      }

      id = R.id.tvRange;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemDictModuleSectionBinding((ConstraintLayout) rootView, clAction, ivArrow,
          ivDivider, ivEye, ivSectionBg, ivVipMark, offsetSpace, tvMore, tvPY, tvRange,
          tvSectionName);
    }
    // Example: if tvPY is absent, id equals R.id.tvPY, getResourceName gives a name of the form
    // package:id/tvPY, and the message is the fixed prefix followed by that name. Checks run in
    // field order, so only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
