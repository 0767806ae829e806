/*
 * Binds the item_homophone_more_character layout's ConstraintLayout root and two required
 * TextViews. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * tvCharacter and then tvExplain, and throws naming the first one it cannot find.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemHomophoneMoreCharacterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCharacter;

    @NonNull
    public final TextView tvExplain;

    /**
     * Private so that only bind creates instances, after both text views have been found.
     */
    private ItemHomophoneMoreCharacterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCharacter,
            @NonNull TextView tvExplain) {
        this.rootView = rootView;
        this.tvCharacter = tvCharacter;
        this.tvExplain = tvExplain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomophoneMoreCharacterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so no parent-derived LayoutParams are
        // applied to the root yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomophoneMoreCharacterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false builds LayoutParams for it while keeping the
        // item root as the return value that bind needs.
        View root = inflater.inflate(R.layout.item_homophone_more_character, parent, false);
        if (attachToParent) {
            // Runs only for attachToParent true, which requires a non-null parent, or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomophoneMoreCharacterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out leaves id on the failed lookup. For example, if tvCharacter is found and
        // tvExplain is not, id is R.id.tvExplain when the exception is built.
        missingId: {
            id = R.id.tvCharacter;
            TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
            if (tvCharacter == null) {
                break missingId;
            }

            id = R.id.tvExplain;
            TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvExplain == null) {
                break missingId;
            }

            // The cast runs after both lookups succeed, so a root that is not a ConstraintLayout
            // throws ClassCastException instead of the missing-view exception.
            return new ItemHomophoneMoreCharacterBinding((ConstraintLayout) rootView, tvCharacter, tvExplain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
