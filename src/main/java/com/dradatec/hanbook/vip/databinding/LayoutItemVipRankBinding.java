/*
 * Gives typed access to a list-item layout whose ConstraintLayout root holds an ImageView, a
 * Material ShapeableImageView and three TextViews. The inflate overloads inflate the layout and
 * hand the result to bind, which looks up all five children under that root. The lookup order
 * decides which missing id is reported. An instance exists only once every lookup has succeeded.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.vip.R;

public final class LayoutItemVipRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRankTop;

  /**
   * This field is typed as ShapeableImageView rather than ImageView. The generic result of
   * findChildViewById is therefore cast to that class, and a plain ImageView carrying this id
   * would make bind throw ClassCastException.
   */
  @NonNull
  public final ShapeableImageView sivPortrait;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvUName;

  @NonNull
  public final TextView tvWordNum;

  private LayoutItemVipRankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRankTop,
      @NonNull ShapeableImageView sivPortrait, @NonNull TextView tvRank, @NonNull TextView tvUName,
      @NonNull TextView tvWordNum) {
    this.rootView = rootView;
    this.ivRankTop = ivRankTop;
    this.sivPortrait = sivPortrait;
    this.tvRank = tvRank;
    this.tvUName = tvUName;
    this.tvWordNum = tvWordNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params here. Attaching happens explicitly
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_vip_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivRankTop;
      ImageView ivRankTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRankTop == null) {
        break missingId;
      }

      id = R.id.sivPortrait;
      ShapeableImageView sivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sivPortrait == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvUName;
      TextView tvUName = ViewBindings.findChildViewById(rootView, id);
      if (tvUName == null) {
        break missingId;
      }

      id = R.id.tvWordNum;
      TextView tvWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWordNum == null) {
        break missingId;
      }

      return new LayoutItemVipRankBinding((ConstraintLayout) rootView, ivRankTop, sivPortrait,
          tvRank, tvUName, tvWordNum);
    }
    // getResourceName turns the numeric id left in id into its full resource name for the message.
    // For example, a missing tvUName reports the name of R.id.tvUName rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
