/*
 * Wraps a view tree inflated from dialog_notification_info: a ConstraintLayout root with an info
 * text and an OK text. inflate creates the tree, attaches it to parent only when asked, and passes
 * the root to bind. bind resolves tvInfo, then tvOK, and throws naming the first one that is
 * absent.
 */
package com.dradatec.hanbook.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.main.R;

/**
 * ViewBinding for {@code dialog_notification_info}.
 */
public final class DialogNotificationInfoBinding implements ViewBinding
{
    private final ConstraintLayout rootView;

    public final TextView tvInfo;

    public final TextView tvOK;

    /**
     * Private so that instances come only from bind, after both lookups have succeeded.
     */
    private DialogNotificationInfoBinding(ConstraintLayout rootView, TextView tvInfo, TextView tvOK)
    {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvOK = tvOK;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DialogNotificationInfoBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent)
    {
        // The inflated root, not parent, is what bind receives and what getRoot later returns.
        // parent only supplies layout params unless attachToParent adds the root to it explicitly,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_notification_info, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotificationInfoBinding bind(@NonNull View rootView)
    {
        // Breaks out with the id of the first missing child view.
        int id;
        // If tvInfo is found and tvOK is not, id holds R.id.tvOK at the break, and the message
        // names tvOK's resource.
        missingId:
        {
            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null)
            {
                break missingId;
            }

            id = R.id.tvOK;
            TextView tvOK = ViewBindings.findChildViewById(rootView, id);
            if (tvOK == null)
            {
                break missingId;
            }

            return new DialogNotificationInfoBinding((ConstraintLayout) rootView, tvInfo, tvOK);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
