/*
 * Binds the item_user_result_large layout to typed fields: one HanCharacterView and two TextViews
 * inside a ConstraintLayout root. Both inflate overloads end in bind, which resolves every child
 * by id and either returns a filled instance or throws for the first view it cannot find. Callers
 * read the public fields directly and use getRoot as the item's view.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ItemUserResultLargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvScore;

  private ItemUserResultLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvChar, @NonNull TextView tvCharacter,
      @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.hcvChar = hcvChar;
    this.tvCharacter = tvCharacter;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserResultLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserResultLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of this layout's root, which bind needs; the parent still supplies
    // layout params. With attachToParent true, parent must be non-null because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_user_result_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserResultLargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the view that was not found, skipping the
    // return; e.g. a missing tvScore yields a message ending in the resource name of tvScore.
    missingId: {
      id = R.id.hcvChar;
      HanCharacterView hcvChar = ViewBindings.findChildViewById(rootView, id);
      if (hcvChar == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemUserResultLargeBinding((ConstraintLayout) rootView, hcvChar, tvCharacter,
          tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
