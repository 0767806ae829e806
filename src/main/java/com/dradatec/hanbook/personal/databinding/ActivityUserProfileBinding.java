/*
 * Gives typed access to the views of the user profile layout: seven nested ConstraintLayouts,
 * eighteen image views, one ShapeableImageView and fifteen text views under a ConstraintLayout
 * root. The inflate overloads build the tree from the layout resource and hand it to bind. bind
 * looks up all 41 child views by ID in a fixed order and calls the private constructor only after
 * every lookup succeeds. Every field is final, so a binding keeps pointing at the tree it was
 * built from, and a new tree needs a new bind call.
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

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * The only view not found by ID: bind takes it as the argument and casts it, and getRoot returns
   * it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven nested ConstraintLayouts are bound with their own type and looked up by ID, so each
   * one's constraint API is available on the field without a cast.
   */
  @NonNull
  public final ConstraintLayout clEducation;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clGender;

  @NonNull
  public final ConstraintLayout clIdentity;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final ConstraintLayout clPurpose;

  @NonNull
  public final ConstraintLayout clRegion;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCameraFlag;

  /**
   * The six dividers are separate numbered fields, each looked up on its own, so removing any one
   * of them from the layout makes bind throw for that ID.
   */
  @NonNull
  public final ImageView ivDivider1;

  @NonNull
  public final ImageView ivDivider2;

  @NonNull
  public final ImageView ivDivider3;

  @NonNull
  public final ImageView ivDivider4;

  @NonNull
  public final ImageView ivDivider5;

  @NonNull
  public final ImageView ivDivider6;

  /**
   * Each arrow image is required like every other field; no field of this binding can be null once
   * bind returns.
   */
  @NonNull
  public final ImageView ivEducationArrow;

  @NonNull
  public final ImageView ivEmailArrow;

  @NonNull
  public final ImageView ivGenderArrow;

  @NonNull
  public final ImageView ivIdentityArrow;

  @NonNull
  public final ImageView ivItemBg;

  @NonNull
  public final ImageView ivNameArrow;

  @NonNull
  public final ImageView ivPortraitBg;

  @NonNull
  public final ImageView ivPurposeArrow;

  @NonNull
  public final ImageView ivRegionArrow;

  @NonNull
  public final ImageView ivTitleBg;

  /**
   * Bound as ShapeableImageView instead of ImageView, so the Material shape methods are usable
   * without a cast; bind checks the type when it assigns the lookup result.
   */
  @NonNull
  public final ShapeableImageView sivPortrait;

  /**
   * The text views are exposed only as views; this binding sets no text, so their content comes
   * from the layout or from callers.
   */
  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvEducationTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderTitle;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvIdentityTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPurpose;

  @NonNull
  public final TextView tvPurposeTitle;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores its arguments as given without any null check, so bind is the path that guarantees
   * every field is non-null. Many parameters share a type, so two swapped arguments in the call
   * from bind would still compile and bind the wrong view; the order here must match that call
   * exactly.
   */
  private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEducation, @NonNull ConstraintLayout clEmail,
      @NonNull ConstraintLayout clGender, @NonNull ConstraintLayout clIdentity,
      @NonNull ConstraintLayout clNickName, @NonNull ConstraintLayout clPurpose,
      @NonNull ConstraintLayout clRegion, @NonNull ImageView ivBack,
      @NonNull ImageView ivCameraFlag, @NonNull ImageView ivDivider1, @NonNull ImageView ivDivider2,
      @NonNull ImageView ivDivider3, @NonNull ImageView ivDivider4, @NonNull ImageView ivDivider5,
      @NonNull ImageView ivDivider6, @NonNull ImageView ivEducationArrow,
      @NonNull ImageView ivEmailArrow, @NonNull ImageView ivGenderArrow,
      @NonNull ImageView ivIdentityArrow, @NonNull ImageView ivItemBg,
      @NonNull ImageView ivNameArrow, @NonNull ImageView ivPortraitBg,
      @NonNull ImageView ivPurposeArrow, @NonNull ImageView ivRegionArrow,
      @NonNull ImageView ivTitleBg, @NonNull ShapeableImageView sivPortrait,
      @NonNull TextView tvEducation, @NonNull TextView tvEducationTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvGender, @NonNull TextView tvGenderTitle,
      @NonNull TextView tvIdentity, @NonNull TextView tvIdentityTitle, @NonNull TextView tvNameTitle,
      @NonNull TextView tvNickName, @NonNull TextView tvPurpose, @NonNull TextView tvPurposeTitle,
      @NonNull TextView tvRegion, @NonNull TextView tvRegionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clEducation = clEducation;
    this.clEmail = clEmail;
    this.clGender = clGender;
    this.clIdentity = clIdentity;
    this.clNickName = clNickName;
    this.clPurpose = clPurpose;
    this.clRegion = clRegion;
    this.ivBack = ivBack;
    this.ivCameraFlag = ivCameraFlag;
    this.ivDivider1 = ivDivider1;
    this.ivDivider2 = ivDivider2;
    this.ivDivider3 = ivDivider3;
    this.ivDivider4 = ivDivider4;
    this.ivDivider5 = ivDivider5;
    this.ivDivider6 = ivDivider6;
    this.ivEducationArrow = ivEducationArrow;
    this.ivEmailArrow = ivEmailArrow;
    this.ivGenderArrow = ivGenderArrow;
    this.ivIdentityArrow = ivIdentityArrow;
    this.ivItemBg = ivItemBg;
    this.ivNameArrow = ivNameArrow;
    this.ivPortraitBg = ivPortraitBg;
    this.ivPurposeArrow = ivPurposeArrow;
    this.ivRegionArrow = ivRegionArrow;
    this.ivTitleBg = ivTitleBg;
    this.sivPortrait = sivPortrait;
    this.tvEducation = tvEducation;
    this.tvEducationTitle = tvEducationTitle;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvGender = tvGender;
    this.tvGenderTitle = tvGenderTitle;
    this.tvIdentity = tvIdentity;
    this.tvIdentityTitle = tvIdentityTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvNickName = tvNickName;
    this.tvPurpose = tvPurpose;
    this.tvPurposeTitle = tvPurposeTitle;
    this.tvRegion = tvRegion;
    this.tvRegionTitle = tvRegionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that was passed to bind, not a copy or a newly inflated view.
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes do not become
    // layout parameters until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout parameters that fit it, while
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // Adds the root as the parent's last child; attachToParent true with a null parent throws a
    // NullPointerException from this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so an inflated layout that lacks any of the 41 IDs throws
    // exactly as a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this labeled block by break skips the constructor and falls through to the throw
    // below; finishing all lookups returns from inside the block.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that
      // failed.
      id = R.id.clEducation;
      ConstraintLayout clEducation = ViewBindings.findChildViewById(rootView, id);
      if (clEducation == null) {
        break missingId;
      }

      id = R.id.clEmail;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clGender;
      ConstraintLayout clGender = ViewBindings.findChildViewById(rootView, id);
      if (clGender == null) {
        break missingId;
      }

      id = R.id.clIdentity;
      ConstraintLayout clIdentity = ViewBindings.findChildViewById(rootView, id);
      if (clIdentity == null) {
        break missingId;
      }

      id = R.id.clNickName;
      ConstraintLayout clNickName = ViewBindings.findChildViewById(rootView, id);
      if (clNickName == null) {
        break missingId;
      }

      id = R.id.clPurpose;
      ConstraintLayout clPurpose = ViewBindings.findChildViewById(rootView, id);
      if (clPurpose == null) {
        break missingId;
      }

      id = R.id.clRegion;
      ConstraintLayout clRegion = ViewBindings.findChildViewById(rootView, id);
      if (clRegion == null) {
        break missingId;
      }

      // The lookup order decides which view is reported when several are missing: if both ivBack
      // and tvTitle are absent, the break happens at ivBack with id equal to R.id.ivBack, and
      // tvTitle is never checked.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCameraFlag;
      ImageView ivCameraFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraFlag == null) {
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

      id = R.id.ivDivider5;
      ImageView ivDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider5 == null) {
        break missingId;
      }

      id = R.id.ivDivider6;
      ImageView ivDivider6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider6 == null) {
        break missingId;
      }

      id = R.id.ivEducationArrow;
      ImageView ivEducationArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEducationArrow == null) {
        break missingId;
      }

      id = R.id.ivEmailArrow;
      ImageView ivEmailArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailArrow == null) {
        break missingId;
      }

      id = R.id.ivGenderArrow;
      ImageView ivGenderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderArrow == null) {
        break missingId;
      }

      id = R.id.ivIdentityArrow;
      ImageView ivIdentityArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIdentityArrow == null) {
        break missingId;
      }

      id = R.id.ivItemBg;
      ImageView ivItemBg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBg == null) {
        break missingId;
      }

      id = R.id.ivNameArrow;
      ImageView ivNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNameArrow == null) {
        break missingId;
      }

      id = R.id.ivPortraitBg;
      ImageView ivPortraitBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitBg == null) {
        break missingId;
      }

      id = R.id.ivPurposeArrow;
      ImageView ivPurposeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPurposeArrow == null) {
        break missingId;
      }

      id = R.id.ivRegionArrow;
      ImageView ivRegionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionArrow == null) {
        break missingId;
      }

      id = R.id.ivTitleBg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.sivPortrait;
      // The generic lookup is cast to ShapeableImageView on assignment, so a plain ImageView with
      // this ID throws ClassCastException here instead of counting as missing.
      ShapeableImageView sivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sivPortrait == null) {
        break missingId;
      }

      id = R.id.tvEducation;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tvEducationTitle;
      TextView tvEducationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEducationTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGenderTitle;
      TextView tvGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderTitle == null) {
        break missingId;
      }

      id = R.id.tvIdentity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.tvIdentityTitle;
      TextView tvIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityTitle == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextView tvPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.tvPurposeTitle;
      TextView tvPurposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeTitle == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvRegionTitle;
      TextView tvRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all 41 lookups found a view; the root is cast without a check, so a
      // layout whose root is not a ConstraintLayout fails here with a ClassCastException.
      return new ActivityUserProfileBinding((ConstraintLayout) rootView, clEducation, clEmail,
          clGender, clIdentity, clNickName, clPurpose, clRegion, ivBack, ivCameraFlag, ivDivider1,
          ivDivider2, ivDivider3, ivDivider4, ivDivider5, ivDivider6, ivEducationArrow, ivEmailArrow,
          ivGenderArrow, ivIdentityArrow, ivItemBg, ivNameArrow, ivPortraitBg, ivPurposeArrow,
          ivRegionArrow, ivTitleBg, sivPortrait, tvEducation, tvEducationTitle, tvEmail,
          tvEmailTitle, tvGender, tvGenderTitle, tvIdentity, tvIdentityTitle, tvNameTitle, tvNickName,
          tvPurpose, tvPurposeTitle, tvRegion, tvRegionTitle, tvTitle);
    }
    // getResourceName gives the full resource name, so a missing tvTitle yields a message ending
    // in the package name followed by :id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
