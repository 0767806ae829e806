/*
 * Binds the delete-history dialog layout to typed fields for its cancel button, confirm button and
 * title text views. Both inflate overloads end in bind, and callers can also call bind directly on
 * a view they inflated themselves. bind looks up every child by id and builds the object only when
 * all of them are found. Each field is final and is set once in the private constructor, so one
 * binding always refers to the views of a single inflated tree.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 搜索，删除历史记录弹窗
 */
public final class DialogSearchDelHistroyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, which getRoot returns; bind casts the given view to
   * ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDelWordTitle;

  private DialogSearchDelHistroyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDelWordTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDelWordTitle = tvDelWordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchDelHistroyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container until
    // someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchDelHistroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, while attaching is
    // always left to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search_del_histroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchDelHistroyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // id is updated before each lookup, so after a break it names the first child that was not
    // found; for example, if tvCancel is found but tvConfirm is not, the error reports tvConfirm
    // and tvDelWordTitle is never searched.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDelWordTitle;
      TextView tvDelWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDelWordTitle == null) {
        break missingId;
      }

      return new DialogSearchDelHistroyBinding((ConstraintLayout) rootView, tvCancel, tvConfirm,
          tvDelWordTitle);
    }
    // This point is reached only through a break, never after the return inside the block, so id
    // always holds an id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
