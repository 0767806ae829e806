/*
 * Wraps the recommend-task item layout in an object that exposes its ConstraintLayout root, two
 * ImageViews and four TextViews as final fields. Both inflate overloads end in bind. bind resolves
 * each child by id in a fixed order and either returns a fully populated instance or throws,
 * naming the first id it could not find. As a result, no instance ever holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;

public final class LayoutItemRecommendTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvPlusNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance, and that is what keeps
   * every field a resolved, non-null view.
   */
  private LayoutItemRecommendTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFlag, @NonNull ImageView ivMark, @NonNull TextView tvAction,
      @NonNull TextView tvIntro, @NonNull TextView tvPlusNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivMark = ivMark;
    this.tvAction = tvAction;
    this.tvIntro = tvIntro;
    this.tvPlusNum = tvPlusNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemRecommendTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no container to build params
    // from, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemRecommendTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added only through the explicit addView below. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_recommend_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemRecommendTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in the order ivFlag, ivMark, tvAction, tvIntro, tvPlusNum, tvTitle. If
      // both ivMark and tvTitle were missing, id would still hold R.id.ivMark at the break, so
      // that name is the one reported.
      id = R.id.ivFlag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.ivMark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvPlusNum;
      TextView tvPlusNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusNum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutItemRecommendTaskBinding((ConstraintLayout) rootView, ivFlag, ivMark,
          tvAction, tvIntro, tvPlusNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
