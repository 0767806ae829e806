/*
 * Binds the item_write_character_small layout, which has the same two children as the large
 * variant: hcvChar and ivGrid in a ConstraintLayout root. Instances come only from bind, reached
 * directly or through either inflate overload, so both fields are non-null once an instance
 * exists.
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

public final class ItemWriteCharacterSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final ImageView ivGrid;

  private ItemWriteCharacterSmallBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemWriteCharacterSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteCharacterSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means inflate returns the layout's root rather than the parent;
    // addView then attaches it when attachToParent is true, and parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_write_character_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteCharacterSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found,
    // e.g. ivGrid when only that child is missing.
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemWriteCharacterSmallBinding((ConstraintLayout) rootView, hcvChar, ivGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
