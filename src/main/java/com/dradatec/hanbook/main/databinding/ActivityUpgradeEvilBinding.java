/*
 * Wraps a view tree inflated from activity_upgrade_evil: a ConstraintLayout root with a rocket
 * image and two text views. inflate builds the tree, attaches it to parent only on request, and
 * runs bind. bind finds ivRocket, tvExplain and tvGoUpgrade in that order, and throws naming the
 * first absent one before any object exists.
 */
package com.dradatec.hanbook.main.databinding;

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

import com.dradatec.hanbook.main.R;

/**
 * ViewBinding for {@code activity_upgrade_evil}.
 */
public final class ActivityUpgradeEvilBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    /**
     * The three view fields are set once and are non-null for any instance that bind returns.
     */
    public final ImageView ivRocket;

    public final TextView tvExplain;

    public final TextView tvGoUpgrade;

    private ActivityUpgradeEvilBinding(ConstraintLayout rootView, ImageView ivRocket, TextView tvExplain,
                                       TextView tvGoUpgrade)
    {
        this.rootView = rootView;
        this.ivRocket = ivRocket;
        this.tvExplain = tvExplain;
        this.tvGoUpgrade = tvGoUpgrade;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityUpgradeEvilBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpgradeEvilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent)
    {
        // Attaching by addView after inflating with attach false returns the layout's own root
        // instead of parent, while still sizing it with parent's layout params. A true flag needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_upgrade_evil, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUpgradeEvilBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        // With ivRocket and tvExplain found and tvGoUpgrade absent, the last break leaves id set
        // to R.id.tvGoUpgrade. getResourceName below then turns it into the full name ending in
        // id/tvGoUpgrade.
        missingId:
        {
            id = R.id.ivRocket;
            ImageView ivRocket = ViewBindings.findChildViewById(rootView, id);
            if (ivRocket == null)
            {
                break missingId;
            }

            id = R.id.tvExplain;
            TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
            if (tvExplain == null)
            {
                break missingId;
            }

            id = R.id.tvGoUpgrade;
            TextView tvGoUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGoUpgrade == null)
            {
                break missingId;
            }

            return new ActivityUpgradeEvilBinding((ConstraintLayout) rootView, ivRocket, tvExplain, tvGoUpgrade);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
