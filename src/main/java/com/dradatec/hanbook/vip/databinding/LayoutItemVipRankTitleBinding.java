/*
 * Binds a header-row layout: a ConstraintLayout root holding three TextViews, tvFriend, tvRank and
 * tvWord. Callers inflate through either overload or pass an existing view to bind. bind checks
 * the three ids in that order and builds the instance only when all are found. Otherwise it throws
 * with the first missing id's resource name.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;

public final class LayoutItemVipRankTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFriend;

  /**
   * LayoutItemVipRankBinding also binds a view by R.id.tvRank, the same id integer. Each bind
   * searches only under its own root, so the two bindings never pick up each other's view.
   */
  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvWord;

  private LayoutItemVipRankTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFriend, @NonNull TextView tvRank, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.tvFriend = tvFriend;
    this.tvRank = tvRank;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemVipRankTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVipRankTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and attached by addView only on request. A null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_item_vip_rank_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVipRankTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The first missing view wins. With tvRank absent, the break fires before tvWord is searched
    // for, so a second missing view stays unreported until the first is restored.
    missingId: {
      id = R.id.tvFriend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      return new LayoutItemVipRankTitleBinding((ConstraintLayout) rootView, tvFriend, tvRank,
          tvWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
