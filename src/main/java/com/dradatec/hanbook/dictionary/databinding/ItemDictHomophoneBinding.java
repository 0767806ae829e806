/*
 * Binds item_dict_homophone, a ConstraintLayout root holding sixteen required children in four
 * sets sharing the suffixes 1 to 4. Each set has an ImageView (ivBg), a Layer, and two TextViews
 * (tvChar and tvExplain). bind checks them grouped by kind rather than by suffix: all ivBg views,
 * then all layers, then tvChar, then tvExplain. It passes them to the private constructor in that
 * same order. None is optional, so a layout lacking any of the four sets makes bind throw instead
 * of returning a partial binding.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictHomophoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The suffixed views are separate fields, not an array, so code handling the n-th set picks
   * ivBgN, layerN, tvCharN and tvExplainN by name. A further set would need a layout id, a field,
   * a constructor parameter and a lookup in bind.
   */
  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivBg4;

  /**
   * Each Layer acts on the views it references in the layout as one group, for example for
   * visibility or transforms. Its members are defined in XML, so which ivBg, tvChar or tvExplain
   * views it covers cannot be seen from this class.
   */
  @NonNull
  public final Layer layer1;

  @NonNull
  public final Layer layer2;

  @NonNull
  public final Layer layer3;

  @NonNull
  public final Layer layer4;

  @NonNull
  public final TextView tvChar1;

  @NonNull
  public final TextView tvChar2;

  @NonNull
  public final TextView tvChar3;

  @NonNull
  public final TextView tvChar4;

  @NonNull
  public final TextView tvExplain1;

  @NonNull
  public final TextView tvExplain2;

  @NonNull
  public final TextView tvExplain3;

  @NonNull
  public final TextView tvExplain4;

  /**
   * Seventeen parameters including the root. The TextView and ImageView groups each share one
   * type, so this order and the call in bind must agree name by name, or views would be crossed
   * without any compile error.
   */
  private ItemDictHomophoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg1,
      @NonNull ImageView ivBg2, @NonNull ImageView ivBg3, @NonNull ImageView ivBg4,
      @NonNull Layer layer1, @NonNull Layer layer2, @NonNull Layer layer3, @NonNull Layer layer4,
      @NonNull TextView tvChar1, @NonNull TextView tvChar2, @NonNull TextView tvChar3,
      @NonNull TextView tvChar4, @NonNull TextView tvExplain1, @NonNull TextView tvExplain2,
      @NonNull TextView tvExplain3, @NonNull TextView tvExplain4) {
    // Only stores references; every argument was already checked for presence by bind.
    this.rootView = rootView;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBg4 = ivBg4;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
    this.tvChar1 = tvChar1;
    this.tvChar2 = tvChar2;
    this.tvChar3 = tvChar3;
    this.tvChar4 = tvChar4;
    this.tvExplain1 = tvExplain1;
    this.tvExplain2 = tvExplain2;
    this.tvExplain3 = tvExplain3;
    this.tvExplain4 = tvExplain4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictHomophoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached. The root's XML layout attributes are
    // not turned into LayoutParams in this case.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictHomophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root rather than the parent. Passing the
    // parent still lets its LayoutParams be created.
    View root = inflater.inflate(R.layout.item_dict_homophone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, as it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictHomophoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookup order decides which id is reported. If ivBg3 and tvChar1 are both missing, ivBg3 is
    // named, because all backgrounds are checked before any tvChar.
    missingId: {
      id = R.id.ivBg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.ivBg3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.ivBg4;
      ImageView ivBg4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg4 == null) {
        break missingId;
      }

      // The four Layer ids are checked from here on. A failure at layer1 means all four
      // backgrounds were found.
      id = R.id.layer1;
      Layer layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      Layer layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layer3;
      Layer layer3 = ViewBindings.findChildViewById(rootView, id);
      if (layer3 == null) {
        break missingId;
      }

      id = R.id.layer4;
      Layer layer4 = ViewBindings.findChildViewById(rootView, id);
      if (layer4 == null) {
        break missingId;
      }

      // Character views are checked after all layers, so a missing tvChar1 is reported only when
      // every ivBg and layer id exists.
      id = R.id.tvChar1;
      TextView tvChar1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChar1 == null) {
        break missingId;
      }

      id = R.id.tvChar2;
      TextView tvChar2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChar2 == null) {
        break missingId;
      }

      id = R.id.tvChar3;
      TextView tvChar3 = ViewBindings.findChildViewById(rootView, id);
      if (tvChar3 == null) {
        break missingId;
      }

      id = R.id.tvChar4;
      TextView tvChar4 = ViewBindings.findChildViewById(rootView, id);
      if (tvChar4 == null) {
        break missingId;
      }

      // The explanation views are checked last. A failure here means the twelve earlier views were
      // present.
      id = R.id.tvExplain1;
      TextView tvExplain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain1 == null) {
        break missingId;
      }

      id = R.id.tvExplain2;
      TextView tvExplain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain2 == null) {
        break missingId;
      }

      id = R.id.tvExplain3;
      TextView tvExplain3 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain3 == null) {
        break missingId;
      }

      id = R.id.tvExplain4;
      TextView tvExplain4 = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain4 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The ConstraintLayout cast on rootView is
      // the last check performed.
      return new ItemDictHomophoneBinding((ConstraintLayout) rootView, ivBg1, ivBg2, ivBg3, ivBg4,
          layer1, layer2, layer3, layer4, tvChar1, tvChar2, tvChar3, tvChar4, tvExplain1,
          tvExplain2, tvExplain3, tvExplain4);
    }
    // The failing id is converted to its package:type/entry resource name, so the exception names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
