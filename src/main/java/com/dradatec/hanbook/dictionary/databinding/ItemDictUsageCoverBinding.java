/*
 * Holds references to the views of the item_dict_usage_cover layout: five ImageViews and three
 * TextViews under a ConstraintLayout root. inflate builds the tree from the layout and passes its
 * root to bind, and bind can also wrap a tree built elsewhere. bind looks up the eight children in
 * a fixed order and throws on the first missing one, so a returned instance never holds a null
 * field.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Views {@link ItemDictUsageCoverBinding} from a the {@code item_dict_usage_cover} layout file.
 * @see ItemDictUsageCoverBinding#inflate
 * @see ItemDictUsageCoverBinding#bind
 */
public final class ItemDictUsageCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBullet;

  @NonNull
  public final ImageView ivCoverLayer;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ImageView ivVipFlag;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is its only caller and passes views it has already checked.
   */
  private ItemDictUsageCoverBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivBullet, @NonNull ImageView ivCoverLayer, @NonNull ImageView ivTips,
      @NonNull ImageView ivVipFlag, @NonNull TextView tvIntro, @NonNull TextView tvPrompt,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBullet = ivBullet;
    this.ivCoverLayer = ivCoverLayer;
    this.ivTips = ivTips;
    this.ivVipFlag = ivVipFlag;
    this.tvIntro = tvIntro;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictUsageCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictUsageCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the inflated root instead of parent. parent, when
    // given, only supplies layout parameters, and the addView below requires it to be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dict_usage_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictUsageCoverBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // A null result at any step breaks out of this labelled block, skipping the constructor call
    // and leaving id at the id just searched for.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBullet;
      ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.ivCoverLayer;
      ImageView ivCoverLayer = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverLayer == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ivVipFlag;
      ImageView ivVipFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFlag == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemDictUsageCoverBinding((ConstraintLayout) rootView, ivArrow, ivBullet,
          ivCoverLayer, ivTips, ivVipFlag, tvIntro, tvPrompt, tvTitle);
    }
    // If tvTitle is the only missing child, for example, the seven earlier lookups succeed and the
    // message ends with the resource name of R.id.tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
