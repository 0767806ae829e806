/*
 * Holds typed references to the root ConstraintLayout of the activity_study_work_book layout and
 * to 17 views inside it. Both inflate overloads inflate that layout and pass the root to bind, and
 * bind can also be called on a view that is already inflated. bind looks up every view by id in a
 * fixed order and builds the binding only when all 17 are present, so every public field is
 * non-null. The first missing id aborts with a NullPointerException that names its resource.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dradatec.hanbook.study.R;

/**
 * Immutable after construction: every field is final and there is no other state.
 */
public final class ActivityStudyWorkBookBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view found under the root by the id of the same name, and is never
   * null because bind refuses to construct the binding otherwise.
   */
  @NonNull
  public final ConstraintLayout ctlOperateAudio;

  @NonNull
  public final ConstraintLayout ctlOperateCover;

  @NonNull
  public final ConstraintLayout ctlRightLayout;

  @NonNull
  public final ImageView imageScanModel;

  @NonNull
  public final ImageView imgOperateAudio;

  @NonNull
  public final ImageView imgOperateCover;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ProgressBar pbCurTopicProcess;

  /**
   * Space views draw nothing, yet these two are still required ids, and bind throws if either one
   * is absent.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvCurrentIndex;

  @NonNull
  public final TextView tvOperateAudio;

  @NonNull
  public final TextView tvOperateCover;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvReviewTitle;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind. Several parameters share a type (three ConstraintLayouts, four
   * ImageViews, two Spaces, six TextViews), so their order must match the call in bind, or views
   * would be bound to the wrong fields without a compile error.
   */
  private ActivityStudyWorkBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlOperateAudio, @NonNull ConstraintLayout ctlOperateCover,
      @NonNull ConstraintLayout ctlRightLayout, @NonNull ImageView imageScanModel,
      @NonNull ImageView imgOperateAudio, @NonNull ImageView imgOperateCover,
      @NonNull ImageView imgPause, @NonNull ProgressBar pbCurTopicProcess,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull TextView tvCurrentIndex,
      @NonNull TextView tvOperateAudio, @NonNull TextView tvOperateCover,
      @NonNull TextView tvPercent, @NonNull TextView tvReviewTitle, @NonNull TextView tvTotalSize,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ctlOperateAudio = ctlOperateAudio;
    this.ctlOperateCover = ctlOperateCover;
    this.ctlRightLayout = ctlRightLayout;
    this.imageScanModel = imageScanModel;
    this.imgOperateAudio = imgOperateAudio;
    this.imgOperateCover = imgOperateCover;
    this.imgPause = imgPause;
    this.pbCurTopicProcess = pbCurTopicProcess;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.tvCurrentIndex = tvCurrentIndex;
    this.tvOperateAudio = tvOperateAudio;
    this.tvOperateCover = tvOperateCover;
    this.tvPercent = tvPercent;
    this.tvReviewTitle = tvReviewTitle;
    this.tvTotalSize = tvTotalSize;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudyWorkBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudyWorkBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand; parent is still passed
    // so layout params fit that container, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_study_work_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so on a missing child the root stays in parent while the exception
    // propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityStudyWorkBookBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that it still holds the failing id when a break leaves
    // the block.
    int id;
    missingId: {
      // Lookups stop at the first miss in this order; for example, if spaceTop and tvPercent were
      // both absent, only spaceTop would be reported.
      id = R.id.ctlOperateAudio;
      ConstraintLayout ctlOperateAudio = ViewBindings.findChildViewById(rootView, id);
      if (ctlOperateAudio == null) {
        break missingId;
      }

      id = R.id.ctlOperateCover;
      ConstraintLayout ctlOperateCover = ViewBindings.findChildViewById(rootView, id);
      if (ctlOperateCover == null) {
        break missingId;
      }

      id = R.id.ctlRightLayout;
      ConstraintLayout ctlRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlRightLayout == null) {
        break missingId;
      }

      id = R.id.imageScanModel;
      ImageView imageScanModel = ViewBindings.findChildViewById(rootView, id);
      if (imageScanModel == null) {
        break missingId;
      }

      id = R.id.imgOperateAudio;
      ImageView imgOperateAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgOperateAudio == null) {
        break missingId;
      }

      id = R.id.imgOperateCover;
      ImageView imgOperateCover = ViewBindings.findChildViewById(rootView, id);
      if (imgOperateCover == null) {
        break missingId;
      }

      id = R.id.imgPause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.pbCurTopicProcess;
      ProgressBar pbCurTopicProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbCurTopicProcess == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvCurrentIndex;
      TextView tvCurrentIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIndex == null) {
        break missingId;
      }

      id = R.id.tvOperateAudio;
      TextView tvOperateAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvOperateAudio == null) {
        break missingId;
      }

      id = R.id.tvOperateCover;
      TextView tvOperateCover = ViewBindings.findChildViewById(rootView, id);
      if (tvOperateCover == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvReviewTitle;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeed; the root must also be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new ActivityStudyWorkBookBinding((ConstraintLayout) rootView, ctlOperateAudio,
          ctlOperateCover, ctlRightLayout, imageScanModel, imgOperateAudio, imgOperateCover,
          imgPause, pbCurTopicProcess, spaceBottom, spaceTop, tvCurrentIndex, tvOperateAudio,
          tvOperateCover, tvPercent, tvReviewTitle, tvTotalSize, viewPager);
    }
    // Resolves the failed id to a resource name of the form package:id/entry for the message; this
    // String reuses the label's name, which is legal because labels and variables are separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
