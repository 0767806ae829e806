/*
 * Binds the two text views of the no-permission layout, tvGetVip and tvVipTitle. A caller gets an
 * instance by inflating through either inflate overload or by wrapping an existing tree with bind.
 * bind throws with the missing ID's resource name if either view is absent.
 */
package com.dradatec.hanbook.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.R;

public final class LayoutCoreNoPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvGetVip;

  @NonNull
  public final TextView tvVipTitle;

  private LayoutCoreNoPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvGetVip, @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.tvGetVip = tvGetVip;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoreNoPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoreNoPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards gives the parent's layout params while
    // keeping the inflated root as the value handed to bind. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.layout_core_no_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoreNoPermissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress. For example, if tvGetVip is absent, the
    // break leaves id at R.id.tvGetVip and tvVipTitle is never searched.
    missingId: {
      id = R.id.tvGetVip;
      TextView tvGetVip = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVip == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutCoreNoPermissionBinding((ConstraintLayout) rootView, tvGetVip, tvVipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
