/*
 * Binds the fragment_flash_workbooks layout to twenty-seven typed, final view references under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and then call bind, which
 * resolves each ID in turn before the private constructor stores the results. One absent view
 * stops binding with a NullPointerException that names that view, so a built instance never holds
 * a null reference. The IDs nestScroll, refreshLayout, tvCurProcessIntro and viewDivider also
 * appear in FragmentFlashSpeakingBinding. The R.id constants are shared by name, and each binding
 * finds them only in the tree it is given.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dradatec.hanbook.flash.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentFlashWorkbooksBinding implements ViewBinding {
    /**
     * The layout root, private and returned only by getRoot. It is the view handed to bind, cast
     * to ConstraintLayout, so the top element of the layout must be that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below holds the descendant with the R.id constant of the same name. bind
     * rejects nulls before construction, so every one is set on a built instance.
     */
    @NonNull
    public final ConstraintLayout ctlBtnLayout;

    @NonNull
    public final ConstraintLayout ctlCurWorkBook;

    @NonNull
    public final ConstraintLayout ctlEmptyLayout;

    @NonNull
    public final ConstraintLayout ctlWordBooksContainer;

    /**
     * Typed as plain ImageView, while imgCurWorkBookCover below is a ShapeableImageView. The
     * declared type of each field must match the class in the layout, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final ImageView imageEmptyShow;

    @NonNull
    public final ShapeableImageView imgCurWorkBookCover;

    @NonNull
    public final NestedScrollView nestScroll;

    @NonNull
    public final ProgressBar pbCurWorkBookProcess;

    @NonNull
    public final RecyclerView recyclerWorkBooks;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The three Space views draw nothing, yet bind requires them like any other view, so removing
     * one from the layout makes binding fail.
     */
    @NonNull
    public final Space spaceEndLocation;

    @NonNull
    public final Space spaceMiddleLine;

    @NonNull
    public final Space spaceStartLocation;

    @NonNull
    public final TextView tvAddWorkBook;

    @NonNull
    public final TextView tvAllWords;

    @NonNull
    public final TextView tvCurProcessIntro;

    @NonNull
    public final TextView tvCurWorkBookIntro;

    @NonNull
    public final TextView tvCurWorkBookTitle;

    @NonNull
    public final TextView tvEmptyShow;

    @NonNull
    public final TextView tvLearnAgain;

    @NonNull
    public final TextView tvMyWorkBookTitle;

    @NonNull
    public final TextView tvStudy;

    @NonNull
    public final TextView tvWordBookAdd;

    @NonNull
    public final TextView tvWordBookDone;

    @NonNull
    public final TextView tvWordBookEdit;

    @NonNull
    public final TextView tvWorkBookTitle;

    /**
     * Typed as View, so any view class with this ID is accepted.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Called only from bind, with the root first and then all twenty-seven views in field
     * declaration order. A swapped argument of the same type would compile and bind the wrong
     * view, so this order must stay in step with the call in bind.
     */
    private FragmentFlashWorkbooksBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlBtnLayout, @NonNull ConstraintLayout ctlCurWorkBook,
            @NonNull ConstraintLayout ctlEmptyLayout,
            @NonNull ConstraintLayout ctlWordBooksContainer, @NonNull ImageView imageEmptyShow,
            @NonNull ShapeableImageView imgCurWorkBookCover, @NonNull NestedScrollView nestScroll,
            @NonNull ProgressBar pbCurWorkBookProcess, @NonNull RecyclerView recyclerWorkBooks,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull Space spaceEndLocation,
            @NonNull Space spaceMiddleLine, @NonNull Space spaceStartLocation,
            @NonNull TextView tvAddWorkBook, @NonNull TextView tvAllWords,
            @NonNull TextView tvCurProcessIntro, @NonNull TextView tvCurWorkBookIntro,
            @NonNull TextView tvCurWorkBookTitle, @NonNull TextView tvEmptyShow,
            @NonNull TextView tvLearnAgain, @NonNull TextView tvMyWorkBookTitle,
            @NonNull TextView tvStudy, @NonNull TextView tvWordBookAdd,
            @NonNull TextView tvWordBookDone, @NonNull TextView tvWordBookEdit,
            @NonNull TextView tvWorkBookTitle, @NonNull View viewDivider) {
        // Plain reference assignments with no checks, because bind has already rejected every
        // null.
        this.rootView = rootView;
        this.ctlBtnLayout = ctlBtnLayout;
        this.ctlCurWorkBook = ctlCurWorkBook;
        this.ctlEmptyLayout = ctlEmptyLayout;
        this.ctlWordBooksContainer = ctlWordBooksContainer;
        this.imageEmptyShow = imageEmptyShow;
        this.imgCurWorkBookCover = imgCurWorkBookCover;
        this.nestScroll = nestScroll;
        this.pbCurWorkBookProcess = pbCurWorkBookProcess;
        this.recyclerWorkBooks = recyclerWorkBooks;
        this.refreshLayout = refreshLayout;
        this.spaceEndLocation = spaceEndLocation;
        this.spaceMiddleLine = spaceMiddleLine;
        this.spaceStartLocation = spaceStartLocation;
        this.tvAddWorkBook = tvAddWorkBook;
        this.tvAllWords = tvAllWords;
        this.tvCurProcessIntro = tvCurProcessIntro;
        this.tvCurWorkBookIntro = tvCurWorkBookIntro;
        this.tvCurWorkBookTitle = tvCurWorkBookTitle;
        this.tvEmptyShow = tvEmptyShow;
        this.tvLearnAgain = tvLearnAgain;
        this.tvMyWorkBookTitle = tvMyWorkBookTitle;
        this.tvStudy = tvStudy;
        this.tvWordBookAdd = tvWordBookAdd;
        this.tvWordBookDone = tvWordBookDone;
        this.tvWordBookEdit = tvWordBookEdit;
        this.tvWorkBookTitle = tvWorkBookTitle;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the root given to bind. The ConstraintLayout return type narrows the View required
     * by ViewBinding, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the layout_* attributes of the root are not resolved against
     * any container and the root is not attached.
     */
    @NonNull
    public static FragmentFlashWorkbooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Both overloads reach bind, so the same
     * lookup rules apply either way.
     */
    @NonNull
    public static FragmentFlashWorkbooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false: with true the inflater would return parent instead of the
        // inflated root, and bind would search the tree of parent. Passing parent still lets it
        // resolve the layout attributes of the root.
        View root = inflater.inflate(R.layout.fragment_flash_workbooks, parent, false);
        // Attaching happens here, after inflation, by adding the root as the last child of parent.
        // A null parent with attachToParent true throws at this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes a tree already inflated from this layout. Lookups run in the order of the field
     * declarations, and the first absent view ends binding.
     */
    @NonNull
    public static FragmentFlashWorkbooksBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first required view that is missing.
        int id;
        // Any break leaves id holding the constant of the lookup that failed, which the code after
        // the block turns into a message. Falling through to the return happens only when all
        // twenty-seven lookups succeed.
        missingId: {
            id = R.id.ctlBtnLayout;
            // findChildViewById walks the descendants of rootView, not rootView itself, and yields
            // null when no descendant has this ID.
            ConstraintLayout ctlBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (ctlBtnLayout == null) {
                break missingId;
            }

            // Example: if ctlBtnLayout is found but ctlCurWorkBook is not, the break leaves id
            // equal to R.id.ctlCurWorkBook, and the remaining twenty-five lookups never run.
            id = R.id.ctlCurWorkBook;
            ConstraintLayout ctlCurWorkBook = ViewBindings.findChildViewById(rootView, id);
            if (ctlCurWorkBook == null) {
                break missingId;
            }

            id = R.id.ctlEmptyLayout;
            ConstraintLayout ctlEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (ctlEmptyLayout == null) {
                break missingId;
            }

            id = R.id.ctlWordBooksContainer;
            ConstraintLayout ctlWordBooksContainer = ViewBindings.findChildViewById(rootView, id);
            if (ctlWordBooksContainer == null) {
                break missingId;
            }

            id = R.id.imageEmptyShow;
            ImageView imageEmptyShow = ViewBindings.findChildViewById(rootView, id);
            if (imageEmptyShow == null) {
                break missingId;
            }

            id = R.id.imgCurWorkBookCover;
            ShapeableImageView imgCurWorkBookCover = ViewBindings.findChildViewById(rootView, id);
            if (imgCurWorkBookCover == null) {
                break missingId;
            }

            id = R.id.nestScroll;
            NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestScroll == null) {
                break missingId;
            }

            id = R.id.pbCurWorkBookProcess;
            ProgressBar pbCurWorkBookProcess = ViewBindings.findChildViewById(rootView, id);
            if (pbCurWorkBookProcess == null) {
                break missingId;
            }

            id = R.id.recyclerWorkBooks;
            RecyclerView recyclerWorkBooks = ViewBindings.findChildViewById(rootView, id);
            if (recyclerWorkBooks == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Like every other view, a Space is required; an absent one throws here even though it
            // draws nothing.
            id = R.id.spaceEndLocation;
            Space spaceEndLocation = ViewBindings.findChildViewById(rootView, id);
            if (spaceEndLocation == null) {
                break missingId;
            }

            id = R.id.spaceMiddleLine;
            Space spaceMiddleLine = ViewBindings.findChildViewById(rootView, id);
            if (spaceMiddleLine == null) {
                break missingId;
            }

            id = R.id.spaceStartLocation;
            Space spaceStartLocation = ViewBindings.findChildViewById(rootView, id);
            if (spaceStartLocation == null) {
                break missingId;
            }

            id = R.id.tvAddWorkBook;
            TextView tvAddWorkBook = ViewBindings.findChildViewById(rootView, id);
            if (tvAddWorkBook == null) {
                break missingId;
            }

            id = R.id.tvAllWords;
            TextView tvAllWords = ViewBindings.findChildViewById(rootView, id);
            if (tvAllWords == null) {
                break missingId;
            }

            id = R.id.tvCurProcessIntro;
            TextView tvCurProcessIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvCurProcessIntro == null) {
                break missingId;
            }

            id = R.id.tvCurWorkBookIntro;
            TextView tvCurWorkBookIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvCurWorkBookIntro == null) {
                break missingId;
            }

            id = R.id.tvCurWorkBookTitle;
            TextView tvCurWorkBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCurWorkBookTitle == null) {
                break missingId;
            }

            id = R.id.tvEmptyShow;
            TextView tvEmptyShow = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyShow == null) {
                break missingId;
            }

            id = R.id.tvLearnAgain;
            TextView tvLearnAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvLearnAgain == null) {
                break missingId;
            }

            id = R.id.tvMyWorkBookTitle;
            TextView tvMyWorkBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMyWorkBookTitle == null) {
                break missingId;
            }

            id = R.id.tvStudy;
            TextView tvStudy = ViewBindings.findChildViewById(rootView, id);
            if (tvStudy == null) {
                break missingId;
            }

            id = R.id.tvWordBookAdd;
            TextView tvWordBookAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvWordBookAdd == null) {
                break missingId;
            }

            id = R.id.tvWordBookDone;
            TextView tvWordBookDone = ViewBindings.findChildViewById(rootView, id);
            if (tvWordBookDone == null) {
                break missingId;
            }

            id = R.id.tvWordBookEdit;
            TextView tvWordBookEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvWordBookEdit == null) {
                break missingId;
            }

            id = R.id.tvWorkBookTitle;
            TextView tvWorkBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkBookTitle == null) {
                break missingId;
            }

            // The final lookup. Only when viewDivider is also found does control reach the
            // constructor call.
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the root is not a ConstraintLayout,
            // even after every child lookup has succeeded.
            return new FragmentFlashWorkbooksBinding((ConstraintLayout) rootView, ctlBtnLayout,
                    ctlCurWorkBook, ctlEmptyLayout, ctlWordBooksContainer, imageEmptyShow,
                    imgCurWorkBookCover, nestScroll, pbCurWorkBookProcess, recyclerWorkBooks,
                    refreshLayout, spaceEndLocation, spaceMiddleLine, spaceStartLocation,
                    tvAddWorkBook, tvAllWords, tvCurProcessIntro, tvCurWorkBookIntro,
                    tvCurWorkBookTitle, tvEmptyShow, tvLearnAgain, tvMyWorkBookTitle, tvStudy,
                    tvWordBookAdd, tvWordBookDone, tvWordBookEdit, tvWorkBookTitle, viewDivider);
        }
        // getResourceName gives the full name, in package:id/entry form, of the ID that failed, so
        // the message identifies the view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // No catch is present, so the exception reaches the caller of bind or of either inflate
        // overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
