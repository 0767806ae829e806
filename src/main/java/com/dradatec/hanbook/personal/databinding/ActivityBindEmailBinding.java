/*
 * Wraps the activity_bind_email layout so callers reach its twelve child views through final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind, which resolves each child by id and then calls the private constructor. bind can also
 * be called directly on a tree inflated elsewhere. Each field is set once, so a binding stays tied
 * to the tree it was built from.
 */
package com.dradatec.hanbook.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dradatec.hanbook.personal.R;

public final class ActivityBindEmailBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the given root to this type, so a root
   * of any other class fails there with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final TextInputEditText tietCode;

  @NonNull
  public final TextInputEditText tietEmail;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final Space topPlaceholder;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvTitle;

  private ActivityBindEmailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCardBg, @NonNull ImageView ivHeadBg,
      @NonNull TextInputEditText tietCode, @NonNull TextInputEditText tietEmail,
      @NonNull TextInputLayout tilCode, @NonNull TextInputLayout tilEmail,
      @NonNull Space topPlaceholder, @NonNull TextView tvConfirm, @NonNull TextView tvError,
      @NonNull TextView tvGetCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCardBg = ivCardBg;
    this.ivHeadBg = ivHeadBg;
    this.tietCode = tietCode;
    this.tietEmail = tietEmail;
    this.tilCode = tilCode;
    this.tilEmail = tilEmail;
    this.topPlaceholder = topPlaceholder;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
    this.tvGetCode = tvGetCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false, so the parent still supplies layout
    // params while inflate returns the layout's own root rather than the parent. Attaching is done
    // by hand below, so when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block sends every failed lookup to one shared error path. id always holds the
    // id of the lookup just tried, so after a break it names the first missing view in field
    // order.
    missingId: {
      id = R.id.ivBack;
      // findChildViewById returns null when no view under rootView has this id.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCardBg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.ivHeadBg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.tietCode;
      TextInputEditText tietCode = ViewBindings.findChildViewById(rootView, id);
      if (tietCode == null) {
        break missingId;
      }

      id = R.id.tietEmail;
      TextInputEditText tietEmail = ViewBindings.findChildViewById(rootView, id);
      if (tietEmail == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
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

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityBindEmailBinding((ConstraintLayout) rootView, ivBack, ivCardBg, ivHeadBg,
          tietCode, tietEmail, tilCode, tilEmail, topPlaceholder, tvConfirm, tvError, tvGetCode,
          tvTitle);
    }
    // Example: if ivBack and ivCardBg are found but ivHeadBg is not, id is R.id.ivHeadBg here, and
    // the message ends with its full resource name in package:id/ivHeadBg form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
