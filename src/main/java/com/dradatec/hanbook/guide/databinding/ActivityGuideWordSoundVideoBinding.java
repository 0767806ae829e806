/*
 * Binds the activity_guide_word_sound_video layout, whose root is a LinearLayout, to eleven typed
 * fields. These cover a ConstraintLayout, plain and shapeable images, a Lottie view, two Space
 * views and a SpellTextView. inflate builds the view tree and bind checks it, and the private
 * constructor runs only once all eleven lookups have returned a view. A holder of an instance can
 * use any field without a null check.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.core.widget.text.SpellTextView;
import com.dradatec.hanbook.guide.R;

public final class ActivityGuideWordSoundVideoBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, and it is the view to hand to a window or a
   * parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBubble;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgPlayBtn;

  @NonNull
  public final ShapeableImageView imgVideoCover;

  @NonNull
  public final LottieAnimationView lavSound;

  /**
   * A Space draws nothing, but it must still exist under this id, or bind fails as for any other
   * missing child.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceAudio;

  @NonNull
  public final SpellTextView tvSoundLine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoTitle;

  private ActivityGuideWordSoundVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctlBubble, @NonNull ImageView imageClose,
      @NonNull ImageView imgLoading, @NonNull ImageView imgPlayBtn,
      @NonNull ShapeableImageView imgVideoCover, @NonNull LottieAnimationView lavSound,
      @NonNull Space space, @NonNull Space spaceAudio, @NonNull SpellTextView tvSoundLine,
      @NonNull TextView tvTitle, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ctlBubble = ctlBubble;
    this.imageClose = imageClose;
    this.imgLoading = imgLoading;
    this.imgPlayBtn = imgPlayBtn;
    this.imgVideoCover = imgVideoCover;
    this.lavSound = lavSound;
    this.space = space;
    this.spaceAudio = spaceAudio;
    this.tvSoundLine = tvSoundLine;
    this.tvTitle = tvTitle;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideWordSoundVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot derive the root's layout params from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideWordSoundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself rather than the parent, which is
    // what bind must receive. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_guide_word_sound_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideWordSoundVideoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // Ids are tried in field order. If space were missing, spaceAudio, tvSoundLine and the rest
      // would never be searched, and the error would name only space.
      id = R.id.ctlBubble;
      ConstraintLayout ctlBubble = ViewBindings.findChildViewById(rootView, id);
      if (ctlBubble == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgPlayBtn;
      ImageView imgPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayBtn == null) {
        break missingId;
      }

      id = R.id.imgVideoCover;
      // findChildViewById is generic, so the variable's type fixes the cast. A view under this id
      // of an unrelated class throws ClassCastException here instead of reaching the constructor.
      ShapeableImageView imgVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoCover == null) {
        break missingId;
      }

      id = R.id.lavSound;
      LottieAnimationView lavSound = ViewBindings.findChildViewById(rootView, id);
      if (lavSound == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.spaceAudio;
      Space spaceAudio = ViewBindings.findChildViewById(rootView, id);
      if (spaceAudio == null) {
        break missingId;
      }

      id = R.id.tvSoundLine;
      SpellTextView tvSoundLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Every lookup has passed by this point. The LinearLayout cast is the last step that can
      // fail, throwing ClassCastException if the layout root has another type.
      return new ActivityGuideWordSoundVideoBinding((LinearLayout) rootView, ctlBubble, imageClose,
          imgLoading, imgPlayBtn, imgVideoCover, lavSound, space, spaceAudio, tvSoundLine, tvTitle,
          tvVideoTitle);
    }
    // Reached only through a break, with id left at the failed lookup. getResourceName gives the
    // package:type/name string that the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
