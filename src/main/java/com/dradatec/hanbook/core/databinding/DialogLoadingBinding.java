/*
 * Binds the dialog_loading layout: inflate builds the view tree and passes its root to bind, which
 * looks up the text view and the Lottie animation view by id. The resulting binding's getRoot
 * returns the LinearLayout root, and bind throws if either child is absent.
 */
package com.dradatec.hanbook.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.R;

public final class DialogLoadingBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView dialogTv;

    public final LottieAnimationView lavLoading;

    private DialogLoadingBinding(LinearLayout rootView, TextView dialogTv,
            LottieAnimationView lavLoading) {
        this.rootView = rootView;
        this.dialogTv = dialogTv;
        this.lavLoading = lavLoading;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is done by
        // addView below.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLoadingBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported below.
        int id;
        missingId: {
            // dialog_tv is checked first, so if both views are missing the message names
            // dialog_tv.
            id = R.id.dialog_tv;
            TextView dialogTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogTv == null) {
                break missingId;
            }

            id = R.id.lavLoading;
            LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
            if (lavLoading == null) {
                break missingId;
            }

            // Throws ClassCastException rather than the missing-view error if the root is not a
            // LinearLayout.
            return new DialogLoadingBinding((LinearLayout) rootView, dialogTv, lavLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
