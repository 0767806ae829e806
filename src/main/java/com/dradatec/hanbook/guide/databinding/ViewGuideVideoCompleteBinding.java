/*
 * Binds the video-complete view, a ConstraintLayout root holding a play-again ImageView and a
 * TextView, to typed fields. inflate builds the layout and passes it to bind. bind requires both
 * children and throws a NullPointerException naming the first it cannot find.
 */
package com.dradatec.hanbook.guide.databinding;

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

import com.dradatec.hanbook.guide.R;

public final class ViewGuideVideoCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPlayAgain;

  @NonNull
  public final TextView tvComplete;

  private ViewGuideVideoCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPlayAgain, @NonNull TextView tvComplete) {
    this.rootView = rootView;
    this.imgPlayAgain = imgPlayAgain;
    this.tvComplete = tvComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGuideVideoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the view is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideVideoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the layout root rather than the parent; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_guide_video_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideVideoCompleteBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // imgPlayAgain is looked up first, so it is the one named when both children are missing.
    missingId: {
      id = R.id.imgPlayAgain;
      ImageView imgPlayAgain = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayAgain == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      // Runs once both views are found. The root must be a ConstraintLayout or the cast throws.
      return new ViewGuideVideoCompleteBinding((ConstraintLayout) rootView, imgPlayAgain,
          tvComplete);
    }
    // The message ends with the failing view's resource name, for example one ending in
    // id/tvComplete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
