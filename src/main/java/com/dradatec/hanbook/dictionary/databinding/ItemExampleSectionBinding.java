/*
 * Binds the item_example_section layout's root and its three required children to typed fields.
 * Both inflate overloads build the tree and hand its root to bind. bind finds the children one by
 * one and either returns a filled binding or throws, naming the first id it could not find.
 */
package com.dradatec.hanbook.dictionary.databinding;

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

import com.dradatec.hanbook.core.widget.text.TagTextView;
import com.dradatec.hanbook.dictionary.R;

public final class ItemExampleSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBullet;

    @NonNull
    public final TagTextView ttvExplain;

    @NonNull
    public final TextView tvNumber;

    /**
     * Private so that a binding exists only after bind has found all three views.
     */
    private ItemExampleSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBullet,
            @NonNull TagTextView ttvExplain, @NonNull TextView tvNumber) {
        this.rootView = rootView;
        this.ivBullet = ivBullet;
        this.ttvExplain = ttvExplain;
        this.tvNumber = tvNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemExampleSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root gets no LayoutParams
        // from a parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExampleSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build LayoutParams for that
        // parent while still returning the item root that bind expects.
        View root = inflater.inflate(R.layout.item_example_section, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, which then needs a non-null parent, or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExampleSectionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break skips the return below and keeps in id the lookup that failed. For example, a
        // missing tvNumber leaves id equal to R.id.tvNumber even though the first two views were
        // found.
        missingId: {
            id = R.id.ivBullet;
            ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
            if (ivBullet == null) {
                break missingId;
            }

            id = R.id.ttvExplain;
            // The generic lookup result is assigned to TagTextView, so a view of another class at
            // this id throws ClassCastException here instead of returning null.
            TagTextView ttvExplain = ViewBindings.findChildViewById(rootView, id);
            if (ttvExplain == null) {
                break missingId;
            }

            id = R.id.tvNumber;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            return new ItemExampleSectionBinding((ConstraintLayout) rootView, ivBullet, ttvExplain, tvNumber);
        }
        // Turns the failing numeric id into its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
