/*
 * Binds the item_dict_explain_more layout, whose ConstraintLayout root must contain an ImageView
 * under ivDivider and a TextView under tvOpenMore. Both inflate overloads inflate detached,
 * optionally add the root to the parent, and then call bind. bind either returns a binding holding
 * both views or throws, naming the first id it could not find.
 */
package com.dradatec.hanbook.dictionary.databinding;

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

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictExplainMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final TextView tvOpenMore;

  /**
   * Private; only bind calls it, after both lookups have succeeded.
   */
  private ItemDictExplainMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDivider, @NonNull TextView tvOpenMore) {
    this.rootView = rootView;
    this.ivDivider = ivDivider;
    this.tvOpenMore = tvOpenMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictExplainMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictExplainMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root rather than the parent, and bind
    // needs that root. Attaching, when requested, is done by the addView below.
    View root = inflater.inflate(R.layout.item_dict_explain_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictExplainMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // ivDivider is checked first, so when both views are absent the message names ivDivider.
    missingId: {
      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.tvOpenMore;
      TextView tvOpenMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenMore == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the final check, made only after both views were found.
      return new ItemDictExplainMoreBinding((ConstraintLayout) rootView, ivDivider, tvOpenMore);
    }
    // The numeric id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
