/*
 * Binds the radical content section, which holds a title text view and a RecyclerView of radical
 * entries. inflate reads item_search_radical_content_keyboard and hands the root to bind, and
 * callers with a view from somewhere else can call bind directly. bind requires both children and
 * throws on the first one missing. The radical result binding uses the same two field and id names
 * over a different layout, so a view from one layout can pass bind on the other.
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

public final class ItemSearchRadicalContentKeyboardBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the content section, which getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * List of radicals inside the content section; adapters are not set here.
   */
  @NonNull
  public final RecyclerView recyclerRadicalItem;

  /**
   * Heading view above the radical list.
   */
  @NonNull
  public final TextView tvRadicalTitle;

  private ItemSearchRadicalContentKeyboardBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSearchRadicalContentKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRadicalContentKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is passed, and attaching is done only by the
    // explicit addView.
    View root = inflater.inflate(R.layout.item_search_radical_content_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRadicalContentKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // recyclerRadicalItem is checked before tvRadicalTitle, which sets which name the error
    // reports when both are absent.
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

      return new ItemSearchRadicalContentKeyboardBinding((ConstraintLayout) rootView,
          recyclerRadicalItem, tvRadicalTitle);
    }
    // Converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
