/*
 * Binds the five child views of the activity_write_simple layout (a HanCharacterView, an ImageView
 * and three TextViews) to typed, non-null fields. inflate builds the hierarchy and hands its root
 * to bind. bind looks up each id below the root and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dradatec.hanbook.write.databinding;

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

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ActivityWriteSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvGoWrite;

  @NonNull
  public final TextView tvTraditional;

  /**
   * Private, so instances come only from bind, which supplies the views in parameter order after
   * checking each for null.
   */
  private ActivityWriteSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull ImageView ivClose,
      @NonNull TextView tvCharacter, @NonNull TextView tvGoWrite,
      @NonNull TextView tvTraditional) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.ivClose = ivClose;
    this.tvCharacter = tvCharacter;
    this.tvGoWrite = tvGoWrite;
    this.tvTraditional = tvTraditional;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root, not the parent, reaches bind; attachment,
    // when asked for, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_write_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteSimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.hcvDemo;
      HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
      if (hcvDemo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Example: with tvCharacter missing, id equals R.id.tvCharacter at the break, and the
      // message names it while tvGoWrite and tvTraditional go unchecked.
      id = R.id.tvCharacter;
      TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tvGoWrite;
      TextView tvGoWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWrite == null) {
        break missingId;
      }

      id = R.id.tvTraditional;
      TextView tvTraditional = ViewBindings.findChildViewById(rootView, id);
      if (tvTraditional == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityWriteSimpleBinding((ConstraintLayout) rootView, hcvDemo, ivClose,
          tvCharacter, tvGoWrite, tvTraditional);
    }
    // Maps the id held at the break to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
