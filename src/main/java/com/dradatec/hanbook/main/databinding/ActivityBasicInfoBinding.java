/*
 * Wraps a view tree inflated from activity_basic_info and exposes its children as typed final
 * fields. Callers either call inflate, which builds the tree and then runs bind, or call bind on a
 * tree they already have. bind resolves the two step images, the Flow helper, the video view and
 * the ViewPager2 in that order, and throws on the first one that is absent. After construction the
 * object is a plain holder whose state never changes.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dradatec.hanbook.lib.media.widget.BaseVideoView;
import com.dradatec.hanbook.main.R;

/**
 * ViewBinding for {@code activity_basic_info}.
 */
public final class ActivityBasicInfoBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    /**
     * Each public field is non-null, since bind throws before the private constructor runs if any
     * lookup fails.
     */
    public final ImageView ivStep1;

    public final ImageView ivStep2;

    public final Flow stepFlow;

    public final BaseVideoView videoView;

    public final ViewPager2 viewPager;

    private ActivityBasicInfoBinding(ConstraintLayout rootView, ImageView ivStep1, ImageView ivStep2, Flow stepFlow,
                                     BaseVideoView videoView, ViewPager2 viewPager)
    {
        this.rootView = rootView;
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
        this.stepFlow = stepFlow;
        this.videoView = videoView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent)
    {
        // Passing parent with attach set to false lets the inflater give the root layout params
        // that match parent without attaching it. Attaching afterwards through addView keeps the
        // returned value the inflated root rather than parent. attachToParent may be true only
        // when parent is non-null.
        View root = inflater.inflate(R.layout.activity_basic_info, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBasicInfoBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        // If ivStep1 is found but ivStep2 is not, id still holds R.id.ivStep2 when the break
        // leaves this block. The message then gives that view's full resource name, ending in
        // id/ivStep2.
        missingId:
        {
            id = R.id.ivStep1;
            ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
            if (ivStep1 == null)
            {
                break missingId;
            }

            id = R.id.ivStep2;
            ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
            if (ivStep2 == null)
            {
                break missingId;
            }

            id = R.id.stepFlow;
            Flow stepFlow = ViewBindings.findChildViewById(rootView, id);
            if (stepFlow == null)
            {
                break missingId;
            }

            id = R.id.videoView;
            BaseVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null)
            {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null)
            {
                break missingId;
            }

            return new ActivityBasicInfoBinding((ConstraintLayout) rootView, ivStep1, ivStep2, stepFlow, videoView,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
