/*
 * Collects typed references to the views of activity_read_main. The layout mixes plain Android
 * widgets with Material's TabLayout, AndroidX ViewPager2, ConstraintLayout Group and Lottie
 * animation views. Callers either use an inflate overload, which ends in bind, or call bind on a
 * view tree they already hold. bind looks up thirty-six children by id in a fixed order and passes
 * them, with the root, to the private constructor. All fields are final and non-null once
 * construction succeeds, and a single missing id aborts the whole binding with an exception naming
 * that id.
 */
package com.dradatec.hanbook.read.databinding;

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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.dradatec.hanbook.read.R;

public final class ActivityReadMainBinding implements ViewBinding {
  /**
   * Reached only through getRoot. The other fields are public so callers can read views directly,
   * and being final they keep pointing at the views found by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBottomBar;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLoadingRecord;

  @NonNull
  public final ImageView imgLoadingStandard;

  @NonNull
  public final ImageView imgReadVip;

  @NonNull
  public final ImageView imgVoice;

  /**
   * Typed TabLayout and found by R.id.indicator like any other child. Nothing in this class
   * connects it to viewPager.
   */
  @NonNull
  public final TabLayout indicator;

  /**
   * The lav fields are LottieAnimationView instances. This class only finds them and never loads
   * or plays an animation.
   */
  @NonNull
  public final LottieAnimationView lavAperture;

  @NonNull
  public final LottieAnimationView lavFlowers;

  @NonNull
  public final LottieAnimationView lavMedal;

  @NonNull
  public final LottieAnimationView lavRecord;

  @NonNull
  public final LottieAnimationView lavSonicWave;

  @NonNull
  public final LottieAnimationView lavStandard;

  @NonNull
  public final LottieAnimationView lavWaiting;

  @NonNull
  public final LinearLayout llResultContent;

  /**
   * Despite its prefix this is typed ConstraintLayout, and bind expects that class for this id.
   */
  @NonNull
  public final ConstraintLayout mlScoreLayout;

  /**
   * Space views take room in the layout but draw nothing. They are still required: a layout
   * without any one of them fails bind.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceRecord;

  @NonNull
  public final Space spaceStandard;

  @NonNull
  public final Space spaceVoice;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvMedalScore;

  @NonNull
  public final TextView tvMedalTitle;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRejectOrZeroScore;

  @NonNull
  public final TextView tvResultAnalysis;

  @NonNull
  public final TextView tvStandard;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvWaiting;

  /**
   * No adapter or page callback is set here, so the pager shows nothing until a caller configures
   * it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewRecordClick;

  @NonNull
  public final View viewSonicWaveBg;

  @NonNull
  public final View viewSonicWaveClick;

  @NonNull
  public final View viewStandardClick;

  /**
   * A ConstraintLayout Group; changing its visibility changes the visibility of the views it
   * references in the layout.
   */
  @NonNull
  public final Group voiceAnimGroup;

  @NonNull
  public final Group waitAnimGroup;

