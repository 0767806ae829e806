/*
 * Binds the view_flash_no_word layout: a ConstraintLayout root holding an ImageView, a Space and
 * two TextViews. inflate inflates the resource and defers to bind, which finds the four children
 * in field order. The binding is built only if all of them exist; otherwise bind throws, naming
 * the first missing id. The fields are public and final, so callers reach the views directly
 * without further lookups.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ViewFlashNoWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAddWord;

  @NonNull
  public final TextView tvAddWordTips;

  private ViewFlashNoWordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgEmpty,
      @NonNull Space space, @NonNull TextView tvAddWord, @NonNull TextView tvAddWordTips) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.space = space;
    this.tvAddWord = tvAddWord;
    this.tvAddWordTips = tvAddWordTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashNoWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashNoWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_flash_no_word, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a failed bind still leaves the inflated root inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashNoWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgEmpty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      // A null here aborts after imgEmpty was found. tvAddWord and tvAddWordTips are never
      // checked, and the message names space.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAddWord;
      TextView tvAddWord = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWord == null) {
        break missingId;
      }

      id = R.id.tvAddWordTips;
      TextView tvAddWordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddWordTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewFlashNoWordBinding((ConstraintLayout) rootView, imgEmpty, space, tvAddWord,
          tvAddWordTips);
    }
    // getResourceName gives the failed id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
