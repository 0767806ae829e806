/*
 * Binds the activity_flash_book_shelf layout, which holds a shared title bar from the core module,
 * a refresh layout and a list. bind resolves the three children by id in order and wraps the title
 * bar view in its own LayoutCommonTitleBarBinding. It builds the binding only when all three are
 * present and otherwise throws with the name of the first missing id.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.databinding.LayoutCommonTitleBarBinding;
import com.dradatec.hanbook.flash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityFlashBookShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutCommonTitleBarBinding comnTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityFlashBookShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonTitleBarBinding comnTitleBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.comnTitleBar = comnTitleBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to parent afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_flash_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashBookShelfBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comnTitleBar;
      View comnTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (comnTitleBar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then bound through its own binding class,
      // so its inner views are reached through comnTitleBar rather than as fields of this class.
      LayoutCommonTitleBarBinding binding_comnTitleBar = LayoutCommonTitleBarBinding.bind(comnTitleBar);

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

      // The cast assumes the root is a ConstraintLayout.
      return new ActivityFlashBookShelfBinding((ConstraintLayout) rootView, binding_comnTitleBar,
          recyclerView, refreshLayout);
    }
    // If refreshLayout is the one absent, id still holds R.id.refreshLayout here, because the id
    // is updated before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
