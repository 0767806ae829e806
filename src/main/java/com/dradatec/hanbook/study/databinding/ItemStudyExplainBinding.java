/*
 * Binds the item_study_explain layout: inflate or bind yields a ConstraintLayout root with final
 * references to an ImageView and a TagTextView, and bind throws NullPointerException naming the
 * first of the two ids it cannot find.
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

import com.dradatec.hanbook.core.widget.text.TagTextView;
import com.dradatec.hanbook.study.R;

public final class ItemStudyExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBullet;

  @NonNull
  public final TagTextView ttvExplain;

  private ItemStudyExplainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBullet,
      @NonNull TagTextView ttvExplain) {
    this.rootView = rootView;
    this.ivBullet = ivBullet;
    this.ttvExplain = ttvExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching; attaching happens below only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_study_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyExplainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The ivBullet lookup runs first, so when both views are absent the message names ivBullet; if
    // only ttvExplain is absent, id holds R.id.ttvExplain at the break.
    missingId: {
      id = R.id.ivBullet;
      ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.ttvExplain;
      TagTextView ttvExplain = ViewBindings.findChildViewById(rootView, id);
      if (ttvExplain == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ItemStudyExplainBinding((ConstraintLayout) rootView, ivBullet, ttvExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
