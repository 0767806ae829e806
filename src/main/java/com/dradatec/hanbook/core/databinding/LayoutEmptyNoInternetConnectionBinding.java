/*
 * Binds the image and three text views of the no-internet layout, including tvRetry. A caller
 * obtains an instance by inflating through an inflate overload or by wrapping an existing tree
 * with bind. bind checks the four children in declaration order and throws, naming the first
 * absent ID, so a returned instance has all four fields set.
 */
package com.dradatec.hanbook.core.databinding;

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

import com.dradatec.hanbook.core.R;

public final class LayoutEmptyNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoNet;

  @NonNull
  public final TextView tvNoNetInfo;

  @NonNull
  public final TextView tvNoNetTips;

  @NonNull
  public final TextView tvRetry;

  private LayoutEmptyNoInternetConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoNet, @NonNull TextView tvNoNetInfo, @NonNull TextView tvNoNetTips,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.ivNoNet = ivNoNet;
    this.tvNoNetInfo = tvNoNetInfo;
    this.tvNoNetTips = tvNoNetTips;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView below instead of here keeps the inflated root, rather than the
    // parent, as the value bound. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_empty_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyNoInternetConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records each lookup before it runs, so the exception after this block names exactly the
    // view that was missing. The return inside the block is reached only when all four views are
    // found.
    missingId: {
      id = R.id.ivNoNet;
      ImageView ivNoNet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoNet == null) {
        break missingId;
      }

      id = R.id.tvNoNetInfo;
      TextView tvNoNetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetInfo == null) {
        break missingId;
      }

      // Example: if ivNoNet and tvNoNetInfo are found but tvNoNetTips is absent, id is
      // R.id.tvNoNetTips at the break and tvRetry is never looked up.
      id = R.id.tvNoNetTips;
      TextView tvNoNetTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetTips == null) {
        break missingId;
      }

      id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is any type other than ConstraintLayout.
      return new LayoutEmptyNoInternetConnectionBinding((ConstraintLayout) rootView, ivNoNet,
          tvNoNetInfo, tvNoNetTips, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
