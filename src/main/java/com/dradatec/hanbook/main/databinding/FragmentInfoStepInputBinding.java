/*
 * Wraps a view tree inflated from fragment_info_step_input: a ConstraintLayout root with a
 * RecyclerView of choices and a title text. inflate creates the tree, attaches it only on request,
 * and passes the root to bind. bind resolves rvChoice, then tvTitle, and throws naming the first
 * one that is missing.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.main.R;

/**
 * ViewBinding for {@code fragment_info_step_input}.
 */
public final class FragmentInfoStepInputBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    /**
     * Both view fields are non-null for any instance, since bind checks each one before
     * construction.
     */
    public final RecyclerView rvChoice;

    public final TextView tvTitle;

    private FragmentInfoStepInputBinding(ConstraintLayout rootView, RecyclerView rvChoice, TextView tvTitle)
    {
        this.rootView = rootView;
        this.rvChoice = rvChoice;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentInfoStepInputBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoStepInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent)
    {
        // Attachment is done by addView rather than by the inflater, so the value passed to bind
        // is always the inflated root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_info_step_input, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoStepInputBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.rvChoice;
            RecyclerView rvChoice = ViewBindings.findChildViewById(rootView, id);
            if (rvChoice == null)
            {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            return new FragmentInfoStepInputBinding((ConstraintLayout) rootView, rvChoice, tvTitle);
        }
        // Reached only through a break, where id names the first missing view, for example
        // R.id.rvChoice when the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
