/*
 * Holds typed references to the views of the activity_flash_words_list layout, so callers can
 * reach them without repeated id lookups. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds each required child by id, stops at the first one
 * that is absent, and otherwise builds the binding through the private constructor. All view
 * fields are final and set once, so a binding always reflects the tree it was built from. getRoot
 * exposes the outer ConstraintLayout for whatever hosts the layout.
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
import com.dradatec.hanbook.flash.widget.slide.SlideRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding so code written against that interface can call getRoot without knowing
 * the concrete layout.
 */
public final class ActivityFlashWordsListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as ConstraintLayout because bind
   * casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBottomMenu;

  @NonNull
  public final ConstraintLayout ctlWordTypeParent;

  @NonNull
  public final ImageView imgCheckAllWord;

  @NonNull
  public final LinearLayout llEditCheckAll;

  /**
   * Refresh container from the SmartRefreshLayout library. Like every field here, it is non-null
   * once built, because bind refuses to construct a binding when any lookup returns null.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SlideRecyclerView slideRecyclerWords;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final RelativeLayout topMenu;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvBottomStatic;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvRightDone;

  @NonNull
  public final TextView tvRightEdit;

  @NonNull
  public final TextView tvSelectedDel;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvWordNum;

  @NonNull
  public final TextView tvWordType;

  /**
   * Declared as ImageView despite its prefix, so code must treat it as an image view rather than a
   * TextView.
   */
  @NonNull
  public final ImageView tvWordTypeArrow;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so an instance can only come from inflate or bind, which have already checked every
   * argument; the constructor itself stores them without checks.
   */
  private ActivityFlashWordsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBottomMenu, @NonNull ConstraintLayout ctlWordTypeParent,
      @NonNull ImageView imgCheckAllWord, @NonNull LinearLayout llEditCheckAll,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SlideRecyclerView slideRecyclerWords,
      @NonNull RelativeLayout topBar, @NonNull RelativeLayout topMenu, @NonNull TextView tvBack,
      @NonNull TextView tvBottomStatic, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvRightDone, @NonNull TextView tvRightEdit, @NonNull TextView tvSelectedDel,
      @NonNull TextView tvSelectedNum, @NonNull TextView tvWordNum, @NonNull TextView tvWordType,
      @NonNull ImageView tvWordTypeArrow, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ctlBottomMenu = ctlBottomMenu;
    this.ctlWordTypeParent = ctlWordTypeParent;
    this.imgCheckAllWord = imgCheckAllWord;
    this.llEditCheckAll = llEditCheckAll;
    this.refreshLayout = refreshLayout;
    this.slideRecyclerWords = slideRecyclerWords;
    this.topBar = topBar;
    this.topMenu = topMenu;
    this.tvBack = tvBack;
    this.tvBottomStatic = tvBottomStatic;
    this.tvCenterTitle = tvCenterTitle;
    this.tvRightDone = tvRightDone;
    this.tvRightEdit = tvRightEdit;
    this.tvSelectedDel = tvSelectedDel;
    this.tvSelectedNum = tvSelectedNum;
    this.tvWordNum = tvWordNum;
    this.tvWordType = tvWordType;
    this.tvWordTypeArrow = tvWordTypeArrow;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the layout's own layout_ attributes on the root get no parent to
   * apply to, and the root is not attached anywhere.
   */
  @NonNull
  public static ActivityFlashWordsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashWordsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still supplying parent lets the inflater create layout params suited to
    // the parent. Attaching is done separately below, so the returned view is always the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.activity_flash_words_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-built tree whose root is a ConstraintLayout containing every required id;
   * only views below the root are searched, not the root itself.
   */
  @NonNull
  public static ActivityFlashWordsListBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id whose lookup
    // failed, for the message below.
    int id;
    // Any failed lookup breaks out to the error path, and the block cannot end normally because
    // its last statement returns. Lookups run in field order, so if both ctlBottomMenu and
    // viewDivider were missing, only ctlBottomMenu would be reported.
    missingId: {
      id = R.id.ctlBottomMenu;
      ConstraintLayout ctlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomMenu == null) {
        break missingId;
      }

      id = R.id.ctlWordTypeParent;
      ConstraintLayout ctlWordTypeParent = ViewBindings.findChildViewById(rootView, id);
      if (ctlWordTypeParent == null) {
        break missingId;
      }

      id = R.id.imgCheckAllWord;
      ImageView imgCheckAllWord = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckAllWord == null) {
        break missingId;
      }

      id = R.id.llEditCheckAll;
      LinearLayout llEditCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (llEditCheckAll == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.slideRecyclerWords;
      SlideRecyclerView slideRecyclerWords = ViewBindings.findChildViewById(rootView, id);
      if (slideRecyclerWords == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topMenu;
      RelativeLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvBottomStatic;
      TextView tvBottomStatic = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomStatic == null) {
        break missingId;
      }

      id = R.id.tvCenterTitle;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvRightDone;
      TextView tvRightDone = ViewBindings.findChildViewById(rootView, id);
      if (tvRightDone == null) {
        break missingId;
      }

      id = R.id.tvRightEdit;
      TextView tvRightEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvRightEdit == null) {
        break missingId;
      }

      id = R.id.tvSelectedDel;
      TextView tvSelectedDel = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDel == null) {
        break missingId;
      }

      id = R.id.tvSelectedNum;
      TextView tvSelectedNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tvWordNum;
      TextView tvWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWordNum == null) {
        break missingId;
      }

      id = R.id.tvWordType;
      TextView tvWordType = ViewBindings.findChildViewById(rootView, id);
      if (tvWordType == null) {
        break missingId;
      }

      id = R.id.tvWordTypeArrow;
      ImageView tvWordTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvWordTypeArrow == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even when
      // all children were found.
      return new ActivityFlashWordsListBinding((ConstraintLayout) rootView, ctlBottomMenu,
          ctlWordTypeParent, imgCheckAllWord, llEditCheckAll, refreshLayout, slideRecyclerWords,
          topBar, topMenu, tvBack, tvBottomStatic, tvCenterTitle, tvRightDone, tvRightEdit,
          tvSelectedDel, tvSelectedNum, tvWordNum, tvWordType, tvWordTypeArrow, viewDivider);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message. The
    // local String can share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout lacking any required view ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
