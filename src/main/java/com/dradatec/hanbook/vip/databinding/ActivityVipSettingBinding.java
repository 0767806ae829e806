/*
 * Holds typed references to the views of the activity_vip_setting layout, so callers use fields
 * instead of repeated id lookups. Every instance comes from bind. inflate creates the view tree
 * and passes its root to bind, and bind also accepts a tree inflated elsewhere. bind looks up all
 * twenty-six child ids in a fixed order, then either builds the object through the private
 * constructor or throws a NullPointerException naming the first id it could not find. Every field
 * is final and set once, so a binding describes one view tree for its whole life.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dradatec.hanbook.vip.R;

public final class ActivityVipSettingBinding implements ViewBinding {
  /**
   * The layout's own top-level view, which bind requires to be a ConstraintLayout; it is exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAbout;

  @NonNull
  public final ConstraintLayout clCache;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clQuestion;

  @NonNull
  public final ConstraintLayout clReview;

  @NonNull
  public final ImageView ivAboutArrow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDivider1;

  @NonNull
  public final ImageView ivDivider2;

  @NonNull
  public final ImageView ivDivider3;

  @NonNull
  public final ImageView ivDivider4;

  @NonNull
  public final ImageView ivItemBg;

  @NonNull
  public final ImageView ivQuestionArrow;

  @NonNull
  public final ImageView ivReviewArrow;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final MaterialButton mbtDebug;

  @NonNull
  public final MaterialButton mbtExit;

  /**
   * A ConstraintLayout Group is itself a View in the tree, and its visibility is applied to the
   * views it references, so it is found and type-checked like the other entries.
   */
  @NonNull
  public final Group notificationGroup;

  @NonNull
  public final SwitchMaterial switchNotification;

  @NonNull
  public final TextView tvAboutTitle;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvCacheTitle;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvQuestionTitle;

  @NonNull
  public final TextView tvReviewTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null; the constructor only stores the references in the order they were passed.
   */
  private ActivityVipSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAbout, @NonNull ConstraintLayout clCache,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clQuestion,
      @NonNull ConstraintLayout clReview, @NonNull ImageView ivAboutArrow, @NonNull ImageView ivBack,
      @NonNull ImageView ivDivider1, @NonNull ImageView ivDivider2, @NonNull ImageView ivDivider3,
      @NonNull ImageView ivDivider4, @NonNull ImageView ivItemBg, @NonNull ImageView ivQuestionArrow,
      @NonNull ImageView ivReviewArrow, @NonNull ImageView ivTitleBg,
      @NonNull MaterialButton mbtDebug, @NonNull MaterialButton mbtExit,
      @NonNull Group notificationGroup, @NonNull SwitchMaterial switchNotification,
      @NonNull TextView tvAboutTitle, @NonNull TextView tvCacheSize, @NonNull TextView tvCacheTitle,
      @NonNull TextView tvNotificationTitle, @NonNull TextView tvQuestionTitle,
      @NonNull TextView tvReviewTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAbout = clAbout;
    this.clCache = clCache;
    this.clNotification = clNotification;
    this.clQuestion = clQuestion;
    this.clReview = clReview;
    this.ivAboutArrow = ivAboutArrow;
    this.ivBack = ivBack;
    this.ivDivider1 = ivDivider1;
    this.ivDivider2 = ivDivider2;
    this.ivDivider3 = ivDivider3;
    this.ivDivider4 = ivDivider4;
    this.ivItemBg = ivItemBg;
    this.ivQuestionArrow = ivQuestionArrow;
    this.ivReviewArrow = ivReviewArrow;
    this.ivTitleBg = ivTitleBg;
    this.mbtDebug = mbtDebug;
    this.mbtExit = mbtExit;
    this.notificationGroup = notificationGroup;
    this.switchNotification = switchNotification;
    this.tvAboutTitle = tvAboutTitle;
    this.tvCacheSize = tvCacheSize;
    this.tvCacheTitle = tvCacheTitle;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvQuestionTitle = tvQuestionTitle;
    this.tvReviewTitle = tvReviewTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that bind received, so detaching it from its parent also
    // detaches every view referenced by the fields.
    return rootView;
  }

  @NonNull
  public static ActivityVipSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, so its
    // layout_width and layout_height attributes are not applied until something that supplies
    // params adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; the parent is still passed so the inflater can build layout params that fit it.
    View root = inflater.inflate(R.layout.activity_vip_setting, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing id fails here after the view
    // may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVipSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores the id before the lookup, so after a break id still holds the one that
    // failed; the order of the steps decides which id is reported when several are missing, with
    // clAbout checked first and tvTitle last.
    missingId: {
      id = R.id.clAbout;
      // findChildViewById searches below rootView, not rootView itself, and assigning the result
      // to a typed local casts it, so a view with this id but a different class fails with a
      // ClassCastException instead of taking the break.
      ConstraintLayout clAbout = ViewBindings.findChildViewById(rootView, id);
      if (clAbout == null) {
        break missingId;
      }

      id = R.id.clCache;
      ConstraintLayout clCache = ViewBindings.findChildViewById(rootView, id);
      if (clCache == null) {
        break missingId;
      }

      id = R.id.clNotification;
      ConstraintLayout clNotification = ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.clQuestion;
      ConstraintLayout clQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clQuestion == null) {
        break missingId;
      }

      id = R.id.clReview;
      ConstraintLayout clReview = ViewBindings.findChildViewById(rootView, id);
      if (clReview == null) {
        break missingId;
      }

      id = R.id.ivAboutArrow;
      ImageView ivAboutArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutArrow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDivider1;
      ImageView ivDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider1 == null) {
        break missingId;
      }

      id = R.id.ivDivider2;
      ImageView ivDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider2 == null) {
        break missingId;
      }

      id = R.id.ivDivider3;
      ImageView ivDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider3 == null) {
        break missingId;
      }

      id = R.id.ivDivider4;
      ImageView ivDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider4 == null) {
        break missingId;
      }

      id = R.id.ivItemBg;
      ImageView ivItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBg == null) {
        break missingId;
      }

      id = R.id.ivQuestionArrow;
      ImageView ivQuestionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionArrow == null) {
        break missingId;
      }

      id = R.id.ivReviewArrow;
      ImageView ivReviewArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivReviewArrow == null) {
        break missingId;
      }

      id = R.id.ivTitleBg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.mbtDebug;
      MaterialButton mbtDebug = ViewBindings.findChildViewById(rootView, id);
      if (mbtDebug == null) {
        break missingId;
      }

      id = R.id.mbtExit;
      MaterialButton mbtExit = ViewBindings.findChildViewById(rootView, id);
      if (mbtExit == null) {
        break missingId;
      }

      id = R.id.notificationGroup;
      Group notificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (notificationGroup == null) {
        break missingId;
      }

      id = R.id.switchNotification;
      SwitchMaterial switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.tvAboutTitle;
      TextView tvAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTitle == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvCacheTitle;
      TextView tvCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tvQuestionTitle;
      TextView tvQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionTitle == null) {
        break missingId;
      }

      id = R.id.tvReviewTitle;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeed; the cast of rootView throws a
      // ClassCastException if the layout's top-level view is not a ConstraintLayout.
      return new ActivityVipSettingBinding((ConstraintLayout) rootView, clAbout, clCache,
          clNotification, clQuestion, clReview, ivAboutArrow, ivBack, ivDivider1, ivDivider2,
          ivDivider3, ivDivider4, ivItemBg, ivQuestionArrow, ivReviewArrow, ivTitleBg, mbtDebug,
          mbtExit, notificationGroup, switchNotification, tvAboutTitle, tvCacheSize, tvCacheTitle,
          tvNotificationTitle, tvQuestionTitle, tvReviewTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing tvTitle
    // is reported with a message ending in id/tvTitle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
