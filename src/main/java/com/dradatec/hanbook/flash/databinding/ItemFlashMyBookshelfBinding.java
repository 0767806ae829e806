/*
 * Binds the views of the item_flash_my_bookshelf layout: a ConstraintLayout root, an inner
 * ConstraintLayout, a cover ShapeableImageView, two ImageViews and three TextViews. inflate
 * creates the row detached, adds it to a parent only when asked, and hands it to bind. bind
 * searches seven children by id in field order. It either returns a binding with no null field or
 * throws a NullPointerException naming the first absent id.
 */
package com.dradatec.hanbook.flash.databinding;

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

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.flash.R;

public final class ItemFlashMyBookshelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout crlBookMsg;

  @NonNull
  public final ShapeableImageView imageBookCover;

  @NonNull
  public final ImageView imgBookCheck;

  @NonNull
  public final ImageView imgBookDel;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvCardBookName;

  @NonNull
  public final TextView tvCardBookWords;

  private ItemFlashMyBookshelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout crlBookMsg, @NonNull ShapeableImageView imageBookCover,
      @NonNull ImageView imgBookCheck, @NonNull ImageView imgBookDel, @NonNull TextView tvBookTitle,
      @NonNull TextView tvCardBookName, @NonNull TextView tvCardBookWords) {
    this.rootView = rootView;
    this.crlBookMsg = crlBookMsg;
    this.imageBookCover = imageBookCover;
    this.imgBookCheck = imgBookCheck;
    this.imgBookDel = imgBookDel;
    this.tvBookTitle = tvBookTitle;
    this.tvCardBookName = tvCardBookName;
    this.tvCardBookWords = tvCardBookWords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashMyBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashMyBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new row instead of the parent; the parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.item_flash_my_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashMyBookshelfBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and lands on the error path with id naming the
    // view that was not found.
    missingId: {
      // Assigned before each lookup so that on a miss id holds exactly that view; a missing
      // imgBookDel, for example, stops the checks at the fourth lookup.
      id = R.id.crlBookMsg;
      ConstraintLayout crlBookMsg = ViewBindings.findChildViewById(rootView, id);
      if (crlBookMsg == null) {
        break missingId;
      }

      id = R.id.imageBookCover;
      ShapeableImageView imageBookCover = ViewBindings.findChildViewById(rootView, id);
      if (imageBookCover == null) {
        break missingId;
      }

      id = R.id.imgBookCheck;
      ImageView imgBookCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgBookCheck == null) {
        break missingId;
      }

      id = R.id.imgBookDel;
      ImageView imgBookDel = ViewBindings.findChildViewById(rootView, id);
      if (imgBookDel == null) {
        break missingId;
      }

      id = R.id.tvBookTitle;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tvCardBookName;
      TextView tvCardBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBookName == null) {
        break missingId;
      }

      id = R.id.tvCardBookWords;
      TextView tvCardBookWords = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBookWords == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemFlashMyBookshelfBinding((ConstraintLayout) rootView, crlBookMsg, imageBookCover,
          imgBookCheck, imgBookDel, tvBookTitle, tvCardBookName, tvCardBookWords);
    }
    // Resource name of the missing id, so the message reads as the view's name rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
