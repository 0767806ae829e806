/*
 * Binds the pinyin compose keyboard layout, whose only tracked child is a RecyclerView for the
 * composed pinyin entries. Callers inflate it through either inflate overload or call bind on a
 * view they already have. bind either returns a binding whose list is present or throws a
 * NullPointerException naming the missing id. The root is kept as a ConstraintLayout and getRoot
 * returns it so that it can be added to a screen or container.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 拼音键盘, 组合键盘
 */
public final class ItemSearchPinyinComposeKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view found by id inside the root; it is never null in a constructed binding because
   * bind throws first.
   */
  @NonNull
  public final RecyclerView recyclerPinyinCompose;

  private ItemSearchPinyinComposeKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerPinyinCompose) {
    this.rootView = rootView;
    this.recyclerPinyinCompose = recyclerPinyinCompose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPinyinComposeKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate for cases where the caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPinyinComposeKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater create layout params for that parent; the
    // attaching step is separate and happens only on request.
    View root = inflater.inflate(R.layout.item_search_pinyin_compose_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPinyinComposeKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // There is one required child, so recyclerPinyinCompose is the only id that can appear in the
    // error.
    missingId: {
      id = R.id.recyclerPinyinCompose;
      RecyclerView recyclerPinyinCompose = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPinyinCompose == null) {
        break missingId;
      }

      return new ItemSearchPinyinComposeKeyboardBinding((ConstraintLayout) rootView,
          recyclerPinyinCompose);
    }
    // Reports the missing id by its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
