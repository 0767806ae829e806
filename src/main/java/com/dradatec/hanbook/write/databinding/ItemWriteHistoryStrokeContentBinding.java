/*
 * Binds the item_write_history_stroke_content layout: two HanCharacterViews, a play-flag ImageView
 * and a stroke-number TextView under a ConstraintLayout root. inflate creates the tree and passes
 * it to bind, which resolves the four children by id and either returns them as public fields or
 * throws naming the first one missing. Unlike the other item bindings here, it has no hcvChar, so
 * its first lookup is hcvHistory.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ItemWriteHistoryStrokeContentBinding implements ViewBinding {
  /**
   * Private root, handed out unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvHistory;

  @NonNull
  public final HanCharacterView hcvStandard;

  @NonNull
  public final ImageView ivPlayFlag;

  @NonNull
  public final TextView tvStrokeNum;

  private ItemWriteHistoryStrokeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvHistory, @NonNull HanCharacterView hcvStandard,
      @NonNull ImageView ivPlayFlag, @NonNull TextView tvStrokeNum) {
    this.rootView = rootView;
    this.hcvHistory = hcvHistory;
    this.hcvStandard = hcvStandard;
    this.ivPlayFlag = ivPlayFlag;
    this.tvStrokeNum = tvStrokeNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteHistoryStrokeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteHistoryStrokeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's root rather than the parent, which is
    // the view bind needs; addView attaches it afterwards and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_write_history_stroke_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteHistoryStrokeContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is hcvHistory, hcvStandard, ivPlayFlag, tvStrokeNum; if hcvStandard and tvStrokeNum
    // are both absent, the message names hcvStandard because it is looked up first.
    missingId: {
      id = R.id.hcvHistory;
      HanCharacterView hcvHistory = ViewBindings.findChildViewById(rootView, id);
      if (hcvHistory == null) {
        break missingId;
      }

      id = R.id.hcvStandard;
      HanCharacterView hcvStandard = ViewBindings.findChildViewById(rootView, id);
      if (hcvStandard == null) {
        break missingId;
      }

      id = R.id.ivPlayFlag;
      ImageView ivPlayFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayFlag == null) {
        break missingId;
      }

      id = R.id.tvStrokeNum;
      TextView tvStrokeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeNum == null) {
        break missingId;
      }

      // hcvHistory and hcvStandard share a type, so passing them in swapped order would compile
      // yet bind each field to the other view. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemWriteHistoryStrokeContentBinding((ConstraintLayout) rootView, hcvHistory,
          hcvStandard, ivPlayFlag, tvStrokeNum);
    }
    // The numeric id is turned into its package:type/entry resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
