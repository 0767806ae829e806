/*
 * Gives typed access to the views of the fragment_vip_main layout, including a WebView and a
 * nested binding for an included error layout. inflate builds the tree and hands its root to bind.
 * bind resolves the twelve children in a fixed order, then calls the private constructor or throws
 * a NullPointerException naming the first id it could not find. All fields are final, so one
 * binding stays tied to one view tree.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.core.databinding.LayoutEmptyNoInternetConnectionBinding;
import com.dradatec.hanbook.vip.R;

public final class FragmentVipMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Holds the binding object of the included layout, not the View found under the netErrorLayout
   * id; that layout's views are reached through this object.
   */
  @NonNull
  public final LayoutEmptyNoInternetConnectionBinding netErrorLayout;

  @NonNull
  public final ShapeableImageView sivPortrait;

  @NonNull
  public final TextView tvUName;

  @NonNull
  public final TextView tvUnread;

  @NonNull
  public final WebView webContainer;

  /**
   * Receives the nested binding already built, so constructing this object cannot fail once bind
   * reaches it.
   */
  private FragmentVipMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollection, @NonNull ImageView ivFeedback, @NonNull ImageView ivHeadBg,
      @NonNull ImageView ivHistory, @NonNull ImageView ivMark, @NonNull ImageView ivMessage,
      @NonNull ImageView ivSetting, @NonNull LayoutEmptyNoInternetConnectionBinding netErrorLayout,
      @NonNull ShapeableImageView sivPortrait, @NonNull TextView tvUName,
      @NonNull TextView tvUnread, @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.ivFeedback = ivFeedback;
    this.ivHeadBg = ivHeadBg;
    this.ivHistory = ivHistory;
    this.ivMark = ivMark;
    this.ivMessage = ivMessage;
    this.ivSetting = ivSetting;
    this.netErrorLayout = netErrorLayout;
    this.sivPortrait = sivPortrait;
    this.tvUName = tvUName;
    this.tvUnread = tvUnread;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params come only from
    // whatever adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout's root; attaching, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vip_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run from ivCollection to webContainer, so when several views are missing, the
    // earliest one in that sequence is the one reported.
    missingId: {
      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivFeedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.ivHeadBg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.ivHistory;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.ivMark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.netErrorLayout;
      // Looked up as a plain View because only its presence is checked here; its type and contents
      // are left to the nested bind below.
      View netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if it throws, that error propagates from here even
      // when later ids such as sivPortrait are also missing, and it does not pass through the
      // missingId block.
      LayoutEmptyNoInternetConnectionBinding binding_netErrorLayout = LayoutEmptyNoInternetConnectionBinding.bind(netErrorLayout);

      id = R.id.sivPortrait;
      ShapeableImageView sivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sivPortrait == null) {
        break missingId;
      }

      id = R.id.tvUName;
      TextView tvUName = ViewBindings.findChildViewById(rootView, id);
      if (tvUName == null) {
        break missingId;
      }

      id = R.id.tvUnread;
      TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
      if (tvUnread == null) {
        break missingId;
      }

      id = R.id.webContainer;
      WebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout, otherwise it
      // throws a ClassCastException.
      return new FragmentVipMainBinding((ConstraintLayout) rootView, ivCollection, ivFeedback,
          ivHeadBg, ivHistory, ivMark, ivMessage, ivSetting, binding_netErrorLayout, sivPortrait,
          tvUName, tvUnread, webContainer);
    }
    // The numeric id is turned into its resource name so the message names the view; for example,
    // it ends in id/tvUnread when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
