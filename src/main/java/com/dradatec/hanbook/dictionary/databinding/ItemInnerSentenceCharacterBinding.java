/*
 * Binds the item_inner_sentence_character layout's ConstraintLayout root and four required
 * children to typed fields. The inflate overloads build the tree and pass the root to bind. bind
 * finds clWrapper, offsetSpace, tvCharacter and tvPinyin in that order and throws naming the first
 * that is absent. clWrapper is a separate ConstraintLayout found beneath the root, so callers must
 * not confuse it with getRoot.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemInnerSentenceCharacterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout inside the root; it is a different view from the one returned by
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout clWrapper;

    @NonNull
    public final Space offsetSpace;

    @NonNull
    public final TextView tvCharacter;

    @NonNull
    public final TextView tvPinyin;

    /**
     * Private so that a binding is created only after all four lookups succeed.
     */
    private ItemInnerSentenceCharacterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clWrapper, @NonNull Space offsetSpace, @NonNull TextView tvCharacter,
            @NonNull TextView tvPinyin) {
        this.rootView = rootView;
        this.clWrapper = clWrapper;
        this.offsetSpace = offsetSpace;
        this.tvCharacter = tvCharacter;
        this.tvPinyin = tvPinyin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInnerSentenceCharacterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_* attributes are not
        // turned into LayoutParams until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInnerSentenceCharacterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the inflater returns the item root that bind expects. A non-null
        // parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_inner_sentence_character, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInnerSentenceCharacterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each break jumps past the return with id holding the failed lookup. For example, if
        // clWrapper and offsetSpace are found but tvCharacter is not, the message names
        // tvCharacter.
        missingId: {
            id = R.id.clWrapper;
            // The lookup searches below rootView, so this must be a nested view with this id, not
            // the root itself.
            ConstraintLayout clWrapper = ViewBindings.findChildViewById(rootView, id);
            if (clWrapper == null) {
                break missingId;
            }

            id = R.id.offsetSpace;
            Space offsetSpace = ViewBindings.findChildViewById(rootView, id);
            if (offsetSpace == null) {
                break missingId;
            }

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

            // The root is cast only after every child is found, so a wrong root class throws
            // ClassCastException rather than the missing-id error.
            return new ItemInnerSentenceCharacterBinding((ConstraintLayout) rootView, clWrapper, offsetSpace,
                    tvCharacter, tvPinyin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
