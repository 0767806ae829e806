/*
 * Binds the item_dict_character_eng layout, whose single looked-up child is the tvEng text view.
 * inflate builds the tree and calls bind, which finds tvEng, casts the root to ConstraintLayout
 * and returns the binding, or throws a NullPointerException naming the id it could not find.
 * getRoot returns that ConstraintLayout.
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

public final class ItemDictCharacterEngBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEng;

  private ItemDictCharacterEngBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEng) {
    this.rootView = rootView;
    this.tvEng = tvEng;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictCharacterEngBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attach; the caller places the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictCharacterEngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params; attaching is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dict_character_eng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictCharacterEngBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before the lookup so the code after this block can name the missing view.
    missingId: {
      id = R.id.tvEng;
      TextView tvEng = ViewBindings.findChildViewById(rootView, id);
      if (tvEng == null) {
        break missingId;
      }

      return new ItemDictCharacterEngBinding((ConstraintLayout) rootView, tvEng);
    }
    // Runs only after the lookup returns null, turning the id into a name such as package:id/tvEng
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
