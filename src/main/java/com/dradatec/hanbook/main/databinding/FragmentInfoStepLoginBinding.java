/*
 * Wraps the fragment_info_step_login layout and holds typed references to eight of its child
 * views: four ImageViews, three TextViews and a ViewPager2. An instance comes either from inflate,
 * which builds the view tree and then calls bind, or from bind on a tree that is already inflated.
 * bind looks up each child by id once and stores it in a final field, so the references never
 * change afterwards. getRoot returns the ConstraintLayout that those lookups searched.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dradatec.hanbook.main.R;

public final class FragmentInfoStepLoginBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns the concrete ConstraintLayout type
     * so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgFaceBook;

    @NonNull
    public final ImageView imgGoogle;

    @NonNull
    public final ImageView imgWeChat;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView tvDescEntrance;

    @NonNull
    public final TextView tvIntro;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has returned a non-null view.
     */
    private FragmentInfoStepLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgFaceBook,
            @NonNull ImageView imgGoogle, @NonNull ImageView imgWeChat, @NonNull ImageView ivCheck,
            @NonNull TextView tvDescEntrance, @NonNull TextView tvIntro, @NonNull TextView tvTitle,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imgFaceBook = imgFaceBook;
        this.imgGoogle = imgGoogle;
        this.imgWeChat = imgWeChat;
        this.ivCheck = ivCheck;
        this.tvDescEntrance = tvDescEntrance;
        this.tvIntro = tvIntro;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has nothing to build LayoutParams from, so the layout_
     * attributes on the root are not applied until the view is added to a container.
     */
    @NonNull
    public static FragmentInfoStepLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so it can create matching LayoutParams for the
     * root, and addView does the attaching; parent must be non-null whenever attachToParent is
     * true.
     */
    @NonNull
    public static FragmentInfoStepLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_info_step_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a required id is missing the exception is thrown
        // while the root is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static FragmentInfoStepLoginBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores its id before searching, so a null result leaves id naming that view.
        // For example, if ivCheck and tvTitle are both absent, ivCheck is checked first and is the
        // name reported, and tvTitle is never searched.
        missingId: {
            id = R.id.imgFaceBook;
            ImageView imgFaceBook = ViewBindings.findChildViewById(rootView, id);
            if (imgFaceBook == null) {
                break missingId;
            }

            id = R.id.imgGoogle;
            ImageView imgGoogle = ViewBindings.findChildViewById(rootView, id);
            if (imgGoogle == null) {
                break missingId;
            }

            id = R.id.imgWeChat;
            ImageView imgWeChat = ViewBindings.findChildViewById(rootView, id);
            if (imgWeChat == null) {
                break missingId;
            }

            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.tvDescEntrance;
            TextView tvDescEntrance = ViewBindings.findChildViewById(rootView, id);
            if (tvDescEntrance == null) {
                break missingId;
            }

            id = R.id.tvIntro;
            TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new FragmentInfoStepLoginBinding((ConstraintLayout) rootView, imgFaceBook, imgGoogle,
                    imgWeChat, ivCheck, tvDescEntrance, tvIntro, tvTitle, viewPager);
        }
        // Converts the numeric id into its resource name, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
