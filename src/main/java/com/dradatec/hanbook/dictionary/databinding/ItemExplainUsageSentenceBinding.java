/*
 * Binds the item_explain_usage_sentence layout to seven typed child fields plus its
 * ConstraintLayout root. The inflate overloads create the tree and pass the root to bind. bind
 * looks up the children in declaration order and stops at the first missing one. The children mix
 * plain views with a LottieAnimationView and a RecyclerView. The binding only holds the
 * references; it configures none of these views.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.dictionary.R;

public final class ItemExplainUsageSentenceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final ImageView ivDivider;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivRead;

    @NonNull
    public final LottieAnimationView lavPronounce;

    @NonNull
    public final RecyclerView rvCharacters;

    @NonNull
    public final TextView tvSentenceTrans;

    /**
     * Private, so every instance comes from bind with all seven references already checked
     * non-null.
     */
    private ItemExplainUsageSentenceBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
            @NonNull ImageView ivDivider, @NonNull ImageView ivLoading, @NonNull ImageView ivRead,
            @NonNull LottieAnimationView lavPronounce, @NonNull RecyclerView rvCharacters,
            @NonNull TextView tvSentenceTrans) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.ivDivider = ivDivider;
        this.ivLoading = ivLoading;
        this.ivRead = ivRead;
        this.lavPronounce = lavPronounce;
        this.rvCharacters = rvCharacters;
        this.tvSentenceTrans = tvSentenceTrans;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root cast in bind; callers add or measure this view, not the binding itself.
        return rootView;
    }

    @NonNull
    public static ItemExplainUsageSentenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root has no parent-derived LayoutParams
        // until the caller adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemExplainUsageSentenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater. That way the item root, not the parent,
        // comes back and can be passed to bind.
        View root = inflater.inflate(R.layout.item_explain_usage_sentence, parent, false);
        if (attachToParent) {
            // Entered only when attachToParent is true; with a null parent addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemExplainUsageSentenceBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break jumps past the return with id set to the view that was not found. For
        // example, if bottomSpace, ivDivider and ivLoading are found but ivRead is not, id is
        // R.id.ivRead and the three found views are discarded.
        missingId: {
            id = R.id.bottomSpace;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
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

            id = R.id.ivRead;
            ImageView ivRead = ViewBindings.findChildViewById(rootView, id);
            if (ivRead == null) {
                break missingId;
            }

            id = R.id.lavPronounce;
            // The result is assigned to LottieAnimationView, so a view of another class at this id
            // throws ClassCastException here rather than taking the missing-view path.
            LottieAnimationView lavPronounce = ViewBindings.findChildViewById(rootView, id);
            if (lavPronounce == null) {
                break missingId;
            }

            id = R.id.rvCharacters;
            // The RecyclerView is stored as found; nothing here sets an adapter or layout manager,
            // so the caller has to configure it before it shows items.
            RecyclerView rvCharacters = ViewBindings.findChildViewById(rootView, id);
            if (rvCharacters == null) {
                break missingId;
            }

            id = R.id.tvSentenceTrans;
            TextView tvSentenceTrans = ViewBindings.findChildViewById(rootView, id);
            if (tvSentenceTrans == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeed, so a root of the wrong class
            // fails with ClassCastException rather than with a missing-id message.
            return new ItemExplainUsageSentenceBinding((ConstraintLayout) rootView, bottomSpace, ivDivider, ivLoading,
                    ivRead, lavPronounce, rvCharacters, tvSentenceTrans);
        }
        // The resource name makes the message name the exact absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
