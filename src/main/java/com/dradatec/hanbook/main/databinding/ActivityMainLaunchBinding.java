/*
 * Wraps a view tree inflated from activity_main_launch, whose root is a LinearLayout and which
 * exposes no child views, so binding does no id lookups. inflate builds the tree without attaching
 * it, adds it to parent with addView only when asked, and then hands the root to bind.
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

/**
 * ViewBinding for {@code activity_main_launch}.
 */
public final class ActivityMainLaunchBinding implements ViewBinding
{
    private final LinearLayout rootView;

    private ActivityMainLaunchBinding(LinearLayout rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityMainLaunchBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainLaunchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.activity_main_launch, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainLaunchBinding bind(@NonNull View rootView)
    {
        // A cast of null would succeed, so this check is what keeps a null root from being stored.
        if (rootView == null)
        {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivityMainLaunchBinding((LinearLayout) rootView);
    }
}
