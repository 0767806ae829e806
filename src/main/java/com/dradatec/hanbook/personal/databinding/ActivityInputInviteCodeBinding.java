/*
 * Wraps the activity_input_invite_code layout, giving direct fields for six EditTexts numbered 1
 * to 6, plus the back, skip, confirm, error and title views. Either inflate overload creates the
 * tree and passes it to bind. bind resolves each child by id in field order and builds the
 * instance only when every lookup succeeds. Otherwise it throws a NullPointerException that names
 * the first id not found.
 */
package com.dradatec.hanbook.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.personal.R;

public final class ActivityInputInviteCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * etInput1 through etInput6 are separate fields, not an array, so code that walks them as a
   * sequence has to list them in this order itself.
   */
  @NonNull
  public final EditText etInput1;

  @NonNull
  public final EditText etInput2;

  @NonNull
  public final EditText etInput3;

  @NonNull
  public final EditText etInput4;

  @NonNull
  public final EditText etInput5;

  @NonNull
  public final EditText etInput6;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final Space topPlaceholder;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order must match the call in bind exactly. Swapping two of the six EditText
   * parameters would still compile but would wire the fields to the wrong views.
   */
  private ActivityInputInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInput1, @NonNull EditText etInput2, @NonNull EditText etInput3,
      @NonNull EditText etInput4, @NonNull EditText etInput5, @NonNull EditText etInput6,
      @NonNull ImageView ivBack, @NonNull ImageView ivHeadBg, @NonNull Space topPlaceholder,
      @NonNull TextView tvConfirm, @NonNull TextView tvError, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput1 = etInput1;
    this.etInput2 = etInput2;
    this.etInput3 = etInput3;
    this.etInput4 = etInput4;
    this.etInput5 = etInput5;
    this.etInput6 = etInput6;
    this.ivBack = ivBack;
    this.ivHeadBg = ivHeadBg;
    this.topPlaceholder = topPlaceholder;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root even when a parent is
    // given. The manual addView that follows needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_input_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputInviteCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before searching, so breaking out leaves the failing id in place
    // for the message after the block. Example: if all six inputs are present but ivBack is
    // missing, the error names ivBack.
    missingId: {
      id = R.id.etInput1;
      // findChildViewById searches under rootView and returns null on no match; it does not throw.
      EditText etInput1 = ViewBindings.findChildViewById(rootView, id);
      if (etInput1 == null) {
        break missingId;
      }

      id = R.id.etInput2;
      EditText etInput2 = ViewBindings.findChildViewById(rootView, id);
      if (etInput2 == null) {
        break missingId;
      }

      id = R.id.etInput3;
      EditText etInput3 = ViewBindings.findChildViewById(rootView, id);
      if (etInput3 == null) {
        break missingId;
      }

      id = R.id.etInput4;
      EditText etInput4 = ViewBindings.findChildViewById(rootView, id);
      if (etInput4 == null) {
        break missingId;
      }

      id = R.id.etInput5;
      EditText etInput5 = ViewBindings.findChildViewById(rootView, id);
      if (etInput5 == null) {
        break missingId;
      }

      id = R.id.etInput6;
      EditText etInput6 = ViewBindings.findChildViewById(rootView, id);
      if (etInput6 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivHeadBg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.topPlaceholder;
      Space topPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (topPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups succeeded. The cast of rootView here is the one place
      // a wrong root type is caught.
      return new ActivityInputInviteCodeBinding((ConstraintLayout) rootView, etInput1, etInput2,
          etInput3, etInput4, etInput5, etInput6, ivBack, ivHeadBg, topPlaceholder, tvConfirm,
          tvError, tvSkip, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:id/name form, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
