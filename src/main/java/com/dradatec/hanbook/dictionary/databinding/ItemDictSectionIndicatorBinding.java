/*
 * Holds references to the views of the item_dict_section_indicator layout: a ConstraintLayout root
 * and its endSpace, ivLine and tvSectionName children. inflate builds the tree from the layout and
 * hands the root to bind, and bind can also be called on a tree built elsewhere. bind finds the
 * three children in a fixed order and fails on the first one that is absent, so any instance it
 * returns holds all three.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Views {@link ItemDictSectionIndicatorBinding} from a the {@code item_dict_section_indicator}
 * layout file.
 * @see ItemDictSectionIndicatorBinding#inflate
 * @see ItemDictSectionIndicatorBinding#bind
 */
public final class ItemDictSectionIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvSectionName;

  private ItemDictSectionIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space endSpace, @NonNull ImageView ivLine, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.endSpace = endSpace;
    this.ivLine = ivLine;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictSectionIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout parameters and is left detached, so the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictSectionIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout parameters and
    // the addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_dict_section_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictSectionIndicatorBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block and skips the return, so the code after the
    // block runs only with id set to the missing child.
    missingId: {
      id = R.id.endSpace;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.id.ivLine;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      return new ItemDictSectionIndicatorBinding((ConstraintLayout) rootView, endSpace, ivLine,
          tvSectionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
