/*
 * Wraps the view_main_tab_item layout, keeping its LinearLayout root plus three children: an
 * ImageView, a TextView and a plain View. inflate creates the tree, attaches it to a parent only
 * when asked, and passes it to bind. bind resolves the three ids in a fixed order, and the first
 * one that is missing is the one named in the exception.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.main.R;

public final class ViewMainTabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivTabImg;

    @NonNull
    public final TextView tvTabText;

    /**
     * Typed as a plain View, so any view class carrying this id passes the lookup, and callers get
     * only View methods without a cast.
     */
    @NonNull
    public final View viewNoticeDot;

    /**
     * Private, so instances come only from bind, after all three lookups have succeeded.
     */
    private ViewMainTabItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabImg,
            @NonNull TextView tvTabText, @NonNull View viewNoticeDot) {
        this.rootView = rootView;
        this.ivTabImg = ivTabImg;
        this.tvTabText = tvTabText;
        this.viewNoticeDot = viewNoticeDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root's layout_ attributes give no LayoutParams at this point.
     */
    @NonNull
    public static ViewMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for LayoutParams and addView attaches, so a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.view_main_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainTabItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The lookups stop at the first null. For example, if tvTabText and viewNoticeDot are both
        // absent, the search ends at tvTabText and reports that name, and viewNoticeDot is never
        // searched.
        missingId: {
            id = R.id.ivTabImg;
            ImageView ivTabImg = ViewBindings.findChildViewById(rootView, id);
            if (ivTabImg == null) {
                break missingId;
            }

            id = R.id.tvTabText;
            TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
            if (tvTabText == null) {
                break missingId;
            }

            id = R.id.viewNoticeDot;
            View viewNoticeDot = ViewBindings.findChildViewById(rootView, id);
            if (viewNoticeDot == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout, or it throws ClassCastException.
            return new ViewMainTabItemBinding((LinearLayout) rootView, ivTabImg, tvTabText, viewNoticeDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
