/*
 * Wraps the item_dict_phrase layout. inflate creates the view tree and optionally attaches it,
 * bind resolves the four required children, and the private constructor stores them alongside the
 * ConstraintLayout root. Any absent child stops binding with a NullPointerException that names it,
 * so a caller never gets an instance with a null field.
 */
package com.dradatec.hanbook.dictionary.databinding;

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

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictPhraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView ivPhraseBullet;

  @NonNull
  public final TextView tvPhrase;

  @NonNull
  public final TextView tvPhraseTrans;

  private ItemDictPhraseBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
      @NonNull ImageView ivPhraseBullet, @NonNull TextView tvPhrase,
      @NonNull TextView tvPhraseTrans) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.ivPhraseBullet = ivPhraseBullet;
    this.tvPhrase = tvPhrase;
    this.tvPhraseTrans = tvPhraseTrans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictPhraseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictPhraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dict_phrase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictPhraseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bottomSpace, ivPhraseBullet, tvPhrase, tvPhraseTrans. id tracks the current one
    // so the first miss is the one reported.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ivPhraseBullet;
      ImageView ivPhraseBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivPhraseBullet == null) {
        break missingId;
      }

      id = R.id.tvPhrase;
      TextView tvPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvPhrase == null) {
        break missingId;
      }

      id = R.id.tvPhraseTrans;
      TextView tvPhraseTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvPhraseTrans == null) {
        break missingId;
      }

      // rootView is cast, so binding a view whose root is not a ConstraintLayout throws
      // ClassCastException even when all four children exist.
      return new ItemDictPhraseBinding((ConstraintLayout) rootView, bottomSpace, ivPhraseBullet,
          tvPhrase, tvPhraseTrans);
    }
    // For example, a tree lacking only tvPhraseTrans leaves id as R.id.tvPhraseTrans, and that
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
