/*
 * Wraps the activity_search_take_photo layout in typed fields, fourteen child views plus the
 * ConstraintLayout root. The inflate overloads create the root and hand it to bind. bind looks up
 * every child by ID in a fixed order and passes them all to the private constructor in one call. A
 * caller therefore gets either a binding whose fields are all non-null or a NullPointerException
 * naming the first child that could not be found.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;
import com.dradatec.hanbook.search.widget.graffiti.GraffitiView;

/**
 * {@link ViewBinding} 绑定 activity_search_take_photo.xml 的绑定类
 */
public final class ActivitySearchTakePhotoBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to ConstraintLayout, and is what getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cameraPreviewLayout;

  @NonNull
  public final ConstraintLayout ctlChooseContentGuide;

  @NonNull
  public final ConstraintLayout ctlPhotoMenu;

  @NonNull
  public final ConstraintLayout ctlTakePhotoGuide;

  /**
   * A view type from this app's own widget package; the lookup returns it already typed, so
   * callers need no cast.
   */
  @NonNull
  public final GraffitiView graffitiView;

  @NonNull
  public final ImageView imgChangeCamera;

  @NonNull
  public final ImageView imgClearCanvas;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgFlashLight;

  @NonNull
  public final ImageView imgPhotoChoose;

  @NonNull
  public final ImageView imgTakeAlbum;

  @NonNull
  public final ImageView imgTakePhoto;

  @NonNull
  public final TextView tvChooseContentGuide;

  @NonNull
  public final TextView tvTakePhotoGuide;

  /**
   * Parameter order must match the argument order in bind's return statement. Many parameters
   * share a type, so swapping two would still compile but would store views in the wrong fields.
   */
  private ActivitySearchTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout cameraPreviewLayout, @NonNull ConstraintLayout ctlChooseContentGuide,
      @NonNull ConstraintLayout ctlPhotoMenu, @NonNull ConstraintLayout ctlTakePhotoGuide,
      @NonNull GraffitiView graffitiView, @NonNull ImageView imgChangeCamera,
      @NonNull ImageView imgClearCanvas, @NonNull ImageView imgClose,
      @NonNull ImageView imgFlashLight, @NonNull ImageView imgPhotoChoose,
      @NonNull ImageView imgTakeAlbum, @NonNull ImageView imgTakePhoto,
      @NonNull TextView tvChooseContentGuide, @NonNull TextView tvTakePhotoGuide) {
    this.rootView = rootView;
    this.cameraPreviewLayout = cameraPreviewLayout;
    this.ctlChooseContentGuide = ctlChooseContentGuide;
    this.ctlPhotoMenu = ctlPhotoMenu;
    this.ctlTakePhotoGuide = ctlTakePhotoGuide;
    this.graffitiView = graffitiView;
    this.imgChangeCamera = imgChangeCamera;
    this.imgClearCanvas = imgClearCanvas;
    this.imgClose = imgClose;
    this.imgFlashLight = imgFlashLight;
    this.imgPhotoChoose = imgPhotoChoose;
    this.imgTakeAlbum = imgTakeAlbum;
    this.imgTakePhoto = imgTakePhoto;
    this.tvChooseContentGuide = tvChooseContentGuide;
    this.tvTakePhotoGuide = tvTakePhotoGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and sized from the
    // layout's own attributes only.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's root instead of parent,
    // which is the view bind must receive.
    View root = inflater.inflate(R.layout.activity_search_take_photo, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate keeps the return value as the layout root; it
      // calls addView on parent, so parent must be non-null when this flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTakePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is rewritten just before each lookup, so after a break it still names the view that came
    // back null. Lookups run in field order and stop at the first miss; for instance, if imgClose
    // is absent, the seven views before it are found and the six after it are never searched for.
    missingId: {
      id = R.id.cameraPreviewLayout;
      FrameLayout cameraPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewLayout == null) {
        break missingId;
      }

      id = R.id.ctlChooseContentGuide;
      ConstraintLayout ctlChooseContentGuide = ViewBindings.findChildViewById(rootView, id);
      if (ctlChooseContentGuide == null) {
        break missingId;
      }

      id = R.id.ctlPhotoMenu;
      ConstraintLayout ctlPhotoMenu = ViewBindings.findChildViewById(rootView, id);
      if (ctlPhotoMenu == null) {
        break missingId;
      }

      id = R.id.ctlTakePhotoGuide;
      ConstraintLayout ctlTakePhotoGuide = ViewBindings.findChildViewById(rootView, id);
      if (ctlTakePhotoGuide == null) {
        break missingId;
      }

      id = R.id.graffitiView;
      GraffitiView graffitiView = ViewBindings.findChildViewById(rootView, id);
      if (graffitiView == null) {
        break missingId;
      }

      id = R.id.imgChangeCamera;
      ImageView imgChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeCamera == null) {
        break missingId;
      }

      id = R.id.imgClearCanvas;
      ImageView imgClearCanvas = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCanvas == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgFlashLight;
      ImageView imgFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (imgFlashLight == null) {
        break missingId;
      }

      id = R.id.imgPhotoChoose;
      ImageView imgPhotoChoose = ViewBindings.findChildViewById(rootView, id);
      if (imgPhotoChoose == null) {
        break missingId;
      }

      id = R.id.imgTakeAlbum;
      ImageView imgTakeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgTakeAlbum == null) {
        break missingId;
      }

      id = R.id.imgTakePhoto;
      ImageView imgTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvChooseContentGuide;
      TextView tvChooseContentGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseContentGuide == null) {
        break missingId;
      }

      id = R.id.tvTakePhotoGuide;
      TextView tvTakePhotoGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhotoGuide == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; otherwise a ClassCastException
      // is thrown, not the NullPointerException below.
      return new ActivitySearchTakePhotoBinding((ConstraintLayout) rootView, cameraPreviewLayout,
          ctlChooseContentGuide, ctlPhotoMenu, ctlTakePhotoGuide, graffitiView, imgChangeCamera,
          imgClearCanvas, imgClose, imgFlashLight, imgPhotoChoose, imgTakeAlbum, imgTakePhoto,
          tvChooseContentGuide, tvTakePhotoGuide);
    }
    // Only a break gets here. getResourceName converts the saved numeric ID into a readable
    // resource name, so the exception tells which view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
