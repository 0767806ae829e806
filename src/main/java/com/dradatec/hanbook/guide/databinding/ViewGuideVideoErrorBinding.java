/*
 * Binds the error layout, a ConstraintLayout holding four text views and a Space, to typed fields.
 * Either inflate overload inflates the layout and passes the root to bind. Bind resolves the five
 * views by ID in order and fails on the first missing one with a NullPointerException that names
 * it; only a fully resolved set reaches the private constructor.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;

public final class ViewGuideVideoErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvErrorCancel;

  @NonNull
  public final TextView tvErrorContinue;

  @NonNull
  public final TextView tvErrorIntro;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * A Space draws nothing, yet it must still exist in the layout, since bind fails without it.
   */
  @NonNull
  public final Space verticalLine;

  private ViewGuideVideoErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvErrorCancel, @NonNull TextView tvErrorContinue,
      @NonNull TextView tvErrorIntro, @NonNull TextView tvErrorTitle, @NonNull Space verticalLine) {
    this.rootView = rootView;
    this.tvErrorCancel = tvErrorCancel;
    this.tvErrorContinue = tvErrorContinue;
    this.tvErrorIntro = tvErrorIntro;
    this.tvErrorTitle = tvErrorTitle;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so root is always the
    // inflated layout and never parent.
    View root = inflater.inflate(R.layout.view_guide_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideVideoErrorBinding bind(@NonNull View rootView) {
    // A missing child leaves the block so that its ID can be reported below.
    int id;
    // Lookups run in field order, so the reported ID is the first absent one: if both tvErrorIntro
    // and verticalLine are missing, id stops at R.id.tvErrorIntro and verticalLine is never
    // searched.
    missingId: {
      id = R.id.tvErrorCancel;
      TextView tvErrorCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCancel == null) {
        break missingId;
      }

      id = R.id.tvErrorContinue;
      TextView tvErrorContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorContinue == null) {
        break missingId;
      }

      id = R.id.tvErrorIntro;
      TextView tvErrorIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorIntro == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      Space verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root itself is not looked up; it is cast, and a root of another type throws
      // ClassCastException here.
      return new ViewGuideVideoErrorBinding((ConstraintLayout) rootView, tvErrorCancel,
          tvErrorContinue, tvErrorIntro, tvErrorTitle, verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
