/*
 * Holds typed references to the views of the no-entry bubble layout, so callers can reach them
 * without repeated ID lookups. A caller gets an instance from either inflate overload, which
 * inflates the layout and passes its root to bind, or calls bind directly on a view tree inflated
 * elsewhere. bind finds nine child views by ID and throws as soon as one is absent, so every field
 * of a returned instance is non-null.
 */
package com.dradatec.hanbook.core.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.R;

public final class LayoutCoreNoEntryBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout clBubble;

  @NonNull
  public final ConstraintLayout clPinyin;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LottieAnimationView lavSound;

  @NonNull
  public final Space triangleBottom;

  @NonNull
  public final Space triangleTop;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvWord;

  private LayoutCoreNoEntryBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ConstraintLayout clBubble,
      @NonNull ConstraintLayout clPinyin, @NonNull ImageView ivLoading,
      @NonNull LottieAnimationView lavSound, @NonNull Space triangleBottom,
      @NonNull Space triangleTop, @NonNull TextView tvPinyin, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.clBubble = clBubble;
    this.clPinyin = clPinyin;
    this.ivLoading = ivLoading;
    this.lavSound = lavSound;
    this.triangleBottom = triangleBottom;
    this.triangleTop = triangleTop;
    this.tvPinyin = tvPinyin;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoreNoEntryBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoreNoEntryBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below lets a non-null parent supply layout
    // params, while the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.layout_core_no_entry_bubble, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoreNoEntryBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. The return at the end of the block runs only when all nine lookups succeed.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.clBubble;
      ConstraintLayout clBubble = ViewBindings.findChildViewById(rootView, id);
      if (clBubble == null) {
        break missingId;
      }

      // Example: if bottomSpace and clBubble are found but clPinyin is absent, the break leaves id
      // equal to R.id.clPinyin. The views from ivLoading onward are never searched.
      id = R.id.clPinyin;
      ConstraintLayout clPinyin = ViewBindings.findChildViewById(rootView, id);
      if (clPinyin == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lavSound;
      LottieAnimationView lavSound = ViewBindings.findChildViewById(rootView, id);
      if (lavSound == null) {
        break missingId;
      }

      id = R.id.triangleBottom;
      Space triangleBottom = ViewBindings.findChildViewById(rootView, id);
      if (triangleBottom == null) {
        break missingId;
      }

      id = R.id.triangleTop;
      Space triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when every child view exists.
      return new LayoutCoreNoEntryBubbleBinding((ConstraintLayout) rootView, bottomSpace, clBubble,
          clPinyin, ivLoading, lavSound, triangleBottom, triangleTop, tvPinyin, tvWord);
    }
    // Turns the numeric ID into its full resource name, so the exception message names the missing
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
