/*
 * Binds the item_flash_speak_guide layout: a ConstraintLayout root holding a CircularProgressView,
 * an ImageView, two TextViews and two plain Views. bind resolves those six children by id in
 * order. It either returns a binding with every field set or throws a NullPointerException naming
 * the first absent id. Both inflate overloads end in bind.
 */
package com.dradatec.hanbook.flash.databinding;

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

import com.dradatec.hanbook.flash.R;
import com.dradatec.hanbook.flash.widget.progress.CircularProgressView;

public final class ItemFlashSpeakGuideBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressView circularProcess;

  @NonNull
  public final ImageView imgTopic;

  @NonNull
  public final TextView tvTopicContent;

  @NonNull
  public final TextView tvTopicTitle;

  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineTop;

  private ItemFlashSpeakGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressView circularProcess, @NonNull ImageView imgTopic,
      @NonNull TextView tvTopicContent, @NonNull TextView tvTopicTitle,
      @NonNull View viewLineBottom, @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.circularProcess = circularProcess;
    this.imgTopic = imgTopic;
    this.tvTopicContent = tvTopicContent;
    this.tvTopicTitle = tvTopicTitle;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashSpeakGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlashSpeakGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root, not the parent; attachment, if
    // asked, is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flash_speak_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlashSpeakGuideBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and leaving id on the
    // view that failed.
    missingId: {
      id = R.id.circularProcess;
      CircularProgressView circularProcess = ViewBindings.findChildViewById(rootView, id);
      if (circularProcess == null) {
        break missingId;
      }

      id = R.id.imgTopic;
      ImageView imgTopic = ViewBindings.findChildViewById(rootView, id);
      if (imgTopic == null) {
        break missingId;
      }

      id = R.id.tvTopicContent;
      TextView tvTopicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicContent == null) {
        break missingId;
      }

      id = R.id.tvTopicTitle;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The two line views are checked separately, so the message tells a missing viewLineBottom
      // apart from a missing viewLineTop.
      id = R.id.viewLineBottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.viewLineTop;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      return new ItemFlashSpeakGuideBinding((ConstraintLayout) rootView, circularProcess, imgTopic,
          tvTopicContent, tvTopicTitle, viewLineBottom, viewLineTop);
    }
    // The id becomes its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
