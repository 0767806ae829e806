/*
 * Binds the item_inner_synonym_antonym_character layout's ConstraintLayout root to two required
 * TextViews, tvCharacter and tvPinyin. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up the two views in that order and throws, naming the first id it cannot
 * find, before any binding is built.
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

public final class ItemInnerSynonymAntonymCharacterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCharacter;

    @NonNull
    public final TextView tvPinyin;

    /**
     * Private, so instances come only from bind with both text views already confirmed.
     */
    private ItemInnerSynonymAntonymCharacterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvCharacter, @NonNull TextView tvPinyin) {
        this.rootView = rootView;
        this.tvCharacter = tvCharacter;
        this.tvPinyin = tvPinyin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInnerSynonymAntonymCharacterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attaching leave the root without parent-derived LayoutParams until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInnerSynonymAntonymCharacterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for LayoutParams. Attaching is done afterwards by hand, so the
        // inflater returns the item root for bind.
        View root = inflater.inflate(R.layout.item_inner_synonym_antonym_character, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent, or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInnerSynonymAntonymCharacterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves id on the lookup that failed. For example, if tvCharacter is found and
        // tvPinyin is not, id is R.id.tvPinyin and the return is skipped.
        missingId: {
            id = R.id.tvCharacter;
            TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
            if (tvCharacter == null) {
                break missingId;
            }

            id = R.id.tvPinyin;
            TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
            if (tvPinyin == null) {
                break missingId;
            }

            // Casting only after both lookups means a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view exception.
            return new ItemInnerSynonymAntonymCharacterBinding((ConstraintLayout) rootView, tvCharacter, tvPinyin);
        }
        // Resolves the numeric id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
