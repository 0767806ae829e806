/*
 * Wraps the item_main_basic_guide layout, keeping its ConstraintLayout root and one ImageView,
 * imgGuideBg. Both inflate overloads build the tree and finish in bind. bind looks up imgGuideBg
 * once and throws if it is absent, so a returned binding always holds a non-null image view.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.main.R;

public final class ItemMainBasicGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgGuideBg;

    /**
     * Private, so bind is the only caller, and it has already confirmed imgGuideBg exists.
     */
    private ItemMainBasicGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgGuideBg) {
        this.rootView = rootView;
        this.imgGuideBg = imgGuideBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes are ignored until it is placed
     * in a container.
     */
    @NonNull
    public static ItemMainBasicGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainBasicGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching, and the addView below does it
        // instead; this call needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_main_basic_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainBasicGuideBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With a single lookup, a break always leaves id equal to R.id.imgGuideBg.
        missingId: {
            id = R.id.imgGuideBg;
            ImageView imgGuideBg = ViewBindings.findChildViewById(rootView, id);
            if (imgGuideBg == null) {
                break missingId;
            }

            return new ItemMainBasicGuideBinding((ConstraintLayout) rootView, imgGuideBg);
        }
        // Looks up the id's resource name so the exception message names the view rather than
        // showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
