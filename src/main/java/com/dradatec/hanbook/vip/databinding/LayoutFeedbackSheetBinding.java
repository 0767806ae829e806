/*
 * Maps the five views of the layout_feedback_sheet layout onto final fields: a text input, a close
 * icon, a RecyclerView of tags and two text views. inflate creates the tree and passes its root to
 * bind. bind resolves each id in order, then either calls the private constructor or throws a
 * NullPointerException carrying the resource name of the first absent id.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.vip.R;

public final class LayoutFeedbackSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etDescInput;

  @NonNull
  public final ImageView ivClose;

  /**
   * Only the RecyclerView itself is bound; its item views come from whatever adapter is set on it,
   * not from this object.
   */
  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTagTitle;

  private LayoutFeedbackSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etDescInput, @NonNull ImageView ivClose, @NonNull RecyclerView rvTags,
      @NonNull TextView tvSend, @NonNull TextView tvTagTitle) {
    this.rootView = rootView;
    this.etDescInput = etDescInput;
    this.ivClose = ivClose;
    this.rvTags = rvTags;
    this.tvSend = tvSend;
    this.tvTagTitle = tvTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedbackSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the sheet's root gets no parent-derived layout params until it
    // is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedbackSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feedback_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedbackSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order here fixes which id is reported when more than one is missing: etDescInput is
    // checked first and tvTagTitle last.
    missingId: {
      id = R.id.etDescInput;
      EditText etDescInput = ViewBindings.findChildViewById(rootView, id);
      if (etDescInput == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvTags;
      // The typed local casts the result, so a view with this id that is not a RecyclerView raises
      // a ClassCastException rather than the missing-view error.
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTagTitle;
      TextView tvTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTitle == null) {
        break missingId;
      }

      return new LayoutFeedbackSheetBinding((ConstraintLayout) rootView, etDescInput, ivClose,
          rvTags, tvSend, tvTagTitle);
    }
    // Resolving the name uses the Resources of rootView; the message then ends in id/ plus the
    // missing entry, such as id/tvSend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
