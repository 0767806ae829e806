/*
 * Gives typed access to the nine child views of the view_flash_studying_bottom layout, whose root
 * is a RelativeLayout. It is created on its own through inflate, or from an already inflated view
 * through bind. ViewFlashStudyingBinding uses bind to wrap its included bottom section. bind
 * searches the root's descendants for each id in declaration order and constructs the binding only
 * after every search succeeds. The first failure ends the block and becomes an exception naming
 * that id.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ViewFlashStudyingBottomBinding implements ViewBinding {
  /**
   * This is kept apart from the public fields so that getRoot returns the same RelativeLayout that
   * bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBottomCursor;

  @NonNull
  public final ConstraintLayout ctlBottomMenu;

  @NonNull
  public final ImageView imageScanModel;

  @NonNull
  public final LinearLayout llLearned;

  @NonNull
  public final LinearLayout llNotLearned;

  @NonNull
  public final TextView tvCurrentIndex;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvTotalSize;

  @NonNull
  public final View viewBgTag;

  private ViewFlashStudyingBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout ctlBottomCursor, @NonNull ConstraintLayout ctlBottomMenu,
      @NonNull ImageView imageScanModel, @NonNull LinearLayout llLearned,
      @NonNull LinearLayout llNotLearned, @NonNull TextView tvCurrentIndex,
      @NonNull TextView tvDivider, @NonNull TextView tvTotalSize, @NonNull View viewBgTag) {
    this.rootView = rootView;
    this.ctlBottomCursor = ctlBottomCursor;
    this.ctlBottomMenu = ctlBottomMenu;
    this.imageScanModel = imageScanModel;
    this.llLearned = llLearned;
    this.llNotLearned = llNotLearned;
    this.tvCurrentIndex = tvCurrentIndex;
    this.tvDivider = tvDivider;
    this.tvTotalSize = tvTotalSize;
    this.viewBgTag = viewBgTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashStudyingBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashStudyingBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the inflated root itself and not
    // the parent, which is what bind needs. Attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.view_flash_studying_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashStudyingBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path after the block,
    // skipping the constructor. The value left in id is the one reported.
    missingId: {
      id = R.id.ctlBottomCursor;
      // findChildViewById casts its result to the declared type. A view with this id but of
      // another class fails with ClassCastException rather than the missing-view exception.
      ConstraintLayout ctlBottomCursor = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomCursor == null) {
        break missingId;
      }

      id = R.id.ctlBottomMenu;
      ConstraintLayout ctlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomMenu == null) {
        break missingId;
      }

      id = R.id.imageScanModel;
      ImageView imageScanModel = ViewBindings.findChildViewById(rootView, id);
      if (imageScanModel == null) {
        break missingId;
      }

      id = R.id.llLearned;
      LinearLayout llLearned = ViewBindings.findChildViewById(rootView, id);
      if (llLearned == null) {
        break missingId;
      }

      id = R.id.llNotLearned;
      LinearLayout llNotLearned = ViewBindings.findChildViewById(rootView, id);
      if (llNotLearned == null) {
        break missingId;
      }

      id = R.id.tvCurrentIndex;
      TextView tvCurrentIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIndex == null) {
        break missingId;
      }

      id = R.id.tvDivider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tvTotalSize;
      TextView tvTotalSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSize == null) {
        break missingId;
      }

      id = R.id.viewBgTag;
      View viewBgTag = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTag == null) {
        break missingId;
      }

      return new ViewFlashStudyingBottomBinding((RelativeLayout) rootView, ctlBottomCursor,
          ctlBottomMenu, imageScanModel, llLearned, llNotLearned, tvCurrentIndex, tvDivider,
          tvTotalSize, viewBgTag);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
