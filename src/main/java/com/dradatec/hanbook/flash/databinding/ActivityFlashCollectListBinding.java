/*
 * Binds the activity_flash_collect_list layout: a top bar and top menu, a refresh layout, a
 * SlideRecyclerView of words, and views named for check-all, selection count, delete, edit and
 * done. The inflate overloads inflate the layout and hand the root to bind. bind checks fourteen
 * child ids in a fixed order and only then calls the private constructor, so every public field of
 * a returned instance is non-null. The first missing id stops the lookups and becomes the message
 * of a NullPointerException.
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

public final class ActivityFlashCollectListBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is a different view from ctlBottomMenu even though
   * both are ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBottomMenu;

  @NonNull
  public final ImageView imgCheckAllWord;

  @NonNull
  public final LinearLayout llEditCheckAll;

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

  /**
   * Arguments follow the alphabetical order of the fields, and bind passes them in this same
   * order, so adding a view means changing both places together.
   */
  private ActivityFlashCollectListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBottomMenu, @NonNull ImageView imgCheckAllWord,
      @NonNull LinearLayout llEditCheckAll, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SlideRecyclerView slideRecyclerWords, @NonNull RelativeLayout topBar,
      @NonNull RelativeLayout topMenu, @NonNull TextView tvBack,
      @NonNull TextView tvBottomStatic, @NonNull TextView tvCenterTitle,
      @NonNull TextView tvRightDone, @NonNull TextView tvRightEdit,
      @NonNull TextView tvSelectedDel, @NonNull TextView tvSelectedNum) {
    this.rootView = rootView;
    this.ctlBottomMenu = ctlBottomMenu;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root,
    // for example with getRoot passed to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the parent supply the root's layout params
    // while attachment is decided separately. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_flash_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashCollectListBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order and the first null wins, so with both topBar and tvBack
      // missing the exception names topBar.
      id = R.id.ctlBottomMenu;
      ConstraintLayout ctlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomMenu == null) {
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
      // The lookup result is assigned to a SlideRecyclerView variable, so the view with this id
      // must be that class or a subclass. A plain RecyclerView here raises ClassCastException
      // rather than the missing-view exception.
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

      // Reached only when all fourteen lookups returned views; the cast then requires the inflated
      // root itself to be a ConstraintLayout.
      return new ActivityFlashCollectListBinding((ConstraintLayout) rootView, ctlBottomMenu,
          imgCheckAllWord, llEditCheckAll, refreshLayout, slideRecyclerWords, topBar, topMenu,
          tvBack, tvBottomStatic, tvCenterTitle, tvRightDone, tvRightEdit, tvSelectedDel,
          tvSelectedNum);
    }
    // getResourceName gives a package-qualified name such as package:id/tvSelectedNum, which is
    // easier to match to the layout than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
