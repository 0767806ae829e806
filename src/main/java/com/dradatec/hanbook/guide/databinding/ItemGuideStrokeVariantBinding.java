/*
 * Binds the stroke-variant item layout to its single HanCharacterView under a LinearLayout root.
 * inflate creates the view and bind looks up the one required child, returning the instance or
 * throwing a NullPointerException if that child is absent.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ItemGuideStrokeVariantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  private ItemGuideStrokeVariantBinding(@NonNull LinearLayout rootView,
      @NonNull HanCharacterView hcvDemo) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideStrokeVariantBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideStrokeVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the item's own root view; if attachToParent is true, a non-null parent
    // is required for the addView call.
    View root = inflater.inflate(R.layout.item_guide_stroke_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideStrokeVariantBinding bind(@NonNull View rootView) {
    // With a single required view, a plain null check replaces the labeled block used for several
    // lookups; the search covers descendants of rootView but not rootView itself.
    int id = R.id.hcvDemo;
    HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
    if (hcvDemo == null) {
      // The message carries the view's resource name, for example one ending in id/hcvDemo.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the root to be a LinearLayout and throws ClassCastException otherwise.
    return new ItemGuideStrokeVariantBinding((LinearLayout) rootView, hcvDemo);
  }
}
