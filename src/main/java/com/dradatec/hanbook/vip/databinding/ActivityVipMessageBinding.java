/*
 * Binds the VIP message layout and its five views: a top bar, a RecyclerView, a SmartRefreshLayout
 * and two text views. Either inflate overload ends in bind, which resolves the views in order. If
 * any lookup fails, bind throws, naming the first view that is absent.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding for the activity_vip_message layout. */
public final class ActivityVipMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root it is given to ConstraintLayout, so any other root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 顶部栏 Layout
   */
  @NonNull
  public final ConstraintLayout ctlTopBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * 刷新控件
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCenterTitle;

  /**
   * Private; instances come only from bind, after all five lookups have returned a view.
   */
  private ActivityVipMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTopBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvBack,
      @NonNull TextView tvCenterTitle) {
    this.rootView = rootView;
    this.ctlTopBar = ctlTopBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBack = tvBack;
    this.tvCenterTitle = tvCenterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so passing attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.activity_vip_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipMessageBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block early is the only way to reach the throw below; the return
    // inside it is the only success path.
    missingId: {
      id = R.id.ctlTopBar;
      ConstraintLayout ctlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlTopBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The view under this id must be a SmartRefreshLayout: findChildViewById returns the
      // assigned type unchecked, so a mismatch throws ClassCastException here, not the
      // missing-view error.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvCenterTitle;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      return new ActivityVipMessageBinding((ConstraintLayout) rootView, ctlTopBar, recyclerView,
          refreshLayout, tvBack, tvCenterTitle);
    }
    // Example: if tvBack is absent, id is R.id.tvBack when the block is left, and tvCenterTitle is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
