/*
 * Gives typed access to the three children of the item_dict_bottom_slogan layout: the ivLineStart
 * and ivLineEnd images and the tvContent text. The inflate overloads build the tree and hand it to
 * bind, which looks the three up in a fixed order and either returns a binding holding them with
 * the ConstraintLayout root or throws on the first one missing. bind can also wrap a tree built
 * elsewhere, as long as its root is a ConstraintLayout.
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

public final class ItemDictBottomSloganBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLineEnd;

  @NonNull
  public final ImageView ivLineStart;

  @NonNull
  public final TextView tvContent;

  private ItemDictBottomSloganBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLineEnd, @NonNull ImageView ivLineStart, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivLineEnd = ivLineEnd;
    this.ivLineStart = ivLineStart;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictBottomSloganBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictBottomSloganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching waits for the check below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dict_bottom_slogan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictBottomSloganBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run as ivLineEnd, ivLineStart, tvContent, each setting id first; if ivLineEnd
    // exists but ivLineStart does not, the break leaves id at R.id.ivLineStart, tvContent is never
    // checked, and the message names ivLineStart.
    missingId: {
      id = R.id.ivLineEnd;
      ImageView ivLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivLineEnd == null) {
        break missingId;
      }

      id = R.id.ivLineStart;
      ImageView ivLineStart = ViewBindings.findChildViewById(rootView, id);
      if (ivLineStart == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here instead of returning a binding.
      return new ItemDictBottomSloganBinding((ConstraintLayout) rootView, ivLineEnd, ivLineStart,
          tvContent);
    }
    // getResourceName turns the id left by the failed lookup into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
