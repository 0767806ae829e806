/*
 * Holds typed references to the views of the fragment_flash_speaking layout, so callers reach them
 * without repeated lookups. Callers get an instance from one of the two inflate overloads or, for
 * a tree that is already inflated, from bind; both inflate overloads end in bind. bind looks up
 * each of the fifteen child views by ID in a fixed order. It then either passes all of them to the
 * private constructor or throws on the first one that is absent, so every public field is non-null
 * once an instance exists. All fields are final, and the object keeps no other state.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.flash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFlashSpeakingBinding implements ViewBinding {
    /**
     * The layout root itself, kept private and exposed only through getRoot. bind casts whatever
     * view it is given to ConstraintLayout, so the top element of the layout must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below refers to the descendant whose R.id constant has the same name. bind
     * checks every one for null before construction, so none of them is ever null on a built
     * instance.
     */
    @NonNull
    public final ConstraintLayout ctlCurTopic;

    @NonNull
    public final ConstraintLayout ctlSpeakContainer;

    @NonNull
    public final ShapeableImageView imgCurTopicCover;

    @NonNull
    public final NestedScrollView nestScroll;

    /**
     * Each declared type must match the class of the view in the layout, because bind assigns each
     * lookup result straight to this type.
     */
    @NonNull
    public final ProgressBar pbCurTopicProcess;

    @NonNull
    public final RecyclerView recyclerTopics;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvChangeTopic;

    @NonNull
    public final TextView tvCurProcessIntro;

    @NonNull
    public final TextView tvCurTopicIntro;

    @NonNull
    public final TextView tvCurTopicTitle;

    @NonNull
    public final TextView tvCurrentTitle;

    @NonNull
    public final TextView tvSpeakCardStudy;

    /**
     * Typed as AppCompatTextView rather than TextView, so the view with this ID must be an
     * AppCompatTextView or a subclass of it for the assignment in bind to succeed.
     */
    @NonNull
    public final AppCompatTextView tvTopicsTitle;

    /**
     * Typed as plain View, so a view of any class with this ID satisfies bind.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, and it passes the root
     * first and then the views in field declaration order.
     */
    private FragmentFlashSpeakingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlCurTopic, @NonNull ConstraintLayout ctlSpeakContainer,
            @NonNull ShapeableImageView imgCurTopicCover, @NonNull NestedScrollView nestScroll,
            @NonNull ProgressBar pbCurTopicProcess, @NonNull RecyclerView recyclerTopics,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvChangeTopic,
            @NonNull TextView tvCurProcessIntro, @NonNull TextView tvCurTopicIntro,
            @NonNull TextView tvCurTopicTitle, @NonNull TextView tvCurrentTitle,
            @NonNull TextView tvSpeakCardStudy, @NonNull AppCompatTextView tvTopicsTitle,
            @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ctlCurTopic = ctlCurTopic;
        this.ctlSpeakContainer = ctlSpeakContainer;
        this.imgCurTopicCover = imgCurTopicCover;
        this.nestScroll = nestScroll;
        this.pbCurTopicProcess = pbCurTopicProcess;
        this.recyclerTopics = recyclerTopics;
        this.refreshLayout = refreshLayout;
        this.tvChangeTopic = tvChangeTopic;
        this.tvCurProcessIntro = tvCurProcessIntro;
        this.tvCurTopicIntro = tvCurTopicIntro;
        this.tvCurTopicTitle = tvCurTopicTitle;
        this.tvCurrentTitle = tvCurrentTitle;
        this.tvSpeakCardStudy = tvSpeakCardStudy;
        this.tvTopicsTitle = tvTopicsTitle;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the same view that was passed to bind. The covariant ConstraintLayout return type
     * spares callers a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes of the root get no container to resolve
     * against, and nothing is attached.
     */
    @NonNull
    public static FragmentFlashSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so that the layout attributes of the root resolve
     * against it. attachToRoot is always false because with true the inflater would return parent
     * instead of the new root, and bind would then search the wrong tree.
     */
    @NonNull
    public static FragmentFlashSpeakingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_flash_speaking, parent, false);
        // When attachToParent is true, parent must not be null. The new root is added as the last
        // child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree already inflated from this layout. Lookups run in field declaration
     * order, and the first absent ID ends binding with an exception.
     */
    @NonNull
    public static FragmentFlashSpeakingBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // The labeled block lets each failed lookup jump straight to the error code below while id
        // still holds the ID that failed. Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.ctlCurTopic;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null when nothing there has this ID.
            ConstraintLayout ctlCurTopic = ViewBindings.findChildViewById(rootView, id);
            if (ctlCurTopic == null) {
                break missingId;
            }

            // Example: if ctlCurTopic is found but ctlSpeakContainer is not, id equals
            // R.id.ctlSpeakContainer at the break, and the thirteen later lookups are never tried.
            id = R.id.ctlSpeakContainer;
            ConstraintLayout ctlSpeakContainer = ViewBindings.findChildViewById(rootView, id);
            if (ctlSpeakContainer == null) {
                break missingId;
            }

            id = R.id.imgCurTopicCover;
            ShapeableImageView imgCurTopicCover = ViewBindings.findChildViewById(rootView, id);
            if (imgCurTopicCover == null) {
                break missingId;
            }

            id = R.id.nestScroll;
            NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestScroll == null) {
                break missingId;
            }

            id = R.id.pbCurTopicProcess;
            ProgressBar pbCurTopicProcess = ViewBindings.findChildViewById(rootView, id);
            if (pbCurTopicProcess == null) {
                break missingId;
            }

            id = R.id.recyclerTopics;
            RecyclerView recyclerTopics = ViewBindings.findChildViewById(rootView, id);
            if (recyclerTopics == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tvChangeTopic;
            TextView tvChangeTopic = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeTopic == null) {
                break missingId;
            }

            id = R.id.tvCurProcessIntro;
            TextView tvCurProcessIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvCurProcessIntro == null) {
                break missingId;
            }

            id = R.id.tvCurTopicIntro;
            TextView tvCurTopicIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvCurTopicIntro == null) {
                break missingId;
            }

            id = R.id.tvCurTopicTitle;
            TextView tvCurTopicTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCurTopicTitle == null) {
                break missingId;
            }

            id = R.id.tvCurrentTitle;
            TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTitle == null) {
                break missingId;
            }

            id = R.id.tvSpeakCardStudy;
            TextView tvSpeakCardStudy = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakCardStudy == null) {
                break missingId;
            }

            id = R.id.tvTopicsTitle;
            AppCompatTextView tvTopicsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicsTitle == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed in is not a ConstraintLayout,
            // even when every child lookup succeeded.
            return new FragmentFlashSpeakingBinding((ConstraintLayout) rootView, ctlCurTopic,
                    ctlSpeakContainer, imgCurTopicCover, nestScroll, pbCurTopicProcess,
                    recyclerTopics, refreshLayout, tvChangeTopic, tvCurProcessIntro, tvCurTopicIntro,
                    tvCurTopicTitle, tvCurrentTitle, tvSpeakCardStudy, tvTopicsTitle, viewDivider);
        }
        // Turns the numeric ID into its full resource name, in package:id/entry form, so that the
        // message names the absent view, for example ending in id/viewDivider when only the last
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches the exception, so it reaches whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
