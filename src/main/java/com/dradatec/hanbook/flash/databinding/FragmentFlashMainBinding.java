/*
 * Binds the fragment_flash_main layout, which holds two ConstraintLayout containers, two
 * TextViews, a ViewPager2 and a plain View. inflate creates the tree from that layout, and bind
 * verifies each id before building the instance. getRoot returns the outer ConstraintLayout. The
 * binding does no setup of its own on any view, including the pager.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dradatec.hanbook.flash.R;

public final class FragmentFlashMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTabContainer;

  @NonNull
  public final ConstraintLayout ctlTopBar;

  @NonNull
  public final TextView tvSpeakingCards;

  @NonNull
  public final TextView tvWordBooks;

  /**
   * Only the reference is held here; the pager's adapter and current page are left for the caller
   * to configure.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewStatusBg;

  private FragmentFlashMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTabContainer, @NonNull ConstraintLayout ctlTopBar,
      @NonNull TextView tvSpeakingCards, @NonNull TextView tvWordBooks,
      @NonNull ViewPager2 viewPager, @NonNull View viewStatusBg) {
    this.rootView = rootView;
    this.ctlTabContainer = ctlTabContainer;
    this.ctlTopBar = ctlTopBar;
    this.tvSpeakingCards = tvSpeakingCards;
    this.tvWordBooks = tvWordBooks;
    this.viewPager = viewPager;
    this.viewStatusBg = viewStatusBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; the manual addView below keeps the returned view
    // equal to the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_flash_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashMainBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, and the first null breaks out with id still set. For
    // example, a missing viewPager is reported even if viewStatusBg is missing too.
    missingId: {
      id = R.id.ctlTabContainer;
      ConstraintLayout ctlTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlTabContainer == null) {
        break missingId;
      }

      id = R.id.ctlTopBar;
      ConstraintLayout ctlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlTopBar == null) {
        break missingId;
      }

      id = R.id.tvSpeakingCards;
      TextView tvSpeakingCards = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakingCards == null) {
        break missingId;
      }

      id = R.id.tvWordBooks;
      TextView tvWordBooks = ViewBindings.findChildViewById(rootView, id);
      if (tvWordBooks == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewStatusBg;
      View viewStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBg == null) {
        break missingId;
      }

      return new FragmentFlashMainBinding((ConstraintLayout) rootView, ctlTabContainer, ctlTopBar,
          tvSpeakingCards, tvWordBooks, viewPager, viewStatusBg);
    }
    // The resource name is looked up only on failure, so the success path does no resource reads
    // beyond the id searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
