/*
 * Binds the talk card layout to sixteen typed view fields plus its ConstraintLayout root. Callers
 * either inflate, which creates the layout and passes its root on, or call bind on a root they
 * already have. Both paths end in bind, which finds each view by id in field order and throws at
 * the first one that is absent. A binding never changes once built, and every field refers to a
 * view under the same root.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.study.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for the talk card of a speaking topic (stage 2): the teacher, the sentence characters, its
 * translation, and the standard, record, evaluating and medal views.
 */
public final class LayoutStudyChapterTalkBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding interface asks.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReLoading;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final ImageView ivStLoading;

  @NonNull
  public final LottieAnimationView lavEvaluating;

  @NonNull
  public final LottieAnimationView lavMedal;

  @NonNull
  public final LottieAnimationView lavRecord;

  @NonNull
  public final LottieAnimationView lavStandard;

  @NonNull
  public final LottieAnimationView lavWave;

  @NonNull
  public final RecyclerView rvChar;

  @NonNull
  public final ShapeableImageView sivPortrait;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvHistoryScore;

  @NonNull
  public final TextView tvMedalTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTrans;

  /**
   * Only bind calls this, and only once all sixteen lookups have returned non-null views, which is
   * what makes the NonNull marks hold.
   */
  private LayoutStudyChapterTalkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivReLoading, @NonNull ImageView ivSpeak, @NonNull ImageView ivStLoading, @NonNull LottieAnimationView lavEvaluating, @NonNull LottieAnimationView lavMedal, @NonNull LottieAnimationView lavRecord, @NonNull LottieAnimationView lavStandard, @NonNull LottieAnimationView lavWave, @NonNull RecyclerView rvChar, @NonNull ShapeableImageView sivPortrait, @NonNull TextView tvAnalysis, @NonNull TextView tvHistoryScore, @NonNull TextView tvMedalTitle, @NonNull TextView tvName, @NonNull TextView tvScore, @NonNull TextView tvTrans) {
    this.rootView = rootView;
    this.ivReLoading = ivReLoading;
    this.ivSpeak = ivSpeak;
    this.ivStLoading = ivStLoading;
    this.lavEvaluating = lavEvaluating;
    this.lavMedal = lavMedal;
    this.lavRecord = lavRecord;
    this.lavStandard = lavStandard;
    this.lavWave = lavWave;
    this.rvChar = rvChar;
    this.sivPortrait = sivPortrait;
    this.tvAnalysis = tvAnalysis;
    this.tvHistoryScore = tvHistoryScore;
    this.tvMedalTitle = tvMedalTitle;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvTrans = tvTrans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent: the card is neither attached nor given parent-based
   * layout params.
   */
  @NonNull
  public static LayoutStudyChapterTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyChapterTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes produce fitting LayoutParams.
    // Attach stays false because inflating with attach true returns the parent instead of the card
    // root.
    View root = inflater.inflate(R.layout.layout_study_chapter_talk, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view holding these ids, not only one from inflate, as long as the root itself is
   * a ConstraintLayout.
   */
  @NonNull
  public static LayoutStudyChapterTalkBinding bind(@NonNull View rootView) {
    // Each lookup argument assigns this, so it holds the id that just failed when the block is
    // left early.
    int id;
    // A labelled block replaces a chain of nested ifs: every null check leaves it with break,
    // while the success path returns from inside it.
    missingId: {
      // Lookups search the views below rootView in field order, so with both ivSpeak and tvTrans
      // absent the error names ivSpeak.
      ImageView ivReLoading = ViewBindings.findChildViewById(rootView, id = R.id.ivReLoading);
      if (ivReLoading == null) {
        break missingId;
      }

      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id = R.id.ivSpeak);
      if (ivSpeak == null) {
        break missingId;
      }

      ImageView ivStLoading = ViewBindings.findChildViewById(rootView, id = R.id.ivStLoading);
      if (ivStLoading == null) {
        break missingId;
      }

      LottieAnimationView lavEvaluating = ViewBindings.findChildViewById(rootView, id = R.id.lavEvaluating);
      if (lavEvaluating == null) {
        break missingId;
      }

      LottieAnimationView lavMedal = ViewBindings.findChildViewById(rootView, id = R.id.lavMedal);
      if (lavMedal == null) {
        break missingId;
      }

      LottieAnimationView lavRecord = ViewBindings.findChildViewById(rootView, id = R.id.lavRecord);
      if (lavRecord == null) {
        break missingId;
      }

      LottieAnimationView lavStandard = ViewBindings.findChildViewById(rootView, id = R.id.lavStandard);
      if (lavStandard == null) {
        break missingId;
      }

      LottieAnimationView lavWave = ViewBindings.findChildViewById(rootView, id = R.id.lavWave);
      if (lavWave == null) {
        break missingId;
      }

      RecyclerView rvChar = ViewBindings.findChildViewById(rootView, id = R.id.rvChar);
      if (rvChar == null) {
        break missingId;
      }

      ShapeableImageView sivPortrait = ViewBindings.findChildViewById(rootView, id = R.id.sivPortrait);
      if (sivPortrait == null) {
        break missingId;
      }

      TextView tvAnalysis = ViewBindings.findChildViewById(rootView, id = R.id.tvAnalysis);
      if (tvAnalysis == null) {
        break missingId;
      }

      TextView tvHistoryScore = ViewBindings.findChildViewById(rootView, id = R.id.tvHistoryScore);
      if (tvHistoryScore == null) {
        break missingId;
      }

      TextView tvMedalTitle = ViewBindings.findChildViewById(rootView, id = R.id.tvMedalTitle);
      if (tvMedalTitle == null) {
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, id = R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      TextView tvScore = ViewBindings.findChildViewById(rootView, id = R.id.tvScore);
      if (tvScore == null) {
        break missingId;
      }

      TextView tvTrans = ViewBindings.findChildViewById(rootView, id = R.id.tvTrans);
      if (tvTrans == null) {
        break missingId;
      }

      // The cast and the construction happen only after every view is found; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LayoutStudyChapterTalkBinding((ConstraintLayout) rootView, ivReLoading, ivSpeak, ivStLoading, lavEvaluating, lavMedal, lavRecord, lavStandard, lavWave, rvChar, sivPortrait, tvAnalysis, tvHistoryScore, tvMedalTitle, tvName, tvScore, tvTrans);
    }
    // Reached only through a break; getResourceName turns the numeric id into a name such as
    // package:id/tvScore for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, not as a resource or inflation
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
