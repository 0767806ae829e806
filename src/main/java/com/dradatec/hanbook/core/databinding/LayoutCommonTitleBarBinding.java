/*
 * Binds the layout_common_title_bar layout, a ConstraintLayout root with one ImageView and three
 * TextViews. inflate creates the tree and delegates to bind. bind takes the root itself as
 * comnLayout, then looks up the four children and throws NullPointerException naming the first one
 * that is missing.
 */
package com.dradatec.hanbook.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.R;

public final class LayoutCommonTitleBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout comnLayout;

    public final ImageView ivClose;

    public final TextView tvBack;

    public final TextView tvCenterTitle;

    public final TextView tvTitleRight;

    private LayoutCommonTitleBarBinding(ConstraintLayout rootView, ConstraintLayout comnLayout,
            ImageView ivClose, TextView tvBack, TextView tvCenterTitle, TextView tvTitleRight) {
        this.rootView = rootView;
        this.comnLayout = comnLayout;
        this.ivClose = ivClose;
        this.tvBack = tvBack;
        this.tvCenterTitle = tvCenterTitle;
        this.tvTitleRight = tvTitleRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutCommonTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCommonTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so bind always receives the layout's root; attaching is a separate
        // addView.
        View root = inflater.inflate(R.layout.layout_common_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutCommonTitleBarBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported below.
        int id;
        missingId: {
            // comnLayout is the root itself, not a looked-up child, so it is never null, and
            // comnLayout and getRoot() return the same object. A root that is not a
            // ConstraintLayout fails here with ClassCastException before any lookup.
            ConstraintLayout comnLayout = (ConstraintLayout) rootView;

            // Lookup order sets which id is reported: if ivClose and tvTitleRight are both
            // missing, ivClose is named.
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvBack;
            TextView tvBack = ViewBindings.findChildViewById(rootView, id);
            if (tvBack == null) {
                break missingId;
            }

            id = R.id.tvCenterTitle;
            TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCenterTitle == null) {
                break missingId;
            }

            id = R.id.tvTitleRight;
            TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRight == null) {
                break missingId;
            }

            return new LayoutCommonTitleBarBinding((ConstraintLayout) rootView, comnLayout, ivClose,
                    tvBack, tvCenterTitle, tvTitleRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name, for example the prefix
        // followed by tvBack's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
