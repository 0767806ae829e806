/*
 * Binds the item_flash_shelf_morebook layout: a ConstraintLayout root, also exposed as
 * ctlMoreBook, plus a check ImageView, two ShapeableImageViews and two TextViews. The inflate
 * overloads create the item detached, add it to a parent only when asked, and call bind. bind
 * resolves the five children by id in order and throws a NullPointerException naming the first
 * that is absent, so a returned binding has no null field.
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

public final class ItemFlashShelfMorebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMoreBook;

  @NonNull
  public final ImageView imgBookCheck;

  @NonNull
  public final ShapeableImageView imgBookItem;

  @NonNull
  public final ShapeableImageView imgBookItemShader;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvBookWords;

  private ItemFlashShelfMorebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMoreBook, @NonNull ImageView imgBookCheck,
      @NonNull ShapeableImageView imgBookItem, @NonNull ShapeableImageView imgBookItemShader,
      @NonNull TextView tvBookTitle, @NonNull TextView tvBookWords) {
    this.rootView = rootView;
    this.ctlMoreBook = ctlMoreBook;
    this.imgBookCheck = imgBookCheck;
    this.imgBookItem = imgBookItem;
    this.imgBookItemShader = imgBookItemShader;
    this.tvBookTitle = tvBookTitle;
    this.tvBookWords = tvBookWords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashShelfMorebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashShelfMorebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the item root rather than the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.item_flash_shelf_morebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashShelfMorebookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned; a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout ctlMoreBook = (ConstraintLayout) rootView;

      id = R.id.imgBookCheck;
      ImageView imgBookCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgBookCheck == null) {
        break missingId;
      }

      id = R.id.imgBookItem;
      ShapeableImageView imgBookItem = ViewBindings.findChildViewById(rootView, id);
      if (imgBookItem == null) {
        break missingId;
      }

      // If imgBookItem is found but this view is not, the checks stop here and the message names
      // imgBookItemShader.
      id = R.id.imgBookItemShader;
      ShapeableImageView imgBookItemShader = ViewBindings.findChildViewById(rootView, id);
      if (imgBookItemShader == null) {
        break missingId;
      }

      id = R.id.tvBookTitle;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tvBookWords;
      TextView tvBookWords = ViewBindings.findChildViewById(rootView, id);
      if (tvBookWords == null) {
        break missingId;
      }

      return new ItemFlashShelfMorebookBinding((ConstraintLayout) rootView, ctlMoreBook, imgBookCheck,
          imgBookItem, imgBookItemShader, tvBookTitle, tvBookWords);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
