/*
 * Binds the layout_core_entry_bubble layout, whose ConstraintLayout root holds two nested
 * ConstraintLayouts, three ImageViews, a Lottie animation view, three Space views, two
 * TagTextViews and four TextViews. inflate builds the tree and passes the root to bind, which
 * resolves all fifteen children by id in a fixed order and stores them in public final fields.
 * bind either returns a binding with every field non-null or throws NullPointerException naming
 * the first missing id, so code using the fields needs no null checks.
 */
package com.dradatec.hanbook.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.R;
import com.dradatec.hanbook.core.widget.text.TagTextView;

public final class LayoutCoreEntryBubbleBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Space views carry no content but are still required: a layout without bottomSpace,
     * triangleBottom or triangleTop makes bind throw.
     */
    public final Space bottomSpace;

    public final ConstraintLayout clBubble;

    public final ConstraintLayout clPinyin;

    public final ImageView ivCollection;

    public final ImageView ivDivider;

    public final ImageView ivLoading;

    public final LottieAnimationView lavSound;

    public final Space triangleBottom;

    public final Space triangleTop;

    public final TagTextView ttvExplain1;

    public final TagTextView ttvExplain2;

    public final TextView tvCopy;

    public final TextView tvMore;

    public final TextView tvPinyin;

    public final TextView tvWord;

    /**
     * Private: instances come only from bind, which passes only non-null arguments.
     */
    private LayoutCoreEntryBubbleBinding(ConstraintLayout rootView, Space bottomSpace,
            ConstraintLayout clBubble, ConstraintLayout clPinyin, ImageView ivCollection,
            ImageView ivDivider, ImageView ivLoading, LottieAnimationView lavSound,
            Space triangleBottom, Space triangleTop, TagTextView ttvExplain1,
            TagTextView ttvExplain2, TextView tvCopy, TextView tvMore, TextView tvPinyin,
            TextView tvWord) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.clBubble = clBubble;
        this.clPinyin = clPinyin;
        this.ivCollection = ivCollection;
        this.ivDivider = ivDivider;
        this.ivLoading = ivLoading;
        this.lavSound = lavSound;
        this.triangleBottom = triangleBottom;
        this.triangleTop = triangleTop;
        this.ttvExplain1 = ttvExplain1;
        this.ttvExplain2 = ttvExplain2;
        this.tvCopy = tvCopy;
        this.tvMore = tvMore;
        this.tvPinyin = tvPinyin;
        this.tvWord = tvWord;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutCoreEntryBubbleBinding inflate(LayoutInflater inflater) {
        // Builds a detached root with no parent; use the three-argument overload to attach.
        return inflate(inflater, null, false);
    }

    public static LayoutCoreEntryBubbleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // When given, parent supplies layout params for the root. Attaching stays off so the
        // returned view is always the inflated root and never the parent.
        View root = inflater.inflate(R.layout.layout_core_entry_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutCoreEntryBubbleBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported below.
        int id;
        // Fifteen lookups share one labeled block; the first null breaks out with id naming that
        // view, so later lookups never run.
        missingId: {
            // Lookups run in alphabetical order of id name, and that order decides what is
            // reported: with both clPinyin and tvWord absent, the message names clPinyin.
            id = R.id.bottomSpace;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.clBubble;
            ConstraintLayout clBubble = ViewBindings.findChildViewById(rootView, id);
            if (clBubble == null) {
                break missingId;
            }

            id = R.id.clPinyin;
            ConstraintLayout clPinyin = ViewBindings.findChildViewById(rootView, id);
            if (clPinyin == null) {
                break missingId;
            }

            id = R.id.ivCollection;
            ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
            if (ivCollection == null) {
                break missingId;
            }

            id = R.id.ivDivider;
            ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivider == null) {
                break missingId;
            }

            id = R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.lavSound;
            // lavSound must be a LottieAnimationView; a view of another type with this id fails
            // with ClassCastException rather than the missing-view error.
            LottieAnimationView lavSound = ViewBindings.findChildViewById(rootView, id);
            if (lavSound == null) {
                break missingId;
            }

            id = R.id.triangleBottom;
            Space triangleBottom = ViewBindings.findChildViewById(rootView, id);
            if (triangleBottom == null) {
                break missingId;
            }

            id = R.id.triangleTop;
            Space triangleTop = ViewBindings.findChildViewById(rootView, id);
            if (triangleTop == null) {
                break missingId;
            }

            id = R.id.ttvExplain1;
            // The generic result of findChildViewById is cast to TagTextView on assignment, so a
            // view of another class with this id throws ClassCastException.
            TagTextView ttvExplain1 = ViewBindings.findChildViewById(rootView, id);
            if (ttvExplain1 == null) {
                break missingId;
            }

            id = R.id.ttvExplain2;
            TagTextView ttvExplain2 = ViewBindings.findChildViewById(rootView, id);
            if (ttvExplain2 == null) {
                break missingId;
            }

            id = R.id.tvCopy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tvMore;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tvPinyin;
            TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
            if (tvPinyin == null) {
                break missingId;
            }

            id = R.id.tvWord;
            TextView tvWord = ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly. Because several share a
            // type (three Space, two TagTextView), a swap here would still compile but bind the
            // wrong views.
            return new LayoutCoreEntryBubbleBinding((ConstraintLayout) rootView, bottomSpace,
                    clBubble, clPinyin, ivCollection, ivDivider, ivLoading, lavSound, triangleBottom,
                    triangleTop, ttvExplain1, ttvExplain2, tvCopy, tvMore, tvPinyin, tvWord);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
