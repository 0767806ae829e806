/*
 * Binds the basic learn home item layout to six typed views: a Space, a ShapeableImageView and
 * four text views under a ConstraintLayout root. Either inflate overload inflates the layout and
 * hands the root to bind. Bind finds each view by ID in order and builds the binding only when all
 * six exist; otherwise it throws naming the first absent ID.
 */
package com.dradatec.hanbook.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.home.R;

public final class LayoutHomeItemBasicLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Space draws nothing, yet bind still fails if the layout lacks it.
   */
  @NonNull
  public final Space offsetSpace;

  @NonNull
  public final ShapeableImageView sivIllustration;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTitle;

  private LayoutHomeItemBasicLearnBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space offsetSpace, @NonNull ShapeableImageView sivIllustration,
      @NonNull TextView tvIntroduction, @NonNull TextView tvTag1, @NonNull TextView tvTag2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.offsetSpace = offsetSpace;
    this.sivIllustration = sivIllustration;
    this.tvIntroduction = tvIntroduction;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeItemBasicLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeItemBasicLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so root is always the item itself; when asked, addView
    // below adds it to parent, which then must be non-null.
    View root = inflater.inflate(R.layout.layout_home_item_basic_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeItemBasicLearnBinding bind(@NonNull View rootView) {
    // A missing child leaves the block so that its ID can be reported below.
    int id;
    // Lookup order decides which ID is reported: if tvTag1 and tvTitle are both missing, the first
    // three lookups pass, id is R.id.tvTag1 at the break, and tvTag2 and tvTitle are not searched.
    missingId: {
      id = R.id.offsetSpace;
      Space offsetSpace = ViewBindings.findChildViewById(rootView, id);
      if (offsetSpace == null) {
        break missingId;
      }

      id = R.id.sivIllustration;
      ShapeableImageView sivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (sivIllustration == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      TextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      TextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all six views are non-null; rootView must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new LayoutHomeItemBasicLearnBinding((ConstraintLayout) rootView, offsetSpace,
          sivIllustration, tvIntroduction, tvTag1, tvTag2, tvTitle);
    }
    // getResourceName supplies the readable ID name, and throws Resources.NotFoundException if the
    // resources lack the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
