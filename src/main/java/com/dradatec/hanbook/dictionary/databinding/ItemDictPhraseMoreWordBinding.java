/*
 * Binds the item_dict_phrase_more_word layout, whose ConstraintLayout root must contain tvTrans
 * and tvWord. inflate creates the tree and bind resolves both children, throwing a
 * NullPointerException that names the first missing one.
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

public final class ItemDictPhraseMoreWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTrans;

  @NonNull
  public final TextView tvWord;

  private ItemDictPhraseMoreWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTrans, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvTrans = tvTrans;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictPhraseMoreWordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the XML root are not applied; the caller adds
    // the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictPhraseMoreWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_dict_phrase_more_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictPhraseMoreWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvTrans is checked before tvWord, so if both are absent the exception names tvTrans.
      id = R.id.tvTrans;
      TextView tvTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvTrans == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ItemDictPhraseMoreWordBinding((ConstraintLayout) rootView, tvTrans, tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
