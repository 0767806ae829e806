/*
 * Binds the structure list item, a LinearLayout root holding a HanCharacterView, an ImageView and
 * two TextViews, to typed fields. inflate builds the layout and delegates to bind. bind looks up
 * the four children in order and either returns an instance with every field non-null or throws a
 * NullPointerException for the first one missing.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ItemGuideStructureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final ImageView imgHanzi;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPinyin;

  private ItemGuideStructureBinding(@NonNull LinearLayout rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull ImageView imgHanzi, @NonNull TextView tvDesc,
      @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.imgHanzi = imgHanzi;
    this.tvDesc = tvDesc;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideStructureBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideStructureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the item root. The explicit addView below handles
    // attaching and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_guide_structure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideStructureBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The order hcvDemo, imgHanzi, tvDesc, tvPinyin decides which id gets reported when several
    // are missing: the earliest in this order wins.
    missingId: {
      id = R.id.hcvDemo;
      HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
      if (hcvDemo == null) {
        break missingId;
      }

      id = R.id.imgHanzi;
      ImageView imgHanzi = ViewBindings.findChildViewById(rootView, id);
      if (imgHanzi == null) {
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

      // All four lookups succeeded by this point. The root must be a LinearLayout for the cast to
      // pass.
      return new ItemGuideStructureBinding((LinearLayout) rootView, hcvDemo, imgHanzi, tvDesc,
          tvPinyin);
    }
    // The id left in id is the one that failed. Its resource name is put into the message so the
    // missing view can be told apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
