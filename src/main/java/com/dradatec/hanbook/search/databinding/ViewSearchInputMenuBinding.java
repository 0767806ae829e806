/*
 * Wraps the expandable input menu. It holds the drawer and input containers, a handle, five mode
 * icons and four mode-specific input views: handwriting, pinyin, radical and voice. inflate builds
 * the tree from view_search_input_menu and passes the root to bind. bind resolves all twelve
 * children in declaration order before the private constructor stores them. The four custom input
 * views come from the widget.input package, and each must have exactly its declared class, or the
 * typed lookup fails when cast.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;
import com.dradatec.hanbook.search.widget.input.InputExpendHandView;
import com.dradatec.hanbook.search.widget.input.InputExpendPinyinView;
import com.dradatec.hanbook.search.widget.input.InputExpendRadicalView;
import com.dradatec.hanbook.search.widget.input.InputExpendVoiceView;

/**
 * An instance ties together one inflated menu; the input views it holds belong to that tree, and a
 * new inflate gives separate copies.
 */
@SuppressWarnings("ALL")
public final class ViewSearchInputMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout ctlDrawerLayout;

    @NonNull
    public final ConstraintLayout ctlInputView;

    /**
     * Typed as InputExpendHandView, so the view found under handInputView must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final InputExpendHandView handInputView;

    /**
     * Five icons are exposed: camera, hand, pinyin, radical and voice. Only four of them have a
     * matching input view field in this class.
     */
    @NonNull
    public final ImageView imgInputCamera;

    @NonNull
    public final ImageView imgInputHand;

    @NonNull
    public final ImageView imgInputPinyin;

    @NonNull
    public final ImageView imgInputRadical;

    @NonNull
    public final ImageView imgInputVoice;

    /**
     * Held as a LinearLayout, unlike the ConstraintLayout containers, so the layout must declare
     * llHandle with that class.
     */
    @NonNull
    public final LinearLayout llHandle;

    @NonNull
    public final InputExpendPinyinView pinyinInputView;

    @NonNull
    public final InputExpendRadicalView radicalInputView;

    @NonNull
    public final InputExpendVoiceView voiceInputView;

    /**
     * Private so that only bind can create an instance; bind passes the twelve children in the
     * same order as the fields.
     */
    private ViewSearchInputMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlDrawerLayout, @NonNull ConstraintLayout ctlInputView,
            @NonNull InputExpendHandView handInputView, @NonNull ImageView imgInputCamera,
            @NonNull ImageView imgInputHand, @NonNull ImageView imgInputPinyin,
            @NonNull ImageView imgInputRadical, @NonNull ImageView imgInputVoice,
            @NonNull LinearLayout llHandle, @NonNull InputExpendPinyinView pinyinInputView,
            @NonNull InputExpendRadicalView radicalInputView,
            @NonNull InputExpendVoiceView voiceInputView) {
        this.rootView = rootView;
        this.ctlDrawerLayout = ctlDrawerLayout;
        this.ctlInputView = ctlInputView;
        this.handInputView = handInputView;
        this.imgInputCamera = imgInputCamera;
        this.imgInputHand = imgInputHand;
        this.imgInputPinyin = imgInputPinyin;
        this.imgInputRadical = imgInputRadical;
        this.imgInputVoice = imgInputVoice;
        this.llHandle = llHandle;
        this.pinyinInputView = pinyinInputView;
        this.radicalInputView = radicalInputView;
        this.voiceInputView = voiceInputView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach; the root's XML layout params are then not applied, so
     * the caller must supply params when adding it.
     */
    @NonNull
    public static ViewSearchInputMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attachToParent false still lets the parent create layout params from
     * the XML. attachToParent true with a null parent throws on the addView call.
     */
    @NonNull
    public static ViewSearchInputMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_input_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failing lookup leaves the root already inside the
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Each lookup writes id first, then breaks out of the labeled block when the child is missing.
     * The throw below therefore always names the first failure, for example voiceInputView when it
     * is the only view absent.
     */
    @NonNull
    public static ViewSearchInputMenuBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block and reports the id that was not found.
        missingId: {
            id = R.id.ctlDrawerLayout;
            ConstraintLayout ctlDrawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (ctlDrawerLayout == null) {
                break missingId;
            }

            id = R.id.ctlInputView;
            ConstraintLayout ctlInputView = ViewBindings.findChildViewById(rootView, id);
            if (ctlInputView == null) {
                break missingId;
            }

            id = R.id.handInputView;
            InputExpendHandView handInputView = ViewBindings.findChildViewById(rootView, id);
            if (handInputView == null) {
                break missingId;
            }

            id = R.id.imgInputCamera;
            ImageView imgInputCamera = ViewBindings.findChildViewById(rootView, id);
            if (imgInputCamera == null) {
                break missingId;
            }

            id = R.id.imgInputHand;
            ImageView imgInputHand = ViewBindings.findChildViewById(rootView, id);
            if (imgInputHand == null) {
                break missingId;
            }

            id = R.id.imgInputPinyin;
            ImageView imgInputPinyin = ViewBindings.findChildViewById(rootView, id);
            if (imgInputPinyin == null) {
                break missingId;
            }

            id = R.id.imgInputRadical;
            ImageView imgInputRadical = ViewBindings.findChildViewById(rootView, id);
            if (imgInputRadical == null) {
                break missingId;
            }

            id = R.id.imgInputVoice;
            ImageView imgInputVoice = ViewBindings.findChildViewById(rootView, id);
            if (imgInputVoice == null) {
                break missingId;
            }

            id = R.id.llHandle;
            LinearLayout llHandle = ViewBindings.findChildViewById(rootView, id);
            if (llHandle == null) {
                break missingId;
            }

            id = R.id.pinyinInputView;
            InputExpendPinyinView pinyinInputView = ViewBindings.findChildViewById(rootView, id);
            if (pinyinInputView == null) {
                break missingId;
            }

            id = R.id.radicalInputView;
            InputExpendRadicalView radicalInputView = ViewBindings.findChildViewById(rootView, id);
            if (radicalInputView == null) {
                break missingId;
            }

            id = R.id.voiceInputView;
            InputExpendVoiceView voiceInputView = ViewBindings.findChildViewById(rootView, id);
            if (voiceInputView == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed. The unchecked root cast requires the
            // layout's root element to be a ConstraintLayout.
            return new ViewSearchInputMenuBinding((ConstraintLayout) rootView, ctlDrawerLayout,
                    ctlInputView, handInputView, imgInputCamera, imgInputHand, imgInputPinyin,
                    imgInputRadical, imgInputVoice, llHandle, pinyinInputView, radicalInputView,
                    voiceInputView);
        }
        // Converts the failing id into its package:type/name resource name for the message, so the
        // log shows which of the twelve children is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
