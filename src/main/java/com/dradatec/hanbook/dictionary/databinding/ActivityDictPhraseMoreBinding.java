/*
 * Connects the inflated phrases layout to typed fields. inflate creates the views and hands the
 * root to bind. bind finds, in order, the back button, the title background, a DslTabLayout, three
 * text views and a ViewPager2. It throws with the resource name of the first one it cannot find,
 * and otherwise builds the binding. Screens reach the tabs, the tab texts and the pager through
 * the public fields.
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
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;

import com.dradatec.hanbook.dictionary.R;

/**
 * Holds the views of activity_dict_phrase_more, the phrases page. Built only by bind, which
 * refuses a layout lacking any of them.
 */
public final class ActivityDictPhraseMoreBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so another root type
     * fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivTitleBg;

    @NonNull
    public final DslTabLayout tabLayout;

    @NonNull
    public final TextView tvIdiom;

    @NonNull
    public final TextView tvProverb;

    @NonNull
    public final TextView tvWord;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way to get an instance, and all seven children are then
     * present.
     */
    private ActivityDictPhraseMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
            @NonNull ImageView ivTitleBg, @NonNull DslTabLayout tabLayout, @NonNull TextView tvIdiom,
            @NonNull TextView tvProverb, @NonNull TextView tvWord, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivTitleBg = ivTitleBg;
        this.tabLayout = tabLayout;
        this.tvIdiom = tvIdiom;
        this.tvProverb = tvProverb;
        this.tvWord = tvWord;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDictPhraseMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout params from the layout file are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDictPhraseMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and then added by hand, so bind always gets the root
        // itself. Attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_dict_phrase_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDictPhraseMoreBinding bind(@NonNull View rootView) {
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

            id = R.id.tabLayout;
            // DslTabLayout comes from the com.angcyo tab library. The lookup relies only on the id
            // and assigns the result to the declared type.
            DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvIdiom;
            TextView tvIdiom = ViewBindings.findChildViewById(rootView, id);
            if (tvIdiom == null) {
                break missingId;
            }

            id = R.id.tvProverb;
            TextView tvProverb = ViewBindings.findChildViewById(rootView, id);
            if (tvProverb == null) {
                break missingId;
            }

            id = R.id.tvWord;
            TextView tvWord = ViewBindings.findChildViewById(rootView, id);
            if (tvWord == null) {
                break missingId;
            }

            id = R.id.viewPager;
            // viewPager is looked up last, so a missing pager is reported only when the six views
            // before it exist.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityDictPhraseMoreBinding((ConstraintLayout) rootView, ivBack, ivTitleBg, tabLayout,
                    tvIdiom, tvProverb, tvWord, viewPager);
        }
        // For example, a layout without tvProverb stops the block with id equal to R.id.tvProverb,
        // and its resource name is put into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
