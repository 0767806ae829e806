/*
 * Binds one index entry of the radical search, a ConstraintLayout root holding a single text view
 * named tvIndex. Both inflate overloads read item_search_radical_index_keyboard and end in bind.
 * bind looks for tvIndex inside the root and returns a binding, or throws if it is missing. The
 * object only holds references, and what the index shows or does is left to the code that uses it.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 部首搜索, 索引
 */
public final class ItemSearchRadicalIndexKeyboardBinding implements ViewBinding {
  /**
   * Root of the index entry, cast in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Text view inside the root that shows the index label.
   */
  @NonNull
  public final TextView tvIndex;

  private ItemSearchRadicalIndexKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRadicalIndexKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the entry with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRadicalIndexKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when attachToParent is true, the inflater is told not to attach, so the view is added
    // exactly once by the addView below.
    View root = inflater.inflate(R.layout.item_search_radical_index_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRadicalIndexKeyboardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // There is a single lookup, so tvIndex is the only id this method can report as missing.
    missingId: {
      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new ItemSearchRadicalIndexKeyboardBinding((ConstraintLayout) rootView, tvIndex);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
