/*
 * Holds typed references to the views of the item_flash_bookshelf layout: a LinearLayout root with
 * a top ConstraintLayout, a cover image, a RecyclerView, five TextViews and a divider View. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each child by resource
 * id and fails fast with a NullPointerException naming the first id it cannot find. Once a binding
 * exists, callers read the public final fields directly, and none of them is null.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.flash.R;

public final class ItemFlashBookshelfBinding implements ViewBinding {
  /**
   * Root of the layout as passed to bind; it is cast, not looked up by id, and getRoot hands it
   * back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTopLayout;

  @NonNull
  public final ShapeableImageView imageShelfCover;

  @NonNull
  public final RecyclerView recyclerMoreBook;

  @NonNull
  public final TextView tvShelfContent;

  @NonNull
  public final TextView tvShelfName;

  @NonNull
  public final TextView tvShelfTitle;

  @NonNull
  public final TextView tvShelfUnfold;

  @NonNull
  public final TextView tvTotalWords;

  @NonNull
  public final View viewDivider;

  private ItemFlashBookshelfBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctlTopLayout, @NonNull ShapeableImageView imageShelfCover,
      @NonNull RecyclerView recyclerMoreBook, @NonNull TextView tvShelfContent,
      @NonNull TextView tvShelfName, @NonNull TextView tvShelfTitle, @NonNull TextView tvShelfUnfold,
      @NonNull TextView tvTotalWords, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ctlTopLayout = ctlTopLayout;
    this.imageShelfCover = imageShelfCover;
    this.recyclerMoreBook = recyclerMoreBook;
    this.tvShelfContent = tvShelfContent;
    this.tvShelfName = tvShelfName;
    this.tvShelfTitle = tvShelfTitle;
    this.tvShelfUnfold = tvShelfUnfold;
    this.tvTotalWords = tvTotalWords;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no container layout params and the caller must add
    // it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new root rather than the parent, which
    // bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_flash_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashBookshelfBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path with id still holding the
    // missing resource; reaching the return means every view was found.
    missingId: {
      // id is assigned before each lookup; if tvShelfName is absent, the checks stop at the fifth
      // lookup and the message names it even if later views are missing too.
      id = R.id.ctlTopLayout;
      ConstraintLayout ctlTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlTopLayout == null) {
        break missingId;
      }

      id = R.id.imageShelfCover;
      ShapeableImageView imageShelfCover = ViewBindings.findChildViewById(rootView, id);
      if (imageShelfCover == null) {
        break missingId;
      }

      id = R.id.recyclerMoreBook;
      RecyclerView recyclerMoreBook = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMoreBook == null) {
        break missingId;
      }

      id = R.id.tvShelfContent;
      TextView tvShelfContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfContent == null) {
        break missingId;
      }

      id = R.id.tvShelfName;
      TextView tvShelfName = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfName == null) {
        break missingId;
      }

      id = R.id.tvShelfTitle;
      TextView tvShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfTitle == null) {
        break missingId;
      }

      id = R.id.tvShelfUnfold;
      TextView tvShelfUnfold = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfUnfold == null) {
        break missingId;
      }

      id = R.id.tvTotalWords;
      TextView tvTotalWords = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalWords == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemFlashBookshelfBinding((LinearLayout) rootView, ctlTopLayout, imageShelfCover,
          recyclerMoreBook, tvShelfContent, tvShelfName, tvShelfTitle, tvShelfUnfold, tvTotalWords,
          viewDivider);
    }
    // getResourceName turns the int id into its package:type/name form so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
