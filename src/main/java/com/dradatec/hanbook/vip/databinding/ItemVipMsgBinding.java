/*
 * Binds the four children of the item_vip_msg layout to final fields, so a caller can fill one
 * message row without id lookups. inflate creates the row and delegates to bind. bind checks
 * msgDot, msgImage, tvContent and tvTime in that order, then either builds the object or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;

public final class ItemVipMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class at this id is accepted without a cast failure.
   */
  @NonNull
  public final View msgDot;

  @NonNull
  public final ImageView msgImage;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ItemVipMsgBinding(@NonNull ConstraintLayout rootView, @NonNull View msgDot,
      @NonNull ImageView msgImage, @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.msgDot = msgDot;
    this.msgImage = msgImage;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching happens in the check
    // below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_vip_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipMsgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because tvTime is checked last, it is reported only when the other three views were all
    // found.
    missingId: {
      id = R.id.msgDot;
      View msgDot = ViewBindings.findChildViewById(rootView, id);
      if (msgDot == null) {
        break missingId;
      }

      id = R.id.msgImage;
      ImageView msgImage = ViewBindings.findChildViewById(rootView, id);
      if (msgImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting rootView requires the row's top-level view to be a ConstraintLayout.
      return new ItemVipMsgBinding((ConstraintLayout) rootView, msgDot, msgImage, tvContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
