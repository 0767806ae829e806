/*
 * Binds the item_flash_speaking_cards layout: a ConstraintLayout root with a CircularProgressView,
 * a cover ShapeableImageView and two TextViews. The inflate overloads build the item detached, add
 * it to a parent only when asked, and pass it to bind. bind resolves the four children by id in
 * order and throws a NullPointerException naming the first absent one.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.flash.R;
import com.dradatec.hanbook.flash.widget.progress.CircularProgressView;

public final class ItemFlashSpeakingCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressView cpvTopic;

  @NonNull
  public final ShapeableImageView imgTopicCover;

  @NonNull
  public final TextView tvTopicProcess;

  @NonNull
  public final TextView tvTopicTitle;

  private ItemFlashSpeakingCardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView cpvTopic, @NonNull ShapeableImageView imgTopicCover,
      @NonNull TextView tvTopicProcess, @NonNull TextView tvTopicTitle) {
    this.rootView = rootView;
    this.cpvTopic = cpvTopic;
    this.imgTopicCover = imgTopicCover;
    this.tvTopicProcess = tvTopicProcess;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashSpeakingCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashSpeakingCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this item's root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_flash_speaking_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashSpeakingCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a failure reports this exact view; a missing
      // tvTopicProcess, for instance, ends the checks at the third lookup.
      id = R.id.cpvTopic;
      CircularProgressView cpvTopic = ViewBindings.findChildViewById(rootView, id);
      if (cpvTopic == null) {
        break missingId;
      }

      id = R.id.imgTopicCover;
      ShapeableImageView imgTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (imgTopicCover == null) {
        break missingId;
      }

      id = R.id.tvTopicProcess;
      TextView tvTopicProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicProcess == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemFlashSpeakingCardsBinding((ConstraintLayout) rootView, cpvTopic, imgTopicCover,
          tvTopicProcess, tvTopicTitle);
    }
    // Converts the int id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
