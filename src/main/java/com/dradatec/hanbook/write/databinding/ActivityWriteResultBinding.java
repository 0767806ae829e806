/*
 * Holds direct references to the sixteen child views of the activity_write_result layout,
 * including a WriteResultScrollView and two Lottie animation views. inflate creates the hierarchy
 * from R.layout.activity_write_result and then delegates to bind. bind resolves each id under the
 * root in a fixed order and builds the binding only when all of them are present. If any id is
 * absent, bind throws a NullPointerException naming the first missing id, so a binding never holds
 * a null field.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.write.R;
import com.dradatec.hanbook.write.widget.WriteResultScrollView;

public final class ActivityWriteResultBinding implements ViewBinding {
  /**
   * The root that bind searched, exposed through getRoot; bind casts it to ConstraintLayout, so
   * other root types are rejected there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivGlint;

  @NonNull
  public final ImageView ivHalo;

  @NonNull
  public final ImageView ivHaloBg;

  @NonNull
  public final ImageView ivRetry;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivZero;

  @NonNull
  public final LottieAnimationView lavFireworks;

  @NonNull
  public final LottieAnimationView lavMedal;

  @NonNull
  public final RecyclerView rvCharacter;

  /**
   * Typed as the project's own WriteResultScrollView, so the view under R.id.scrollView must be of
   * that class or a subclass for the lookup's assignment to succeed.
   */
  @NonNull
  public final WriteResultScrollView scrollView;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvEncourage;

  @NonNull
  public final TextView tvScore;

  /**
   * Private; the only caller is bind, which passes views already checked for null, in the same
   * order as these parameters.
   */
  private ActivityWriteResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView imgClose,
      @NonNull ImageView ivGlint, @NonNull ImageView ivHalo, @NonNull ImageView ivHaloBg,
      @NonNull ImageView ivRetry, @NonNull ImageView ivShare, @NonNull ImageView ivZero,
      @NonNull LottieAnimationView lavFireworks, @NonNull LottieAnimationView lavMedal,
      @NonNull RecyclerView rvCharacter, @NonNull WriteResultScrollView scrollView,
      @NonNull TextView tvComment, @NonNull TextView tvDone, @NonNull TextView tvEncourage,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.imgClose = imgClose;
    this.ivGlint = ivGlint;
    this.ivHalo = ivHalo;
    this.ivHaloBg = ivHaloBg;
    this.ivRetry = ivRetry;
    this.ivShare = ivShare;
    this.ivZero = ivZero;
    this.lavFireworks = lavFireworks;
    this.lavMedal = lavMedal;
    this.rvCharacter = rvCharacter;
    this.scrollView = scrollView;
    this.tvComment = tvComment;
    this.tvDone = tvDone;
    this.tvEncourage = tvEncourage;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a container and nothing is attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent; when
    // attaching is requested it happens through the explicit addView below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_write_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Falling off the end of this block by a break leads to the exception below; only the return
    // inside it produces a binding.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivGlint;
      ImageView ivGlint = ViewBindings.findChildViewById(rootView, id);
      if (ivGlint == null) {
        break missingId;
      }

      id = R.id.ivHalo;
      ImageView ivHalo = ViewBindings.findChildViewById(rootView, id);
      if (ivHalo == null) {
        break missingId;
      }

      id = R.id.ivHaloBg;
      ImageView ivHaloBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHaloBg == null) {
        break missingId;
      }

      id = R.id.ivRetry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivZero;
      ImageView ivZero = ViewBindings.findChildViewById(rootView, id);
      if (ivZero == null) {
        break missingId;
      }

      id = R.id.lavFireworks;
      LottieAnimationView lavFireworks = ViewBindings.findChildViewById(rootView, id);
      if (lavFireworks == null) {
        break missingId;
      }

      id = R.id.lavMedal;
      LottieAnimationView lavMedal = ViewBindings.findChildViewById(rootView, id);
      if (lavMedal == null) {
        break missingId;
      }

      id = R.id.rvCharacter;
      RecyclerView rvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (rvCharacter == null) {
        break missingId;
      }

      // Example: in a hierarchy whose view under R.id.scrollView is missing while clContainer
      // through rvCharacter are present, the break fires here with id equal to R.id.scrollView,
      // and tvComment through tvScore are never looked up.
      id = R.id.scrollView;
      WriteResultScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvEncourage;
      TextView tvEncourage = ViewBindings.findChildViewById(rootView, id);
      if (tvEncourage == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all sixteen lookups succeeded, so a wrong
      // root type surfaces as ClassCastException rather than the missing-view message.
      return new ActivityWriteResultBinding((ConstraintLayout) rootView, clContainer, imgClose,
          ivGlint, ivHalo, ivHaloBg, ivRetry, ivShare, ivZero, lavFireworks, lavMedal, rvCharacter,
          scrollView, tvComment, tvDone, tvEncourage, tvScore);
    }
    // Converts the id left over from the failed lookup into its resource name of the form
    // package:id/entry, which the message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
