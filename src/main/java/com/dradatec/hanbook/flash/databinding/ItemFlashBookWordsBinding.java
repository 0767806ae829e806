/*
 * Binds the item_flash_book_words layout, whose root is a LinearLayout, to its two TextViews. Both
 * inflate overloads inflate the layout and delegate to bind. bind looks up tvWordsDesc and then
 * tvWordsTitle, and throws a NullPointerException naming the first one that is absent.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ItemFlashBookWordsBinding implements ViewBinding {
    /**
     * Private root returned by getRoot. bind casts the given view to LinearLayout, so another root
     * type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvWordsDesc;

    @NonNull
    public final TextView tvWordsTitle;

    private ItemFlashBookWordsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWordsDesc,
            @NonNull TextView tvWordsTitle) {
        this.rootView = rootView;
        this.tvWordsDesc = tvWordsDesc;
        this.tvWordsTitle = tvWordsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlashBookWordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlashBookWordsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the new item root rather than
        // parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_flash_book_words, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlashBookWordsBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // Example: if tvWordsDesc is absent, id still equals R.id.tvWordsDesc at the break, and
        // tvWordsTitle is never looked up.
        missingId: {
            id = R.id.tvWordsDesc;
            TextView tvWordsDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWordsDesc == null) {
                break missingId;
            }

            id = R.id.tvWordsTitle;
            TextView tvWordsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWordsTitle == null) {
                break missingId;
            }

            return new ItemFlashBookWordsBinding((LinearLayout) rootView, tvWordsDesc, tvWordsTitle);
        }
        // The full resource name of the failed ID, in package:id/entry form, makes the message
        // name the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
