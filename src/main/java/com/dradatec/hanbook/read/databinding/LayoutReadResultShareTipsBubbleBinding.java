/*
 * Binds the layout_read_result_share_tips_bubble layout to four required child fields under a
 * ConstraintLayout root. Both inflate overloads inflate the resource detached and pass it to bind;
 * the second adds it to parent first when asked. bind finds ctlBubble, imgZan, tipsBottom and
 * tvTips in that order and only then constructs the binding. The first one that is absent produces
 * a NullPointerException naming its id.
 */
package com.dradatec.hanbook.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.read.R;

/**
 * Judging by their bind methods, it differs from LayoutReadSingleTipsBubbleBinding and
 * LayoutReadTipsBubbleBinding only in also requiring imgZan and in the layout resource it
 * inflates.
 */
public final class LayoutReadResultShareTipsBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBubble;

  @NonNull
  public final ImageView imgZan;

  @NonNull
  public final Space tipsBottom;

  @NonNull
  public final TextView tvTips;

  private LayoutReadResultShareTipsBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBubble, @NonNull ImageView imgZan, @NonNull Space tipsBottom,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ctlBubble = ctlBubble;
    this.imgZan = imgZan;
    this.tipsBottom = tipsBottom;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadResultShareTipsBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadResultShareTipsBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_result_share_tips_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadResultShareTipsBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If imgZan is absent, for example, ctlBubble is found first, id then holds R.id.imgZan, and
    // tipsBottom and tvTips are never searched.
    missingId: {
      id = R.id.ctlBubble;
      ConstraintLayout ctlBubble = ViewBindings.findChildViewById(rootView, id);
      if (ctlBubble == null) {
        break missingId;
      }

      id = R.id.imgZan;
      ImageView imgZan = ViewBindings.findChildViewById(rootView, id);
      if (imgZan == null) {
        break missingId;
      }

      id = R.id.tipsBottom;
      Space tipsBottom = ViewBindings.findChildViewById(rootView, id);
      if (tipsBottom == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; a root of another class throws ClassCastException
      // here.
      return new LayoutReadResultShareTipsBubbleBinding((ConstraintLayout) rootView, ctlBubble,
          imgZan, tipsBottom, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
