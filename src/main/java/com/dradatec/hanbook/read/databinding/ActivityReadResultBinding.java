/*
 * Wraps the activity_read_result layout in an object that holds typed references to 26 of its
 * child views plus its ConstraintLayout root. Callers get one through inflate, which creates the
 * view tree, or through bind, which works on a tree that already exists. Both paths end in bind,
 * which looks up every id in a fixed order. It then either builds the object through the private
 * constructor or throws, naming the first id it could not find. Once built, every reference is
 * final and set once, so the object stays tied to that one view tree.
 */
package com.dradatec.hanbook.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.read.R;

public final class ActivityReadResultBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires. It is
   * the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout clSheet;

  @NonNull
  public final ConstraintLayout ctlBottomBar;

  @NonNull
  public final ConstraintLayout ctlContent;

  @NonNull
  public final ConstraintLayout ctlMyRecord;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgReadAgain;

  @NonNull
  public final ImageView imgTopBg;

  @NonNull
  public final ImageView imgTopMedal;

  @NonNull
  public final ImageView imgTopRibbon;

  @NonNull
  public final ImageView imgTopZero;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LottieAnimationView lavReadRecord;

  @NonNull
  public final NestedScrollView nsRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCantEvalTip;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvEncourage;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMyRecord;

  @NonNull
  public final TextView tvReadAgain;

  @NonNull
  public final TextView tvReadFinish;

  @NonNull
  public final TextView tvScore;

  /**
   * Declared as plain View, so bind accepts whatever view class carries this id in the layout
   * without a narrowing cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument for null. The argument order must match the call in bind exactly: many parameters
   * share a type, so a swap would still compile and wire the wrong view to a field.
   */
  private ActivityReadResultBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull ConstraintLayout clSheet, @NonNull ConstraintLayout ctlBottomBar,
      @NonNull ConstraintLayout ctlContent, @NonNull ConstraintLayout ctlMyRecord,
      @NonNull ImageView imgClose, @NonNull ImageView imgLoading, @NonNull ImageView imgReadAgain,
      @NonNull ImageView imgTopBg, @NonNull ImageView imgTopMedal, @NonNull ImageView imgTopRibbon,
      @NonNull ImageView imgTopZero, @NonNull ImageView ivShare,
      @NonNull LottieAnimationView lavReadRecord, @NonNull NestedScrollView nsRoot,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCantEvalTip,
      @NonNull TextView tvComment, @NonNull TextView tvContinue, @NonNull TextView tvEncourage,
      @NonNull TextView tvInfo, @NonNull TextView tvMyRecord, @NonNull TextView tvReadAgain,
      @NonNull TextView tvReadFinish, @NonNull TextView tvScore, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.clSheet = clSheet;
    this.ctlBottomBar = ctlBottomBar;
    this.ctlContent = ctlContent;
    this.ctlMyRecord = ctlMyRecord;
    this.imgClose = imgClose;
    this.imgLoading = imgLoading;
    this.imgReadAgain = imgReadAgain;
    this.imgTopBg = imgTopBg;
    this.imgTopMedal = imgTopMedal;
    this.imgTopRibbon = imgTopRibbon;
    this.imgTopZero = imgTopZero;
    this.ivShare = ivShare;
    this.lavReadRecord = lavReadRecord;
    this.nsRoot = nsRoot;
    this.recyclerView = recyclerView;
    this.tvCantEvalTip = tvCantEvalTip;
    this.tvComment = tvComment;
    this.tvContinue = tvContinue;
    this.tvEncourage = tvEncourage;
    this.tvInfo = tvInfo;
    this.tvMyRecord = tvMyRecord;
    this.tvReadAgain = tvReadAgain;
    this.tvReadFinish = tvReadFinish;
    this.tvScore = tvScore;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Without a parent, the
   * inflated root gets no layout params derived from a container.
   */
  @NonNull
  public static ActivityReadResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, using parent only to build layout params for the
    // root, and then adds the view by hand. This keeps root as the inflated layout itself rather
    // than the parent, which bind needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_read_result, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree whose root is a ConstraintLayout. The root cast happens only after
   * all 26 child lookups succeed, so a root of another type throws ClassCastException only once
   * every child was found.
   */
  @NonNull
  public static ActivityReadResultBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores the id it is about to look up before the lookup, so when a lookup returns
    // null and breaks out, id still names that view. The checks stop at the first gap: if both
    // imgClose and tvScore were missing, only imgClose would be reported.
    missingId: {
      id = R.id.bottomSpace;
      // Assigning to a typed local casts the found view. A view with this id but of another class
      // therefore throws ClassCastException instead of reaching the break.
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.clSheet;
      ConstraintLayout clSheet = ViewBindings.findChildViewById(rootView, id);
      if (clSheet == null) {
        break missingId;
      }

      id = R.id.ctlBottomBar;
      ConstraintLayout ctlBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomBar == null) {
        break missingId;
      }

      id = R.id.ctlContent;
      ConstraintLayout ctlContent = ViewBindings.findChildViewById(rootView, id);
      if (ctlContent == null) {
        break missingId;
      }

      id = R.id.ctlMyRecord;
      ConstraintLayout ctlMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (ctlMyRecord == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgReadAgain;
      ImageView imgReadAgain = ViewBindings.findChildViewById(rootView, id);
      if (imgReadAgain == null) {
        break missingId;
      }

      id = R.id.imgTopBg;
      ImageView imgTopBg = ViewBindings.findChildViewById(rootView, id);
      if (imgTopBg == null) {
        break missingId;
      }

      id = R.id.imgTopMedal;
      ImageView imgTopMedal = ViewBindings.findChildViewById(rootView, id);
      if (imgTopMedal == null) {
        break missingId;
      }

      id = R.id.imgTopRibbon;
      ImageView imgTopRibbon = ViewBindings.findChildViewById(rootView, id);
      if (imgTopRibbon == null) {
        break missingId;
      }

      id = R.id.imgTopZero;
      ImageView imgTopZero = ViewBindings.findChildViewById(rootView, id);
      if (imgTopZero == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.lavReadRecord;
      LottieAnimationView lavReadRecord = ViewBindings.findChildViewById(rootView, id);
      if (lavReadRecord == null) {
        break missingId;
      }

      id = R.id.nsRoot;
      NestedScrollView nsRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsRoot == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCantEvalTip;
      TextView tvCantEvalTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCantEvalTip == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvEncourage;
      TextView tvEncourage = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourage == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMyRecord;
      TextView tvMyRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRecord == null) {
        break missingId;
      }

      id = R.id.tvReadAgain;
      TextView tvReadAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvReadAgain == null) {
        break missingId;
      }

      id = R.id.tvReadFinish;
      TextView tvReadFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvReadFinish == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, which is what makes every @NonNull
      // field hold.
      return new ActivityReadResultBinding((ConstraintLayout) rootView, bottomSpace, clSheet,
          ctlBottomBar, ctlContent, ctlMyRecord, imgClose, imgLoading, imgReadAgain, imgTopBg,
          imgTopMedal, imgTopRibbon, imgTopZero, ivShare, lavReadRecord, nsRoot, recyclerView,
          tvCantEvalTip, tvComment, tvContinue, tvEncourage, tvInfo, tvMyRecord, tvReadAgain,
          tvReadFinish, tvScore, viewDivider);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which view is absent. For example, a missing ctlContent, the fourth lookup, leaves the
    // block with id equal to R.id.ctlContent after three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller can never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
