/*
 * Wraps an inflated item_similar_more_character layout and exposes its root ConstraintLayout and
 * the text views tvChar and tvPinyin as fields. Both inflate overloads end in bind, and bind can
 * also be called on a view the caller already holds. bind resolves every child by id before
 * building the binding, so a returned instance never holds a null view.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemSimilarMoreCharacterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChar;

  @NonNull
  public final TextView tvPinyin;

  private ItemSimilarMoreCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChar, @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.tvChar = tvChar;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarMoreCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarMoreCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false even when attaching is asked for, so the
    // inflater returns the new root rather than the parent. parent is still passed so the root
    // gets layout params that fit it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_similar_more_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarMoreCharacterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tvChar;
      TextView tvChar = ViewBindings.findChildViewById(rootView, id);
      if (tvChar == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemSimilarMoreCharacterBinding((ConstraintLayout) rootView, tvChar, tvPinyin);
    }
    // This point is reached only through a break, so id is the id whose lookup returned null, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
