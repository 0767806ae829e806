/*
 * Gives typed access to the child views of the view_flash_studying_item_new layout, whose root is
 * a CardView. Both inflate overloads end in bind, and callers holding an already inflated root can
 * call bind directly. bind finds each required child by resource id and passes all of them to the
 * private constructor. The public final fields then point into that single view tree, and getRoot
 * returns its top view.
 */
package com.dradatec.hanbook.flash.databinding;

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
import com.dradatec.hanbook.flash.R;

public final class ViewFlashStudyingItemNewBinding implements ViewBinding {
  /**
   * The same object as cardView, because bind passes the inflated root for both constructor
   * arguments.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The root itself cast to CardView, not a child found by id, so it always matches getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout ctlBottomLayout;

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
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View viewDivider;

  private ViewFlashStudyingItemNewBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout ctlBottomLayout, @NonNull ImageView imgLoading,
      @NonNull LottieAnimationView lavWordAudio, @NonNull LinearLayout llBottomDetail,
      @NonNull LinearLayout llBottomRead, @NonNull LinearLayout llBottomWrite,
      @NonNull RecyclerView recyclerExplains, @NonNull Space spaceAudio,
      @NonNull TextView tvBottomRead, @NonNull TextView tvBottomWrite, @NonNull TextView tvPinyin,
      @NonNull TextView tvWord, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ctlBottomLayout = ctlBottomLayout;
    this.imgLoading = imgLoading;
    this.lavWordAudio = lavWordAudio;
    this.llBottomDetail = llBottomDetail;
    this.llBottomRead = llBottomRead;
    this.llBottomWrite = llBottomWrite;
    this.recyclerExplains = recyclerExplains;
    this.spaceAudio = spaceAudio;
    this.tvBottomRead = tvBottomRead;
    this.tvBottomWrite = tvBottomWrite;
    this.tvPinyin = tvPinyin;
    this.tvWord = tvWord;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashStudyingItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_* attributes are ignored until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashStudyingItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent always false and attaches by hand below, because inflating with
    // attach true returns the parent instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.view_flash_studying_item_new, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashStudyingItemNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // resource id. Only a run where every lookup succeeds reaches the return inside the block;
    // every other path falls through to the exception after it.
    missingId: {
      // Throws ClassCastException instead of the missing-id error if the root is not a CardView.
      CardView cardView = (CardView) rootView;

      // id is set before each lookup so that a break reports the view that was just searched for.
      id = R.id.ctlBottomLayout;
      // Searches the descendants of rootView, and the generic result is typed by the variable it
      // is assigned to.
      ConstraintLayout ctlBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomLayout == null) {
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

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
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

      // The argument order must match the constructor's parameter order, since several parameters
      // share a type (three LinearLayouts, four TextViews) and a swap would still compile.
      return new ViewFlashStudyingItemNewBinding((CardView) rootView, cardView, ctlBottomLayout,
          imgLoading, lavWordAudio, llBottomDetail, llBottomRead, llBottomWrite, recyclerExplains,
          spaceAudio, tvBottomRead, tvBottomWrite, tvPinyin, tvWord, viewDivider);
    }
    // getResourceName turns the numeric id into the package:type/name form, so a missing tvWord is
    // reported by its name, not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull contract for every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
