/*
 * Binds the layout_read_tips_bubble layout to three required children under a ConstraintLayout
 * root, so callers reach ctlBubble, tipsBottom and tvTips through fields. Inflation and lookup
 * follow the same path as the other bindings here: inflate creates a detached tree and attaches it
 * when asked, then bind checks ctlBubble, tipsBottom and tvTips in order.
 */
package com.dradatec.hanbook.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.read.R;

public final class LayoutReadTipsBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBubble;

  @NonNull
  public final Space tipsBottom;

  @NonNull
  public final TextView tvTips;

  private LayoutReadTipsBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBubble, @NonNull Space tipsBottom, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ctlBubble = ctlBubble;
    this.tipsBottom = tipsBottom;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a root with no parent, so layout params from a later parent apply only when the caller
   * adds it.
   */
  @NonNull
  public static LayoutReadTipsBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadTipsBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_tips_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadTipsBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup skip to a single error path; id then holds the id
    // that returned null, for example R.id.tipsBottom when only that view is absent.
    missingId: {
      id = R.id.ctlBubble;
      ConstraintLayout ctlBubble = ViewBindings.findChildViewById(rootView, id);
      if (ctlBubble == null) {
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

      return new LayoutReadTipsBubbleBinding((ConstraintLayout) rootView, ctlBubble, tipsBottom,
          tvTips);
    }
    // The message carries the full resource name of that id, and the exception is thrown before
    // any binding object exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
