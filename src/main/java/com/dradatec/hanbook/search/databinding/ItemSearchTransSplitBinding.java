/*
 * Binds the item_search_trans_split layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds the wrapper, the spacer and the character
 * text view under that root and stores them, together with the root, in one immutable holder.
 * Callers either inflate a new tree or call bind on a tree they already have, then read the public
 * fields.
 */
package com.dradatec.hanbook.search.databinding;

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

import com.dradatec.hanbook.search.R;

public final class ItemSearchTransSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWrapper;

  @NonNull
  public final Space offsetSpace;

  @NonNull
  public final TextView tvCharacter;

  private ItemSearchTransSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWrapper, @NonNull Space offsetSpace,
      @NonNull TextView tvCharacter) {
    this.rootView = rootView;
    this.clWrapper = clWrapper;
    this.offsetSpace = offsetSpace;
    this.tvCharacter = tvCharacter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTransSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTransSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params.
    // Attaching happens by hand below, so bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_search_trans_split, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTransSplitBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.clWrapper;
      ConstraintLayout clWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clWrapper == null) {
        break missingId;
      }

      id = R.id.offsetSpace;
      Space offsetSpace = ViewBindings.findChildViewById(rootView, id);
      if (offsetSpace == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new ItemSearchTransSplitBinding((ConstraintLayout) rootView, clWrapper, offsetSpace,
          tvCharacter);
    }
    // id still holds the lookup that failed. For example, if offsetSpace is absent, the name of
    // R.id.offsetSpace is reported and tvCharacter is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
