/*
 * Wraps the dialog_simple_confirm layout, a ConstraintLayout root holding three text views. Both
 * inflate overloads end in bind, which resolves the three children in order. It either returns a
 * binding with all of them set or throws NullPointerException naming the first absent id.
 */
package com.dradatec.hanbook.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.core.R;

public final class DialogSimpleConfirmBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tvCancel;

    public final TextView tvContent;

    public final TextView tvSure;

    private DialogSimpleConfirmBinding(ConstraintLayout rootView, TextView tvCancel,
            TextView tvContent, TextView tvSure) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvSure = tvSure;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSimpleConfirmBinding inflate(LayoutInflater inflater) {
        // No parent is used, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static DialogSimpleConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_simple_confirm, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent here fails in addView.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSimpleConfirmBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported below.
        int id;
        // Each failed lookup breaks out with id set to that view's id, which the code after the
        // block turns into a name.
        missingId: {
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            return new DialogSimpleConfirmBinding((ConstraintLayout) rootView, tvCancel, tvContent,
                    tvSure);
        }
        // If no resource matches the id, getResourceName throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
