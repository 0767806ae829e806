/*
 * Binds the layout_read_single_tips_bubble layout to three required children, ctlBubble,
 * tipsBottom and tvTips, under a ConstraintLayout root. inflate produces a detached tree, adds it
 * to parent when asked, and passes it to bind. bind resolves the children in order and throws a
 * NullPointerException naming the first one that is absent.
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

/**
 * Has the same fields and lookups as LayoutReadTipsBubbleBinding but inflates
 * R.layout.layout_read_single_tips_bubble. Its bind accepts any tree with these three ids and a
 * ConstraintLayout root, whichever resource produced it.
 */
public final class LayoutReadSingleTipsBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBubble;

  @NonNull
  public final Space tipsBottom;

  @NonNull
  public final TextView tvTips;

  private LayoutReadSingleTipsBubbleBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static LayoutReadSingleTipsBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadSingleTipsBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent contributes layout params only. parent must be non-null if
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_read_single_tips_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadSingleTipsBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so the throw below names the view that stopped the block;
    // with only tvTips missing, two lookups succeed first.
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

      return new LayoutReadSingleTipsBubbleBinding((ConstraintLayout) rootView, ctlBubble,
          tipsBottom, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
