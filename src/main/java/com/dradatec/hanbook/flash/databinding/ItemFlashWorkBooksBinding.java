/*
 * Binds the item_flash_work_books layout, whose ConstraintLayout root holds a ConstraintLayout,
 * three image views (one of them a ShapeableImageView) and three TextViews. inflate creates the
 * view tree and passes its root to bind. bind resolves the seven children by id, in field order,
 * and returns a binding that gives direct typed access to each. Nothing is cached across calls, so
 * every inflate or bind yields a fresh instance tied to one view tree.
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

public final class ItemFlashWorkBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBookMsg;

  @NonNull
  public final ImageView imgBookCheck;

  @NonNull
  public final ShapeableImageView imgBookCover;

  @NonNull
  public final ImageView imgBookDel;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvBookWordsNum;

  @NonNull
  public final TextView tvCardBookName;

  private ItemFlashWorkBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBookMsg, @NonNull ImageView imgBookCheck,
      @NonNull ShapeableImageView imgBookCover, @NonNull ImageView imgBookDel,
      @NonNull TextView tvBookTitle, @NonNull TextView tvBookWordsNum,
      @NonNull TextView tvCardBookName) {
    this.rootView = rootView;
    this.ctlBookMsg = ctlBookMsg;
    this.imgBookCheck = imgBookCheck;
    this.imgBookCover = imgBookCover;
    this.imgBookDel = imgBookDel;
    this.tvBookTitle = tvBookTitle;
    this.tvBookWordsNum = tvBookWordsNum;
    this.tvCardBookName = tvCardBookName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashWorkBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so this path never reaches the
    // addView call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashWorkBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flash_work_books, parent, false);
    if (attachToParent) {
      // Adding the view here, instead of passing attachToParent to inflate, keeps the returned
      // root as the inflated layout itself rather than the parent, which is what bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashWorkBooksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctlBookMsg;
      ConstraintLayout ctlBookMsg = ViewBindings.findChildViewById(rootView, id);
      if (ctlBookMsg == null) {
        break missingId;
      }

      id = R.id.imgBookCheck;
      ImageView imgBookCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgBookCheck == null) {
        break missingId;
      }

      id = R.id.imgBookCover;
      // The assignment casts the lookup result to ShapeableImageView. An element of another view
      // class with this id throws ClassCastException instead of being reported as missing.
      ShapeableImageView imgBookCover = ViewBindings.findChildViewById(rootView, id);
      if (imgBookCover == null) {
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

      id = R.id.tvBookWordsNum;
      TextView tvBookWordsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBookWordsNum == null) {
        break missingId;
      }

      id = R.id.tvCardBookName;
      TextView tvCardBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBookName == null) {
        break missingId;
      }

      return new ItemFlashWorkBooksBinding((ConstraintLayout) rootView, ctlBookMsg, imgBookCheck,
          imgBookCover, imgBookDel, tvBookTitle, tvBookWordsNum, tvCardBookName);
    }
    // Any of the seven checks can land here. getResourceName turns the failed id into its full
    // resource name for the message, and the exception thrown is a NullPointerException rather
    // than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
