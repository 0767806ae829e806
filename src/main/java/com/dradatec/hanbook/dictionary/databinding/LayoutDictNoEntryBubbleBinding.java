/*
 * Binds the layout_dict_no_entry_bubble layout and gives direct fields for its nine named
 * children. These are three spaces, the clBubble and clPinyin containers, the image view
 * ivLoading, the Lottie view lavSound and the text views tvWord and tvPinyin. Next to
 * LayoutDictEntryBubbleBinding it lacks ivCollection, ivDivider, the two explanation views, tvCopy
 * and tvMore. The inflate overloads create the view tree and delegate to bind, which checks the
 * children in declaration order and returns only once all nine are found.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.dictionary.R;

public final class LayoutDictNoEntryBubbleBinding implements ViewBinding {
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

  /**
   * The constructor is private, so every instance comes from bind with all nine views already
   * checked against null.
   */
  private LayoutDictNoEntryBubbleBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutDictNoEntryBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDictNoEntryBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the root, not the parent, is returned. parent is
    // still used for layout params, and attaching happens on the next line only when requested.
    View root = inflater.inflate(R.layout.layout_dict_no_entry_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDictNoEntryBubbleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to that view's id.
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

      // The lookup result is cast to LottieAnimationView, so a view with this id of another class
      // throws a ClassCastException here.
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

      // The argument order must match the constructor. The three Space and two TextView arguments
      // could be swapped without a compile error.
      return new LayoutDictNoEntryBubbleBinding((ConstraintLayout) rootView, bottomSpace, clBubble,
          clPinyin, ivLoading, lavSound, triangleBottom, triangleTop, tvPinyin, tvWord);
    }
    // Example: if only tvPinyin is missing, the first seven lookups succeed, the eighth breaks
    // out, and the message names tvPinyin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
