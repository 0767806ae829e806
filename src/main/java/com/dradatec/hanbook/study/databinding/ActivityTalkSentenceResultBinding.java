/*
 * Gives typed, final references to the views of the activity_talk_sentence_result layout. Callers
 * either inflate the layout through one of the inflate overloads, which both end in bind, or pass
 * an already inflated root straight to bind. bind looks up twenty-one child views by id in a fixed
 * order. It builds the instance only when every one is found, and otherwise throws a
 * NullPointerException naming the first missing id. The root must be a ConstraintLayout, because
 * bind casts it before handing it to the private constructor, and every reference is final, so an
 * instance stays tied to the one view tree it was built from.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.widget.scrollview.OuterFirstScrollView;
import com.dradatec.hanbook.study.R;

public final class ActivityTalkSentenceResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout clSheet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivGlint;

  @NonNull
  public final ImageView ivHaloBg;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LottieAnimationView lavReplay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Layer replayLayer;

  @NonNull
  public final OuterFirstScrollView scrollView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvEncourage;

  @NonNull
  public final TextView tvEvalTip;

  @NonNull
  public final TextView tvExplainContinue;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvReadAgain;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvUserRecord;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null; the constructor itself does no checks and just stores each view.
   */
  private ActivityTalkSentenceResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ConstraintLayout clSheet, @NonNull ImageView ivClose,
      @NonNull ImageView ivDivider, @NonNull ImageView ivGlint, @NonNull ImageView ivHaloBg,
      @NonNull ImageView ivLoading, @NonNull ImageView ivMedal, @NonNull ImageView ivShare,
      @NonNull LottieAnimationView lavReplay, @NonNull RecyclerView recyclerView,
      @NonNull Layer replayLayer, @NonNull OuterFirstScrollView scrollView,
      @NonNull TextView tvComment, @NonNull TextView tvEncourage, @NonNull TextView tvEvalTip,
      @NonNull TextView tvExplainContinue, @NonNull TextView tvInfo, @NonNull TextView tvReadAgain,
      @NonNull TextView tvScore, @NonNull TextView tvUserRecord) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.clSheet = clSheet;
    this.ivClose = ivClose;
    this.ivDivider = ivDivider;
    this.ivGlint = ivGlint;
    this.ivHaloBg = ivHaloBg;
    this.ivLoading = ivLoading;
    this.ivMedal = ivMedal;
    this.ivShare = ivShare;
    this.lavReplay = lavReplay;
    this.recyclerView = recyclerView;
    this.replayLayer = replayLayer;
    this.scrollView = scrollView;
    this.tvComment = tvComment;
    this.tvEncourage = tvEncourage;
    this.tvEvalTip = tvEvalTip;
    this.tvExplainContinue = tvExplainContinue;
    this.tvInfo = tvInfo;
    this.tvReadAgain = tvReadAgain;
    this.tvScore = tvScore;
    this.tvUserRecord = tvUserRecord;
  }

  /**
   * Returns the same view that was passed to bind, the top of the bound tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ActivityTalkSentenceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called on it
   * directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityTalkSentenceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false but a real parent, LayoutInflater still builds layout params suited
    // to that parent, yet returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.activity_talk_sentence_result, parent, false);
    if (attachToParent) {
      // Attaching by hand here has the same effect on the view tree as attachToRoot true, while
      // root still refers to the inflated layout and not to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works with any already inflated root; rootView must be a ConstraintLayout whose descendants
   * include all twenty-one ids.
   */
  @NonNull
  public static ActivityTalkSentenceResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the failed lookup's value. Lookups run in field order and stop at the first
    // null, so only the first missing view is reported; e.g. if bottomSpace is found but clSheet
    // is not, id is R.id.clSheet when the block exits and the later ids are never searched.
    missingId: {
      id = R.id.bottomSpace;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; its generic result is cast to the local's type, so a view of another class with this
      // id fails here with ClassCastException instead of counting as missing.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.clSheet;
      ConstraintLayout clSheet = ViewBindings.findChildViewById(rootView, id);
      if (clSheet == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivGlint;
      ImageView ivGlint = ViewBindings.findChildViewById(rootView, id);
      if (ivGlint == null) {
        break missingId;
      }

      id = R.id.ivHaloBg;
      ImageView ivHaloBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHaloBg == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivMedal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lavReplay;
      LottieAnimationView lavReplay = ViewBindings.findChildViewById(rootView, id);
      if (lavReplay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.replayLayer;
      Layer replayLayer = ViewBindings.findChildViewById(rootView, id);
      if (replayLayer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      OuterFirstScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvEncourage;
      TextView tvEncourage = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourage == null) {
        break missingId;
      }

      id = R.id.tvEvalTip;
      TextView tvEvalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEvalTip == null) {
        break missingId;
      }

      id = R.id.tvExplainContinue;
      TextView tvExplainContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainContinue == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvReadAgain;
      TextView tvReadAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAgain == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvUserRecord;
      TextView tvUserRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRecord == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityTalkSentenceResultBinding((ConstraintLayout) rootView, bottomSpace,
          clSheet, ivClose, ivDivider, ivGlint, ivHaloBg, ivLoading, ivMedal, ivShare, lavReplay,
          recyclerView, replayLayer, scrollView, tvComment, tvEncourage, tvEvalTip,
          tvExplainContinue, tvInfo, tvReadAgain, tvScore, tvUserRecord);
    }
    // getResourceName returns the full package:type/entry name, e.g. one ending in id/clSheet, so
    // the message names the XML id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
