/*
 * Binds the layout_flash_speaking_category_bubble layout, exposing a ConstraintLayout, a
 * RecyclerView and a Space under a ConstraintLayout root. inflate builds the view tree from the
 * layout resource and passes it to bind. bind requires all three children to be present and throws
 * otherwise. The resulting object holds only final references, so getRoot returns the same root
 * view every time.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class LayoutFlashSpeakingCategoryBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBubble;

  @NonNull
  public final RecyclerView recyclerCategory;

  @NonNull
  public final Space spaceTop;

  private LayoutFlashSpeakingCategoryBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBubble, @NonNull RecyclerView recyclerCategory,
      @NonNull Space spaceTop) {
    this.rootView = rootView;
    this.ctlBubble = ctlBubble;
    this.recyclerCategory = recyclerCategory;
    this.spaceTop = spaceTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlashSpeakingCategoryBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no parent
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlashSpeakingCategoryBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's layout params even though the root is not
    // attached here; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_flash_speaking_category_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlashSpeakingCategoryBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctlBubble;
      ConstraintLayout ctlBubble = ViewBindings.findChildViewById(rootView, id);
      if (ctlBubble == null) {
        break missingId;
      }

      id = R.id.recyclerCategory;
      RecyclerView recyclerCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCategory == null) {
        break missingId;
      }

      id = R.id.spaceTop;
      // A missing spaceTop fails the whole bind, even though a Space draws nothing, because every
      // child here is required.
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      return new LayoutFlashSpeakingCategoryBubbleBinding((ConstraintLayout) rootView, ctlBubble,
          recyclerCategory, spaceTop);
    }
    // id still names whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
