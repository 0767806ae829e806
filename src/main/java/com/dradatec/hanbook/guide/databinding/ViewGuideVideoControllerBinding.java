/*
 * Gives typed access to the video controller layout: its root ConstraintLayout and eleven views
 * inside it (images, text views, containers and a seek bar). Both inflate overloads load the
 * layout and hand the new root to bind. Bind looks up every view by ID in a fixed order and builds
 * the binding only when all are found; otherwise it throws naming the first absent ID. Every field
 * is final and set once, so a binding keeps pointing at the same views for its whole life.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;

/**
 * Instances come only from bind, since the constructor is private, so no binding can exist with a
 * view left unset.
 */
public final class ViewGuideVideoControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverPlayerControllerImageViewBackIcon;

  @NonNull
  public final TextView coverPlayerControllerTextViewVideoTitle;

  @NonNull
  public final LinearLayout coverPlayerControllerTopContainer;

  @NonNull
  public final ConstraintLayout ctlBottomView;

  @NonNull
  public final ConstraintLayout ctlTouchLayout;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Does no checks of its own; it relies on bind having verified that every argument is non-null.
   */
  private ViewGuideVideoControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverPlayerControllerImageViewBackIcon,
      @NonNull TextView coverPlayerControllerTextViewVideoTitle,
      @NonNull LinearLayout coverPlayerControllerTopContainer,
      @NonNull ConstraintLayout ctlBottomView, @NonNull ConstraintLayout ctlTouchLayout,
      @NonNull ImageView imgClose, @NonNull ImageView imgPlay, @NonNull SeekBar seekBar,
      @NonNull TextView tvCurTime, @NonNull TextView tvDivider, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.coverPlayerControllerImageViewBackIcon = coverPlayerControllerImageViewBackIcon;
    this.coverPlayerControllerTextViewVideoTitle = coverPlayerControllerTextViewVideoTitle;
    this.coverPlayerControllerTopContainer = coverPlayerControllerTopContainer;
    this.ctlBottomView = ctlBottomView;
    this.ctlTouchLayout = ctlTouchLayout;
    this.imgClose = imgClose;
    this.imgPlay = imgPlay;
    this.seekBar = seekBar;
    this.tvCurTime = tvCurTime;
    this.tvDivider = tvDivider;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Returns the view that bind received, already cast to ConstraintLayout; with the one-argument
   * inflate this root has no parent until the caller adds it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and the root's layout params are
   * not resolved against any parent.
   */
  @NonNull
  public static ViewGuideVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGuideVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed, but attachment is always false here, so the inflater can create layout
    // params suited to parent while still returning the new root; with true it would return
    // parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_guide_video_controller, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGuideVideoControllerBinding bind(@NonNull View rootView) {
    // A missing child leaves the block so that its ID can be reported below.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, if tvCurTime is absent, the eight earlier lookups succeed, id equals R.id.tvCurTime
    // at the break, and tvDivider and tvTotalTime are never searched.
    missingId: {
      id = R.id.cover_player_controller_image_view_back_icon;
      ImageView coverPlayerControllerImageViewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewBackIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_video_title;
      TextView coverPlayerControllerTextViewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewVideoTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_top_container;
      LinearLayout coverPlayerControllerTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTopContainer == null) {
        break missingId;
      }

      id = R.id.ctlBottomView;
      ConstraintLayout ctlBottomView = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomView == null) {
        break missingId;
      }

      id = R.id.ctlTouchLayout;
      ConstraintLayout ctlTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlTouchLayout == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvDivider;
      TextView tvDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ViewGuideVideoControllerBinding((ConstraintLayout) rootView,
          coverPlayerControllerImageViewBackIcon, coverPlayerControllerTextViewVideoTitle,
          coverPlayerControllerTopContainer, ctlBottomView, ctlTouchLayout, imgClose, imgPlay,
          seekBar, tvCurTime, tvDivider, tvTotalTime);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
