/*
 * Binds the layout_dict_word_tag_sheet layout and gives fields for the image view ivSheetClose,
 * the RecyclerView rvTags and the text view tvChar under a root ConstraintLayout. The binding only
 * hands out the views; it sets no adapter or layout manager on rvTags. bind checks the three ids
 * in order and returns a binding only when all of them are present.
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

public final class LayoutDictWordTagSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSheetClose;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvChar;

  private LayoutDictWordTagSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSheetClose, @NonNull RecyclerView rvTags, @NonNull TextView tvChar) {
    this.rootView = rootView;
    this.ivSheetClose = ivSheetClose;
    this.rvTags = rvTags;
    this.tvChar = tvChar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDictWordTagSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDictWordTagSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the root is returned. parent still supplies layout
    // params, and the attach below runs only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_dict_word_tag_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDictWordTagSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivSheetClose;
      ImageView ivSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSheetClose == null) {
        break missingId;
      }

      id = R.id.rvTags;
      // The lookup result is cast, so the view with this id must be a RecyclerView or a subclass
      // of it.
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvChar;
      TextView tvChar = ViewBindings.findChildViewById(rootView, id);
      if (tvChar == null) {
        break missingId;
      }

      return new LayoutDictWordTagSheetBinding((ConstraintLayout) rootView, ivSheetClose, rvTags,
          tvChar);
    }
    // Only a break reaches this point, so id names the first missing view among ivSheetClose,
    // rvTags and tvChar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
