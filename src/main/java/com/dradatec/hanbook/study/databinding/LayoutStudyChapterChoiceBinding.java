/*
 * Holds typed references to the views of layout_study_chapter_choice, whose root is a
 * ConstraintLayout holding an ImageView, a LottieAnimationView, a RecyclerView and three
 * TextViews. inflate builds the view tree and calls bind. bind looks up each of the six children
 * by id in order and throws naming the first one missing. Only a complete set reaches the private
 * constructor.
 */
package com.dradatec.hanbook.study.databinding;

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
import com.dradatec.hanbook.study.R;

public final class LayoutStudyChapterChoiceBinding implements ViewBinding {
  /**
   * The view bind was given, exposed through getRoot; it is not one of the six looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LottieAnimationView lavPinyin;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final TextView tvPy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWord;

  /**
   * Private, so the only way in is bind, after every reference has passed its null check.
   */
  private LayoutStudyChapterChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoading, @NonNull LottieAnimationView lavPinyin,
      @NonNull RecyclerView rvOption, @NonNull TextView tvPy, @NonNull TextView tvTitle,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.lavPinyin = lavPinyin;
    this.rvOption = rvOption;
    this.tvPy = tvPy;
    this.tvTitle = tvTitle;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyChapterChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller adds the root wherever it
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyChapterChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_study_chapter_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyChapterChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Writing id = inside the argument records which lookup is running, so a break here leaves
      // id at R.id.ivLoading for the message.
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id = R.id.ivLoading);
      if (ivLoading == null) {
        break missingId;
      }

      LottieAnimationView lavPinyin = ViewBindings.findChildViewById(rootView, id = R.id.lavPinyin);
      if (lavPinyin == null) {
        break missingId;
      }

      // rvOption must be a RecyclerView or a subclass of it, because the result is cast to the
      // variable's type on assignment.
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id = R.id.rvOption);
      if (rvOption == null) {
        break missingId;
      }

      TextView tvPy = ViewBindings.findChildViewById(rootView, id = R.id.tvPy);
      if (tvPy == null) {
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, id = R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      TextView tvWord = ViewBindings.findChildViewById(rootView, id = R.id.tvWord);
      if (tvWord == null) {
        break missingId;
      }

      // The cast of rootView comes after the lookups, so a root of another type passes the checks
      // and then fails here with ClassCastException.
      return new LayoutStudyChapterChoiceBinding((ConstraintLayout) rootView, ivLoading, lavPinyin,
          rvOption, tvPy, tvTitle, tvWord);
    }
    // getResourceName needs the id to exist in the view's resources; the name it returns, such as
    // one ending in "id/tvPy", makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
