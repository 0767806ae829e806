/*
 * Binds the item_write_history_all_wrong layout, the widest of these item bindings: three
 * HanCharacterViews, two ImageViews and three TextViews in a ConstraintLayout root. Both inflate
 * overloads end in bind, which resolves all eight children by id and either builds the instance or
 * throws naming the first absent view. It adds hcvHistory, hcvStandard and ivPlayFlag to the views
 * found in the all-right layout, so an instance has all eight fields non-null. Callers fill the
 * item directly through the public fields and use getRoot as its view.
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

public final class ItemWriteHistoryAllWrongBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final HanCharacterView hcvHistory;

  @NonNull
  public final HanCharacterView hcvStandard;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivPlayFlag;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvTitle;

  private ItemWriteHistoryAllWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvChar, @NonNull HanCharacterView hcvHistory,
      @NonNull HanCharacterView hcvStandard, @NonNull ImageView ivDivider,
      @NonNull ImageView ivPlayFlag, @NonNull TextView tvCharacter, @NonNull TextView tvScore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hcvChar = hcvChar;
    this.hcvHistory = hcvHistory;
    this.hcvStandard = hcvStandard;
    this.ivDivider = ivDivider;
    this.ivPlayFlag = ivPlayFlag;
    this.tvCharacter = tvCharacter;
    this.tvScore = tvScore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteHistoryAllWrongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteHistoryAllWrongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root instead of the parent; when
    // attachToParent is true, addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_write_history_all_wrong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteHistoryAllWrongBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow the order hcvChar, hcvHistory, hcvStandard, ivDivider, ivPlayFlag,
    // tvCharacter, tvScore, tvTitle; the first null breaks out with id naming that view, so later
    // lookups are not tried.
    missingId: {
      // hcvChar, hcvHistory and hcvStandard have the same type, so only the id distinguishes them;
      // reusing one id for two lookups would bind the same view twice without any error.
      id = R.id.hcvChar;
      HanCharacterView hcvChar = ViewBindings.findChildViewById(rootView, id);
      if (hcvChar == null) {
        break missingId;
      }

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

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivPlayFlag;
      ImageView ivPlayFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayFlag == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Several arguments share a type, so the argument order must match the constructor's
      // parameter order exactly; a swap still compiles but puts views in the wrong fields. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemWriteHistoryAllWrongBinding((ConstraintLayout) rootView, hcvChar, hcvHistory,
          hcvStandard, ivDivider, ivPlayFlag, tvCharacter, tvScore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
