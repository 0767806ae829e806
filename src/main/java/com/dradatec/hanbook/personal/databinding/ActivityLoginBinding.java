/*
 * Wraps the activity_login layout: a logo, close and check images, three ImageView and
 * ShapeableImageView pairs plus a label for the Facebook, Google and WeChat entries, and several
 * text views. Control flows from inflate to bind to the private constructor. bind resolves all
 * sixteen children by id and stops at the first one that is missing, throwing a
 * NullPointerException that names it.
 */
package com.dradatec.hanbook.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.personal.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it already typed as ConstraintLayout so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivWechat;

  /**
   * The three wrapper fields are ShapeableImageView, a subclass of ImageView, so callers get its
   * shape API without casting.
   */
  @NonNull
  public final ShapeableImageView sivFacebookWrapper;

  @NonNull
  public final ShapeableImageView sivGoogleWrapper;

  @NonNull
  public final ShapeableImageView sivWechatWrapper;

  @NonNull
  public final TextView tvAuthorizeLast;

  @NonNull
  public final TextView tvDescEntrance;

  @NonNull
  public final TextView tvFacebookLogin;

  @NonNull
  public final TextView tvGoogleLogin;

  @NonNull
  public final TextView tvGreet;

  @NonNull
  public final TextView tvInduce;

  @NonNull
  public final TextView tvWechatLogin;

  /**
   * There are many parameters of the same type, so the order here and in bind's call must stay
   * matched. A mismatch compiles without error but binds fields to the wrong views.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivClose, @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle,
      @NonNull ImageView ivLogo, @NonNull ImageView ivWechat,
      @NonNull ShapeableImageView sivFacebookWrapper,
      @NonNull ShapeableImageView sivGoogleWrapper, @NonNull ShapeableImageView sivWechatWrapper,
      @NonNull TextView tvAuthorizeLast, @NonNull TextView tvDescEntrance,
      @NonNull TextView tvFacebookLogin, @NonNull TextView tvGoogleLogin, @NonNull TextView tvGreet,
      @NonNull TextView tvInduce, @NonNull TextView tvWechatLogin) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivClose = ivClose;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivLogo = ivLogo;
    this.ivWechat = ivWechat;
    this.sivFacebookWrapper = sivFacebookWrapper;
    this.sivGoogleWrapper = sivGoogleWrapper;
    this.sivWechatWrapper = sivWechatWrapper;
    this.tvAuthorizeLast = tvAuthorizeLast;
    this.tvDescEntrance = tvDescEntrance;
    this.tvFacebookLogin = tvFacebookLogin;
    this.tvGoogleLogin = tvGoogleLogin;
    this.tvGreet = tvGreet;
    this.tvInduce = tvInduce;
    this.tvWechatLogin = tvWechatLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment always off, so inflate returns this layout's root; the parent only
    // contributes layout params. If attachToParent is true, parent must not be null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so a break from any check reaches the error code after the
    // block with the id that failed.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.ivGoogle;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivWechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.sivFacebookWrapper;
      // findChildViewById is generic, so the cast to ShapeableImageView happens at this
      // assignment. A view with this id of some other class raises ClassCastException here instead
      // of the missing-view error.
      ShapeableImageView sivFacebookWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sivFacebookWrapper == null) {
        break missingId;
      }

      id = R.id.sivGoogleWrapper;
      ShapeableImageView sivGoogleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sivGoogleWrapper == null) {
        break missingId;
      }

      id = R.id.sivWechatWrapper;
      ShapeableImageView sivWechatWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sivWechatWrapper == null) {
        break missingId;
      }

      id = R.id.tvAuthorizeLast;
      TextView tvAuthorizeLast = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorizeLast == null) {
        break missingId;
      }

      id = R.id.tvDescEntrance;
      TextView tvDescEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvDescEntrance == null) {
        break missingId;
      }

      id = R.id.tvFacebookLogin;
      TextView tvFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookLogin == null) {
        break missingId;
      }

      id = R.id.tvGoogleLogin;
      TextView tvGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLogin == null) {
        break missingId;
      }

      id = R.id.tvGreet;
      TextView tvGreet = ViewBindings.findChildViewById(rootView, id);
      if (tvGreet == null) {
        break missingId;
      }

      id = R.id.tvInduce;
      TextView tvInduce = ViewBindings.findChildViewById(rootView, id);
      if (tvInduce == null) {
        break missingId;
      }

      id = R.id.tvWechatLogin;
      TextView tvWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatLogin == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views; rootView is cast here, so a
      // root that is not a ConstraintLayout fails at this point.
      return new ActivityLoginBinding((ConstraintLayout) rootView, ivCheck, ivClose, ivFacebook,
          ivGoogle, ivLogo, ivWechat, sivFacebookWrapper, sivGoogleWrapper, sivWechatWrapper,
          tvAuthorizeLast, tvDescEntrance, tvFacebookLogin, tvGoogleLogin, tvGreet, tvInduce,
          tvWechatLogin);
    }
    // Example: with every view present except tvGreet, id is R.id.tvGreet, and the message ends
    // with that id's package:id/tvGreet name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
