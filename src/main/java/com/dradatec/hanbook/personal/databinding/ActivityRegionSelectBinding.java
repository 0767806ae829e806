/*
 * Gives typed access to the views of the region selection layout: five image views, two recycler
 * views and five text views under a ConstraintLayout root. The inflate overloads build the tree
 * from the layout resource and hand it to bind. bind looks up every field by ID and calls the
 * private constructor only when all twelve are found, so callers never get a partly filled
 * binding. Each field is final and set once at construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.personal.R;

public final class ActivityRegionSelectBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLocationCover;

  @NonNull
  public final ImageView ivLocationFlag;

  @NonNull
  public final ImageView ivLocationSelected;

  @NonNull
  public final ImageView ivTitleBg;

  /**
   * Both recycler views are only exposed; nothing here sets an adapter or layout manager on them.
   */
  @NonNull
  public final RecyclerView rvRegions;

  @NonNull
  public final RecyclerView rvSecondary;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTitle;

  @NonNull
  public final TextView tvRegionsTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityRegionSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLocationCover, @NonNull ImageView ivLocationFlag,
      @NonNull ImageView ivLocationSelected, @NonNull ImageView ivTitleBg,
      @NonNull RecyclerView rvRegions, @NonNull RecyclerView rvSecondary, @NonNull TextView tvConfirm,
      @NonNull TextView tvLocation, @NonNull TextView tvLocationTitle,
      @NonNull TextView tvRegionsTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLocationCover = ivLocationCover;
    this.ivLocationFlag = ivLocationFlag;
    this.ivLocationSelected = ivLocationSelected;
    this.ivTitleBg = ivTitleBg;
    this.rvRegions = rvRegions;
    this.rvSecondary = rvSecondary;
    this.tvConfirm = tvConfirm;
    this.tvLocation = tvLocation;
    this.tvLocationTitle = tvLocationTitle;
    this.tvRegionsTitle = tvRegionsTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's own layout attributes do not
    // become layout parameters until a parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout parameters while attachToRoot
    // stays false; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_region_select, parent, false);
    if (attachToParent) {
      // The root becomes the last child of parent; if attachToParent is true and parent is null,
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionSelectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the view that failed; if
      // rvRegions is absent, the five image view lookups succeed, id is R.id.rvRegions, and the
      // message ends with its resource name in package:id/rvRegions form.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLocationCover;
      ImageView ivLocationCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationCover == null) {
        break missingId;
      }

      id = R.id.ivLocationFlag;
      ImageView ivLocationFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationFlag == null) {
        break missingId;
      }

      id = R.id.ivLocationSelected;
      ImageView ivLocationSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationSelected == null) {
        break missingId;
      }

      id = R.id.ivTitleBg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.rvRegions;
      // The generic lookup is cast to the declared type on assignment, so a view that has this ID
      // but a different class throws ClassCastException instead of giving null.
      RecyclerView rvRegions = ViewBindings.findChildViewById(rootView, id);
      if (rvRegions == null) {
        break missingId;
      }

      id = R.id.rvSecondary;
      RecyclerView rvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondary == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      id = R.id.tvRegionsTitle;
      TextView tvRegionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the unchecked cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityRegionSelectBinding((ConstraintLayout) rootView, ivBack, ivLocationCover,
          ivLocationFlag, ivLocationSelected, ivTitleBg, rvRegions, rvSecondary, tvConfirm,
          tvLocation, tvLocationTitle, tvRegionsTitle, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
