/*
 * Holds typed references to the views of the item_study_work_book_card layout, so callers reach
 * them as fields instead of repeating lookups. The inflate methods build the view tree from the
 * layout resource and pass it to bind. bind can also take a view tree inflated elsewhere. It finds
 * each required child by id, checks it for null, and only then calls the private constructor, so
 * every public field is non-null. The root must be a CardView, and the cardView field is that same
 * root object.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.study.R;

/**
 * Instances never change: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ItemStudyWorkBookCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout ctlBottomLayout;

  @NonNull
  public final ConstraintLayout ctlFinishLayout;

  @NonNull
  public final ConstraintLayout ctlStudying;

  @NonNull
  public final ImageView imgFinishBg;

  @NonNull
  public final ShapeableImageView imgFinishBookCover;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LottieAnimationView lavWordAudio;

  @NonNull
  public final LinearLayout llBottomDetail;

  @NonNull
  public final LinearLayout llBottomRead;

  @NonNull
  public final LinearLayout llBottomWrite;

  @NonNull
  public final RecyclerView recyclerExplains;

  @NonNull
  public final Space spaceAudio;

  @NonNull
  public final TextView tvBottomRead;

  @NonNull
  public final TextView tvBottomWrite;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvFinishDone;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvStudyDesc;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LinearLayout viewExplainsCover;

  @NonNull
  public final View viewPinyinCover;

  /**
   * The constructor does no checks and only stores references; bind proves each one non-null
   * before calling it.
   */
  private ItemStudyWorkBookCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout ctlBottomLayout, @NonNull ConstraintLayout ctlFinishLayout,
      @NonNull ConstraintLayout ctlStudying, @NonNull ImageView imgFinishBg,
      @NonNull ShapeableImageView imgFinishBookCover, @NonNull ImageView imgLoading,
      @NonNull LottieAnimationView lavWordAudio, @NonNull LinearLayout llBottomDetail,
      @NonNull LinearLayout llBottomRead, @NonNull LinearLayout llBottomWrite,
      @NonNull RecyclerView recyclerExplains, @NonNull Space spaceAudio,
      @NonNull TextView tvBottomRead, @NonNull TextView tvBottomWrite,
      @NonNull TextView tvCongratulation, @NonNull TextView tvFinishDone, @NonNull TextView tvPinyin,
      @NonNull TextView tvStudyDesc, @NonNull TextView tvWord, @NonNull View viewDivider,
      @NonNull LinearLayout viewExplainsCover, @NonNull View viewPinyinCover) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ctlBottomLayout = ctlBottomLayout;
    this.ctlFinishLayout = ctlFinishLayout;
    this.ctlStudying = ctlStudying;
    this.imgFinishBg = imgFinishBg;
    this.imgFinishBookCover = imgFinishBookCover;
    this.imgLoading = imgLoading;
    this.lavWordAudio = lavWordAudio;
    this.llBottomDetail = llBottomDetail;
    this.llBottomRead = llBottomRead;
    this.llBottomWrite = llBottomWrite;
    this.recyclerExplains = recyclerExplains;
    this.spaceAudio = spaceAudio;
    this.tvBottomRead = tvBottomRead;
    this.tvBottomWrite = tvBottomWrite;
    this.tvCongratulation = tvCongratulation;
    this.tvFinishDone = tvFinishDone;
    this.tvPinyin = tvPinyin;
    this.tvStudyDesc = tvStudyDesc;
    this.tvWord = tvWord;
    this.viewDivider = viewDivider;
    this.viewExplainsCover = viewExplainsCover;
    this.viewPinyinCover = viewPinyinCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root typed as CardView rather than plain View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemStudyWorkBookCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes have no container to resolve
    // against; use the three-argument form when the view will sit inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyWorkBookCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout parameters for the
    // root from the parent while leaving attachment to the explicit addView below. RecyclerView
    // items have to be inflated this way because the adapter attaches them itself.
    View root = inflater.inflate(R.layout.item_study_work_book_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null; the root is
      // appended as the parent's last child.
      parent.addView(root);
    }
    // Binding runs after the optional addView, so the tree is already in the parent when the
    // lookups happen.
    return bind(root);
  }

  @NonNull
  public static ItemStudyWorkBookCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out of it. That skips the return and falls through
    // to the error path, with id still holding the id that failed.
    missingId: {
      // Throws ClassCastException if the given root is not a CardView; no null check is needed
      // because this is the root itself.
      CardView cardView = (CardView) rootView;

      // Lookups run in alphabetical order of id name, so only the first missing view in that order
      // is reported. For example, if both imgLoading and tvWord are absent, the message names
      // imgLoading.
      id = R.id.ctlBottomLayout;
      // findChildViewById returns null when no view under rootView has this id. The result is cast
      // to the variable's type on assignment, so a view of another class with this id throws
      // ClassCastException here.
      ConstraintLayout ctlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomLayout == null) {
        break missingId;
      }

      id = R.id.ctlFinishLayout;
      ConstraintLayout ctlFinishLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlFinishLayout == null) {
        break missingId;
      }

      id = R.id.ctlStudying;
      ConstraintLayout ctlStudying = ViewBindings.findChildViewById(rootView, id);
      if (ctlStudying == null) {
        break missingId;
      }

      id = R.id.imgFinishBg;
      ImageView imgFinishBg = ViewBindings.findChildViewById(rootView, id);
      if (imgFinishBg == null) {
        break missingId;
      }

      id = R.id.imgFinishBookCover;
      ShapeableImageView imgFinishBookCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFinishBookCover == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.lavWordAudio;
      LottieAnimationView lavWordAudio = ViewBindings.findChildViewById(rootView, id);
      if (lavWordAudio == null) {
        break missingId;
      }

      id = R.id.llBottomDetail;
      LinearLayout llBottomDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDetail == null) {
        break missingId;
      }

      id = R.id.llBottomRead;
      LinearLayout llBottomRead = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRead == null) {
        break missingId;
      }

      id = R.id.llBottomWrite;
      LinearLayout llBottomWrite = ViewBindings.findChildViewById(rootView, id);
      if (llBottomWrite == null) {
        break missingId;
      }

      id = R.id.recyclerExplains;
      RecyclerView recyclerExplains = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExplains == null) {
        break missingId;
      }

      id = R.id.spaceAudio;
      Space spaceAudio = ViewBindings.findChildViewById(rootView, id);
      if (spaceAudio == null) {
        break missingId;
      }

      id = R.id.tvBottomRead;
      TextView tvBottomRead = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRead == null) {
        break missingId;
      }

      id = R.id.tvBottomWrite;
      TextView tvBottomWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomWrite == null) {
        break missingId;
      }

      id = R.id.tvCongratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tvFinishDone;
      TextView tvFinishDone = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishDone == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvStudyDesc;
      TextView tvStudyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDesc == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewExplainsCover;
      LinearLayout viewExplainsCover = ViewBindings.findChildViewById(rootView, id);
      if (viewExplainsCover == null) {
        break missingId;
      }

      id = R.id.viewPinyinCover;
      View viewPinyinCover = ViewBindings.findChildViewById(rootView, id);
      if (viewPinyinCover == null) {
        break missingId;
      }

      // Reached only after all 22 child lookups succeed; rootView is cast again here and is the
      // same object as cardView.
      return new ItemStudyWorkBookCardBinding((CardView) rootView, cardView, ctlBottomLayout,
          ctlFinishLayout, ctlStudying, imgFinishBg, imgFinishBookCover, imgLoading, lavWordAudio,
          llBottomDetail, llBottomRead, llBottomWrite, recyclerExplains, spaceAudio, tvBottomRead,
          tvBottomWrite, tvCongratulation, tvFinishDone, tvPinyin, tvStudyDesc, tvWord, viewDivider,
          viewExplainsCover, viewPinyinCover);
    }
    // getResourceName turns the numeric id into its full resource name, such as one ending in
    // "id/tvWord", using the resources of the view's context.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required id yields a NullPointerException, and no partly filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
