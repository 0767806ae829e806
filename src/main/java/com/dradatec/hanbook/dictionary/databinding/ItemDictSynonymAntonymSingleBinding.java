/*
 * Holds references to the views of the item_dict_synonym_antonym_single layout: three ImageViews,
 * two RecyclerViews and two TextViews under a ConstraintLayout root. inflate builds the tree from
 * the layout and delegates to bind, which can also wrap a tree inflated elsewhere. bind searches
 * for the seven children in a fixed order and throws a NullPointerException naming the first one
 * that is absent, so a returned instance holds no null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Views {@link ItemDictSynonymAntonymSingleBinding} from a the
 * {@code item_dict_synonym_antonym_single} layout file.
 * @see ItemDictSynonymAntonymSingleBinding#inflate
 * @see ItemDictSynonymAntonymSingleBinding#bind
 */
public final class ItemDictSynonymAntonymSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAntonymArrow;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivSynonymArrow;

  @NonNull
  public final RecyclerView rvAntonym;

  @NonNull
  public final RecyclerView rvSynonym;

  @NonNull
  public final TextView tvAntonymTitle;

  @NonNull
  public final TextView tvSynonymTitle;

  /**
   * Private and only called by bind after every view has passed its null check.
   */
  private ItemDictSynonymAntonymSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAntonymArrow, @NonNull ImageView ivDivider,
      @NonNull ImageView ivSynonymArrow, @NonNull RecyclerView rvAntonym,
      @NonNull RecyclerView rvSynonym, @NonNull TextView tvAntonymTitle,
      @NonNull TextView tvSynonymTitle) {
    this.rootView = rootView;
    this.ivAntonymArrow = ivAntonymArrow;
    this.ivDivider = ivDivider;
    this.ivSynonymArrow = ivSynonymArrow;
    this.rvAntonym = rvAntonym;
    this.rvSynonym = rvSynonym;
    this.tvAntonymTitle = tvAntonymTitle;
    this.tvSynonymTitle = tvSynonymTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictSynonymAntonymSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictSynonymAntonymSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always given to the inflater, which then returns the inflated root rather than
    // parent. The addView below attaches the root instead and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dict_synonym_antonym_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictSynonymAntonymSingleBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block skips the return, so the lines after it run only when
    // some lookup came back null, with id set to that child.
    missingId: {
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

      // The RecyclerViews are found like any other child; this class attaches no adapter or layout
      // manager to them.
      id = R.id.rvAntonym;
      RecyclerView rvAntonym = ViewBindings.findChildViewById(rootView, id);
      if (rvAntonym == null) {
        break missingId;
      }

      id = R.id.rvSynonym;
      RecyclerView rvSynonym = ViewBindings.findChildViewById(rootView, id);
      if (rvSynonym == null) {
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

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, even though
      // all seven children were found.
      return new ItemDictSynonymAntonymSingleBinding((ConstraintLayout) rootView, ivAntonymArrow,
          ivDivider, ivSynonymArrow, rvAntonym, rvSynonym, tvAntonymTitle, tvSynonymTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
