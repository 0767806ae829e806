/*
 * Wraps the search input's bottom bar. It resolves the bottom bar's three children, identified by
 * their ids imgBottomBackSpace, imgBottomKeyboard and tvBottomDone, and exposes them as typed
 * fields. Callers get an instance from inflate or bind; both end in bind, which returns a complete
 * binding or throws for the first missing child.
 */
package com.dradatec.hanbook.search.databinding;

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

import com.dradatec.hanbook.search.R;

@SuppressWarnings("ALL")
public final class ViewSearchInputBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgBottomBackSpace;

    @NonNull
    public final ImageView imgBottomKeyboard;

    @NonNull
    public final TextView tvBottomDone;

    private ViewSearchInputBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgBottomBackSpace, @NonNull ImageView imgBottomKeyboard,
            @NonNull TextView tvBottomDone) {
        this.rootView = rootView;
        this.imgBottomBackSpace = imgBottomBackSpace;
        this.imgBottomKeyboard = imgBottomKeyboard;
        this.tvBottomDone = tvBottomDone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchInputBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the parent still creates the root's layout params, then
     * adds the root itself when asked. A true attachToParent with a null parent throws on addView.
     */
    @NonNull
    public static ViewSearchInputBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_input_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the three children in the order imgBottomBackSpace, imgBottomKeyboard, tvBottomDone,
     * and stops at the first absent one.
     */
    @NonNull
    public static ViewSearchInputBottomBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block and reports the id that was not found.
        missingId: {
            id = R.id.imgBottomBackSpace;
            ImageView imgBottomBackSpace = ViewBindings.findChildViewById(rootView, id);
            if (imgBottomBackSpace == null) {
                break missingId;
            }

            id = R.id.imgBottomKeyboard;
            ImageView imgBottomKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (imgBottomKeyboard == null) {
                break missingId;
            }

            id = R.id.tvBottomDone;
            TextView tvBottomDone = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomDone == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException here, after every child was found.
            return new ViewSearchInputBottomBinding((ConstraintLayout) rootView, imgBottomBackSpace,
                    imgBottomKeyboard, tvBottomDone);
        }
        // Reports the resource name held in id, which is the last id tried, so only the first
        // missing view is named.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
