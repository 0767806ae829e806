/*
 * Binds the item_dict_character_pinyin layout, exposing its tvPinyin text view as a field. inflate
 * builds the tree and passes it to bind, which finds tvPinyin under the root and returns a binding
 * with the ConstraintLayout root, or throws a NullPointerException carrying the missing id's
 * resource name. bind also accepts a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout.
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

public final class ItemDictCharacterPinyinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPinyin;

  private ItemDictCharacterPinyinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictCharacterPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root keeps no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictCharacterPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dict_character_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictCharacterPinyinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before the lookup means a failed search leaves the right id for the message after
    // the block.
    missingId: {
      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException at this
      // cast.
      return new ItemDictCharacterPinyinBinding((ConstraintLayout) rootView, tvPinyin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
