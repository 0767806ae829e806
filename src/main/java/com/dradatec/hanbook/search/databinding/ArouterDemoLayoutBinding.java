/*
 * Wraps the arouter_demo_layout layout, exposing only its LinearLayout root through getRoot. The
 * inflate overloads create the root and pass it to bind, which looks up no children and simply
 * casts and stores it.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradatec.hanbook.search.R;

@SuppressWarnings("All")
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
    View root = inflater.inflate(R.layout.arouter_demo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArouterDemoLayoutBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here. Without this check, a null root would pass the cast
    // silently and produce a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new ArouterDemoLayoutBinding((LinearLayout) rootView);
  }
}
