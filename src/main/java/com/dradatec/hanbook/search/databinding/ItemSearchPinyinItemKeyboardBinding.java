/*
 * Binds a pinyin keyboard section made of a title text view and a RecyclerView for its items.
 * inflate builds the tree from the item_search_pinyin_item_keyboard layout and passes it to bind.
 * bind checks the list first and then the title, and it creates the binding only when both are
 * found. The result binding uses the same field names but a different layout file, so each binding
 * searches only the tree it was given.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 拼音键盘
 */
public final class ItemSearchPinyinItemKeyboardBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts it, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the RecyclerView for the section's items; an adapter and layout manager are not set
   * here.
   */
  @NonNull
  public final RecyclerView recyclerPinyinItem;

  /**
   * Title text view for the section.
   */
  @NonNull
  public final TextView tvPinyinTitle;

  private ItemSearchPinyinItemKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerPinyinItem, @NonNull TextView tvPinyinTitle) {
    this.rootView = rootView;
    this.recyclerPinyinItem = recyclerPinyinItem;
    this.tvPinyinTitle = tvPinyinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPinyinItemKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the section with no parent, leaving layout params and attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPinyinItemKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always deferred to the addView below, so bind always receives the inflated root
    // and never the parent.
    View root = inflater.inflate(R.layout.item_search_pinyin_item_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPinyinItemKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // The list is checked first, so when both children are missing the error names
    // recyclerPinyinItem and the title is not searched.
    missingId: {
      id = R.id.recyclerPinyinItem;
      RecyclerView recyclerPinyinItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPinyinItem == null) {
        break missingId;
      }

      id = R.id.tvPinyinTitle;
      TextView tvPinyinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyinTitle == null) {
        break missingId;
      }

      return new ItemSearchPinyinItemKeyboardBinding((ConstraintLayout) rootView,
          recyclerPinyinItem, tvPinyinTitle);
    }
    // Builds a readable error from the id that failed the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
