/*
 * Binds the layout_dict_tag_bubble layout and exposes its root ConstraintLayout, the spaces
 * triangleTop and triangleBottom, and the text view tvBubble. inflate builds the tree and calls
 * bind, which needs all three children and otherwise throws a NullPointerException naming the
 * first one missing.
 */
package com.dradatec.hanbook.dictionary.databinding;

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

import com.dradatec.hanbook.dictionary.R;

public final class LayoutDictTagBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space triangleBottom;

  @NonNull
  public final Space triangleTop;

  @NonNull
  public final TextView tvBubble;

  private LayoutDictTagBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space triangleBottom, @NonNull Space triangleTop, @NonNull TextView tvBubble) {
    this.rootView = rootView;
    this.triangleBottom = triangleBottom;
    this.triangleTop = triangleTop;
    this.tvBubble = tvBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDictTagBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDictTagBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the new root is returned rather than the parent. parent
    // still shapes its layout params, and attaching is done by hand only when requested.
    View root = inflater.inflate(R.layout.layout_dict_tag_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDictTagBubbleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // triangleBottom is checked before triangleTop, so if both are absent the message names
      // triangleBottom.
      id = R.id.triangleBottom;
      Space triangleBottom = ViewBindings.findChildViewById(rootView, id);
      if (triangleBottom == null) {
        break missingId;
      }

      id = R.id.triangleTop;
      Space triangleTop = ViewBindings.findChildViewById(rootView, id);
      if (triangleTop == null) {
        break missingId;
      }

      id = R.id.tvBubble;
      TextView tvBubble = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble == null) {
        break missingId;
      }

      // Both Space arguments share a type, so their order must match the constructor or they would
      // be swapped with no compile error.
      return new LayoutDictTagBubbleBinding((ConstraintLayout) rootView, triangleBottom,
          triangleTop, tvBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
