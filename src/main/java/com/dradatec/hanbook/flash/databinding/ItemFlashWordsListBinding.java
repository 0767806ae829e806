/*
 * Binds the item_flash_words_list layout: a LinearLayout root holding two ConstraintLayouts, a
 * check ImageView and three TextViews. Both inflate overloads lead into bind, which looks up the
 * six children in a fixed order. It either builds the binding with all of them or throws, naming
 * the first one not found. The binding keeps no state beyond these final view references, so one
 * instance belongs to one inflated view tree.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ItemFlashWordsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctlDelete;

  @NonNull
  public final ConstraintLayout ctlItemParent;

  @NonNull
  public final ImageView imageCheck;

  @NonNull
  public final TextView tvItemDesc;

  @NonNull
  public final TextView tvItemPinyin;

  @NonNull
  public final TextView tvItemTitle;

  private ItemFlashWordsListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctlDelete, @NonNull ConstraintLayout ctlItemParent,
      @NonNull ImageView imageCheck, @NonNull TextView tvItemDesc, @NonNull TextView tvItemPinyin,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.ctlDelete = ctlDelete;
    this.ctlItemParent = ctlItemParent;
    this.imageCheck = imageCheck;
    this.tvItemDesc = tvItemDesc;
    this.tvItemPinyin = tvItemPinyin;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashWordsListBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashWordsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flash_words_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashWordsListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, and the first null breaks out of the labeled
    // block with that id still set. For example, if ctlItemParent is absent, ctlDelete is found,
    // the break fires at the second check, and the tvItem lookups never run.
    missingId: {
      id = R.id.ctlDelete;
      ConstraintLayout ctlDelete = ViewBindings.findChildViewById(rootView, id);
      if (ctlDelete == null) {
        break missingId;
      }

      id = R.id.ctlItemParent;
      ConstraintLayout ctlItemParent = ViewBindings.findChildViewById(rootView, id);
      if (ctlItemParent == null) {
        break missingId;
      }

      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.tvItemDesc;
      TextView tvItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc == null) {
        break missingId;
      }

      id = R.id.tvItemPinyin;
      TextView tvItemPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPinyin == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemFlashWordsListBinding((LinearLayout) rootView, ctlDelete, ctlItemParent,
          imageCheck, tvItemDesc, tvItemPinyin, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
