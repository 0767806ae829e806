/*
 * Binds the VIP feedback list layout: a LinearLayout root holding a shared title bar, a
 * RecyclerView and a text view. bind looks the three up by id. For the title bar, it wraps the
 * found view in its own binding, so callers reach the bar's children through comnTitleBar.
 */
package com.dradatec.hanbook.vip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.databinding.LayoutCommonTitleBarBinding;
import com.dradatec.hanbook.vip.R;

/** View binding for the activity_vip_feedback_list layout. */
public final class ActivityVipFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonTitleBarBinding comnTitleBar;

  @NonNull
  public final RecyclerView recyclerFeedBack;

  @NonNull
  public final TextView tvFeedBack;

  private ActivityVipFeedbackListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonTitleBarBinding comnTitleBar,
      @NonNull RecyclerView recyclerFeedBack, @NonNull TextView tvFeedBack) {
    this.rootView = rootView;
    this.comnTitleBar = comnTitleBar;
    this.recyclerFeedBack = recyclerFeedBack;
    this.tvFeedBack = tvFeedBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView, not by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comnTitleBar;
      // Found as a plain View because the nested binding, not this class, holds the title bar's
      // inner views.
      View comnTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (comnTitleBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so any exception thrown by this bind propagates from
      // here before recyclerFeedBack or tvFeedBack are checked.
      LayoutCommonTitleBarBinding binding_comnTitleBar = LayoutCommonTitleBarBinding.bind(comnTitleBar);

      id = R.id.recyclerFeedBack;
      RecyclerView recyclerFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFeedBack == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      return new ActivityVipFeedbackListBinding((LinearLayout) rootView, binding_comnTitleBar,
          recyclerFeedBack, tvFeedBack);
    }
    // id still holds the value from the step that broke out, so the message names exactly the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
