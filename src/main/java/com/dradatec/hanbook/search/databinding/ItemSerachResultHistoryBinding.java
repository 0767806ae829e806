/*
 * Binds the item_serach_result_history layout, holding three ConstraintLayout sections, two image
 * views and six text views as final fields next to the root. inflate creates the tree from the
 * layout resource and passes its root to bind. bind resolves all eleven child views in a fixed
 * order. It either returns the filled holder or throws, naming the first id it could not find. The
 * holder performs no work beyond these lookups; it only gives typed access to the views.
 */
package com.dradatec.hanbook.search.databinding;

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

import com.dradatec.hanbook.search.R;

public final class ItemSerachResultHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(). The three sections below are separate views
   * found beneath it by id, not the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlHistory;

  @NonNull
  public final ConstraintLayout ctlResult;

  @NonNull
  public final ConstraintLayout ctlTrans;

  @NonNull
  public final ImageView imgHistoryDel;

  @NonNull
  public final ImageView imgTansArrow;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvHistoryWord;

  @NonNull
  public final TextView tvResultExplain;

  @NonNull
  public final TextView tvResultWord;

  @NonNull
  public final TextView tvTransName;

  @NonNull
  public final TextView tvTransTitle;

  /**
   * Private, so a holder can only come from bind, which passes all eleven references only after
   * each lookup returned a view.
   */
  private ItemSerachResultHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlHistory, @NonNull ConstraintLayout ctlResult,
      @NonNull ConstraintLayout ctlTrans, @NonNull ImageView imgHistoryDel,
      @NonNull ImageView imgTansArrow, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvHistoryWord, @NonNull TextView tvResultExplain,
      @NonNull TextView tvResultWord, @NonNull TextView tvTransName,
      @NonNull TextView tvTransTitle) {
    this.rootView = rootView;
    this.ctlHistory = ctlHistory;
    this.ctlResult = ctlResult;
    this.ctlTrans = ctlTrans;
    this.imgHistoryDel = imgHistoryDel;
    this.imgTansArrow = imgTansArrow;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvHistoryWord = tvHistoryWord;
    this.tvResultExplain = tvResultExplain;
    this.tvResultWord = tvResultWord;
    this.tvTransName = tvTransName;
    this.tvTransTitle = tvTransTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSerachResultHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached and has no layout params from a container; the caller must add
    // getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSerachResultHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Passing true to the inflater would make it return the
    // parent, and bind would then search the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.item_serach_result_history, parent, false);
    // Attaching needs a non-null parent; addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSerachResultHistoryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing:
      // ctlHistory is checked first and tvTransTitle last.
      id = R.id.ctlHistory;
      ConstraintLayout ctlHistory = ViewBindings.findChildViewById(rootView, id);
      if (ctlHistory == null) {
        break missingId;
      }

      id = R.id.ctlResult;
      ConstraintLayout ctlResult = ViewBindings.findChildViewById(rootView, id);
      if (ctlResult == null) {
        break missingId;
      }

      id = R.id.ctlTrans;
      ConstraintLayout ctlTrans = ViewBindings.findChildViewById(rootView, id);
      if (ctlTrans == null) {
        break missingId;
      }

      id = R.id.imgHistoryDel;
      ImageView imgHistoryDel = ViewBindings.findChildViewById(rootView, id);
      if (imgHistoryDel == null) {
        break missingId;
      }

      id = R.id.imgTansArrow;
      ImageView imgTansArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgTansArrow == null) {
        break missingId;
      }

      id = R.id.tvHistoryTitle;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tvHistoryWord;
      TextView tvHistoryWord = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryWord == null) {
        break missingId;
      }

      id = R.id.tvResultExplain;
      TextView tvResultExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvResultExplain == null) {
        break missingId;
      }

      id = R.id.tvResultWord;
      TextView tvResultWord = ViewBindings.findChildViewById(rootView, id);
      if (tvResultWord == null) {
        break missingId;
      }

      id = R.id.tvTransName;
      TextView tvTransName = ViewBindings.findChildViewById(rootView, id);
      if (tvTransName == null) {
        break missingId;
      }

      id = R.id.tvTransTitle;
      TextView tvTransTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded. The cast still requires a
      // ConstraintLayout root, otherwise ClassCastException is thrown.
      return new ItemSerachResultHistoryBinding((ConstraintLayout) rootView, ctlHistory, ctlResult,
          ctlTrans, imgHistoryDel, imgTansArrow, tvHistoryTitle, tvHistoryWord, tvResultExplain,
          tvResultWord, tvTransName, tvTransTitle);
    }
    // getResourceName yields the full package:type/entry name of the failing id, so the message
    // identifies the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
