/*
 * Wraps a view tree inflated from fragment_info_step_finish: a ConstraintLayout root with a finish
 * flag image and two text views. inflate builds the tree and hands its root to bind. bind finds
 * ivFinishFlag, tvFinish and tvTitle in that order and throws naming the first one absent, so any
 * returned instance has all three set.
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
 * ViewBinding for {@code fragment_info_step_finish}.
 */
public final class FragmentInfoStepFinishBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    public final ImageView ivFinishFlag;

    public final TextView tvFinish;

    public final TextView tvTitle;

    /**
     * Only bind calls this private constructor, and only with views it has already checked.
     */
    private FragmentInfoStepFinishBinding(ConstraintLayout rootView, ImageView ivFinishFlag, TextView tvFinish,
                                          TextView tvTitle)
    {
        this.rootView = rootView;
        this.ivFinishFlag = ivFinishFlag;
        this.tvFinish = tvFinish;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentInfoStepFinishBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoStepFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent)
    {
        // Inflating with attach false and adding the root afterwards makes inflate return the
        // fragment's own root even when attached. attachToParent may be true only with a non-null
        // parent, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_info_step_finish, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoStepFinishBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each lookup stores its id before searching, so the id left at a break always matches the
        // view that was not found. For example, it is R.id.tvTitle when the first two views exist.
        missingId:
        {
            id = R.id.ivFinishFlag;
            ImageView ivFinishFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFinishFlag == null)
            {
                break missingId;
            }

            id = R.id.tvFinish;
            TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null)
            {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentInfoStepFinishBinding((ConstraintLayout) rootView, ivFinishFlag, tvFinish, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
