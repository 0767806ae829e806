/*
 * Binds the image, the Layer helper and the text view of the empty-content layout. A caller gets
 * an instance by inflating through an inflate overload or by wrapping an existing tree with bind.
 * bind resolves the three children by ID in a fixed order and throws on the first one missing, so
 * a returned binding never holds a null view.
 */
package com.dradatec.hanbook.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.R;

public final class LayoutEmptyNoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoContent;

  /**
   * A ConstraintLayout Layer helper, which groups the views it references. It is found by ID like
   * any ordinary child.
   */
  @NonNull
  public final Layer refreshLayer;

  @NonNull
  public final TextView tvEmptyInfo;

  private LayoutEmptyNoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoContent, @NonNull Layer refreshLayer,
      @NonNull TextView tvEmptyInfo) {
    this.rootView = rootView;
    this.ivNoContent = ivNoContent;
    this.refreshLayer = refreshLayer;
    this.tvEmptyInfo = tvEmptyInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that attaching, when asked for, happens through addView below. The parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_empty_no_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyNoContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from this block skips the constructor call and reaches the exception code with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.ivNoContent;
      ImageView ivNoContent = ViewBindings.findChildViewById(rootView, id);
      if (ivNoContent == null) {
        break missingId;
      }

      // Example: if ivNoContent was found but refreshLayer is absent, id is R.id.refreshLayer at
      // the break and tvEmptyInfo is not searched.
      id = R.id.refreshLayer;
      Layer refreshLayer = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayer == null) {
        break missingId;
      }

      id = R.id.tvEmptyInfo;
      TextView tvEmptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else ClassCastException.
      return new LayoutEmptyNoContentBinding((ConstraintLayout) rootView, ivNoContent, refreshLayer,
          tvEmptyInfo);
    }
    // The message carries the resource name of the missing view, not its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
