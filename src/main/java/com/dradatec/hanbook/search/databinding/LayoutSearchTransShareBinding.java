/*
 * Wraps the share layout for a translation result. It inflates or accepts a view tree and resolves
 * each named child once, so callers can use typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which does every lookup and either builds the object or throws. The root
 * must be a ConstraintLayout and also serves as ctlShareLayout. All fields are final and set only
 * by the private constructor, so a returned instance never holds a null view.
 */
package com.dradatec.hanbook.search.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.search.R;

/**
 * Holds the root and 26 typed child references for one inflated copy of layout_search_trans_share;
 * each inflate or bind call gives a new, independent instance.
 */
@SuppressWarnings("ALL")
public final class LayoutSearchTransShareBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which satisfies the ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout ctlContent;

    @NonNull
    public final ConstraintLayout ctlOriginSource;

    @NonNull
    public final ConstraintLayout ctlResultSource;

    /**
     * This field is the same object as rootView, because bind casts the root for it instead of
     * searching for a child.
     */
    @NonNull
    public final ConstraintLayout ctlShareLayout;

    @NonNull
    public final ConstraintLayout ctlTransData;

    @NonNull
    public final ImageView imgAvatarBg;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final ImageView imgOriginCopy;

    @NonNull
    public final ImageView imgOriginLoading;

    @NonNull
    public final ImageView imgResultCopy;

    @NonNull
    public final ImageView imgResultLoading;

    @NonNull
    public final LottieAnimationView lavOriginAudio;

    @NonNull
    public final LottieAnimationView lavResultAudio;

    @NonNull
    public final RecyclerView recyclerOriginWords;

    @NonNull
    public final RecyclerView recyclerResultWords;

    @NonNull
    public final TextView tvDownBottom;

    @NonNull
    public final TextView tvDownTop;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final TextView tvOriginSource;

    @NonNull
    public final TextView tvOriginSourcePinyin;

    @NonNull
    public final TextView tvTransResult;

    @NonNull
    public final TextView tvTransResultPinyin;

    @NonNull
    public final TextView tvTransTitle;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewSpace;

    /**
     * Private so that bind, after checking every view, is the only way to build an instance.
     */
    private LayoutSearchTransShareBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlContent, @NonNull ConstraintLayout ctlOriginSource,
            @NonNull ConstraintLayout ctlResultSource, @NonNull ConstraintLayout ctlShareLayout,
            @NonNull ConstraintLayout ctlTransData, @NonNull ImageView imgAvatarBg,
            @NonNull ImageView imgLogo, @NonNull ImageView imgOriginCopy,
            @NonNull ImageView imgOriginLoading, @NonNull ImageView imgResultCopy,
            @NonNull ImageView imgResultLoading, @NonNull LottieAnimationView lavOriginAudio,
            @NonNull LottieAnimationView lavResultAudio, @NonNull RecyclerView recyclerOriginWords,
            @NonNull RecyclerView recyclerResultWords, @NonNull TextView tvDownBottom,
            @NonNull TextView tvDownTop, @NonNull TextView tvIntro,
            @NonNull TextView tvOriginSource, @NonNull TextView tvOriginSourcePinyin,
            @NonNull TextView tvTransResult, @NonNull TextView tvTransResultPinyin,
            @NonNull TextView tvTransTitle, @NonNull TextView tvUserName, @NonNull View viewLine,
            @NonNull View viewSpace) {
        this.rootView = rootView;
        this.ctlContent = ctlContent;
        this.ctlOriginSource = ctlOriginSource;
        this.ctlResultSource = ctlResultSource;
        this.ctlShareLayout = ctlShareLayout;
        this.ctlTransData = ctlTransData;
        this.imgAvatarBg = imgAvatarBg;
        this.imgLogo = imgLogo;
        this.imgOriginCopy = imgOriginCopy;
        this.imgOriginLoading = imgOriginLoading;
        this.imgResultCopy = imgResultCopy;
        this.imgResultLoading = imgResultLoading;
        this.lavOriginAudio = lavOriginAudio;
        this.lavResultAudio = lavResultAudio;
        this.recyclerOriginWords = recyclerOriginWords;
        this.recyclerResultWords = recyclerResultWords;
        this.tvDownBottom = tvDownBottom;
        this.tvDownTop = tvDownTop;
        this.tvIntro = tvIntro;
        this.tvOriginSource = tvOriginSource;
        this.tvOriginSourcePinyin = tvOriginSourcePinyin;
        this.tvTransResult = tvTransResult;
        this.tvTransResultPinyin = tvTransResultPinyin;
        this.tvTransTitle = tvTransTitle;
        this.tvUserName = tvUserName;
        this.viewLine = viewLine;
        this.viewSpace = viewSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes in the XML have no parent to resolve against,
     * so the caller must set layout params when adding the root.
     */
    @NonNull
    public static LayoutSearchTransShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static LayoutSearchTransShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attach is false, so the parent still builds the root's layout
        // params from the XML. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.layout_search_trans_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a missing view throws only after the root has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * Looks up the 25 required children in a fixed order. The first one not found stops the
     * search, so only that one is reported even if several are missing.
     */
    @NonNull
    public static LayoutSearchTransShareBinding bind(@NonNull View rootView) {
        // Always holds the id being looked up, so after a break it names the view that failed.
        int id;
        // Any missing view leaves the block and reports the id that was not found.
        missingId: {
            id = R.id.ctlContent;
            // Searches the root's children rather than the root itself; the result is cast to the
            // declared type, so a view of another class with this id fails with
            // ClassCastException, not null.
            ConstraintLayout ctlContent = ViewBindings.findChildViewById(rootView, id);
            if (ctlContent == null) {
                break missingId;
            }

            id = R.id.ctlOriginSource;
            ConstraintLayout ctlOriginSource = ViewBindings.findChildViewById(rootView, id);
            if (ctlOriginSource == null) {
                break missingId;
            }

            id = R.id.ctlResultSource;
            ConstraintLayout ctlResultSource = ViewBindings.findChildViewById(rootView, id);
            if (ctlResultSource == null) {
                break missingId;
            }

            // No lookup is made here. The root must be a ConstraintLayout or this cast throws
            // ClassCastException before any later child is checked.
            ConstraintLayout ctlShareLayout = (ConstraintLayout) rootView;

            id = R.id.ctlTransData;
            ConstraintLayout ctlTransData = ViewBindings.findChildViewById(rootView, id);
            if (ctlTransData == null) {
                break missingId;
            }

            id = R.id.imgAvatarBg;
            ImageView imgAvatarBg = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatarBg == null) {
                break missingId;
            }

            id = R.id.imgLogo;
            ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.imgOriginCopy;
            ImageView imgOriginCopy = ViewBindings.findChildViewById(rootView, id);
            if (imgOriginCopy == null) {
                break missingId;
            }

            id = R.id.imgOriginLoading;
            ImageView imgOriginLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgOriginLoading == null) {
                break missingId;
            }

            id = R.id.imgResultCopy;
            ImageView imgResultCopy = ViewBindings.findChildViewById(rootView, id);
            if (imgResultCopy == null) {
                break missingId;
            }

            id = R.id.imgResultLoading;
            ImageView imgResultLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgResultLoading == null) {
                break missingId;
            }

            id = R.id.lavOriginAudio;
            LottieAnimationView lavOriginAudio = ViewBindings.findChildViewById(rootView, id);
            if (lavOriginAudio == null) {
                break missingId;
            }

            id = R.id.lavResultAudio;
            LottieAnimationView lavResultAudio = ViewBindings.findChildViewById(rootView, id);
            if (lavResultAudio == null) {
                break missingId;
            }

            id = R.id.recyclerOriginWords;
            RecyclerView recyclerOriginWords = ViewBindings.findChildViewById(rootView, id);
            if (recyclerOriginWords == null) {
                break missingId;
            }

            id = R.id.recyclerResultWords;
            RecyclerView recyclerResultWords = ViewBindings.findChildViewById(rootView, id);
            if (recyclerResultWords == null) {
                break missingId;
            }

            id = R.id.tvDownBottom;
            TextView tvDownBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvDownBottom == null) {
                break missingId;
            }

            id = R.id.tvDownTop;
            TextView tvDownTop = ViewBindings.findChildViewById(rootView, id);
            if (tvDownTop == null) {
                break missingId;
            }

            id = R.id.tvIntro;
            TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }

            id = R.id.tvOriginSource;
            TextView tvOriginSource = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginSource == null) {
                break missingId;
            }

            id = R.id.tvOriginSourcePinyin;
            TextView tvOriginSourcePinyin = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginSourcePinyin == null) {
                break missingId;
            }

            id = R.id.tvTransResult;
            TextView tvTransResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTransResult == null) {
                break missingId;
            }

            id = R.id.tvTransResultPinyin;
            TextView tvTransResultPinyin = ViewBindings.findChildViewById(rootView, id);
            if (tvTransResultPinyin == null) {
                break missingId;
            }

            id = R.id.tvTransTitle;
            TextView tvTransTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTransTitle == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.viewSpace;
            View viewSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewSpace == null) {
                break missingId;
            }

            // Reached only when all 25 lookups succeed. rootView is passed both as the root and,
            // through ctlShareLayout, as a field.
            return new LayoutSearchTransShareBinding((ConstraintLayout) rootView, ctlContent,
                    ctlOriginSource, ctlResultSource, ctlShareLayout, ctlTransData, imgAvatarBg, imgLogo,
                    imgOriginCopy, imgOriginLoading, imgResultCopy, imgResultLoading, lavOriginAudio,
                    lavResultAudio, recyclerOriginWords, recyclerResultWords, tvDownBottom, tvDownTop,
                    tvIntro, tvOriginSource, tvOriginSourcePinyin, tvTransResult, tvTransResultPinyin,
                    tvTransTitle, tvUserName, viewLine, viewSpace);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view in readable form instead of a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
