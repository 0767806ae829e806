/*
 * Binds layout_write_result_stroke_demo, a ConstraintLayout holding one character view and a close
 * image. inflate builds the tree and passes its root to bind. bind requires both children by id
 * before constructing the binding, and otherwise throws naming the missing one.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class LayoutWriteResultStrokeDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final ImageView ivClose;

  private LayoutWriteResultStrokeDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWriteResultStrokeDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers without a container; the caller must attach the returned root before it
    // can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWriteResultStrokeDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_write_result_stroke_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWriteResultStrokeDemoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // hcvDemo is checked first, so a layout lacking both views reports hcvDemo.
    missingId: {
      id = R.id.hcvDemo;
      HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
      if (hcvDemo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the ConstraintLayout cast is the one remaining
      // requirement on rootView.
      return new LayoutWriteResultStrokeDemoBinding((ConstraintLayout) rootView, hcvDemo, ivClose);
    }
    // findChildViewById looks only beneath rootView, so an id present elsewhere in the window
    // still counts as missing here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
