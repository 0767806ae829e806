/*
 * Binds the video-word list item, a ConstraintLayout root, to typed fields for the root and one
 * TextView. inflate creates the view and calls bind. bind takes the root itself as llWordRoot
 * without a lookup and requires only tvVideoWord, throwing a NullPointerException if that view is
 * absent.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;

public final class ItemGuideVideoWordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, cast in bind rather than looked up, so it never triggers the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout llWordRoot;

  @NonNull
  public final TextView tvVideoWord;

  private ItemGuideVideoWordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llWordRoot, @NonNull TextView tvVideoWord) {
    this.rootView = rootView;
    this.llWordRoot = llWordRoot;
    this.tvVideoWord = tvVideoWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideVideoWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideVideoWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the item root; attaching when asked is done below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_guide_video_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideVideoWordBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // findChildViewById only searches below the root, so the root's own view is taken directly.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout llWordRoot = (ConstraintLayout) rootView;

      // tvVideoWord is the only lookup that can fail, so a break always reports its id.
      id = R.id.tvVideoWord;
      TextView tvVideoWord = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoWord == null) {
        break missingId;
      }

      // llWordRoot and the first argument are the same view, passed twice under different roles.
      return new ItemGuideVideoWordBinding((ConstraintLayout) rootView, llWordRoot, tvVideoWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
