/*
 * Binds the layout_search_bar layout, whose ConstraintLayout root holds an edit field, two image
 * views, two Space views and a text view. inflate creates the tree from the layout resource and
 * hands it to bind. bind resolves the six children in a fixed order and wraps them with the root,
 * or throws naming the first id not found. The holder only gives typed references; it reads no
 * text and sets no listeners.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

public final class LayoutSearchBarBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot(), which is typed as ConstraintLayout, so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final Space space;

  @NonNull
  public final Space spaceBar;

  @NonNull
  public final TextView tvBack;

  /**
   * Private: holders come only from bind, so every field is non-null once the holder is
   * constructed.
   */
  private LayoutSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editContent, @NonNull ImageView imgDelete, @NonNull ImageView imgSearch,
      @NonNull Space space, @NonNull Space spaceBar, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.imgDelete = imgDelete;
    this.imgSearch = imgSearch;
    this.space = space;
    this.spaceBar = spaceBar;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this when the caller will place getRoot() in a container itself; no layout params are
    // generated for the root here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is this layout's own root view and not the parent.
    View root = inflater.inflate(R.layout.layout_search_bar, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBarBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Lookups run in declaration order, editContent first and tvBack last; the first miss stops
      // the search.
      id = R.id.editContent;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      // space and spaceBar are separate ids and each must be present. A layout with only one of
      // them fails at the check for the other.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.spaceBar;
      Space spaceBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceBar == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // A root of another view type throws ClassCastException here, after every child was found.
      return new LayoutSearchBarBinding((ConstraintLayout) rootView, editContent, imgDelete,
          imgSearch, space, spaceBar, tvBack);
    }
    // For a missing tvBack, the message ends with that id's resource name, tvBack, preceded by its
    // package and the id type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
