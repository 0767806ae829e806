/*
 * Wraps the view with the handwriting surface. It exposes four typed children: an
 * InputExpendBottomView, an eraser ImageView, a RecyclerView and a SurfaceView. inflate builds the
 * tree from view_search_input_hand and hands it to bind. bind resolves every child before the
 * private constructor runs, so a returned instance holds no null fields.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;
import com.dradatec.hanbook.search.widget.input.InputExpendBottomView;

@SuppressWarnings("ALL")
public final class ViewSearchInputHandBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final InputExpendBottomView bottomView;

    @NonNull
    public final ImageView imgHandEraser;

    @NonNull
    public final RecyclerView recycler;

    /**
     * A SurfaceView draws on a separate surface, so users of this field must wait for its holder's
     * callbacks before drawing; the binding itself only stores the reference.
     */
    @NonNull
    public final SurfaceView surface;

    private ViewSearchInputHandBinding(@NonNull ConstraintLayout rootView,
            @NonNull InputExpendBottomView bottomView, @NonNull ImageView imgHandEraser,
            @NonNull RecyclerView recycler, @NonNull SurfaceView surface) {
        this.rootView = rootView;
        this.bottomView = bottomView;
        this.imgHandEraser = imgHandEraser;
        this.recycler = recycler;
        this.surface = surface;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchInputHandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only to size the root's layout params; attaching is a separate addView
     * that needs parent to be non-null.
     */
    @NonNull
    public static ViewSearchInputHandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_search_input_hand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches for bottomView, imgHandEraser, recycler and surface in that order, breaking out on
     * the first null. A view whose class differs from the declared field type fails with
     * ClassCastException instead.
     */
    @NonNull
    public static ViewSearchInputHandBinding bind(@NonNull View rootView) {
        int id;
        // Any missing view leaves the block and reports the id that was not found.
        missingId: {
            id = R.id.bottomView;
            InputExpendBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.imgHandEraser;
            ImageView imgHandEraser = ViewBindings.findChildViewById(rootView, id);
            if (imgHandEraser == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.surface;
            SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
            if (surface == null) {
                break missingId;
            }

            // Builds the binding only after all four lookups succeed. The root is cast to
            // ConstraintLayout here, so a different root class throws at this point.
            return new ViewSearchInputHandBinding((ConstraintLayout) rootView, bottomView, imgHandEraser,
                    recycler, surface);
        }
        // id still holds the lookup that failed, so the message gives that view's resource name,
        // for example the surface's if only it is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
