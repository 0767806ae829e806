/*
 * Binds the item_write_character_large layout: a HanCharacterView and an ImageView inside a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which resolves both
 * children by id and returns them as public fields or throws naming the first one absent.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ItemWriteCharacterLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final ImageView ivGrid;

  private ItemWriteCharacterLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvChar, @NonNull ImageView ivGrid) {
    this.rootView = rootView;
    this.hcvChar = hcvChar;
    this.ivGrid = ivGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteCharacterLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root carries no container layout params until it is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteCharacterLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind expects;
    // attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_write_character_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteCharacterLargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run hcvChar then ivGrid; if both are absent, the error names hcvChar because the
    // first break wins.
    missingId: {
      id = R.id.hcvChar;
      HanCharacterView hcvChar = ViewBindings.findChildViewById(rootView, id);
      if (hcvChar == null) {
        break missingId;
      }

      id = R.id.ivGrid;
      ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is any other view type.
      return new ItemWriteCharacterLargeBinding((ConstraintLayout) rootView, hcvChar, ivGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
