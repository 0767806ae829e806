/*
 * Holds typed references to the root ConstraintLayout of the activity_speaking_card layout and to
 * 31 views inside it, so callers can reach them without repeated findViewById calls. An instance
 * comes from either inflate overload, which inflates the layout and passes the root to bind, or
 * from calling bind directly on a view that is already inflated. bind looks up each view by id in
 * a fixed order and calls the private constructor only after all 31 are found, so every public
 * field is non-null for the life of the object. If any id is missing, the lookup stops there and a
 * NullPointerException names that id's resource.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.study.R;

/**
 * Instances are immutable: every field is final and assigned once in the constructor, and the
 * binding keeps no other state.
 */
public final class ActivitySpeakingCardBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view found under the root by the id of the same name; none
   * is null, because bind stops before construction if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clChoiceBottom;

  @NonNull
  public final ConstraintLayout clExplainBottom;

  @NonNull
  public final ConstraintLayout clTransitions;

  /**
   * A Group is a ConstraintLayout helper rather than a drawn widget, yet bind looks it up and
   * requires it like every other view here.
   */
  @NonNull
  public final Group finishGroup;

  @NonNull
  public final ImageView ivBookCoverBg;

  @NonNull
  public final ImageView ivFinishBg;

  @NonNull
  public final ImageView ivObtainVip;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivPyState;

  @NonNull
  public final LottieAnimationView lavFireworks;

  @NonNull
  public final LottieAnimationView lavTalk;

  @NonNull
  public final ProgressBar progressLine;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final ShapeableImageView sivBookCover;

  @NonNull
  public final TextView tvChoiceContinue;

  @NonNull
  public final TextView tvCorrectChoice;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvEncourageTitle;

  @NonNull
  public final TextView tvExplainContinue;

  @NonNull
  public final TextView tvFinishTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvPart;

  @NonNull
  public final TextView tvProgressNum;

  @NonNull
  public final TextView tvReadAgain;

  @NonNull
  public final TextView tvStudyInfo;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTransTitle;

  @NonNull
  public final TextView tvVipDay;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only path to an instance is bind, which has already checked every argument for
   * null. The argument order must match the call in bind exactly: many parameters share a type,
   * such as the sixteen TextViews, so swapping two would still compile and silently bind the wrong
   * views.
   */
  private ActivitySpeakingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clChoiceBottom, @NonNull ConstraintLayout clExplainBottom,
      @NonNull ConstraintLayout clTransitions, @NonNull Group finishGroup,
      @NonNull ImageView ivBookCoverBg, @NonNull ImageView ivFinishBg,
      @NonNull ImageView ivObtainVip, @NonNull ImageView ivPause, @NonNull ImageView ivPyState,
      @NonNull LottieAnimationView lavFireworks, @NonNull LottieAnimationView lavTalk,
      @NonNull ProgressBar progressLine, @NonNull RecyclerView rvIndicator,
      @NonNull ShapeableImageView sivBookCover, @NonNull TextView tvChoiceContinue,
      @NonNull TextView tvCorrectChoice, @NonNull TextView tvCount, @NonNull TextView tvDone,
      @NonNull TextView tvEncourageTitle, @NonNull TextView tvExplainContinue,
      @NonNull TextView tvFinishTitle, @NonNull TextView tvInfo, @NonNull TextView tvPart,
      @NonNull TextView tvProgressNum, @NonNull TextView tvReadAgain, @NonNull TextView tvStudyInfo,
      @NonNull TextView tvTipTitle, @NonNull TextView tvTotal, @NonNull TextView tvTransTitle,
      @NonNull TextView tvVipDay, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clChoiceBottom = clChoiceBottom;
    this.clExplainBottom = clExplainBottom;
    this.clTransitions = clTransitions;
    this.finishGroup = finishGroup;
    this.ivBookCoverBg = ivBookCoverBg;
    this.ivFinishBg = ivFinishBg;
    this.ivObtainVip = ivObtainVip;
    this.ivPause = ivPause;
    this.ivPyState = ivPyState;
    this.lavFireworks = lavFireworks;
    this.lavTalk = lavTalk;
    this.progressLine = progressLine;
    this.rvIndicator = rvIndicator;
    this.sivBookCover = sivBookCover;
    this.tvChoiceContinue = tvChoiceContinue;
    this.tvCorrectChoice = tvCorrectChoice;
    this.tvCount = tvCount;
    this.tvDone = tvDone;
    this.tvEncourageTitle = tvEncourageTitle;
    this.tvExplainContinue = tvExplainContinue;
    this.tvFinishTitle = tvFinishTitle;
    this.tvInfo = tvInfo;
    this.tvPart = tvPart;
    this.tvProgressNum = tvProgressNum;
    this.tvReadAgain = tvReadAgain;
    this.tvStudyInfo = tvStudyInfo;
    this.tvTipTitle = tvTipTitle;
    this.tvTotal = tvTotal;
    this.tvTransTitle = tvTransTitle;
    this.tvVipDay = tvVipDay;
    this.viewPager = viewPager;
  }

  /**
   * Implements ViewBinding with a covariant return type, so callers get the ConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; parent is still handed over
    // so the inflater can build layout params suited to that container.
    View root = inflater.inflate(R.layout.activity_speaking_card, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a root that lacks a required child throws even though it has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakingCardBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Labelled block: a break skips the return at the end and falls through to the throw below, so
    // there is a single error path for all 31 lookups.
    missingId: {
      // The lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest one in this sequence is reported.
      id = R.id.clChoiceBottom;
      ConstraintLayout clChoiceBottom = ViewBindings.findChildViewById(rootView, id);
      if (clChoiceBottom == null) {
        break missingId;
      }

      id = R.id.clExplainBottom;
      ConstraintLayout clExplainBottom = ViewBindings.findChildViewById(rootView, id);
      if (clExplainBottom == null) {
        break missingId;
      }

      id = R.id.clTransitions;
      ConstraintLayout clTransitions = ViewBindings.findChildViewById(rootView, id);
      if (clTransitions == null) {
        break missingId;
      }

      id = R.id.finishGroup;
      Group finishGroup = ViewBindings.findChildViewById(rootView, id);
      if (finishGroup == null) {
        break missingId;
      }

      id = R.id.ivBookCoverBg;
      ImageView ivBookCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverBg == null) {
        break missingId;
      }

      id = R.id.ivFinishBg;
      ImageView ivFinishBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFinishBg == null) {
        break missingId;
      }

      id = R.id.ivObtainVip;
      ImageView ivObtainVip = ViewBindings.findChildViewById(rootView, id);
      if (ivObtainVip == null) {
        break missingId;
      }

      id = R.id.ivPause;
      ImageView ivPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPause == null) {
        break missingId;
      }

      id = R.id.ivPyState;
      ImageView ivPyState = ViewBindings.findChildViewById(rootView, id);
      if (ivPyState == null) {
        break missingId;
      }

      id = R.id.lavFireworks;
      LottieAnimationView lavFireworks = ViewBindings.findChildViewById(rootView, id);
      if (lavFireworks == null) {
        break missingId;
      }

      id = R.id.lavTalk;
      LottieAnimationView lavTalk = ViewBindings.findChildViewById(rootView, id);
      if (lavTalk == null) {
        break missingId;
      }

      id = R.id.progressLine;
      ProgressBar progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.sivBookCover;
      ShapeableImageView sivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (sivBookCover == null) {
        break missingId;
      }

      id = R.id.tvChoiceContinue;
      TextView tvChoiceContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceContinue == null) {
        break missingId;
      }

      id = R.id.tvCorrectChoice;
      TextView tvCorrectChoice = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectChoice == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvEncourageTitle;
      TextView tvEncourageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourageTitle == null) {
        break missingId;
      }

      id = R.id.tvExplainContinue;
      TextView tvExplainContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainContinue == null) {
        break missingId;
      }

      id = R.id.tvFinishTitle;
      TextView tvFinishTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTitle == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvPart;
      TextView tvPart = ViewBindings.findChildViewById(rootView, id);
      if (tvPart == null) {
        break missingId;
      }

      id = R.id.tvProgressNum;
      TextView tvProgressNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNum == null) {
        break missingId;
      }

      id = R.id.tvReadAgain;
      TextView tvReadAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAgain == null) {
        break missingId;
      }

      id = R.id.tvStudyInfo;
      TextView tvStudyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyInfo == null) {
        break missingId;
      }

      id = R.id.tvTipTitle;
      TextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTransTitle;
      TextView tvTransTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransTitle == null) {
        break missingId;
      }

      id = R.id.tvVipDay;
      TextView tvVipDay = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDay == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other view type fails this cast with a
      // ClassCastException instead of the missing-id error.
      return new ActivitySpeakingCardBinding((ConstraintLayout) rootView, clChoiceBottom,
          clExplainBottom, clTransitions, finishGroup, ivBookCoverBg, ivFinishBg, ivObtainVip,
          ivPause, ivPyState, lavFireworks, lavTalk, progressLine, rvIndicator, sivBookCover,
          tvChoiceContinue, tvCorrectChoice, tvCount, tvDone, tvEncourageTitle, tvExplainContinue,
          tvFinishTitle, tvInfo, tvPart, tvProgressNum, tvReadAgain, tvStudyInfo, tvTipTitle,
          tvTotal, tvTransTitle, tvVipDay, viewPager);
    }
    // Turns the failed id into its resource name for the message. For example, if tvCount is
    // absent, the sixteen lookups before it succeed, id equals R.id.tvCount at the break, and the
    // message ends with a name of the form package:id/tvCount. The label and this String share the
    // name missingId without conflict, because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
