/*
 * Connects the inflated homophones layout to typed fields. Either inflate overload inflates the
 * layout and passes its root to bind. bind checks the back button, title background, list and
 * pinyin text in order and builds the binding only when all four exist. If one is absent, bind
 * throws with that view's resource name, so a layout edit that drops or renames one of these ids
 * fails at binding time.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Holds the views of activity_dict_homophone_more, the homophones page. Built only by bind, which
 * refuses a layout lacking any of them.
 */
public final class ActivityDictHomophoneMoreBinding implements ViewBinding {
    /**
     * getRoot returns this field. bind casts the supplied view to ConstraintLayout, so the
     * layout's root tag must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivTitleBg;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final TextView tvPinyin;

    private ActivityDictHomophoneMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivTitleBg, @NonNull RecyclerView rvContainer, @NonNull TextView tvPinyin) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTitleBg = ivTitleBg;
        this.rvContainer = rvContainer;
        this.tvPinyin = tvPinyin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDictHomophoneMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent inflates the root detached, without the layout params of its root
        // tag.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDictHomophoneMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added by hand after inflating, which gives bind the root itself either way.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_dict_homophone_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDictHomophoneMoreBinding bind(@NonNull View rootView) {
        // The id of the first lookup that returns null is kept for the error message.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivTitleBg;
            ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleBg == null) {
                break missingId;
            }

            id = R.id.rvContainer;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            // tvPinyin is checked last, so it is reported only when the three views before it
            // exist.
            id = R.id.tvPinyin;
            TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
            if (tvPinyin == null) {
                break missingId;
            }

            return new ActivityDictHomophoneMoreBinding((ConstraintLayout) rootView, ivBack, ivTitleBg,
                    rvContainer, tvPinyin);
        }
        // For example, a layout without tvPinyin leaves id at R.id.tvPinyin, and that resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
