/*
 * Binds the pinyin search input layout to typed references for its root ConstraintLayout and
 * thirteen child views: an InputExpendBottomView, three nested ConstraintLayouts, two ImageViews,
 * three RecyclerViews, two Spaces and two TextViews. Both inflate overloads build the view tree
 * and pass its root to bind. Bind looks up every child by id and either returns a fully populated
 * binding or throws. Callers keep the returned object and reach views through its final fields and
 * getRoot, so no lookup happens after binding.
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
 * Instances come only from the static factory methods because the constructor is private, and
 * every view reference is fixed once bind succeeds.
 */
public final class ViewSearchInputPinyinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputExpendBottomView bottomView;

  @NonNull
  public final ConstraintLayout ctlComposeLayout;

  @NonNull
  public final ConstraintLayout ctlPinYinLayout;

  @NonNull
  public final ConstraintLayout ctlResultLayout;

  @NonNull
  public final ImageView imgComposeBack;

  @NonNull
  public final ImageView imgResultBack;

  @NonNull
  public final RecyclerView recyclerCompose;

  @NonNull
  public final RecyclerView recyclerPinyin;

  @NonNull
  public final RecyclerView recyclerResult;

  @NonNull
  public final Space spaceComposeTop;

  @NonNull
  public final Space spaceResultTop;

  @NonNull
  public final TextView tvComposeStr;

  @NonNull
  public final TextView tvResultStr;

  /**
   * Only bind calls this, and only after checking that each argument is non-null, so the NonNull
   * marks on the fields hold.
   */
  private ViewSearchInputPinyinBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputExpendBottomView bottomView, @NonNull ConstraintLayout ctlComposeLayout,
      @NonNull ConstraintLayout ctlPinYinLayout, @NonNull ConstraintLayout ctlResultLayout,
      @NonNull ImageView imgComposeBack, @NonNull ImageView imgResultBack,
      @NonNull RecyclerView recyclerCompose, @NonNull RecyclerView recyclerPinyin,
      @NonNull RecyclerView recyclerResult, @NonNull Space spaceComposeTop,
      @NonNull Space spaceResultTop, @NonNull TextView tvComposeStr, @NonNull TextView tvResultStr) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ctlComposeLayout = ctlComposeLayout;
    this.ctlPinYinLayout = ctlPinYinLayout;
    this.ctlResultLayout = ctlResultLayout;
    this.imgComposeBack = imgComposeBack;
    this.imgResultBack = imgResultBack;
    this.recyclerCompose = recyclerCompose;
    this.recyclerPinyin = recyclerPinyin;
    this.recyclerResult = recyclerResult;
    this.spaceComposeTop = spaceComposeTop;
    this.spaceResultTop = spaceResultTop;
    this.tvComposeStr = tvComposeStr;
    this.tvResultStr = tvResultStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root is left detached and gets no
   * layout parameters from a container.
   */
  @NonNull
  public static ViewSearchInputPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ViewSearchInputPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps LayoutInflater from attaching the root, while a non-null parent
    // still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.view_search_input_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout lacking a required id fails here instead of at
    // first use of a field.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast below throws ClassCastException even
   * after every lookup succeeds.
   */
  @NonNull
  public static ViewSearchInputPinyinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and each stores its id before searching the root's
      // descendants, so at any break id names the view just found missing. For example, if
      // bottomView is found but ctlComposeLayout is not, the message reports ctlComposeLayout and
      // no later id is checked.
      id = R.id.bottomView;
      InputExpendBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ctlComposeLayout;
      ConstraintLayout ctlComposeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlComposeLayout == null) {
        break missingId;
      }

      id = R.id.ctlPinYinLayout;
      ConstraintLayout ctlPinYinLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlPinYinLayout == null) {
        break missingId;
      }

      id = R.id.ctlResultLayout;
      ConstraintLayout ctlResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlResultLayout == null) {
        break missingId;
      }

      id = R.id.imgComposeBack;
      ImageView imgComposeBack = ViewBindings.findChildViewById(rootView, id);
      if (imgComposeBack == null) {
        break missingId;
      }

      id = R.id.imgResultBack;
      ImageView imgResultBack = ViewBindings.findChildViewById(rootView, id);
      if (imgResultBack == null) {
        break missingId;
      }

      id = R.id.recyclerCompose;
      RecyclerView recyclerCompose = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCompose == null) {
        break missingId;
      }

      id = R.id.recyclerPinyin;
      RecyclerView recyclerPinyin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPinyin == null) {
        break missingId;
      }

      id = R.id.recyclerResult;
      RecyclerView recyclerResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResult == null) {
        break missingId;
      }

      id = R.id.spaceComposeTop;
      Space spaceComposeTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceComposeTop == null) {
        break missingId;
      }

      id = R.id.spaceResultTop;
      Space spaceResultTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceResultTop == null) {
        break missingId;
      }

      id = R.id.tvComposeStr;
      TextView tvComposeStr = ViewBindings.findChildViewById(rootView, id);
      if (tvComposeStr == null) {
        break missingId;
      }

      id = R.id.tvResultStr;
      TextView tvResultStr = ViewBindings.findChildViewById(rootView, id);
      if (tvResultStr == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new ViewSearchInputPinyinBinding((ConstraintLayout) rootView, bottomView,
          ctlComposeLayout, ctlPinYinLayout, ctlResultLayout, imgComposeBack, imgResultBack,
          recyclerCompose, recyclerPinyin, recyclerResult, spaceComposeTop, spaceResultTop,
          tvComposeStr, tvResultStr);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so only the message tells which id was
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
