/*
 * Binds the view_flash_studying layout: a RelativeLayout root holding a ViewPager2 and an included
 * bottom section with its own ViewFlashStudyingBottomBinding. bind checks the bottom section
 * first, binds it through the nested class, then looks up the pager. It throws an exception naming
 * the first absent id.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dradatec.hanbook.flash.R;

public final class ViewFlashStudyingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewFlashStudyingBottomBinding viewBottomMenu;

  @NonNull
  public final ViewPager2 viewPager;

  private ViewFlashStudyingBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewFlashStudyingBottomBinding viewBottomMenu, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewBottomMenu = viewBottomMenu;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashStudyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashStudyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the addView below is the only attach, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_flash_studying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashStudyingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.viewBottomMenu;
      View viewBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomMenu == null) {
        break missingId;
      }
      // The nested bind runs before viewPager is looked up and throws its own exception for any
      // missing inner view. A broken bottom section is therefore reported even when the pager is
      // also missing.
      ViewFlashStudyingBottomBinding binding_viewBottomMenu = ViewFlashStudyingBottomBinding.bind(viewBottomMenu);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewFlashStudyingBinding((RelativeLayout) rootView, binding_viewBottomMenu,
          viewPager);
    }
    // This is reached only through a break, and id then holds viewBottomMenu or viewPager,
    // whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
