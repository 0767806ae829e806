/*
 * Wraps the layout_notify_top_sheet_tip layout, holding its ConstraintLayout root and the TextView
 * tvTips. inflate builds the tree, adds it to a parent on request, and then delegates to bind.
 * bind fails fast if tvTips is absent, so a binding that exists always has both references set.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.main.R;

public final class LayoutNotifyTopSheetTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so an instance is made only by bind after tvTips has been found.
     */
    private LayoutNotifyTopSheetTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means no LayoutParams are built from the root's layout_ attributes.
     */
    @NonNull
    public static LayoutNotifyTopSheetTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNotifyTopSheetTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends LayoutParams here, and attaching is done separately by addView, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_notify_top_sheet_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNotifyTopSheetTipBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Only tvTips is looked up, so id is R.id.tvTips whenever the break is taken.
        missingId: {
            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            return new LayoutNotifyTopSheetTipBinding((ConstraintLayout) rootView, tvTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
