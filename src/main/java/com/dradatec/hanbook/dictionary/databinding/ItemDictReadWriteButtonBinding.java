/*
 * Holds typed references to the views of the item_dict_read_write_button layout: four image views,
 * two text views and two Layer helpers, all under a ConstraintLayout root. inflate builds the view
 * tree and delegates to bind. bind resolves the eight children in a fixed order and either returns
 * a complete instance or throws, naming the first absent ID. Every field is final and set once by
 * the private constructor, so the references stay tied to the tree they were bound from.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class ItemDictReadWriteButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDictRead;

  @NonNull
  public final ImageView ivDictWrite;

  @NonNull
  public final ImageView ivReadBg;

  @NonNull
  public final ImageView ivWriteBg;

  /**
   * Layer is a ConstraintLayout helper that is itself a view found by ID like the others, so a
   * missing Layer fails binding the same way as a missing ImageView.
   */
  @NonNull
  public final Layer readLayer;

  @NonNull
  public final TextView tvDictRead;

  @NonNull
  public final TextView tvDictWrite;

  @NonNull
  public final Layer writeLayer;

  private ItemDictReadWriteButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDictRead, @NonNull ImageView ivDictWrite, @NonNull ImageView ivReadBg,
      @NonNull ImageView ivWriteBg, @NonNull Layer readLayer, @NonNull TextView tvDictRead,
      @NonNull TextView tvDictWrite, @NonNull Layer writeLayer) {
    this.rootView = rootView;
    this.ivDictRead = ivDictRead;
    this.ivDictWrite = ivDictWrite;
    this.ivReadBg = ivReadBg;
    this.ivWriteBg = ivWriteBg;
    this.readLayer = readLayer;
    this.tvDictRead = tvDictRead;
    this.tvDictWrite = tvDictWrite;
    this.writeLayer = writeLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictReadWriteButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictReadWriteButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching. The conditional addView below does it
    // instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dict_read_write_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictReadWriteButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so on break the exception reports exactly the
    // lookup that failed.
    missingId: {
      id = R.id.ivDictRead;
      ImageView ivDictRead = ViewBindings.findChildViewById(rootView, id);
      if (ivDictRead == null) {
        break missingId;
      }

      id = R.id.ivDictWrite;
      ImageView ivDictWrite = ViewBindings.findChildViewById(rootView, id);
      if (ivDictWrite == null) {
        break missingId;
      }

      id = R.id.ivReadBg;
      ImageView ivReadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivReadBg == null) {
        break missingId;
      }

      id = R.id.ivWriteBg;
      ImageView ivWriteBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWriteBg == null) {
        break missingId;
      }

      id = R.id.readLayer;
      // findChildViewById is generic, so a view with this ID of another type fails with
      // ClassCastException at this assignment rather than returning null.
      Layer readLayer = ViewBindings.findChildViewById(rootView, id);
      if (readLayer == null) {
        break missingId;
      }

      id = R.id.tvDictRead;
      TextView tvDictRead = ViewBindings.findChildViewById(rootView, id);
      if (tvDictRead == null) {
        break missingId;
      }

      id = R.id.tvDictWrite;
      TextView tvDictWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvDictWrite == null) {
        break missingId;
      }

      id = R.id.writeLayer;
      Layer writeLayer = ViewBindings.findChildViewById(rootView, id);
      if (writeLayer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. rootView must also be a ConstraintLayout for
      // the cast.
      return new ItemDictReadWriteButtonBinding((ConstraintLayout) rootView, ivDictRead, ivDictWrite,
          ivReadBg, ivWriteBg, readLayer, tvDictRead, tvDictWrite, writeLayer);
    }
    // Example: with readLayer absent, id equals R.id.readLayer and the message ends in its
    // resource name, even if later views such as writeLayer are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
