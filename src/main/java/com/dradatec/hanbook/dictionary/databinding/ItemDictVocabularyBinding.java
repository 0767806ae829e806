/*
 * Binds the item_dict_vocabulary layout to typed fields so callers can reach its views without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind can
 * also be called directly on a tree that was inflated elsewhere. bind looks up five required
 * children in a fixed order and builds the binding only when every one is found. Otherwise it
 * throws, naming the first id that was absent. All fields are final and set once in the private
 * constructor, so an instance always refers to the same views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictVocabularyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space bottomSpace;

    @NonNull
    public final ImageView ivBullet;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvTrans;

    @NonNull
    public final TextView tvWord;

    /**
     * Private so that instances come only from bind, after each of the five children has been
     * found non-null.
     */
    private ItemDictVocabularyBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
            @NonNull ImageView ivBullet, @NonNull TextView tvLevel, @NonNull TextView tvTrans,
            @NonNull TextView tvWord) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.ivBullet = ivBullet;
        this.tvLevel = tvLevel;
        this.tvTrans = tvTrans;
        this.tvWord = tvWord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind was given, cast to ConstraintLayout; the public fields
        // are descendants of this view.
        return rootView;
    }

    @NonNull
    public static ItemDictVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no ViewGroup to build LayoutParams from, and
        // the layout_* attributes on the layout's root are not applied until the caller adds the
        // view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDictVocabularyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so matching LayoutParams are built. Attaching is done by hand
        // below, so this call returns the inflated item root rather than the parent, and bind
        // needs that root.
        View root = inflater.inflate(R.layout.item_dict_vocabulary, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDictVocabularyBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break leaves this block with id still holding the lookup that failed. For example, if
        // bottomSpace is found but ivBullet is not, id is R.id.ivBullet and the return below is
        // skipped.
        missingId: {
            id = R.id.bottomSpace;
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.ivBullet;
            ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
            if (ivBullet == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvTrans;
            TextView tvTrans = ViewBindings.findChildViewById(rootView, id);
            if (tvTrans == null) {
                break missingId;
            }

            id = R.id.tvWord;
            TextView tvWord = ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view error.
            return new ItemDictVocabularyBinding((ConstraintLayout) rootView, bottomSpace, ivBullet, tvLevel, tvTrans,
                    tvWord);
        }
        // getResourceName gives the full package:type/entry form, so the message identifies
        // exactly which id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
