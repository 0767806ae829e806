/*
 * Holds typed references to the views of item_study_work_book_card_explain, whose root is a
 * ConstraintLayout. inflate builds the tree and hands it to bind. bind casts the root, finds the
 * three children by id, and only then calls the private constructor, so every field is non-null.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.widget.text.TagTextView;
import com.dradatec.hanbook.study.R;

public final class ItemStudyWorkBookCardExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlExplainItem;

  @NonNull
  public final Space space;

  @NonNull
  public final TagTextView ttvExplain;

  @NonNull
  public final View viewTag;

  private ItemStudyWorkBookCardExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlExplainItem, @NonNull Space space,
      @NonNull TagTextView ttvExplain, @NonNull View viewTag) {
    this.rootView = rootView;
    this.ctlExplainItem = ctlExplainItem;
    this.space = space;
    this.ttvExplain = ttvExplain;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyWorkBookCardExplainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against; pass the
    // parent when this view goes into a list or another layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyWorkBookCardExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_study_work_book_card_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyWorkBookCardExplainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id set to the missing view's id. The order is space,
    // then ttvExplain, then viewTag, and the first one absent is the one reported.
    missingId: {
      ConstraintLayout ctlExplainItem = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.ttvExplain;
      // The variable type drives the cast, so the view with id ttvExplain must be a TagTextView or
      // this line throws ClassCastException.
      TagTextView ttvExplain = ViewBindings.findChildViewById(rootView, id);
      if (ttvExplain == null) {
        break missingId;
      }

      id = R.id.viewTag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      return new ItemStudyWorkBookCardExplainBinding((ConstraintLayout) rootView, ctlExplainItem,
          space, ttvExplain, viewTag);
    }
    // Converts the numeric id into its resource name for the message, for example one ending in
    // "id/viewTag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
