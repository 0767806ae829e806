/*
 * Holds references to every named child of the layout_dict_entry_bubble layout. These are the
 * clBubble and clPinyin containers, the spaces bottomSpace, triangleTop and triangleBottom, three
 * image views, the Lottie view lavSound, two TagTextView lines and four text views. The inflate
 * overloads build the view tree and hand it to bind, which looks up all fifteen children one at a
 * time in a fixed order and either returns a binding with every field set or throws. Fields are
 * final and set only in the private constructor, so a binding keeps the same views for its whole
 * life.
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
import com.dradatec.hanbook.core.widget.text.TagTextView;
import com.dradatec.hanbook.dictionary.R;

public final class LayoutDictEntryBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout clBubble;

  @NonNull
  public final ConstraintLayout clPinyin;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LottieAnimationView lavSound;

  @NonNull
  public final Space triangleBottom;

  @NonNull
  public final Space triangleTop;

  @NonNull
  public final TagTextView ttvExplain1;

  @NonNull
  public final TagTextView ttvExplain2;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvWord;

  /**
   * The constructor is private, so instances come only from bind, which has already checked each
   * argument against null.
   */
  private LayoutDictEntryBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ConstraintLayout clBubble,
      @NonNull ConstraintLayout clPinyin, @NonNull ImageView ivCollection,
      @NonNull ImageView ivDivider, @NonNull ImageView ivLoading,
      @NonNull LottieAnimationView lavSound, @NonNull Space triangleBottom,
      @NonNull Space triangleTop, @NonNull TagTextView ttvExplain1,
      @NonNull TagTextView ttvExplain2, @NonNull TextView tvCopy, @NonNull TextView tvMore,
      @NonNull TextView tvPinyin, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.clBubble = clBubble;
    this.clPinyin = clPinyin;
    this.ivCollection = ivCollection;
    this.ivDivider = ivDivider;
    this.ivLoading = ivLoading;
    this.lavSound = lavSound;
    this.triangleBottom = triangleBottom;
    this.triangleTop = triangleTop;
    this.ttvExplain1 = ttvExplain1;
    this.ttvExplain2 = ttvExplain2;
    this.tvCopy = tvCopy;
    this.tvMore = tvMore;
    this.tvPinyin = tvPinyin;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDictEntryBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form passes no parent, so the root stays detached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDictEntryBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the new root instead of the
    // parent. Passing parent still gives the root matching layout params, and the attach happens
    // below only when asked for.
    View root = inflater.inflate(R.layout.layout_dict_entry_bubble, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDictEntryBubbleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so whichever check breaks out leaves id holding the
    // view that was not found.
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

      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to the local's type. A view with this id
      // that is not a LottieAnimationView fails here with a ClassCastException instead of reaching
      // the null check.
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

      // For the same cast reason, the two TagTextView lookups need the layout to use that custom
      // class for these ids.
      id = R.id.ttvExplain1;
      TagTextView ttvExplain1 = ViewBindings.findChildViewById(rootView, id);
      if (ttvExplain1 == null) {
        break missingId;
      }

      id = R.id.ttvExplain2;
      TagTextView ttvExplain2 = ViewBindings.findChildViewById(rootView, id);
      if (ttvExplain2 == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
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

      // The argument order must match the constructor's parameter list. Several arguments share a
      // type (Space, ImageView, TextView), so a swapped pair would compile but bind the wrong
      // views.
      return new LayoutDictEntryBubbleBinding((ConstraintLayout) rootView, bottomSpace, clBubble,
          clPinyin, ivCollection, ivDivider, ivLoading, lavSound, triangleBottom, triangleTop,
          ttvExplain1, ttvExplain2, tvCopy, tvMore, tvPinyin, tvWord);
    }
    // Example: if ivDivider and tvWord are both absent, the checks stop at ivDivider, so only
    // ivDivider's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
