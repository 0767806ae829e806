/*
 * Binds the item_study_indicator_ball layout, whose ConstraintLayout root holds a single required
 * ImageView, through the same inflate-then-bind path as the other bindings.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.study.R;

public final class ItemStudyIndicatorBallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBall;

  private ItemStudyIndicatorBallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBall) {
    this.rootView = rootView;
    this.ivBall = ivBall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyIndicatorBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyIndicatorBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.item_study_indicator_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to find, a plain if replaces the labeled block; a missing ivBall throws
   * NullPointerException carrying its resource name, and a root that is not a ConstraintLayout
   * throws ClassCastException at the cast.
   */
  @NonNull
  public static ItemStudyIndicatorBallBinding bind(@NonNull View rootView) {
    int id = R.id.ivBall;
    ImageView ivBall = ViewBindings.findChildViewById(rootView, id);
    if (ivBall == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemStudyIndicatorBallBinding((ConstraintLayout) rootView, ivBall);
  }
}
