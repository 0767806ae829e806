/*
 * Binds the item_user_result_middle layout, with the same three children as the large and small
 * variants: hcvChar, tvCharacter and tvScore under a ConstraintLayout root. inflate builds the
 * tree and passes it to bind, which either returns an instance with all three fields set or throws
 * naming the missing view. The public fields are then read directly by whoever fills the item.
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

public final class ItemUserResultMiddleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvScore;

  private ItemUserResultMiddleBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemUserResultMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserResultMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; attaching is done
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_result_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserResultMiddleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run hcvChar, tvCharacter, tvScore in that order, so if several are absent the first
    // one in this order is reported.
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

      // The cast fails with ClassCastException when the root is some other view type.
      return new ItemUserResultMiddleBinding((ConstraintLayout) rootView, hcvChar, tvCharacter,
          tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
