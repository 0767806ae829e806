/*
 * Binds the view_flash_explain_cover layout, which exposes only its LinearLayout root and no child
 * views. inflate creates the tree and bind wraps it after a null check, so no view can ever be
 * reported missing.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradatec.hanbook.flash.R;

import java.util.Objects;

public final class ViewFlashExplainCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFlashExplainCoverBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashExplainCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashExplainCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_flash_explain_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashExplainCoverBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard against a null root.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a LinearLayout throws ClassCastException.
    return new ViewFlashExplainCoverBinding((LinearLayout) rootView);
  }
}
