/*
 * Binds the item_same_pronounce_more_word layout's ConstraintLayout root and three required
 * TextViews to typed fields. The inflate overloads create the tree and hand the root to bind. bind
 * finds tvExplain, tvPinyin and tvWord in that order and throws, naming the first id that is
 * absent. The binding only stores references; setting text is left to callers.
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

public final class ItemSamePronounceMoreWordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvExplain;

    @NonNull
    public final TextView tvPinyin;

    @NonNull
    public final TextView tvWord;

    /**
     * Private so that every instance comes from bind after all three views are found.
     */
    private ItemSamePronounceMoreWordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvExplain,
            @NonNull TextView tvPinyin, @NonNull TextView tvWord) {
        this.rootView = rootView;
        this.tvExplain = tvExplain;
        this.tvPinyin = tvPinyin;
        this.tvWord = tvWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSamePronounceMoreWordBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no parent-derived LayoutParams until
        // it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSamePronounceMoreWordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the item root is returned for bind. A non-null parent only
        // supplies LayoutParams.
        View root = inflater.inflate(R.layout.item_same_pronounce_more_word, parent, false);
        if (attachToParent) {
            // Runs only if attachToParent is true; a null parent then makes addView throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSamePronounceMoreWordBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Any break leaves id on the failed lookup. For example, with tvExplain and tvPinyin
        // present but tvWord missing, id is R.id.tvWord when the exception is built.
        missingId: {
            id = R.id.tvExplain;
            TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvExplain == null) {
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

            // The cast follows all three lookups, so a root of the wrong class fails with
            // ClassCastException, not with the missing-view message.
            return new ItemSamePronounceMoreWordBinding((ConstraintLayout) rootView, tvExplain, tvPinyin, tvWord);
        }
        // The full resource name in the message points to the exact view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
