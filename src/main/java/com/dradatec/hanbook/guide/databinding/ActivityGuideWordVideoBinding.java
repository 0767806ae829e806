/*
 * Binds the word-video guide layout, whose root is a ConstraintLayout, to typed fields for its
 * RecyclerView and BaseVideoView. inflate builds the layout and hands the root to bind, which
 * requires both children and throws a NullPointerException naming the first one it cannot find.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.media.widget.BaseVideoView;

public final class ActivityGuideWordVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final BaseVideoView videoView;

  private ActivityGuideWordVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycler, @NonNull BaseVideoView videoView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideWordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideWordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; attaching happens separately below, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide_word_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideWordVideoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // recycler is checked before videoView, so if both are missing only recycler's id is reported.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.videoView;
      BaseVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityGuideWordVideoBinding((ConstraintLayout) rootView, recycler, videoView);
    }
    // Converts the id that failed into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
