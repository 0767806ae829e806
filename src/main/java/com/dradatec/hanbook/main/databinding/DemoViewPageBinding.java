/*
 * Wraps the demo_view_page layout, whose root is itself a single TextView, so no child lookups are
 * needed. inflate builds it and attaches it to parent only when asked. bind exposes the same
 * TextView twice: once through getRoot and once as demoViewPagerItemText.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dradatec.hanbook.main.R;

/**
 * ViewBinding for {@code demo_view_page}.
 */
public final class DemoViewPageBinding implements ViewBinding
{
    private final TextView rootView;

    /**
     * The same object as rootView, kept as a named field for the text item.
     */
    public final TextView demoViewPagerItemText;

    private DemoViewPageBinding(TextView rootView, TextView demoViewPagerItemText)
    {
        this.rootView = rootView;
        this.demoViewPagerItemText = demoViewPagerItemText;
    }

    @Override
    @NonNull
    public TextView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DemoViewPageBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DemoViewPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.demo_view_page, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DemoViewPageBinding bind(@NonNull View rootView)
    {
        // Casting null would succeed, so this check is what rejects a null root.
        if (rootView == null)
        {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a TextView.
        TextView demoViewPagerItemText = (TextView) rootView;

        return new DemoViewPageBinding((TextView) rootView, demoViewPagerItemText);
    }
}
