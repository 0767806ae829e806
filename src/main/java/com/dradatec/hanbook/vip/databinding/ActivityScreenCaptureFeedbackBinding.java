/*
 * Gives typed access to the views of the screen capture feedback layout, so callers avoid repeated
 * id lookups. Both inflate overloads end in bind, and bind can also be given a root inflated
 * elsewhere. bind resolves the thirteen required views in a fixed order and stops at the first one
 * it cannot find. It builds the instance only when every view is present; otherwise it throws,
 * naming the missing id.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;
import com.dradatec.hanbook.vip.widget.FeedbackLabelView;

/** View binding for the activity_screen_capture_feedback layout. */
public final class ActivityScreenCaptureFeedbackBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of any other type fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views can be shown or hidden together.
   */
  @NonNull
  public final Group guideGroup;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivStatusSpace;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final FeedbackLabelView labelView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCaptureConfirm;

  @NonNull
  public final TextView tvFAQ;

  @NonNull
  public final TextView tvGuideClose;

  @NonNull
  public final TextView tvGuideTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every view argument was found.
   */
  private ActivityScreenCaptureFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group guideGroup, @NonNull ImageView ivBottomBg, @NonNull ImageView ivClear,
      @NonNull ImageView ivGuide, @NonNull ImageView ivStatusSpace, @NonNull ImageView ivTitleBg,
      @NonNull FeedbackLabelView labelView, @NonNull TextView tvCancel,
      @NonNull TextView tvCaptureConfirm, @NonNull TextView tvFAQ, @NonNull TextView tvGuideClose,
      @NonNull TextView tvGuideTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guideGroup = guideGroup;
    this.ivBottomBg = ivBottomBg;
    this.ivClear = ivClear;
    this.ivGuide = ivGuide;
    this.ivStatusSpace = ivStatusSpace;
    this.ivTitleBg = ivTitleBg;
    this.labelView = labelView;
    this.tvCancel = tvCancel;
    this.tvCaptureConfirm = tvCaptureConfirm;
    this.tvFAQ = tvFAQ;
    this.tvGuideClose = tvGuideClose;
    this.tvGuideTips = tvGuideTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenCaptureFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's XML layout params are not applied by a
    // container, so the caller places getRoot itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenCaptureFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and the
    // explicit addView below does the attaching; attachToParent true with a null parent fails at
    // that addView.
    View root = inflater.inflate(R.layout.activity_screen_capture_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenCaptureFeedbackBinding bind(@NonNull View rootView) {
    // Each step stores the id before its lookup, so after a break this still holds the id of the
    // view that was not found.
    int id;
    // Labelled block: any failed lookup breaks straight to the error path after it, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.guideGroup;
      Group guideGroup = ViewBindings.findChildViewById(rootView, id);
      if (guideGroup == null) {
        break missingId;
      }

      id = R.id.ivBottomBg;
      ImageView ivBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivStatusSpace;
      ImageView ivStatusSpace = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusSpace == null) {
        break missingId;
      }

      id = R.id.ivTitleBg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.labelView;
      FeedbackLabelView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCaptureConfirm;
      TextView tvCaptureConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptureConfirm == null) {
        break missingId;
      }

      id = R.id.tvFAQ;
      TextView tvFAQ = ViewBindings.findChildViewById(rootView, id);
      if (tvFAQ == null) {
        break missingId;
      }

      id = R.id.tvGuideClose;
      TextView tvGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideClose == null) {
        break missingId;
      }

      id = R.id.tvGuideTips;
      TextView tvGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityScreenCaptureFeedbackBinding((ConstraintLayout) rootView, guideGroup,
          ivBottomBg, ivClear, ivGuide, ivStatusSpace, ivTitleBg, labelView, tvCancel,
          tvCaptureConfirm, tvFAQ, tvGuideClose, tvGuideTips, tvTitle);
    }
    // Example: if ivClear is missing, the block exits at its step with id set to R.id.ivClear, so
    // the message names that view even though the ten lookups after it never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
