/*
 * Holds references to the views of the item_dict_synonym_antonym_multi layout: two Flow helpers,
 * three ImageViews and two TextViews found under a ConstraintLayout root, plus clRoot, which is
 * the root itself. inflate builds the tree and passes it to bind, and bind may also wrap a tree
 * built elsewhere. bind resolves the children in a fixed order and throws on the first missing
 * one.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Views {@link ItemDictSynonymAntonymMultiBinding} from a the
 * {@code item_dict_synonym_antonym_multi} layout file.
 * @see ItemDictSynonymAntonymMultiBinding#inflate
 * @see ItemDictSynonymAntonymMultiBinding#bind
 */
public final class ItemDictSynonymAntonymMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow antonymFlow;

  /**
   * Set to the same object as rootView, so clRoot and getRoot() always refer to one view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivAntonymArrow;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivSynonymArrow;

  @NonNull
  public final Flow synonymFlow;

  @NonNull
  public final TextView tvAntonymTitle;

  @NonNull
  public final TextView tvSynonymTitle;

  private ItemDictSynonymAntonymMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow antonymFlow, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivAntonymArrow,
      @NonNull ImageView ivDivider, @NonNull ImageView ivSynonymArrow, @NonNull Flow synonymFlow,
      @NonNull TextView tvAntonymTitle, @NonNull TextView tvSynonymTitle) {
    this.rootView = rootView;
    this.antonymFlow = antonymFlow;
    this.clRoot = clRoot;
    this.ivAntonymArrow = ivAntonymArrow;
    this.ivDivider = ivDivider;
    this.ivSynonymArrow = ivSynonymArrow;
    this.synonymFlow = synonymFlow;
    this.tvAntonymTitle = tvAntonymTitle;
    this.tvSynonymTitle = tvSynonymTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictSynonymAntonymMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictSynonymAntonymMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below; parent only lends layout parameters here and must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dict_synonym_antonym_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictSynonymAntonymMultiBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Each break leaves id holding the id of the child that was not found, and the code after this
    // block turns that id into the exception message.
    missingId: {
      id = R.id.antonymFlow;
      Flow antonymFlow = ViewBindings.findChildViewById(rootView, id);
      if (antonymFlow == null) {
        break missingId;
      }

      // clRoot is not looked up but taken from the cast root, so it needs no null check. The cast
      // runs only after antonymFlow is found: when antonymFlow is missing, the
      // NullPointerException is thrown before a root that is not a ConstraintLayout could raise
      // ClassCastException.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivAntonymArrow;
      ImageView ivAntonymArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAntonymArrow == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivSynonymArrow;
      ImageView ivSynonymArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSynonymArrow == null) {
        break missingId;
      }

      id = R.id.synonymFlow;
      Flow synonymFlow = ViewBindings.findChildViewById(rootView, id);
      if (synonymFlow == null) {
        break missingId;
      }

      id = R.id.tvAntonymTitle;
      TextView tvAntonymTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAntonymTitle == null) {
        break missingId;
      }

      id = R.id.tvSynonymTitle;
      TextView tvSynonymTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSynonymTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, giving the same reference already held
      // by clRoot.
      return new ItemDictSynonymAntonymMultiBinding((ConstraintLayout) rootView, antonymFlow,
          clRoot, ivAntonymArrow, ivDivider, ivSynonymArrow, synonymFlow, tvAntonymTitle,
          tvSynonymTitle);
    }
    // For a missing tvSynonymTitle, for example, all six earlier lookups succeeded and the message
    // ends with the resource name of R.id.tvSynonymTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
