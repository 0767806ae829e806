/*
 * Binds the views of the activity_flash_book_detail layout to typed final fields, so callers reach
 * the close image, top bar, title and action texts, refresh layout and list without repeated
 * lookups. Both inflate overloads end in bind. bind looks up each required child by id in a fixed
 * order and calls the private constructor only after every lookup has succeeded, so a returned
 * instance is fully populated. A layout that lacks any of the eight ids makes bind throw.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFlashBookDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relTopBar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Private, so instances come only through inflate or bind, which have already checked every
   * argument for null.
   */
  private ActivityFlashBookDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageClose, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout relTopBar,
      @NonNull TextView tvAdd, @NonNull TextView tvCenterTitle, @NonNull TextView tvDone,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relTopBar = relTopBar;
    this.tvAdd = tvAdd;
    this.tvCenterTitle = tvCenterTitle;
    this.tvDone = tvDone;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root itself afterwards, while a given
    // parent still supplies layout params. A true flag with a null parent fails at addView, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_flash_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBookDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is assigned before each lookup so that after a break it still names the view that
      // was not found. For example, if tvAdd is absent, id holds R.id.tvAdd and the four earlier
      // lookups are discarded.
      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.relTopBar;
      RelativeLayout relTopBar = ViewBindings.findChildViewById(rootView, id);
      if (relTopBar == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvCenterTitle;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitleRight;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ActivityFlashBookDetailBinding((ConstraintLayout) rootView, imageClose,
          recyclerView, refreshLayout, relTopBar, tvAdd, tvCenterTitle, tvDone, tvTitleRight);
    }
    // Resolves the numeric id to its resource name so the exception message names the missing
    // view, not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
