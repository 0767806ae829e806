/*
 * Binds the layout_dict_show_control_window layout. It exposes the root ConstraintLayout, the
 * Layer helper dismissLayer, five image views (ivArrow, ivEye and three dividers) and five text
 * views: tvHideAll, tvHideEN, tvHidePY, tvShowAll and tvStatus. Callers reach the views through
 * the public final fields after inflate or bind. bind resolves all eleven ids in order and throws
 * on the first one it cannot find, so a returned binding has every field set.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class LayoutDictShowControlWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as Layer, so the view with this id in the layout must be a Layer or a
   * subclass.
   */
  @NonNull
  public final Layer dismissLayer;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDivider1;

  @NonNull
  public final ImageView ivDivider2;

  @NonNull
  public final ImageView ivDivider3;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final TextView tvHideAll;

  @NonNull
  public final TextView tvHideEN;

  @NonNull
  public final TextView tvHidePY;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvStatus;

  private LayoutDictShowControlWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Layer dismissLayer, @NonNull ImageView ivArrow, @NonNull ImageView ivDivider1,
      @NonNull ImageView ivDivider2, @NonNull ImageView ivDivider3, @NonNull ImageView ivEye,
      @NonNull TextView tvHideAll, @NonNull TextView tvHideEN, @NonNull TextView tvHidePY,
      @NonNull TextView tvShowAll, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.dismissLayer = dismissLayer;
    this.ivArrow = ivArrow;
    this.ivDivider1 = ivDivider1;
    this.ivDivider2 = ivDivider2;
    this.ivDivider3 = ivDivider3;
    this.ivEye = ivEye;
    this.tvHideAll = tvHideAll;
    this.tvHideEN = tvHideEN;
    this.tvHidePY = tvHidePY;
    this.tvShowAll = tvShowAll;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDictShowControlWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDictShowControlWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the root itself is returned. parent only
    // supplies layout params here, and the attach below runs only when asked for.
    View root = inflater.inflate(R.layout.layout_dict_show_control_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDictShowControlWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // This is the first lookup, and id is overwritten before each later one, so the error path
      // names the view that failed.
      id = R.id.dismissLayer;
      Layer dismissLayer = ViewBindings.findChildViewById(rootView, id);
      if (dismissLayer == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The three divider ids are checked in numeric order, so if ivDivider2 and ivDivider3 are
      // both missing, the message names ivDivider2.
      id = R.id.ivDivider1;
      ImageView ivDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider1 == null) {
        break missingId;
      }

      id = R.id.ivDivider2;
      ImageView ivDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider2 == null) {
        break missingId;
      }

      id = R.id.ivDivider3;
      ImageView ivDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider3 == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.tvHideAll;
      TextView tvHideAll = ViewBindings.findChildViewById(rootView, id);
      if (tvHideAll == null) {
        break missingId;
      }

      id = R.id.tvHideEN;
      TextView tvHideEN = ViewBindings.findChildViewById(rootView, id);
      if (tvHideEN == null) {
        break missingId;
      }

      id = R.id.tvHidePY;
      TextView tvHidePY = ViewBindings.findChildViewById(rootView, id);
      if (tvHidePY == null) {
        break missingId;
      }

      id = R.id.tvShowAll;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The argument order must match the constructor. There are five ImageView and five TextView
      // arguments, so a swap would compile but bind the wrong views.
      return new LayoutDictShowControlWindowBinding((ConstraintLayout) rootView, dismissLayer,
          ivArrow, ivDivider1, ivDivider2, ivDivider3, ivEye, tvHideAll, tvHideEN, tvHidePY,
          tvShowAll, tvStatus);
    }
    // getResourceName turns the int id into its full resource name for the message, and it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
