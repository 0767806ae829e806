/*
 * Wraps a view tree inflated from activity_main_webview, whose ConstraintLayout root also serves
 * as the web container field. bind looks up the shared title bar and wraps it in
 * LayoutCommonTitleBarBinding, then looks up the feedback button and the progress bar, throwing on
 * the first id that is missing. inflate builds the tree and feeds its root to bind. The title bar
 * is held as a nested binding rather than a raw view, so its own children are reached through
 * comnTitleBar.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dradatec.hanbook.core.databinding.LayoutCommonTitleBarBinding;
import com.dradatec.hanbook.main.R;

/**
 * ViewBinding for {@code activity_main_webview}.
 */
public final class ActivityMainWebviewBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, because bind assigns both from the one root.
     */
    public final ConstraintLayout clWebContainer;

    public final LayoutCommonTitleBarBinding comnTitleBar;

    public final MaterialButton mbtFeedback;

    public final ProgressBar pbView;

    private ActivityMainWebviewBinding(ConstraintLayout rootView, ConstraintLayout clWebContainer,
                                       LayoutCommonTitleBarBinding comnTitleBar, MaterialButton mbtFeedback,
                                       ProgressBar pbView)
    {
        this.rootView = rootView;
        this.clWebContainer = clWebContainer;
        this.comnTitleBar = comnTitleBar;
        this.mbtFeedback = mbtFeedback;
        this.pbView = pbView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityMainWebviewBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.activity_main_webview, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainWebviewBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId:
        {
            // The container is the root itself, so it needs no lookup and can never be the missing
            // view. The cast throws ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout clWebContainer = (ConstraintLayout) rootView;

            id = R.id.comnTitleBar;
            View comnTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (comnTitleBar == null)
            {
                break missingId;
            }
            // Runs only after the null check, so the nested bind always receives the title bar
            // view that was found. It runs before mbtFeedback and pbView are looked up.
            LayoutCommonTitleBarBinding binding_comnTitleBar = LayoutCommonTitleBarBinding.bind(comnTitleBar);

            id = R.id.mbtFeedback;
            MaterialButton mbtFeedback = ViewBindings.findChildViewById(rootView, id);
            if (mbtFeedback == null)
            {
                break missingId;
            }

            id = R.id.pbView;
            ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
            if (pbView == null)
            {
                break missingId;
            }

            return new ActivityMainWebviewBinding((ConstraintLayout) rootView, clWebContainer, binding_comnTitleBar,
                    mbtFeedback, pbView);
        }
        // Reached only by a break, with id holding the first missing id, such as R.id.mbtFeedback
        // when only the title bar was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
