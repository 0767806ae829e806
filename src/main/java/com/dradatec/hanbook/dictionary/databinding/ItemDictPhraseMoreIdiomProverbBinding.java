/*
 * Binds the item_dict_phrase_more_idiom_proverb layout to three typed child references plus its
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks ivDivider,
 * tvOriginal and tvTrans in that order. It either returns a fully populated instance or throws on
 * the first view it cannot find.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictPhraseMoreIdiomProverbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvTrans;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private ItemDictPhraseMoreIdiomProverbBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDivider, @NonNull TextView tvOriginal, @NonNull TextView tvTrans) {
    this.rootView = rootView;
    this.ivDivider = ivDivider;
    this.tvOriginal = tvOriginal;
    this.tvTrans = tvTrans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictPhraseMoreIdiomProverbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictPhraseMoreIdiomProverbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets layout params resolve against parent without attaching. The
    // conditional addView then attaches once when asked.
    View root = inflater.inflate(R.layout.item_dict_phrase_more_idiom_proverb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictPhraseMoreIdiomProverbBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block with id still naming the view that was just searched for.
    missingId: {
      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.tvOriginal;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tvTrans;
      TextView tvTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvTrans == null) {
        break missingId;
      }

      return new ItemDictPhraseMoreIdiomProverbBinding((ConstraintLayout) rootView, ivDivider,
          tvOriginal, tvTrans);
    }
    // If tvOriginal is missing while ivDivider exists, id is R.id.tvOriginal here, and its
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
