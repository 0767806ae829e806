/*
 * Binds the item_dict_same_pronounce layout, which repeats one group of views four times. For each
 * index 1 to 4 there is a bullet image, a Layer, and explain, pinyin and word text views, plus a
 * shared bottomSpace, all under a ConstraintLayout root. inflate builds the tree and calls bind,
 * which resolves all twenty-one children. bind then returns a populated instance or throws on the
 * first absent ID. No array or list ties the groups together, so callers that fill them by index
 * must pick the matching numbered fields.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictSamePronounceBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView ivBullet1;

  @NonNull
  public final ImageView ivBullet2;

  @NonNull
  public final ImageView ivBullet3;

  @NonNull
  public final ImageView ivBullet4;

  /**
   * The four Layer fields are views in the tree like the rest, so each needs its ID in the layout
   * or bind fails.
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
  public final TextView tvExplain1;

  @NonNull
  public final TextView tvExplain2;

  @NonNull
  public final TextView tvExplain3;

  @NonNull
  public final TextView tvExplain4;

  @NonNull
  public final TextView tvPinyin1;

  @NonNull
  public final TextView tvPinyin2;

  @NonNull
  public final TextView tvPinyin3;

  @NonNull
  public final TextView tvPinyin4;

  @NonNull
  public final TextView tvWord1;

  @NonNull
  public final TextView tvWord2;

  @NonNull
  public final TextView tvWord3;

  @NonNull
  public final TextView tvWord4;

  /**
   * Parameter order is bottomSpace, bullets, layers, explains, pinyins, words. This matches the
   * order in which bind looks them up and passes them.
   */
  private ItemDictSamePronounceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ImageView ivBullet1, @NonNull ImageView ivBullet2,
      @NonNull ImageView ivBullet3, @NonNull ImageView ivBullet4, @NonNull Layer layer1,
      @NonNull Layer layer2, @NonNull Layer layer3, @NonNull Layer layer4,
      @NonNull TextView tvExplain1, @NonNull TextView tvExplain2, @NonNull TextView tvExplain3,
      @NonNull TextView tvExplain4, @NonNull TextView tvPinyin1, @NonNull TextView tvPinyin2,
      @NonNull TextView tvPinyin3, @NonNull TextView tvPinyin4, @NonNull TextView tvWord1,
      @NonNull TextView tvWord2, @NonNull TextView tvWord3, @NonNull TextView tvWord4) {
    // Fields are final and assigned only here, so one instance always refers to the views of a
    // single bound tree.
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.ivBullet1 = ivBullet1;
    this.ivBullet2 = ivBullet2;
    this.ivBullet3 = ivBullet3;
    this.ivBullet4 = ivBullet4;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
    this.tvExplain1 = tvExplain1;
    this.tvExplain2 = tvExplain2;
    this.tvExplain3 = tvExplain3;
    this.tvExplain4 = tvExplain4;
    this.tvPinyin1 = tvPinyin1;
    this.tvPinyin2 = tvPinyin2;
    this.tvPinyin3 = tvPinyin3;
    this.tvPinyin4 = tvPinyin4;
    this.tvWord1 = tvWord1;
    this.tvWord2 = tvWord2;
    this.tvWord3 = tvWord3;
    this.tvWord4 = tvWord4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemDictSamePronounceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictSamePronounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is off at inflate time. The addView below performs it when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dict_same_pronounce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static ItemDictSamePronounceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go by kind, not by group: all bullets first, then all layers, explains, pinyins and
    // words, each kind in index order 1 to 4. id is set before each search so a break carries the
    // failing ID out of the block.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ivBullet1;
      ImageView ivBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet1 == null) {
        break missingId;
      }

      id = R.id.ivBullet2;
      ImageView ivBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet2 == null) {
        break missingId;
      }

      id = R.id.ivBullet3;
      ImageView ivBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet3 == null) {
        break missingId;
      }

      id = R.id.ivBullet4;
      ImageView ivBullet4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet4 == null) {
        break missingId;
      }

      id = R.id.layer1;
      // A view with this ID that is not a Layer raises ClassCastException at this assignment
      // instead of giving null.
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

      id = R.id.tvPinyin1;
      TextView tvPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin1 == null) {
        break missingId;
      }

      id = R.id.tvPinyin2;
      TextView tvPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin2 == null) {
        break missingId;
      }

      id = R.id.tvPinyin3;
      TextView tvPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin3 == null) {
        break missingId;
      }

      id = R.id.tvPinyin4;
      TextView tvPinyin4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin4 == null) {
        break missingId;
      }

      id = R.id.tvWord1;
      TextView tvWord1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord1 == null) {
        break missingId;
      }

      id = R.id.tvWord2;
      TextView tvWord2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord2 == null) {
        break missingId;
      }

      id = R.id.tvWord3;
      TextView tvWord3 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord3 == null) {
        break missingId;
      }

      id = R.id.tvWord4;
      TextView tvWord4 = ViewBindings.findChildViewById(rootView, id);
      if (tvWord4 == null) {
        break missingId;
      }

      // Reached only when all twenty-one views were found. The cast also needs rootView to be a
      // ConstraintLayout.
      return new ItemDictSamePronounceBinding((ConstraintLayout) rootView, bottomSpace, ivBullet1,
          ivBullet2, ivBullet3, ivBullet4, layer1, layer2, layer3, layer4, tvExplain1, tvExplain2,
          tvExplain3, tvExplain4, tvPinyin1, tvPinyin2, tvPinyin3, tvPinyin4, tvWord1, tvWord2,
          tvWord3, tvWord4);
    }
    // Because kinds are checked before indices, a tree missing both layer3 and tvWord1 reports
    // layer3. id was last set to R.id.layer3 when the break happened, and getResourceName turns it
    // into the name placed after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
