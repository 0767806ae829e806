/*
 * Exposes the eight child views of the activity_write_result_split layout as typed, non-null
 * fields. These are a Space, a HanCharacterView, a LinearLayout, a RecyclerView, an ImageView and
 * three TextViews. inflate creates the hierarchy and passes its root to bind. bind looks up each
 * id in turn and constructs the binding only when all were found; otherwise it throws, naming the
 * first missing id.
 */
package com.dradatec.hanbook.write.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.lib.character.HanCharacterView;
import com.dradatec.hanbook.write.R;

public final class ActivityWriteResultSplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An android.widget.Space draws nothing, but it still has to exist under R.id.bottomSpace, or
   * bind fails like for any other view.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final HanCharacterView hcvChar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBubbleWrapper;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSplitTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, reached only from bind once every view has been found.
   */
  private ActivityWriteResultSplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull HanCharacterView hcvChar, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBubbleWrapper, @NonNull RecyclerView rvContent,
      @NonNull TextView tvScore, @NonNull TextView tvSplitTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.hcvChar = hcvChar;
    this.ivClose = ivClose;
    this.llBubbleWrapper = llBubbleWrapper;
    this.rvContent = rvContent;
    this.tvScore = tvScore;
    this.tvSplitTitle = tvSplitTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, already narrowed to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityWriteResultSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller adds getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteResultSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so bind receives the inflated root and not the parent; if
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_write_result_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteResultSplitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break here jumps past the constructor call straight to building the exception message.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.hcvChar;
      HanCharacterView hcvChar = ViewBindings.findChildViewById(rootView, id);
      if (hcvChar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llBubbleWrapper;
      LinearLayout llBubbleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llBubbleWrapper == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Example: if tvScore and tvTitle were both absent, the break happens here first, so the
      // message names tvScore and tvTitle is never looked up.
      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvSplitTitle;
      TextView tvSplitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSplitTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout requires the layout root to be of that type;
      // otherwise this line throws ClassCastException.
      return new ActivityWriteResultSplitBinding((ConstraintLayout) rootView, bottomSpace, hcvChar,
          ivClose, llBubbleWrapper, rvContent, tvScore, tvSplitTitle, tvTitle);
    }
    // The id still assigned from the failed lookup is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
