/*
 * Connects the inflated dictionary entry layout to typed fields. inflate creates the view tree and
 * passes its root to bind. bind looks up nine required children one after another: four icon
 * buttons, the title background, three lists and the title text. It stops at the first id it
 * cannot find and throws with that id's resource name; otherwise it passes all of them to the
 * private constructor. Screens then use the public fields to reach the views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Holds the views of activity_dict_main, the dictionary entry page. Built only by bind, which
 * refuses a layout lacking any of them.
 */
public final class ActivityDictMainBinding implements ViewBinding {
    /**
     * Exposed through getRoot. bind casts the given view to ConstraintLayout, so any other root
     * type fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivCollection;

    @NonNull
    public final ImageView ivFeedback;

    @NonNull
    public final ImageView ivTitleBg;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final RecyclerView rvPinyin;

    @NonNull
    public final RecyclerView rvSection;

    @NonNull
    public final TextView tvTitleChar;

    /**
     * Private, so every instance comes from bind after all nine lookups have succeeded.
     */
    private ActivityDictMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivClose, @NonNull ImageView ivCollection, @NonNull ImageView ivFeedback,
            @NonNull ImageView ivTitleBg, @NonNull RecyclerView rvContainer, @NonNull RecyclerView rvPinyin,
            @NonNull RecyclerView rvSection, @NonNull TextView tvTitleChar) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivCollection = ivCollection;
        this.ivFeedback = ivFeedback;
        this.ivTitleBg = ivTitleBg;
        this.rvContainer = rvContainer;
        this.rvPinyin = rvPinyin;
        this.rvSection = rvSection;
        this.tvTitleChar = tvTitleChar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDictMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params written on the root tag are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDictMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and then adding the root explicitly means bind always receives the
        // inflated root. Asking to attach requires a parent.
        View root = inflater.inflate(R.layout.activity_dict_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDictMainBinding bind(@NonNull View rootView) {
        // The id of the first lookup that returns null is kept for the error message.
        int id;
        missingId: {
            // Lookups run in field order. id is overwritten before each one, so after a break it
            // names the view that failed.
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivCollection;
            ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
            if (ivCollection == null) {
                break missingId;
            }

            id = R.id.ivFeedback;
            ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
            if (ivFeedback == null) {
                break missingId;
            }

            id = R.id.ivTitleBg;
            ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleBg == null) {
                break missingId;
            }

            id = R.id.rvContainer;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            // rvPinyin and rvSection are separate lists from rvContainer, and each needs its own
            // id in the layout.
            id = R.id.rvPinyin;
            RecyclerView rvPinyin = ViewBindings.findChildViewById(rootView, id);
            if (rvPinyin == null) {
                break missingId;
            }

            id = R.id.rvSection;
            RecyclerView rvSection = ViewBindings.findChildViewById(rootView, id);
            if (rvSection == null) {
                break missingId;
            }

            id = R.id.tvTitleChar;
            TextView tvTitleChar = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleChar == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned a view. The cast of the root happens
            // here, after the children are found.
            return new ActivityDictMainBinding((ConstraintLayout) rootView, ivBack, ivClose, ivCollection,
                    ivFeedback, ivTitleBg, rvContainer, rvPinyin, rvSection, tvTitleChar);
        }
        // For example, if ivFeedback is absent, the break leaves id at R.id.ivFeedback, and that
        // resource name is appended to the message. The later lookups are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
