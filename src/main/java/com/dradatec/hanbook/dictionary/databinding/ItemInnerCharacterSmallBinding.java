/*
 * Binds the item_inner_character_small layout's ConstraintLayout root to an ImageView and a
 * TextView beneath it. Both inflate overloads inflate this layout and hand the root to bind. bind
 * checks ivGrid, then tvCharacter, and throws naming the first absent id. The fields match the
 * large-layout binding, but each class inflates its own layout resource.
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

import com.dradatec.hanbook.dictionary.R;

public final class ItemInnerCharacterSmallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGrid;

    @NonNull
    public final TextView tvCharacter;

    /**
     * Private so that instances come only from bind once both children are found.
     */
    private ItemInnerCharacterSmallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGrid,
            @NonNull TextView tvCharacter) {
        this.rootView = rootView;
        this.ivGrid = ivGrid;
        this.tvCharacter = tvCharacter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInnerCharacterSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, parent-derived LayoutParams are not applied to the root
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInnerCharacterSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for LayoutParams. Attaching is handled below, so the item root
        // is what gets returned to bind.
        View root = inflater.inflate(R.layout.item_inner_character_small, parent, false);
        if (attachToParent) {
            // Runs only if attachToParent is true; a null parent then throws NullPointerException
            // from addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInnerCharacterSmallBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break skips the return with id left on the failed lookup. For example, if ivGrid is
        // missing, id is R.id.ivGrid and tvCharacter is never looked up.
        missingId: {
            id = R.id.ivGrid;
            ImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
            if (ivGrid == null) {
                break missingId;
            }

            id = R.id.tvCharacter;
            TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
            if (tvCharacter == null) {
                break missingId;
            }

            // The cast happens after both lookups, so a root that is not a ConstraintLayout fails
            // with ClassCastException instead of the missing-view message.
            return new ItemInnerCharacterSmallBinding((ConstraintLayout) rootView, ivGrid, tvCharacter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
