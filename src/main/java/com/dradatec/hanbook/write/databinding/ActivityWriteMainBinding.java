/*
 * Gives typed, direct access to the views of the activity_write_main layout so callers read fields
 * instead of repeating id lookups. A binding is obtained in one of two ways: inflate builds the
 * hierarchy from R.layout.activity_write_main, or bind wraps a hierarchy the caller already has.
 * Both routes end in bind, which resolves each of the twenty-one child ids under the root and
 * hands the views to the private constructor. An instance is created only after every lookup
 * succeeded, so each public field is non-null and final for the binding's lifetime.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ActivityWriteMainBinding implements ViewBinding {
  /**
   * Root of the hierarchy that bind searched; it is private and reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDemoPart;

  @NonNull
  public final ConstraintLayout clWritePart;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility or elevation is applied
   * to the views it references in the layout.
   */
  @NonNull
  public final Group controlGroup;

  @NonNull
  public final HanCharacterView hcvBoard;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackspace;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivDemo;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivMovie;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final LottieAnimationView lavSound;

  @NonNull
  public final RecyclerView rvCharacter;

  @NonNull
  public final RecyclerView rvStroke;

  @NonNull
  public final TextView tvLastScore;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvWrite;

  /**
   * Private, so instances come only from bind, either directly or through inflate; the argument
   * order must match the call in bind, because every parameter after the root is a view of an
   * already checked type.
   */
  private ActivityWriteMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDemoPart, @NonNull ConstraintLayout clWritePart,
      @NonNull Group controlGroup, @NonNull HanCharacterView hcvBoard, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackspace, @NonNull ImageView ivClear, @NonNull ImageView ivDemo,
      @NonNull ImageView ivHint, @NonNull ImageView ivLoading, @NonNull ImageView ivMovie,
      @NonNull ImageView ivNext, @NonNull ImageView ivPen, @NonNull ImageView ivPrevious,
      @NonNull LottieAnimationView lavSound, @NonNull RecyclerView rvCharacter,
      @NonNull RecyclerView rvStroke, @NonNull TextView tvLastScore, @NonNull TextView tvPinyin,
      @NonNull TextView tvPlay, @NonNull TextView tvWrite) {
    this.rootView = rootView;
    this.clDemoPart = clDemoPart;
    this.clWritePart = clWritePart;
    this.controlGroup = controlGroup;
    this.hcvBoard = hcvBoard;
    this.ivBack = ivBack;
    this.ivBackspace = ivBackspace;
    this.ivClear = ivClear;
    this.ivDemo = ivDemo;
    this.ivHint = ivHint;
    this.ivLoading = ivLoading;
    this.ivMovie = ivMovie;
    this.ivNext = ivNext;
    this.ivPen = ivPen;
    this.ivPrevious = ivPrevious;
    this.lavSound = lavSound;
    this.rvCharacter = rvCharacter;
    this.rvStroke = rvStroke;
    this.tvLastScore = tvLastScore;
    this.tvPinyin = tvPinyin;
    this.tvPlay = tvPlay;
    this.tvWrite = tvWrite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted: the parent still supplies
    // layout params, but LayoutInflater returns the layout's own root rather than the parent,
    // which is the view bind needs to search.
    View root = inflater.inflate(R.layout.activity_write_main, parent, false);
    // When attachToParent is true, addView is called on parent, so parent must be non-null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the
    // exception; reaching the return means every lookup found its view.
    missingId: {
      id = R.id.clDemoPart;
      ConstraintLayout clDemoPart = ViewBindings.findChildViewById(rootView, id);
      if (clDemoPart == null) {
        break missingId;
      }

      id = R.id.clWritePart;
      ConstraintLayout clWritePart = ViewBindings.findChildViewById(rootView, id);
      if (clWritePart == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      Group controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.hcvBoard;
      HanCharacterView hcvBoard = ViewBindings.findChildViewById(rootView, id);
      if (hcvBoard == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackspace;
      ImageView ivBackspace = ViewBindings.findChildViewById(rootView, id);
      if (ivBackspace == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivDemo;
      ImageView ivDemo = ViewBindings.findChildViewById(rootView, id);
      if (ivDemo == null) {
        break missingId;
      }

      // If ivHint were the first id missing from the hierarchy, id still holds R.id.ivHint when
      // the break fires, so the exception names ivHint and the lookups from ivLoading onward never
      // run.
      id = R.id.ivHint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivMovie;
      ImageView ivMovie = ViewBindings.findChildViewById(rootView, id);
      if (ivMovie == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPen;
      ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.lavSound;
      LottieAnimationView lavSound = ViewBindings.findChildViewById(rootView, id);
      if (lavSound == null) {
        break missingId;
      }

      id = R.id.rvCharacter;
      RecyclerView rvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (rvCharacter == null) {
        break missingId;
      }

      id = R.id.rvStroke;
      RecyclerView rvStroke = ViewBindings.findChildViewById(rootView, id);
      if (rvStroke == null) {
        break missingId;
      }

      id = R.id.tvLastScore;
      TextView tvLastScore = ViewBindings.findChildViewById(rootView, id);
      if (tvLastScore == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tvWrite;
      TextView tvWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvWrite == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout; any other root type
      // fails here with ClassCastException, after all children were found.
      return new ActivityWriteMainBinding((ConstraintLayout) rootView, clDemoPart, clWritePart,
          controlGroup, hcvBoard, ivBack, ivBackspace, ivClear, ivDemo, ivHint, ivLoading, ivMovie,
          ivNext, ivPen, ivPrevious, lavSound, rvCharacter, rvStroke, tvLastScore, tvPinyin, tvPlay,
          tvWrite);
    }
    // getResourceName turns the numeric id held at the moment of the break back into its full
    // name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
