/*
 * Wraps the fragment_main_test layout, whose LinearLayout root is the only view held here. inflate
 * builds the tree, adds it to a parent only on request, and passes it to bind, which just stores
 * the root.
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

public final class FragmentMainTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentMainTestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to give the root LayoutParams, and addView does the attaching, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_main_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTestBinding bind(@NonNull View rootView) {
        // No child lookups happen here, so a null root is the only error reported by name. A root
        // that is not a LinearLayout fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentMainTestBinding((LinearLayout) rootView);
    }
}
