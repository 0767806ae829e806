/*
 * Binds the views of the item_flash_card_explain layout, whose ConstraintLayout root also serves
 * as the ctlExplainItem field, beside a Space, a TagTextView and a tag View. The inflate overloads
 * create the tree and pass it to bind. bind checks each child by id and throws a
 * NullPointerException naming the first one absent.
 */
package com.dradatec.hanbook.flash.databinding;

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
import com.dradatec.hanbook.flash.R;

/**
 *skill：闪卡详解单条item
 */
public final class ItemFlashCardExplainBinding implements ViewBinding {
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

  private ItemFlashCardExplainBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemFlashCardExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashCardExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the item root, using parent only for layout
    // params; attaching, if asked, follows next.
    View root = inflater.inflate(R.layout.item_flash_card_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashCardExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before id is first assigned; every later break sets id beforehand, so the
      // error path never reads it unset.
      ConstraintLayout ctlExplainItem = (ConstraintLayout) rootView;

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.ttvExplain;
      TagTextView ttvExplain = ViewBindings.findChildViewById(rootView, id);
      if (ttvExplain == null) {
        break missingId;
      }

      id = R.id.viewTag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      return new ItemFlashCardExplainBinding((ConstraintLayout) rootView, ctlExplainItem, space,
          ttvExplain, viewTag);
    }
    // Converts the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
