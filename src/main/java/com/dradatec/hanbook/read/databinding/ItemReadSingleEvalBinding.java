/*
 * Binds the item_read_single_eval layout, whose root is a ConstraintLayout, to five final child
 * fields plus the root. Callers either inflate the resource through one of the two inflate methods
 * or pass an existing tree to bind. Both paths end in bind, which resolves ctlTagLayout, imgTag,
 * spaceTag, tvContent and tvInnerTag in that order and builds the instance only when all five
 * exist.
 */
package com.dradatec.hanbook.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.read.R;

public final class ItemReadSingleEvalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTagLayout;

  @NonNull
  public final ImageView imgTag;

  /**
   * The Space is a required child too, so removing it from the layout makes bind fail even though
   * a Space draws nothing.
   */
  @NonNull
  public final Space spaceTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInnerTag;

  private ItemReadSingleEvalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTagLayout, @NonNull ImageView imgTag, @NonNull Space spaceTag,
      @NonNull TextView tvContent, @NonNull TextView tvInnerTag) {
    this.rootView = rootView;
    this.ctlTagLayout = ctlTagLayout;
    this.imgTag = imgTag;
    this.spaceTag = spaceTag;
    this.tvContent = tvContent;
    this.tvInnerTag = tvInnerTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the returned root is detached and has no
   * parent-supplied layout params.
   */
  @NonNull
  public static ItemReadSingleEvalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadSingleEvalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_single_eval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadSingleEvalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup jumps past the return to the throw below, with id still holding the
    // missing view's id. A root lacking only tvInnerTag passes four lookups and reports
    // tvInnerTag.
    missingId: {
      id = R.id.ctlTagLayout;
      ConstraintLayout ctlTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlTagLayout == null) {
        break missingId;
      }

      id = R.id.imgTag;
      ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.spaceTag;
      Space spaceTag = ViewBindings.findChildViewById(rootView, id);
      if (spaceTag == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvInnerTag;
      TextView tvInnerTag = ViewBindings.findChildViewById(rootView, id);
      if (tvInnerTag == null) {
        break missingId;
      }

      return new ItemReadSingleEvalBinding((ConstraintLayout) rootView, ctlTagLayout, imgTag,
          spaceTag, tvContent, tvInnerTag);
    }
    // The integer id is turned into its full resource name, so the message identifies which entry
    // of the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
