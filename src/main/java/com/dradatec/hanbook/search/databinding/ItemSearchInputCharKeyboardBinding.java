/*
 * Binds one character key of the search input keyboard: the key's root ConstraintLayout and the
 * text view inside it. inflate creates the view and hands it to bind, which takes the root itself
 * as the layout field and searches only for tvChar. Because ViewBindings.findChildViewById
 * searches the root's children and not the root, the root is taken by a cast rather than found by
 * id. If tvChar is missing, bind throws instead of returning a partial object.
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
 * 字符键盘
 */
public final class ItemSearchInputCharKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind fills both fields from one cast of the passed view.
   */
  @NonNull
  public final ConstraintLayout ctlCharLayout;

  @NonNull
  public final TextView tvChar;

  private ItemSearchInputCharKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlCharLayout, @NonNull TextView tvChar) {
    this.rootView = rootView;
    this.ctlCharLayout = ctlCharLayout;
    this.tvChar = tvChar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchInputCharKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached key view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchInputCharKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attaching happens only through the
    // addView call that follows.
    View root = inflater.inflate(R.layout.item_search_input_char_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchInputCharKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    ConstraintLayout ctlCharLayout = (ConstraintLayout) rootView;

    int id;
    // Only tvChar can be missing here, so any exception from this method names tvChar.
    missingId: {
      id = R.id.tvChar;
      TextView tvChar = ViewBindings.findChildViewById(rootView, id);
      if (tvChar == null) {
        break missingId;
      }

      return new ItemSearchInputCharKeyboardBinding((ConstraintLayout) rootView, ctlCharLayout,
          tvChar);
    }
    // Builds the error text from the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
