/*
 * Wraps the inflated item_write_history_stroke_head layout and exposes its nine named child views
 * as final fields, so callers skip repeated lookups. Both inflate overloads funnel into bind,
 * which looks each child up by id in a fixed order and builds the instance only when all are
 * found. If any child is absent, bind throws with the name of the first missing id. The root must
 * be a ConstraintLayout, and no field changes after construction.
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

public final class ItemWriteHistoryStrokeHeadBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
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
  public final TextView tvStrokeNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemWriteHistoryStrokeHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvChar, @NonNull HanCharacterView hcvHistory,
      @NonNull HanCharacterView hcvStandard, @NonNull ImageView ivDivider,
      @NonNull ImageView ivPlayFlag, @NonNull TextView tvCharacter, @NonNull TextView tvScore,
      @NonNull TextView tvStrokeNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hcvChar = hcvChar;
    this.hcvHistory = hcvHistory;
    this.hcvStandard = hcvStandard;
    this.ivDivider = ivDivider;
    this.ivPlayFlag = ivPlayFlag;
    this.tvCharacter = tvCharacter;
    this.tvScore = tvScore;
    this.tvStrokeNum = tvStrokeNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteHistoryStrokeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteHistoryStrokeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent only supplies layout
    // params, and the call returns the layout root itself rather than the parent, which bind
    // needs; addView below does the attaching.
    View root = inflater.inflate(R.layout.item_write_history_stroke_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteHistoryStrokeHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Each step stores its id before the lookup. If hcvChar and hcvHistory are present but
    // hcvStandard is absent, id ends as R.id.hcvStandard and the later six views are never
    // searched.
    missingId: {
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

      id = R.id.tvStrokeNum;
      TextView tvStrokeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeNum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ItemWriteHistoryStrokeHeadBinding((ConstraintLayout) rootView, hcvChar,
          hcvHistory, hcvStandard, ivDivider, ivPlayFlag, tvCharacter, tvScore, tvStrokeNum,
          tvTitle);
    }
    // Reached only through a break; the resource name turns the int id into readable text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
