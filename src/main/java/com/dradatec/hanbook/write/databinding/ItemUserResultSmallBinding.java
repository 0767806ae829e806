/*
 * Binds the item_user_result_small layout: a HanCharacterView and two TextViews in a
 * ConstraintLayout root. Every path to an instance goes through bind, which looks up each child by
 * id and throws at the first one absent, so an instance always has all three fields non-null.
 * Callers take getRoot as the item view and set content through the public fields.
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

public final class ItemUserResultSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvScore;

  private ItemUserResultSmallBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemUserResultSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserResultSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot false keeps the returned view as
    // this layout's root, and addView then attaches it when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_user_result_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserResultSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Reaching the statements after this block means a lookup returned null; id holds that view's
    // id because each assignment precedes its lookup.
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

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemUserResultSmallBinding((ConstraintLayout) rootView, hcvChar, tvCharacter,
          tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
