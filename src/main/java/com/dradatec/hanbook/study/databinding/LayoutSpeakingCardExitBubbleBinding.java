/*
 * Holds typed references to the three child views of layout_speaking_card_exit_bubble: a
 * ConstraintLayout Layer helper and two AppCompatTextViews. inflate builds the tree and calls
 * bind, which finds each child by id and throws with the id's name if one is absent. Only when all
 * three exist does bind build the binding, so its fields are never null.
 */
package com.dradatec.hanbook.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.study.R;

public final class LayoutSpeakingCardExitBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Layer is a View subclass from the ConstraintLayout helper package, which is why
   * findChildViewById can return it like any other child.
   */
  @NonNull
  public final Layer buttonLayer;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvExit;

  private LayoutSpeakingCardExitBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Layer buttonLayer, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatTextView tvExit) {
    this.rootView = rootView;
    this.buttonLayer = buttonLayer;
    this.tvContinue = tvContinue;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeakingCardExitBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeakingCardExitBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; attaching is left to the addView
    // below, so it happens at most once.
    View root = inflater.inflate(R.layout.layout_speaking_card_exit_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeakingCardExitBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The id is assigned inside the call argument, so it already holds this lookup's id when the
      // null check below breaks out.
      Layer buttonLayer = ViewBindings.findChildViewById(rootView, id = R.id.buttonLayer);
      if (buttonLayer == null) {
        break missingId;
      }

      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id = R.id.tvContinue);
      if (tvContinue == null) {
        break missingId;
      }

      AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id = R.id.tvExit);
      if (tvExit == null) {
        break missingId;
      }

      // The root is cast only after the three lookups, so a root that is not a ConstraintLayout
      // passes them and then fails here with ClassCastException.
      return new LayoutSpeakingCardExitBubbleBinding((ConstraintLayout) rootView, buttonLayer,
          tvContinue, tvExit);
    }
    // Reached only after a break; id then names the first missing view, for example tvExit when
    // buttonLayer and tvContinue were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
