/*
 * Binds a page layout with a ConstraintLayout root and three TextViews: tvDeadline, tvRemainTag
 * and tvRemainingTime. Inflation through either overload ends in bind. bind searches the root for
 * each id in turn and returns an instance only when all three are present. Otherwise it throws,
 * naming the first id it failed to find.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;

public final class LayoutVipCardPage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDeadline;

  @NonNull
  public final TextView tvRemainTag;

  @NonNull
  public final TextView tvRemainingTime;

  private LayoutVipCardPage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDeadline, @NonNull TextView tvRemainTag,
      @NonNull TextView tvRemainingTime) {
    this.rootView = rootView;
    this.tvDeadline = tvDeadline;
    this.tvRemainTag = tvRemainTag;
    this.tvRemainingTime = tvRemainingTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipCardPage2Binding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, leaving the view detached and without
    // layout params from a container. The caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipCardPage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_card_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipCardPage2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order tvDeadline, tvRemainTag, tvRemainingTime decides which name the exception
    // carries. If tvRemainTag is absent from the layout, bind throws before tvRemainingTime is
    // ever searched for.
    missingId: {
      id = R.id.tvDeadline;
      TextView tvDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadline == null) {
        break missingId;
      }

      id = R.id.tvRemainTag;
      TextView tvRemainTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTag == null) {
        break missingId;
      }

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      return new LayoutVipCardPage2Binding((ConstraintLayout) rootView, tvDeadline, tvRemainTag,
          tvRemainingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A failure surfaces as a NullPointerException carrying the resource name. A layout that drops
    // or renames one of these ids therefore fails here at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
