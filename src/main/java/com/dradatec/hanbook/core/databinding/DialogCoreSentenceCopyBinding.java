/*
 * Holds typed references to the views of the dialog_core_sentence_copy layout. Either inflate
 * overload inflates the layout and hands the root to bind, which finds each required child by id
 * and builds the binding; getRoot returns that same root. bind throws NullPointerException naming
 * the first id it cannot find, so no binding exists with a null field.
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

public final class DialogCoreSentenceCopyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivClose;

    public final TextView tvCopyAll;

    public final TextView tvCopyCN;

    public final TextView tvCopyPY;

    public final TextView tvTitle;

    private DialogCoreSentenceCopyBinding(ConstraintLayout rootView, ImageView ivClose,
            TextView tvCopyAll, TextView tvCopyCN, TextView tvCopyPY, TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvCopyAll = tvCopyAll;
        this.tvCopyCN = tvCopyCN;
        this.tvCopyPY = tvCopyPY;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogCoreSentenceCopyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCoreSentenceCopyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards makes the returned root the
        // layout's own root, not the parent. parent must be non-null whenever attachToParent is
        // true, or addView throws.
        View root = inflater.inflate(R.layout.dialog_core_sentence_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCoreSentenceCopyBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported below.
        int id;
        // Any break leaves this block with id still holding the failed lookup, skipping the
        // constructor and falling through to the error below.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvCopyAll;
            TextView tvCopyAll = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyAll == null) {
                break missingId;
            }

            id = R.id.tvCopyCN;
            TextView tvCopyCN = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyCN == null) {
                break missingId;
            }

            id = R.id.tvCopyPY;
            TextView tvCopyPY = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyPY == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout.
            return new DialogCoreSentenceCopyBinding((ConstraintLayout) rootView, ivClose,
                    tvCopyAll, tvCopyCN, tvCopyPY, tvTitle);
        }
        // getResourceName yields the package:type/entry form, so a missing tvCopyPY, for example,
        // is reported by that full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
