/*
 * Binds the item_write_result_split layout, giving direct references to its standard and user
 * character views and its stroke-number text. inflate hands the new root to bind, which finds
 * hcvStandard, hcvUser and tvStrokeNum in that order and constructs the binding only when all
 * three exist.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ItemWriteResultSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvStandard;

  @NonNull
  public final HanCharacterView hcvUser;

  @NonNull
  public final TextView tvStrokeNum;

  private ItemWriteResultSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvStandard, @NonNull HanCharacterView hcvUser,
      @NonNull TextView tvStrokeNum) {
    this.rootView = rootView;
    this.hcvStandard = hcvStandard;
    this.hcvUser = hcvUser;
    this.tvStrokeNum = tvStrokeNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteResultSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is returned unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteResultSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is set, parent is used twice: first for layout params at inflation, then
    // as the target of addView.
    View root = inflater.inflate(R.layout.item_write_result_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteResultSplitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // The first null result ends the search. For a root holding hcvStandard but not hcvUser, id
    // stays R.id.hcvUser and tvStrokeNum is not looked up.
    missingId: {
      id = R.id.hcvStandard;
      HanCharacterView hcvStandard = ViewBindings.findChildViewById(rootView, id);
      if (hcvStandard == null) {
        break missingId;
      }

      id = R.id.hcvUser;
      HanCharacterView hcvUser = ViewBindings.findChildViewById(rootView, id);
      if (hcvUser == null) {
        break missingId;
      }

      id = R.id.tvStrokeNum;
      TextView tvStrokeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokeNum == null) {
        break missingId;
      }

      return new ItemWriteResultSplitBinding((ConstraintLayout) rootView, hcvStandard, hcvUser,
          tvStrokeNum);
    }
    // getResourceName yields the full package:type/entry name of the id, so the
    // NullPointerException identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
