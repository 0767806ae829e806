/*
 * Holds typed references to the views of layout_study_card_option_bubble: an inner
 * ConstraintLayout, two ImageViews, two TextViews, a Space and a plain View, all under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks seven ids in a
 * fixed order and throws naming the first one that is absent. A binding exists only once all seven
 * are found.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.study.R;

public final class LayoutStudyCardOptionBubbleBinding implements ViewBinding {
  /**
   * The root ConstraintLayout passed to bind; it is a different view from ctlBubble, which bind
   * has to find below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlBubble;

  @NonNull
  public final ImageView imgHideExplainCheck;

  @NonNull
  public final ImageView imgHidePinyinCheck;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvHideExplain;

  @NonNull
  public final TextView tvHidePinyin;

  @NonNull
  public final View viewDivider;

  private LayoutStudyCardOptionBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlBubble, @NonNull ImageView imgHideExplainCheck,
      @NonNull ImageView imgHidePinyinCheck, @NonNull Space spaceBottom,
      @NonNull TextView tvHideExplain, @NonNull TextView tvHidePinyin, @NonNull View viewDivider) {
    // No checks here; bind guarantees that every reference passed in is non-null.
    this.rootView = rootView;
    this.ctlBubble = ctlBubble;
    this.imgHideExplainCheck = imgHideExplainCheck;
    this.imgHidePinyinCheck = imgHidePinyinCheck;
    this.spaceBottom = spaceBottom;
    this.tvHideExplain = tvHideExplain;
    this.tvHidePinyin = tvHidePinyin;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyCardOptionBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the root are not turned into layout parameters; use
    // the three-argument form to supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyCardOptionBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; the root is then added as the parent's last
    // child.
    View root = inflater.inflate(R.layout.layout_study_card_option_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyCardOptionBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the root, ctlBubble must be found as a descendant. The seven lookups run in
      // alphabetical order of id, so the first missing id in that order is the one reported.
      id = R.id.ctlBubble;
      ConstraintLayout ctlBubble = ViewBindings.findChildViewById(rootView, id);
      if (ctlBubble == null) {
        break missingId;
      }

      id = R.id.imgHideExplainCheck;
      ImageView imgHideExplainCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgHideExplainCheck == null) {
        break missingId;
      }

      id = R.id.imgHidePinyinCheck;
      ImageView imgHidePinyinCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgHidePinyinCheck == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvHideExplain;
      TextView tvHideExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvHideExplain == null) {
        break missingId;
      }

      id = R.id.tvHidePinyin;
      TextView tvHidePinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvHidePinyin == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // viewDivider is typed as plain View, so any widget with this id satisfies the cast; only
      // its presence is checked.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all seven views were found. The root is cast here, after the lookups,
      // so a root that is not a ConstraintLayout fails with ClassCastException only at this point.
      return new LayoutStudyCardOptionBubbleBinding((ConstraintLayout) rootView, ctlBubble,
          imgHideExplainCheck, imgHidePinyinCheck, spaceBottom, tvHideExplain, tvHidePinyin,
          viewDivider);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
