/*
 * Binds the item_flash_popup_words_type layout, a RelativeLayout root that is also exposed as
 * relParent, with a check ImageView, a TextView and a divider View. bind looks up the three
 * children by id and throws a NullPointerException naming the first absent one. The inflate
 * overloads only create the view and delegate to bind.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ItemFlashPopupWordsTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageCheck;

  /**
   * Same object as rootView, obtained by casting, so it never needs its own lookup.
   */
  @NonNull
  public final RelativeLayout relParent;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final View viewDivider;

  private ItemFlashPopupWordsTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageCheck, @NonNull RelativeLayout relParent, @NonNull TextView tvText,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageCheck = imageCheck;
    this.relParent = relParent;
    this.tvText = tvText;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashPopupWordsTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashPopupWordsTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and attachment, if asked, is done
    // next by addView.
    View root = inflater.inflate(R.layout.item_flash_popup_words_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashPopupWordsTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageCheck;
      ImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      // The root is cast rather than found, between two lookups; id keeps imageCheck's value here,
      // which does no harm because id is reassigned before the next break.
      RelativeLayout relParent = (RelativeLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemFlashPopupWordsTypeBinding((RelativeLayout) rootView, imageCheck, relParent,
          tvText, viewDivider);
    }
    // Names the missing resource in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
