/*
 * Wraps the view_main_test layout, whose LinearLayout root is the only reference kept. inflate
 * builds the tree, adds it to a parent if requested, and passes it to bind, which stores the root
 * after a null check.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradatec.hanbook.main.R;

public final class ViewMainTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ViewMainTestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes yield no LayoutParams yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams, and addView attaches; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_main_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainTestBinding bind(@NonNull View rootView) {
        // No child views are looked up, so the only named error is a null root; a root of another
        // type fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewMainTestBinding((LinearLayout) rootView);
    }
}
