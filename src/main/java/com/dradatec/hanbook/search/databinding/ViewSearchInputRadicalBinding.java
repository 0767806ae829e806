/*
 * Binds the radical search input layout to typed references for its root ConstraintLayout and ten
 * child views: an InputExpendBottomView, two nested ConstraintLayouts, an ImageView, three
 * RecyclerViews, a Space, a TextView and a plain View. Inflation and binding follow one path:
 * either inflate overload builds the tree and hands the root to bind. Bind resolves each child by
 * id in a fixed order and throws on the first one absent. The resulting object holds final
 * references, so views are looked up once per binding.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;
import com.dradatec.hanbook.search.widget.input.InputExpendBottomView;

/**
 * The private constructor leaves the static inflate and bind methods as the only way to obtain an
 * instance.
 */
public final class ViewSearchInputRadicalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputExpendBottomView bottomView;

  @NonNull
  public final ConstraintLayout ctlRadicalLayout;

  @NonNull
  public final ConstraintLayout ctlRadicalResultLayout;

  @NonNull
  public final ImageView imgRadicalResultBack;

  @NonNull
  public final RecyclerView recyclerRadicalContent;

  @NonNull
  public final RecyclerView recyclerRadicalIndex;

  @NonNull
  public final RecyclerView recyclerRadicalResult;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvRadicalTitle;

  /**
   * Typed as View, so only View members are reachable without a cast.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Receives views that bind has already checked for null.
   */
  private ViewSearchInputRadicalBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputExpendBottomView bottomView, @NonNull ConstraintLayout ctlRadicalLayout,
      @NonNull ConstraintLayout ctlRadicalResultLayout, @NonNull ImageView imgRadicalResultBack,
      @NonNull RecyclerView recyclerRadicalContent, @NonNull RecyclerView recyclerRadicalIndex,
      @NonNull RecyclerView recyclerRadicalResult, @NonNull Space spaceTop,
      @NonNull TextView tvRadicalTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ctlRadicalLayout = ctlRadicalLayout;
    this.ctlRadicalResultLayout = ctlRadicalResultLayout;
    this.imgRadicalResultBack = imgRadicalResultBack;
    this.recyclerRadicalContent = recyclerRadicalContent;
    this.recyclerRadicalIndex = recyclerRadicalIndex;
    this.recyclerRadicalResult = recyclerRadicalResult;
    this.spaceTop = spaceTop;
    this.tvRadicalTitle = tvRadicalTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the caller must add the root to a container
   * itself.
   */
  @NonNull
  public static ViewSearchInputRadicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchInputRadicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, yet a given parent still shapes the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.view_search_input_radical, parent, false);
    // With attachToParent true a null parent makes this call fail, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere, which must be a ConstraintLayout for the cast at the end
   * to succeed.
   */
  @NonNull
  public static ViewSearchInputRadicalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records its id first, so a break leaves id set to that view. If the first five
      // views are found but recyclerRadicalIndex is not, the exception names recyclerRadicalIndex
      // and the remaining ids are never searched.
      id = R.id.bottomView;
      InputExpendBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ctlRadicalLayout;
      ConstraintLayout ctlRadicalLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlRadicalLayout == null) {
        break missingId;
      }

      id = R.id.ctlRadicalResultLayout;
      ConstraintLayout ctlRadicalResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlRadicalResultLayout == null) {
        break missingId;
      }

      id = R.id.imgRadicalResultBack;
      ImageView imgRadicalResultBack = ViewBindings.findChildViewById(rootView, id);
      if (imgRadicalResultBack == null) {
        break missingId;
      }

      id = R.id.recyclerRadicalContent;
      RecyclerView recyclerRadicalContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRadicalContent == null) {
        break missingId;
      }

      id = R.id.recyclerRadicalIndex;
      RecyclerView recyclerRadicalIndex = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRadicalIndex == null) {
        break missingId;
      }

      id = R.id.recyclerRadicalResult;
      RecyclerView recyclerRadicalResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRadicalResult == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tvRadicalTitle;
      TextView tvRadicalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadicalTitle == null) {
        break missingId;
      }

      // Any view type carrying this id satisfies the lookup because the field is typed as View.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Only reached once all ten children were found.
      return new ViewSearchInputRadicalBinding((ConstraintLayout) rootView, bottomView,
          ctlRadicalLayout, ctlRadicalResultLayout, imgRadicalResultBack, recyclerRadicalContent,
          recyclerRadicalIndex, recyclerRadicalResult, spaceTop, tvRadicalTitle, viewDivider);
    }
    // Converts the numeric id of the first absent view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
