/*
 * Wraps a view tree inflated from activity_main_main: a LinearLayout root holding a bottom spacer
 * view, three HomeTabView tabs and a ViewPager2. inflate builds the tree, attaches it to parent
 * only when asked, and passes the root to bind. bind looks up each child by id in the order
 * bottomSpace, tabFlash, tabHome, tabMe, viewPager, and throws naming the first one missing. The
 * resulting object only holds those references.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dradatec.hanbook.main.R;
import com.dradatec.hanbook.main.widget.HomeTabView;

/**
 * ViewBinding for {@code activity_main_main}.
 */
public final class ActivityMainMainBinding implements ViewBinding
{
    private final LinearLayout rootView;

    /**
     * bottomSpace is typed as a plain View, so callers get no widget-specific methods from it.
     */
    public final View bottomSpace;

    public final HomeTabView tabFlash;

    public final HomeTabView tabHome;

    public final HomeTabView tabMe;

    public final ViewPager2 viewPager;

    private ActivityMainMainBinding(LinearLayout rootView, View bottomSpace, HomeTabView tabFlash,
                                    HomeTabView tabHome, HomeTabView tabMe, ViewPager2 viewPager)
    {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.tabFlash = tabFlash;
        this.tabHome = tabHome;
        this.tabMe = tabMe;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityMainMainBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent)
    {
        // Inflating with parent but attach set to false gives the root layout params that match
        // parent. Attaching separately through addView keeps the returned value the inflated root.
        // attachToParent may be true only when parent is non-null.
        View root = inflater.inflate(R.layout.activity_main_main, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainMainBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each lookup leaves its own id in id before the break. So with bottomSpace and tabFlash
        // present but tabHome absent, the exception reports the resource name of tabHome.
        missingId:
        {
            id = R.id.bottomSpace;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null)
            {
                break missingId;
            }

            id = R.id.tabFlash;
            HomeTabView tabFlash = ViewBindings.findChildViewById(rootView, id);
            if (tabFlash == null)
            {
                break missingId;
            }

            id = R.id.tabHome;
            HomeTabView tabHome = ViewBindings.findChildViewById(rootView, id);
            if (tabHome == null)
            {
                break missingId;
            }

            id = R.id.tabMe;
            HomeTabView tabMe = ViewBindings.findChildViewById(rootView, id);
            if (tabMe == null)
            {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null)
            {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityMainMainBinding((LinearLayout) rootView, bottomSpace, tabFlash, tabHome, tabMe,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