  /**
   * Parameters follow the field order. Several share a type, so a swapped argument in bind would
   * still compile but would put views in the wrong fields. Keep the parameter list, the
   * assignments and the call in bind aligned by position.
   */
  private ActivityReadMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBottomBar, @NonNull ImageView imgBack,
      @NonNull ImageView imgLoadingRecord, @NonNull ImageView imgLoadingStandard,
      @NonNull ImageView imgReadVip, @NonNull ImageView imgVoice, @NonNull TabLayout indicator,
      @NonNull LottieAnimationView lavAperture, @NonNull LottieAnimationView lavFlowers,
      @NonNull LottieAnimationView lavMedal, @NonNull LottieAnimationView lavRecord,
      @NonNull LottieAnimationView lavSonicWave, @NonNull LottieAnimationView lavStandard,
      @NonNull LottieAnimationView lavWaiting, @NonNull LinearLayout llResultContent,
      @NonNull ConstraintLayout mlScoreLayout, @NonNull Space spaceBottom,
      @NonNull Space spaceRecord, @NonNull Space spaceStandard, @NonNull Space spaceVoice,
      @NonNull TextView tvHistory, @NonNull TextView tvMedalScore, @NonNull TextView tvMedalTitle,
      @NonNull TextView tvRecord, @NonNull TextView tvRejectOrZeroScore,
      @NonNull TextView tvResultAnalysis, @NonNull TextView tvStandard, @NonNull TextView tvVoice,
      @NonNull TextView tvWaiting, @NonNull ViewPager2 viewPager, @NonNull View viewRecordClick,
      @NonNull View viewSonicWaveBg, @NonNull View viewSonicWaveClick,
      @NonNull View viewStandardClick, @NonNull Group voiceAnimGroup, @NonNull Group waitAnimGroup) {
    this.rootView = rootView;
    this.ctlBottomBar = ctlBottomBar;
    this.imgBack = imgBack;
    this.imgLoadingRecord = imgLoadingRecord;
    this.imgLoadingStandard = imgLoadingStandard;
    this.imgReadVip = imgReadVip;
    this.imgVoice = imgVoice;
    this.indicator = indicator;
    this.lavAperture = lavAperture;
    this.lavFlowers = lavFlowers;
    this.lavMedal = lavMedal;
    this.lavRecord = lavRecord;
    this.lavSonicWave = lavSonicWave;
    this.lavStandard = lavStandard;
    this.lavWaiting = lavWaiting;
    this.llResultContent = llResultContent;
    this.mlScoreLayout = mlScoreLayout;
    this.spaceBottom = spaceBottom;
    this.spaceRecord = spaceRecord;
    this.spaceStandard = spaceStandard;
    this.spaceVoice = spaceVoice;
    this.tvHistory = tvHistory;
    this.tvMedalScore = tvMedalScore;
    this.tvMedalTitle = tvMedalTitle;
    this.tvRecord = tvRecord;
    this.tvRejectOrZeroScore = tvRejectOrZeroScore;
    this.tvResultAnalysis = tvResultAnalysis;
    this.tvStandard = tvStandard;
    this.tvVoice = tvVoice;
    this.tvWaiting = tvWaiting;
    this.viewPager = viewPager;
    this.viewRecordClick = viewRecordClick;
    this.viewSonicWaveBg = viewSonicWaveBg;
    this.viewSonicWaveClick = viewSonicWaveClick;
    this.viewStandardClick = viewStandardClick;
    this.voiceAnimGroup = voiceAnimGroup;
    this.waitAnimGroup = waitAnimGroup;
  }

  /**
   * Returns the same root instance on every call; it is the view to pass to setContentView or to
   * add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout parameters are not resolved against any container, and
   * the view stays detached until a caller adds it.
   */
  @NonNull
  public static ActivityReadMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, because with attaching it would return parent instead
    // of the inflated root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_read_main, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadMainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A failed lookup leaves this block and skips the return. Lookups run top to bottom and stop
    // at the first gap; if lavMedal and tvVoice are both absent, only lavMedal is reported.
    missingId: {
      id = R.id.ctlBottomBar;
      ConstraintLayout ctlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomBar == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgLoadingRecord;
      ImageView imgLoadingRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingRecord == null) {
        break missingId;
      }

      id = R.id.imgLoadingStandard;
      ImageView imgLoadingStandard = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingStandard == null) {
        break missingId;
      }

      id = R.id.imgReadVip;
      ImageView imgReadVip = ViewBindings.findChildViewById(rootView, id);
      if (imgReadVip == null) {
        break missingId;
      }

      id = R.id.imgVoice;
      ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The lookup is generic, so assigning to the declared type performs the cast. An id that
      // names some other widget class in the layout throws ClassCastException instead of reaching
      // the null check.
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lavAperture;
      LottieAnimationView lavAperture = ViewBindings.findChildViewById(rootView, id);
      if (lavAperture == null) {
        break missingId;
      }

      id = R.id.lavFlowers;
      LottieAnimationView lavFlowers = ViewBindings.findChildViewById(rootView, id);
      if (lavFlowers == null) {
        break missingId;
      }

      id = R.id.lavMedal;
      LottieAnimationView lavMedal = ViewBindings.findChildViewById(rootView, id);
      if (lavMedal == null) {
        break missingId;
      }

      id = R.id.lavRecord;
      LottieAnimationView lavRecord = ViewBindings.findChildViewById(rootView, id);
      if (lavRecord == null) {
        break missingId;
      }

      id = R.id.lavSonicWave;
      LottieAnimationView lavSonicWave = ViewBindings.findChildViewById(rootView, id);
      if (lavSonicWave == null) {
        break missingId;
      }

      id = R.id.lavStandard;
      LottieAnimationView lavStandard = ViewBindings.findChildViewById(rootView, id);
      if (lavStandard == null) {
        break missingId;
      }

      id = R.id.lavWaiting;
      LottieAnimationView lavWaiting = ViewBindings.findChildViewById(rootView, id);
      if (lavWaiting == null) {
        break missingId;
      }

      id = R.id.llResultContent;
      // The same typed-assignment rule applies to every lookup: llResultContent must be a
      // LinearLayout in the layout, not just any view group.
      LinearLayout llResultContent = ViewBindings.findChildViewById(rootView, id);
      if (llResultContent == null) {
        break missingId;
      }

      id = R.id.mlScoreLayout;
      ConstraintLayout mlScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlScoreLayout == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.spaceRecord;
      Space spaceRecord = ViewBindings.findChildViewById(rootView, id);
      if (spaceRecord == null) {
        break missingId;
      }

      id = R.id.spaceStandard;
      Space spaceStandard = ViewBindings.findChildViewById(rootView, id);
      if (spaceStandard == null) {
        break missingId;
      }

      id = R.id.spaceVoice;
      Space spaceVoice = ViewBindings.findChildViewById(rootView, id);
      if (spaceVoice == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvMedalScore;
      TextView tvMedalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalScore == null) {
        break missingId;
      }

      id = R.id.tvMedalTitle;
      TextView tvMedalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalTitle == null) {
        break missingId;
      }

      id = R.id.tvRecord;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tvRejectOrZeroScore;
      TextView tvRejectOrZeroScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectOrZeroScore == null) {
        break missingId;
      }

      id = R.id.tvResultAnalysis;
      TextView tvResultAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (tvResultAnalysis == null) {
        break missingId;
      }

      id = R.id.tvStandard;
      TextView tvStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvStandard == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Only presence and type are checked; the pager is returned in whatever state inflation left
      // it.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewRecordClick;
      View viewRecordClick = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordClick == null) {
        break missingId;
      }

      id = R.id.viewSonicWaveBg;
      View viewSonicWaveBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSonicWaveBg == null) {
        break missingId;
      }

      id = R.id.viewSonicWaveClick;
      View viewSonicWaveClick = ViewBindings.findChildViewById(rootView, id);
      if (viewSonicWaveClick == null) {
        break missingId;
      }

      id = R.id.viewStandardClick;
      View viewStandardClick = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardClick == null) {
        break missingId;
      }

      id = R.id.voiceAnimGroup;
      // The two Groups are looked up last, so they are reached only after every other view has
      // been found.
      Group voiceAnimGroup = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimGroup == null) {
        break missingId;
      }

      id = R.id.waitAnimGroup;
      Group waitAnimGroup = ViewBindings.findChildViewById(rootView, id);
      if (waitAnimGroup == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException here, after all the child lookups have passed.
      return new ActivityReadMainBinding((ConstraintLayout) rootView, ctlBottomBar, imgBack,
          imgLoadingRecord, imgLoadingStandard, imgReadVip, imgVoice, indicator, lavAperture,
          lavFlowers, lavMedal, lavRecord, lavSonicWave, lavStandard, lavWaiting, llResultContent,
          mlScoreLayout, spaceBottom, spaceRecord, spaceStandard, spaceVoice, tvHistory,
          tvMedalScore, tvMedalTitle, tvRecord, tvRejectOrZeroScore, tvResultAnalysis, tvStandard,
          tvVoice, tvWaiting, viewPager, viewRecordClick, viewSonicWaveBg, viewSonicWaveClick,
          viewStandardClick, voiceAnimGroup, waitAnimGroup);
    }
    // Converts the id of the first missing view into its full resource name (package:id/entry), so
    // the exception message identifies it by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
