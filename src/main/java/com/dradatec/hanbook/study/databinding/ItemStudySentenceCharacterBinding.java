/*
 * Binds the item_study_sentence_character layout, exposing a ConstraintLayout, a Space and two
 * TextViews found under a ConstraintLayout root. bind searches the root's descendants for all four
 * ids in order and throws NullPointerException naming the first that is absent.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.study.R;

public final class ItemStudySentenceCharacterBinding implements ViewBinding {
  /**
   * Distinct from clWrapper: this is the root passed to bind, while clWrapper is a descendant
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWrapper;

  @NonNull
  public final Space offsetSpace;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvPinyin;

  private ItemStudySentenceCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWrapper, @NonNull Space offsetSpace,
      @NonNull TextView tvCharacter, @NonNull TextView tvPinyin) {
    this.rootView = rootView;
    this.clWrapper = clWrapper;
    this.offsetSpace = offsetSpace;
    this.tvCharacter = tvCharacter;
    this.tvPinyin = tvPinyin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudySentenceCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudySentenceCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params for that parent; it is added
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_study_sentence_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudySentenceCharacterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break jumps to the throw with id set to the lookup that failed; e.g. if clWrapper and
    // offsetSpace are found but tvCharacter is not, tvPinyin is never searched and the message
    // names tvCharacter.
    missingId: {
      id = R.id.clWrapper;
      ConstraintLayout clWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clWrapper == null) {
        break missingId;
      }

      id = R.id.offsetSpace;
      Space offsetSpace = ViewBindings.findChildViewById(rootView, id);
      if (offsetSpace == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      // All four views are non-null here; the cast still requires the root itself to be a
      // ConstraintLayout.
      return new ItemStudySentenceCharacterBinding((ConstraintLayout) rootView, clWrapper,
          offsetSpace, tvCharacter, tvPinyin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
