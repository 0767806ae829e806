/*
 * Binds the pinyin result section, which holds a title text view and a RecyclerView for result
 * entries. Both inflate overloads read the item_search_pinyin_result_keyboard layout and pass the
 * root to bind. bind finds recyclerPinyinResult and then tvPinyinTitle and throws on the first one
 * missing. Its field names match the pinyin item binding except for the list, but each binding
 * searches only its own inflated tree, so the two never share views.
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
public final class ItemSearchPinyinResultKeyboardBinding implements ViewBinding {
  /**
   * Root view, cast in bind; getRoot returns it when the section is added to a screen or dialog.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * List view for the result entries; filling it is left to the caller.
   */
  @NonNull
  public final RecyclerView recyclerPinyinResult;

  /**
   * Title view of the result section, found by the same id name used in the pinyin item layout.
   */
  @NonNull
  public final TextView tvPinyinTitle;

  private ItemSearchPinyinResultKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerPinyinResult, @NonNull TextView tvPinyinTitle) {
    this.rootView = rootView;
    this.recyclerPinyinResult = recyclerPinyinResult;
    this.tvPinyinTitle = tvPinyinTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchPinyinResultKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchPinyinResultKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent supplies only layout params here, and adding the view to it is a
    // separate step below.
    View root = inflater.inflate(R.layout.item_search_pinyin_result_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchPinyinResultKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // Each id is stored before its lookup, so if the list is found but the title is not, the error
    // names tvPinyinTitle.
    missingId: {
      id = R.id.recyclerPinyinResult;
      RecyclerView recyclerPinyinResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPinyinResult == null) {
        break missingId;
      }

      id = R.id.tvPinyinTitle;
      TextView tvPinyinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyinTitle == null) {
        break missingId;
      }

      return new ItemSearchPinyinResultKeyboardBinding((ConstraintLayout) rootView,
          recyclerPinyinResult, tvPinyinTitle);
    }
    // Reports the failed id by its resource name, so the message reads as a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
