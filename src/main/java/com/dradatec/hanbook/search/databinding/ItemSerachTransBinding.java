/*
 * Binds the item_serach_trans layout. inflate builds its ConstraintLayout tree, and bind resolves
 * an image view and three text views beneath it, returning them as final fields together with the
 * root. If any of them is absent, bind throws a NullPointerException naming the first missing id,
 * so a holder that exists always has every field set.
 */
package com.dradatec.hanbook.search.databinding;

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

import com.dradatec.hanbook.search.R;

public final class ItemSerachTransBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvWordName;

  @NonNull
  public final TextView tvWordTag;

  /**
   * Called only from bind, after each of the four lookups has returned a view.
   */
  private ItemSerachTransBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgTag,
      @NonNull TextView tvExplain, @NonNull TextView tvWordName, @NonNull TextView tvWordTag) {
    this.rootView = rootView;
    this.imgTag = imgTag;
    this.tvExplain = tvExplain;
    this.tvWordName = tvWordName;
    this.tvWordTag = tvWordTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSerachTransBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a view attached to nothing and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSerachTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is this layout's root. The parent, when given,
    // only supplies layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_serach_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSerachTransBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // imgTag is checked first. If it is absent, the message names imgTag even when the text
      // views are missing too.
      id = R.id.imgTag;
      ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvWordName;
      TextView tvWordName = ViewBindings.findChildViewById(rootView, id);
      if (tvWordName == null) {
        break missingId;
      }

      id = R.id.tvWordTag;
      TextView tvWordTag = ViewBindings.findChildViewById(rootView, id);
      if (tvWordTag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after all
      // four lookups have passed.
      return new ItemSerachTransBinding((ConstraintLayout) rootView, imgTag, tvExplain, tvWordName,
          tvWordTag);
    }
    // Failure surfaces as an exception rather than a null return, so a caller never receives a
    // partly filled holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
