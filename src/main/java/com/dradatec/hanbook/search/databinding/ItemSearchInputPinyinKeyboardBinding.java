/*
 * Binds one key of the pinyin keyboard, which has a root ConstraintLayout and a text view named
 * tvChar. The structure matches the character key binding, but it uses its own layout file. bind
 * uses the passed view itself as ctlPinYinLayout and looks up only tvChar among the root's
 * descendants. Both inflate overloads end in bind, so every instance comes from a tree that was
 * checked for tvChar.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 拼音键盘
 */
public final class ItemSearchInputPinyinKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same view as rootView, because bind assigns both from the passed root.
   */
  @NonNull
  public final ConstraintLayout ctlPinYinLayout;

  @NonNull
  public final TextView tvChar;

  private ItemSearchInputPinyinKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlPinYinLayout, @NonNull TextView tvChar) {
    this.rootView = rootView;
    this.ctlPinYinLayout = ctlPinYinLayout;
    this.tvChar = tvChar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchInputPinyinKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a key with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchInputPinyinKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, and the optional addView below does it so that bind runs on
    // the same view in both cases; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_input_pinyin_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchInputPinyinKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    ConstraintLayout ctlPinYinLayout = (ConstraintLayout) rootView;

    int id;
    // If tvChar is absent, the break skips the constructor and ends in the exception below.
    missingId: {
      id = R.id.tvChar;
      TextView tvChar = ViewBindings.findChildViewById(rootView, id);
      if (tvChar == null) {
        break missingId;
      }

      return new ItemSearchInputPinyinKeyboardBinding((ConstraintLayout) rootView,
          ctlPinYinLayout, tvChar);
    }
    // The resource name of the missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
