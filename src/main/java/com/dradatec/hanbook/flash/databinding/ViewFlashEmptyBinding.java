/*
 * Binds the view_flash_empty layout, with a LinearLayout root, an ImageView, a nested LinearLayout
 * and a TextView. clEmptyLayout is not looked up: bind casts the root itself, so clEmptyLayout and
 * getRoot return the same object. The other three children are resolved in order, and a missing
 * one aborts with an exception.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ViewFlashEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clEmptyLayout;

  @NonNull
  public final ImageView imageEmptyShow;

  @NonNull
  public final LinearLayout llEmptyShow;

  @NonNull
  public final TextView tvEmptyShow;

  private ViewFlashEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clEmptyLayout, @NonNull ImageView imageEmptyShow,
      @NonNull LinearLayout llEmptyShow, @NonNull TextView tvEmptyShow) {
    this.rootView = rootView;
    this.clEmptyLayout = clEmptyLayout;
    this.imageEmptyShow = imageEmptyShow;
    this.llEmptyShow = llEmptyShow;
    this.tvEmptyShow = tvEmptyShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_flash_empty, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A root that is not a LinearLayout throws ClassCastException before any lookup. id is only
    // assigned from the following lookup onward, which is before the first possible break.
    missingId: {
      // The root view itself is the clEmptyLayout view
      LinearLayout clEmptyLayout = (LinearLayout) rootView;

      id = R.id.imageEmptyShow;
      ImageView imageEmptyShow = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyShow == null) {
        break missingId;
      }

      id = R.id.llEmptyShow;
      LinearLayout llEmptyShow = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyShow == null) {
        break missingId;
      }

      id = R.id.tvEmptyShow;
      TextView tvEmptyShow = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyShow == null) {
        break missingId;
      }

      // rootView is cast a second time here, and both references end up as the same LinearLayout.
      return new ViewFlashEmptyBinding((LinearLayout) rootView, clEmptyLayout, imageEmptyShow,
          llEmptyShow, tvEmptyShow);
    }
    // The break can only come from the three child lookups, so the reported id is imageEmptyShow,
    // llEmptyShow or tvEmptyShow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
