/*
 * Holds typed references to the views of the pronounce card layout. inflate builds the layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order and throws at
 * the first one not found. Eleven views are kept besides the root, and all of them are non-null
 * once bind succeeds.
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

/**
 * Binding for the pronounce card of a speaking topic (stage 0): the word, its pinyin and meanings, and the
 * play, record, evaluating and feedback views.
 */
public final class LayoutStudyChapterPronounceBinding implements ViewBinding {
  /**
   * The layout's own top view, returned by getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final LottieAnimationView lavBravo;

  @NonNull
  public final LottieAnimationView lavEvaluating;

  @NonNull
  public final LottieAnimationView lavPinyin;

  @NonNull
  public final LottieAnimationView lavWave;

  @NonNull
  public final RecyclerView rvExplain;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGoDict;

  @NonNull
  public final TextView tvPy;

  @NonNull
  public final TextView tvWord;

  /**
   * Private: instances come only from bind, after every lookup has passed.
   */
  private LayoutStudyChapterPronounceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLoading, @NonNull ImageView ivSpeak, @NonNull LottieAnimationView lavBravo, @NonNull LottieAnimationView lavEvaluating, @NonNull LottieAnimationView lavPinyin, @NonNull LottieAnimationView lavWave, @NonNull RecyclerView rvExplain, @NonNull TextView tvFeedback, @NonNull TextView tvGoDict, @NonNull TextView tvPy, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.ivSpeak = ivSpeak;
    this.lavBravo = lavBravo;
    this.lavEvaluating = lavEvaluating;
    this.lavPinyin = lavPinyin;
    this.lavWave = lavWave;
    this.rvExplain = rvExplain;
    this.tvFeedback = tvFeedback;
    this.tvGoDict = tvGoDict;
    this.tvPy = tvPy;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyChapterPronounceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no LayoutParams and the view stays
    // detached until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyChapterPronounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, because inflating with attach true would return the
    // parent instead of the card root; the add is done by hand so that bind gets the root.
    View root = inflater.inflate(R.layout.layout_study_chapter_pronounce, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyChapterPronounceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this block to the exception below; the success path returns
    // from inside it, so the block is never left by falling through.
    missingId: {
      // Lookups run in the order of the fields, and the first null stops the rest.
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id = R.id.ivLoading);
      if (ivLoading == null) {
        break missingId;
      }

      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id = R.id.ivSpeak);
      if (ivSpeak == null) {
        break missingId;
      }

      LottieAnimationView lavBravo = ViewBindings.findChildViewById(rootView, id = R.id.lavBravo);
      if (lavBravo == null) {
        break missingId;
      }

      LottieAnimationView lavEvaluating = ViewBindings.findChildViewById(rootView, id = R.id.lavEvaluating);
      if (lavEvaluating == null) {
        break missingId;
      }

      LottieAnimationView lavPinyin = ViewBindings.findChildViewById(rootView, id = R.id.lavPinyin);
      if (lavPinyin == null) {
        break missingId;
      }

      LottieAnimationView lavWave = ViewBindings.findChildViewById(rootView, id = R.id.lavWave);
      if (lavWave == null) {
        break missingId;
      }

      RecyclerView rvExplain = ViewBindings.findChildViewById(rootView, id = R.id.rvExplain);
      if (rvExplain == null) {
        break missingId;
      }

      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id = R.id.tvFeedback);
      if (tvFeedback == null) {
        break missingId;
      }

      TextView tvGoDict = ViewBindings.findChildViewById(rootView, id = R.id.tvGoDict);
      if (tvGoDict == null) {
        break missingId;
      }

      TextView tvPy = ViewBindings.findChildViewById(rootView, id = R.id.tvPy);
      if (tvPy == null) {
        break missingId;
      }

      TextView tvWord = ViewBindings.findChildViewById(rootView, id = R.id.tvWord);
      if (tvWord == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutStudyChapterPronounceBinding((ConstraintLayout) rootView, ivLoading, ivSpeak, lavBravo, lavEvaluating, lavPinyin, lavWave, rvExplain, tvFeedback, tvGoDict, tvPy, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example ending in id/tvPy when tvPy is the
    // first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
