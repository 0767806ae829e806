/*
 * Binds the item_dict_character_multi layout to typed fields for its nine looked-up children: a
 * bottom Space, the ivLoading image, the lavPinyin Lottie animation, the pyLayer Layer, the
 * rvCharacters list, the level texts tvLevel1, tvLevel2 and tvLevelMore, and the tvPinyin text.
 * The inflate overloads build the tree and call bind, which finds all nine in a fixed order and
 * wraps them with the ConstraintLayout root. If any one is absent, bind throws a
 * NullPointerException naming the first missing id, so a binding that is returned always holds all
 * nine views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.dictionary.R;

public final class ItemDictCharacterMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LottieAnimationView lavPinyin;

  /**
   * A Layer is a ConstraintLayout helper view, so it is found by id like the other children.
   */
  @NonNull
  public final Layer pyLayer;

  @NonNull
  public final RecyclerView rvCharacters;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  /**
   * Typed as AppCompatTextView, not TextView, so the view in the layout must be at least that type
   * for the field to hold it.
   */
  @NonNull
  public final AppCompatTextView tvLevelMore;

  @NonNull
  public final TextView tvPinyin;

  private ItemDictCharacterMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ImageView ivLoading,
      @NonNull LottieAnimationView lavPinyin, @NonNull Layer pyLayer,
      @NonNull RecyclerView rvCharacters, @NonNull TextView tvLevel1, @NonNull TextView tvLevel2,
      @NonNull AppCompatTextView tvLevelMore, @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.ivLoading = ivLoading;
    this.lavPinyin = lavPinyin;
    this.pyLayer = pyLayer;
    this.rvCharacters = rvCharacters;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevelMore = tvLevelMore;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictCharacterMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictCharacterMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflated root; the attach happens on the next
    // step, and a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_dict_character_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictCharacterMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The nine lookups run in field order, from bottomSpace through tvPinyin, each writing id
    // before it searches. If the first four are found but rvCharacters is not, the break leaves id
    // at R.id.rvCharacters, the last four are never looked up, and the exception names
    // rvCharacters. Only when all nine succeed does control reach the constructor call at the end
    // of the block.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lavPinyin;
      // The lookup returns whatever view carries this id; it has to be a LottieAnimationView for
      // the assignment to hold.
      LottieAnimationView lavPinyin = ViewBindings.findChildViewById(rootView, id);
      if (lavPinyin == null) {
        break missingId;
      }

      id = R.id.pyLayer;
      Layer pyLayer = ViewBindings.findChildViewById(rootView, id);
      if (pyLayer == null) {
        break missingId;
      }

      id = R.id.rvCharacters;
      RecyclerView rvCharacters = ViewBindings.findChildViewById(rootView, id);
      if (rvCharacters == null) {
        break missingId;
      }

      id = R.id.tvLevel1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tvLevel2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      id = R.id.tvLevelMore;
      AppCompatTextView tvLevelMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelMore == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, matching getRoot's return type; any other root type
      // throws ClassCastException here after all nine lookups have passed.
      return new ItemDictCharacterMultiBinding((ConstraintLayout) rootView, bottomSpace, ivLoading,
          lavPinyin, pyLayer, rvCharacters, tvLevel1, tvLevel2, tvLevelMore, tvPinyin);
    }
    // Reached only through a break; getResourceName turns the failing id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
