/*
 * Connects the book-shelf screen layout to typed fields, so callers reach its views without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind, which
 * finds each required child by ID. Only if every child is found does bind call the private
 * constructor, which stores them in final fields. If any child is absent, bind throws and names
 * the missing ID, so a layout that has lost a view fails as soon as it is bound rather than when
 * that view is first used.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.core.databinding.LayoutCommonTitleBarBinding;
import com.dradatec.hanbook.flash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances hold references only and keep no other state; the fields stay fixed for the life of
 * the binding.
 */
public final class ActivityFlashMyBookShelfBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the passed root, so the
   * layout's top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCurrent;

  @NonNull
  public final LayoutCommonTitleBarBinding comnTitleBar;

  @NonNull
  public final ShapeableImageView imgCurrentCover;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final RecyclerView recyclerMyBooks;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleView;

  @NonNull
  public final TextView tvCurrentBookDesc;

  @NonNull
  public final TextView tvCurrentBookName;

  @NonNull
  public final TextView tvCurrentBookTitle;

  @NonNull
  public final TextView tvCurrentTitle;

  @NonNull
  public final TextView tvShelfAdd;

  @NonNull
  public final TextView tvShelfDone;

  @NonNull
  public final TextView tvShelfEdit;

  @NonNull
  public final TextView tvShelfTitle;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final View viewDivider;

  /**
   * Private so that bind is the only way in, which guarantees every argument was found before any
   * instance exists.
   */
  private ActivityFlashMyBookShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCurrent, @NonNull LayoutCommonTitleBarBinding comnTitleBar,
      @NonNull ShapeableImageView imgCurrentCover, @NonNull LinearLayout llContent,
      @NonNull NestedScrollView nestScroll, @NonNull RecyclerView recyclerMyBooks,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout titleView,
      @NonNull TextView tvCurrentBookDesc, @NonNull TextView tvCurrentBookName,
      @NonNull TextView tvCurrentBookTitle, @NonNull TextView tvCurrentTitle,
      @NonNull TextView tvShelfAdd, @NonNull TextView tvShelfDone, @NonNull TextView tvShelfEdit,
      @NonNull TextView tvShelfTitle, @NonNull TextView tvStart, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clCurrent = clCurrent;
    this.comnTitleBar = comnTitleBar;
    this.imgCurrentCover = imgCurrentCover;
    this.llContent = llContent;
    this.nestScroll = nestScroll;
    this.recyclerMyBooks = recyclerMyBooks;
    this.refreshLayout = refreshLayout;
    this.titleView = titleView;
    this.tvCurrentBookDesc = tvCurrentBookDesc;
    this.tvCurrentBookName = tvCurrentBookName;
    this.tvCurrentBookTitle = tvCurrentBookTitle;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvShelfAdd = tvShelfAdd;
    this.tvShelfDone = tvShelfDone;
    this.tvShelfEdit = tvShelfEdit;
    this.tvShelfTitle = tvShelfTitle;
    this.tvStart = tvStart;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashMyBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached to anything and the caller must place it,
    // for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashMyBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below, so the returned root
    // is the layout itself; when attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_flash_my_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashMyBookShelfBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and is reported by ID.
    int id;
    // The labelled block lets one failure path serve every lookup: id always holds the ID of the
    // lookup just tried. For example, if tvShelfAdd is absent, id equals R.id.tvShelfAdd at the
    // break, and the views found before it are simply dropped.
    missingId: {
      id = R.id.clCurrent;
      // The lookup searches the views under rootView, so the order of the checks only decides
      // which missing ID is reported when several are absent.
      ConstraintLayout clCurrent = ViewBindings.findChildViewById(rootView, id);
      if (clCurrent == null) {
        break missingId;
      }

      id = R.id.comnTitleBar;
      View comnTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (comnTitleBar == null) {
        break missingId;
      }
      // The found view is wrapped in the title bar's own binding before the remaining lookups, so
      // one exception path covers any failure in it as well.
      LayoutCommonTitleBarBinding binding_comnTitleBar = LayoutCommonTitleBarBinding.bind(comnTitleBar);

      id = R.id.imgCurrentCover;
      ShapeableImageView imgCurrentCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrentCover == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nestScroll;
      NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestScroll == null) {
        break missingId;
      }

      id = R.id.recyclerMyBooks;
      RecyclerView recyclerMyBooks = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMyBooks == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      ConstraintLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tvCurrentBookDesc;
      TextView tvCurrentBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBookDesc == null) {
        break missingId;
      }

      id = R.id.tvCurrentBookName;
      TextView tvCurrentBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBookName == null) {
        break missingId;
      }

      id = R.id.tvCurrentBookTitle;
      TextView tvCurrentBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentBookTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentTitle;
      TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tvShelfAdd;
      TextView tvShelfAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfAdd == null) {
        break missingId;
      }

      id = R.id.tvShelfDone;
      TextView tvShelfDone = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfDone == null) {
        break missingId;
      }

      id = R.id.tvShelfEdit;
      TextView tvShelfEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfEdit == null) {
        break missingId;
      }

      id = R.id.tvShelfTitle;
      TextView tvShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfTitle == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Declared as a plain View, so no cast is needed whatever widget the layout uses for the
      // divider.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityFlashMyBookShelfBinding((ConstraintLayout) rootView, clCurrent,
          binding_comnTitleBar, imgCurrentCover, llContent, nestScroll, recyclerMyBooks,
          refreshLayout, titleView, tvCurrentBookDesc, tvCurrentBookName, tvCurrentBookTitle,
          tvCurrentTitle, tvShelfAdd, tvShelfDone, tvShelfEdit, tvShelfTitle, tvStart, viewDivider);
    }
    // Reached only through a break; the numeric ID is turned into its full resource name so the
    // message reads as a name, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never get a partially bound object
    // and need no null checks on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
