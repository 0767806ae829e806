/*
 * Binds the radical list item layout to typed fields for a HanCharacterView and four TextViews
 * under a ConstraintLayout root. inflate creates the view and delegates to bind. bind requires all
 * five children, returning a populated instance or throwing for the first missing one. The
 * instance exposes the views as final public fields, set once in the constructor.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ItemGuideRadicalBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields are descendants of this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvStructure;

  @NonNull
  public final TextView tvStructureInfo;

  private ItemGuideRadicalBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull TextView tvDesc, @NonNull TextView tvPinyin,
      @NonNull TextView tvStructure, @NonNull TextView tvStructureInfo) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.tvDesc = tvDesc;
    this.tvPinyin = tvPinyin;
    this.tvStructure = tvStructure;
    this.tvStructureInfo = tvStructureInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideRadicalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideRadicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false so the inflater returns the item's own root; parent, if given,
    // only supplies layout params. When attachToParent is true, the root is added to parent
    // explicitly and parent must not be null.
    View root = inflater.inflate(R.layout.item_guide_radical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideRadicalBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run hcvDemo, tvDesc, tvPinyin, tvStructure, tvStructureInfo; id always holds the
    // most recent one, so a break reports exactly the first missing view.
    missingId: {
      id = R.id.hcvDemo;
      HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
      if (hcvDemo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvStructure;
      TextView tvStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvStructure == null) {
        break missingId;
      }

      id = R.id.tvStructureInfo;
      TextView tvStructureInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStructureInfo == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed. The cast assumes the root is a ConstraintLayout.
      return new ItemGuideRadicalBinding((ConstraintLayout) rootView, hcvDemo, tvDesc, tvPinyin,
          tvStructure, tvStructureInfo);
    }
    // For a missing tvStructureInfo, the message ends with that view's resource name, such as one
    // ending in id/tvStructureInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
