/*
 * Binds item_write_stroke_split, exposing its stroke character view, border image, number text and
 * a ConstraintLayout Group. Inflation and binding follow one path: inflate creates the view tree
 * and optionally adds it to the parent. bind then resolves the four ids in declaration order and
 * fails on the first absent one.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ItemWriteStrokeSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvStroke;

  @NonNull
  public final ImageView ivWrongBorder;

  @NonNull
  public final TextView tvNum;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling this
   * one field can show or hide several children at once.
   */
  @NonNull
  public final Group wrongGroup;

  private ItemWriteStrokeSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvStroke, @NonNull ImageView ivWrongBorder, @NonNull TextView tvNum,
      @NonNull Group wrongGroup) {
    this.rootView = rootView;
    this.hcvStroke = hcvStroke;
    this.ivWrongBorder = ivWrongBorder;
    this.tvNum = tvNum;
    this.wrongGroup = wrongGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteStrokeSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteStrokeSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only for layout params. Attachment, when requested, happens
    // through addView, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.item_write_stroke_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteStrokeSplitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Order matters only for the error. If both ivWrongBorder and wrongGroup are missing, the
    // exception names ivWrongBorder because it is checked first.
    missingId: {
      id = R.id.hcvStroke;
      HanCharacterView hcvStroke = ViewBindings.findChildViewById(rootView, id);
      if (hcvStroke == null) {
        break missingId;
      }

      id = R.id.ivWrongBorder;
      ImageView ivWrongBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivWrongBorder == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.wrongGroup;
      Group wrongGroup = ViewBindings.findChildViewById(rootView, id);
      if (wrongGroup == null) {
        break missingId;
      }

      // The Group is found like any other child because it is itself a View with an id in this
      // layout.
      return new ItemWriteStrokeSplitBinding((ConstraintLayout) rootView, hcvStroke, ivWrongBorder,
          tvNum, wrongGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
