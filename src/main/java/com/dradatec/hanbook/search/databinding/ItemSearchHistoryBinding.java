/*
 * Binds one search-history row layout, with typed fields for its delete icon and the text view
 * showing the word. Each inflate overload inflates the row and passes it to bind. bind finds both
 * children and creates the object, or it throws if either is missing. Holding the views in final
 * fields lets a list adapter or another caller reuse them without calling findViewById again for
 * each row.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 搜索历史记录
 */
public final class ItemSearchHistoryBinding implements ViewBinding {
  /**
   * The row's root, which getRoot returns and which bind casts to ConstraintLayout, so the
   * layout's top element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDelHistory;

  @NonNull
  public final TextView tvWordName;

  private ItemSearchHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDelHistory, @NonNull TextView tvWordName) {
    this.rootView = rootView;
    this.imgDelHistory = imgDelHistory;
    this.tvWordName = tvWordName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and is done by addView when asked, so inflate and bind follow
    // the same path whether or not the row is attached.
    View root = inflater.inflate(R.layout.item_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // imgDelHistory is checked before tvWordName, so if both are missing the exception names
    // imgDelHistory.
    missingId: {
      id = R.id.imgDelHistory;
      ImageView imgDelHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgDelHistory == null) {
        break missingId;
      }

      id = R.id.tvWordName;
      TextView tvWordName = ViewBindings.findChildViewById(rootView, id);
      if (tvWordName == null) {
        break missingId;
      }

      return new ItemSearchHistoryBinding((ConstraintLayout) rootView, imgDelHistory, tvWordName);
    }
    // Turns the last id tried into its resource name so that the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
