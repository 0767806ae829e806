/*
 * Binds the stroke-example item layout, rooted in a LinearLayout, to a HanCharacterView and two
 * TextViews. inflate builds the view and passes it to bind, which fetches each child by id and
 * throws a NullPointerException naming the first absent one. A successful bind returns an instance
 * whose three views are all non-null.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ItemGuideStrokeEmampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPinyin;

  private ItemGuideStrokeEmampleBinding(@NonNull LinearLayout rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull TextView tvDesc, @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.tvDesc = tvDesc;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideStrokeEmampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideStrokeEmampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attaching to parent is done by hand below and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_guide_stroke_emample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideStrokeEmampleBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The search order is hcvDemo, tvDesc, tvPinyin, and id tracks the current lookup so the
    // failure path can name it.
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

      // Reached only when all three children were found. The cast requires the root to be a
      // LinearLayout.
      return new ItemGuideStrokeEmampleBinding((LinearLayout) rootView, hcvDemo, tvDesc, tvPinyin);
    }
    // Builds the error message from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
