/*
 * Wraps the root of the arouter_demo_layout layout, a LinearLayout, with no child view fields.
 * inflate builds the hierarchy and hands it to bind, which only checks for null and casts it.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradatec.hanbook.write.R;

public final class ArouterDemoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ArouterDemoLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArouterDemoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArouterDemoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the LinearLayout itself; adding it to a non-null
    // parent happens separately when attachToParent is true.
    View root = inflater.inflate(R.layout.arouter_demo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArouterDemoLayoutBinding bind(@NonNull View rootView) {
    // No child lookups touch rootView here, so this check is what stops a null root from producing
    // a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a LinearLayout; any other view type throws
    // ClassCastException.
    return new ArouterDemoLayoutBinding((LinearLayout) rootView);
  }
}
