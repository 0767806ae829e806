/*
 * Binds the item_study_option layout: a ConstraintLayout root, four LottieAnimationView references
 * and one TagTextView. Both inflate overloads end in bind, which looks up the five views in a
 * fixed order and either constructs the binding or throws NullPointerException naming the first id
 * not found.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.widget.text.TagTextView;
import com.dradatec.hanbook.study.R;

public final class ItemStudyOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavLeftBottom;

  @NonNull
  public final LottieAnimationView lavLeftTop;

  @NonNull
  public final LottieAnimationView lavRightBottom;

  @NonNull
  public final LottieAnimationView lavRightTop;

  @NonNull
  public final TagTextView tvOption;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ItemStudyOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavLeftBottom, @NonNull LottieAnimationView lavLeftTop,
      @NonNull LottieAnimationView lavRightBottom, @NonNull LottieAnimationView lavRightTop,
      @NonNull TagTextView tvOption) {
    this.rootView = rootView;
    this.lavLeftBottom = lavLeftBottom;
    this.lavLeftTop = lavLeftTop;
    this.lavRightBottom = lavRightBottom;
    this.lavRightTop = lavRightTop;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true the parent must be non-null, as it is used directly for addView.
   */
  @NonNull
  public static ItemStudyOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_study_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookup order is lavLeftBottom, lavLeftTop, lavRightBottom, lavRightTop, tvOption, so a
    // layout missing both lavRightTop and tvOption reports lavRightTop. A break leaves id at the
    // failed lookup and skips the return.
    missingId: {
      id = R.id.lavLeftBottom;
      LottieAnimationView lavLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (lavLeftBottom == null) {
        break missingId;
      }

      id = R.id.lavLeftTop;
      LottieAnimationView lavLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (lavLeftTop == null) {
        break missingId;
      }

      id = R.id.lavRightBottom;
      LottieAnimationView lavRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (lavRightBottom == null) {
        break missingId;
      }

      id = R.id.lavRightTop;
      LottieAnimationView lavRightTop = ViewBindings.findChildViewById(rootView, id);
      if (lavRightTop == null) {
        break missingId;
      }

      id = R.id.tvOption;
      // Typed as TagTextView; a view with this id of another class fails the implicit cast with
      // ClassCastException rather than counting as missing.
      TagTextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new ItemStudyOptionBinding((ConstraintLayout) rootView, lavLeftBottom, lavLeftTop,
          lavRightBottom, lavRightTop, tvOption);
    }
    // Only reached through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
