/*
 * Binds the radical result section, which holds a title text view and a RecyclerView. It reads its
 * own layout, item_search_radical_result_keyboard, but looks up the same id names as the radical
 * content binding. inflate passes the new root to bind, which finds the list and then the title
 * and throws on the first one missing. A binding built this way always has both views set, and
 * getRoot returns the ConstraintLayout to add to a container.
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

public final class ItemSearchRadicalResultKeyboardBinding implements ViewBinding {
  /**
   * Root view, cast to ConstraintLayout in bind; a layout with another root type throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * List view in the result section; its data and adapter come from the caller.
   */
  @NonNull
  public final RecyclerView recyclerRadicalItem;

  /**
   * Title view for the result section.
   */
  @NonNull
  public final TextView tvRadicalTitle;

  private ItemSearchRadicalResultKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerRadicalItem, @NonNull TextView tvRadicalTitle) {
    this.rootView = rootView;
    this.recyclerRadicalItem = recyclerRadicalItem;
    this.tvRadicalTitle = tvRadicalTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRadicalResultKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRadicalResultKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root correct layout params, and the addView
    // below attaches it only when requested.
    View root = inflater.inflate(R.layout.item_search_radical_result_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRadicalResultKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // The list is checked first, so when both are missing the error names recyclerRadicalItem.
    missingId: {
      id = R.id.recyclerRadicalItem;
      RecyclerView recyclerRadicalItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRadicalItem == null) {
        break missingId;
      }

      id = R.id.tvRadicalTitle;
      TextView tvRadicalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadicalTitle == null) {
        break missingId;
      }

      return new ItemSearchRadicalResultKeyboardBinding((ConstraintLayout) rootView,
          recyclerRadicalItem, tvRadicalTitle);
    }
    // Reports the first missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
