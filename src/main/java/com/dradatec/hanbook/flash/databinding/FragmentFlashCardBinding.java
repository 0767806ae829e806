/*
 * Binds the fragment_flash_card layout, whose required views are four ViewStub placeholders, a
 * RelativeLayout, three TextViews and a plain View. inflate builds the tree and bind resolves
 * every id, so the stubs must still be in the tree when bind runs. Inflating a stub later replaces
 * it in the hierarchy, while the field here keeps pointing at the stub object. The choice of which
 * stub to inflate, and when, is left to the caller.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class FragmentFlashCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub can be inflated only once. A second inflate call on the same stub throws, because
   * the stub has already left its parent.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final ViewStub noNetWorkStub;

  @NonNull
  public final ViewStub noWordStub;

  @NonNull
  public final ViewStub studyingStub;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  @NonNull
  public final View viewStatusBg;

  private FragmentFlashCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub emptyStub, @NonNull ViewStub noNetWorkStub, @NonNull ViewStub noWordStub,
      @NonNull ViewStub studyingStub, @NonNull RelativeLayout topBar,
      @NonNull TextView tvCenterTitle, @NonNull TextView tvTitleLeft, @NonNull TextView tvTitleRight,
      @NonNull View viewStatusBg) {
    this.rootView = rootView;
    this.emptyStub = emptyStub;
    this.noNetWorkStub = noNetWorkStub;
    this.noWordStub = noWordStub;
    this.studyingStub = studyingStub;
    this.topBar = topBar;
    this.tvCenterTitle = tvCenterTitle;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
    this.viewStatusBg = viewStatusBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the method can return the layout root. attachToParent adds the
    // root to parent afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_flash_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashCardBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, stubs first. If the layout lacked both noWordStub and
    // tvTitleRight, the message would name noWordStub.
    missingId: {
      id = R.id.emptyStub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.noNetWorkStub;
      ViewStub noNetWorkStub = ViewBindings.findChildViewById(rootView, id);
      if (noNetWorkStub == null) {
        break missingId;
      }

      id = R.id.noWordStub;
      ViewStub noWordStub = ViewBindings.findChildViewById(rootView, id);
      if (noWordStub == null) {
        break missingId;
      }

      id = R.id.studyingStub;
      ViewStub studyingStub = ViewBindings.findChildViewById(rootView, id);
      if (studyingStub == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvCenterTitle;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleLeft;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tvTitleRight;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      id = R.id.viewStatusBg;
      View viewStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBg == null) {
        break missingId;
      }

      // The cast is the only type check on the root itself; a root of another type throws
      // ClassCastException.
      return new FragmentFlashCardBinding((ConstraintLayout) rootView, emptyStub, noNetWorkStub,
          noWordStub, studyingStub, topBar, tvCenterTitle, tvTitleLeft, tvTitleRight, viewStatusBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the first missing view and returns nothing, so callers never receive a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
