/*
 * Gives typed access to the twenty views of the VIP feedback form layout, from its text inputs and
 * three RecyclerViews to the submit button. Both inflate overloads funnel into bind, and bind may
 * also be called on a root inflated elsewhere. bind checks each required view in a fixed order and
 * builds the instance only when all are present; otherwise it throws, naming the first absent id.
 * The fields are final and public, so callers read them directly after creation.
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
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dradatec.hanbook.vip.R;

/** View binding for the activity_vip_feedback layout. */
public final class ActivityVipFeedbackBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts its argument to ConstraintLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found beneath the root, distinct from rootView even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText etContactInput;

  @NonNull
  public final EditText etDescInput;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivTitleBg;

  @NonNull
  public final MaterialButton mbtSubmit;

  /**
   * A ConstraintLayout Group; its visibility is applied to all the views it references, so they
   * can be toggled as one.
   */
  @NonNull
  public final Group problemGroup;

  /**
   * The three RecyclerViews show nothing until the caller gives each a LayoutManager and an
   * adapter; the binding only finds them.
   */
  @NonNull
  public final RecyclerView rvFuncContainer;

  @NonNull
  public final RecyclerView rvImageContainer;

  @NonNull
  public final RecyclerView rvProblemContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContactTips;

  @NonNull
  public final TextView tvContactTitle;

  @NonNull
  public final TextView tvDescNum;

  @NonNull
  public final TextView tvDescTotal;

  @NonNull
  public final TextView tvFuncTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadTips;

  @NonNull
  public final TextView tvUploadTitle;

  /**
   * Private; bind is the only caller and passes references it has already checked for null, in the
   * same order as the fields.
   */
  private ActivityVipFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull EditText etContactInput,
      @NonNull EditText etDescInput, @NonNull ImageView ivDivider, @NonNull ImageView ivTitleBg,
      @NonNull MaterialButton mbtSubmit, @NonNull Group problemGroup,
      @NonNull RecyclerView rvFuncContainer, @NonNull RecyclerView rvImageContainer,
      @NonNull RecyclerView rvProblemContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCancel, @NonNull TextView tvContactTips,
      @NonNull TextView tvContactTitle, @NonNull TextView tvDescNum, @NonNull TextView tvDescTotal,
      @NonNull TextView tvFuncTitle, @NonNull TextView tvTitle, @NonNull TextView tvUploadTips,
      @NonNull TextView tvUploadTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.etContactInput = etContactInput;
    this.etDescInput = etDescInput;
    this.ivDivider = ivDivider;
    this.ivTitleBg = ivTitleBg;
    this.mbtSubmit = mbtSubmit;
    this.problemGroup = problemGroup;
    this.rvFuncContainer = rvFuncContainer;
    this.rvImageContainer = rvImageContainer;
    this.rvProblemContainer = rvProblemContainer;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.tvContactTips = tvContactTips;
    this.tvContactTitle = tvContactTitle;
    this.tvDescNum = tvDescNum;
    this.tvDescTotal = tvDescTotal;
    this.tvFuncTitle = tvFuncTitle;
    this.tvTitle = tvTitle;
    this.tvUploadTips = tvUploadTips;
    this.tvUploadTitle = tvUploadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached anywhere and its XML layout params are not resolved
    // against a container, so the caller must place getRoot, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout params, and the
    // addView below attaches when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_vip_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipFeedbackBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when the block is left early it identifies the view that was
    // missing.
    int id;
    // Breaking out of this labelled block is the single failure path; the return inside it is the
    // only success path.
    missingId: {
      id = R.id.clContainer;
      // A view of a different type under this id would surface as ClassCastException here, because
      // findChildViewById returns whatever type the assignment asks for.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.etContactInput;
      EditText etContactInput = ViewBindings.findChildViewById(rootView, id);
      if (etContactInput == null) {
        break missingId;
      }

      id = R.id.etDescInput;
      EditText etDescInput = ViewBindings.findChildViewById(rootView, id);
      if (etDescInput == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ivTitleBg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.mbtSubmit;
      MaterialButton mbtSubmit = ViewBindings.findChildViewById(rootView, id);
      if (mbtSubmit == null) {
        break missingId;
      }

      id = R.id.problemGroup;
      Group problemGroup = ViewBindings.findChildViewById(rootView, id);
      if (problemGroup == null) {
        break missingId;
      }

      id = R.id.rvFuncContainer;
      RecyclerView rvFuncContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvFuncContainer == null) {
        break missingId;
      }

      id = R.id.rvImageContainer;
      RecyclerView rvImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvImageContainer == null) {
        break missingId;
      }

      id = R.id.rvProblemContainer;
      RecyclerView rvProblemContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvProblemContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContactTips;
      TextView tvContactTips = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTips == null) {
        break missingId;
      }

      id = R.id.tvContactTitle;
      TextView tvContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactTitle == null) {
        break missingId;
      }

      id = R.id.tvDescNum;
      TextView tvDescNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDescNum == null) {
        break missingId;
      }

      id = R.id.tvDescTotal;
      TextView tvDescTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTotal == null) {
        break missingId;
      }

      id = R.id.tvFuncTitle;
      TextView tvFuncTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTips;
      TextView tvUploadTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTips == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeeded; the root cast here is the last place bind
      // can fail.
      return new ActivityVipFeedbackBinding((ConstraintLayout) rootView, clContainer, etContactInput,
          etDescInput, ivDivider, ivTitleBg, mbtSubmit, problemGroup, rvFuncContainer,
          rvImageContainer, rvProblemContainer, scrollView, tvCancel, tvContactTips, tvContactTitle,
          tvDescNum, tvDescTotal, tvFuncTitle, tvTitle, tvUploadTips, tvUploadTitle);
    }
    // Lookups run in field order, so only the first missing view is reported: with both tvDescNum
    // and tvUploadTitle absent, id holds R.id.tvDescNum when the block is left and the message
    // names it alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
