/*
 * Binds the home main screen layout, whose root is an OuterFirstScrollView, to eleven typed views:
 * a ConstraintLayout container, six images, a RecyclerView and three text views. Both inflate
 * overloads load the layout and pass its root to bind. Bind resolves the views by ID in a fixed
 * order and builds the binding only if all exist; otherwise it throws naming the first absent ID.
 * The binding holds references only and sets no adapter, listener or content on any view.
 */
package com.dradatec.hanbook.home.databinding;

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

import com.dradatec.hanbook.core.widget.scrollview.OuterFirstScrollView;
import com.dradatec.hanbook.home.R;

public final class FragmentHomeMainBinding implements ViewBinding {
  /**
   * Typed as OuterFirstScrollView rather than a plain View, so getRoot gives callers that class
   * without a cast.
   */
  @NonNull
  private final OuterFirstScrollView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivTagCamera;

  @NonNull
  public final ImageView ivTagPinyin;

  @NonNull
  public final ImageView ivTagRadicals;

  @NonNull
  public final ImageView ivTagSpeech;

  @NonNull
  public final ImageView ivTagWriter;

  /**
   * Only the RecyclerView reference is kept here; no layout manager or adapter is set on it.
   */
  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvTitle;

  private FragmentHomeMainBinding(@NonNull OuterFirstScrollView rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivHeadBg,
      @NonNull ImageView ivTagCamera, @NonNull ImageView ivTagPinyin,
      @NonNull ImageView ivTagRadicals, @NonNull ImageView ivTagSpeech,
      @NonNull ImageView ivTagWriter, @NonNull RecyclerView rvContainer, @NonNull TextView tvSearch,
      @NonNull TextView tvSlogan, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivHeadBg = ivHeadBg;
    this.ivTagCamera = ivTagCamera;
    this.ivTagPinyin = ivTagPinyin;
    this.ivTagRadicals = ivTagRadicals;
    this.ivTagSpeech = ivTagSpeech;
    this.ivTagWriter = ivTagWriter;
    this.rvContainer = rvContainer;
    this.tvSearch = tvSearch;
    this.tvSlogan = tvSlogan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public OuterFirstScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root is detached and the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the new scroll view; with true the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.fragment_home_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMainBinding bind(@NonNull View rootView) {
    // A missing child leaves the block so that its ID can be reported below.
    int id;
    // id tracks the lookup underway, so the message names the first gap. With ivTagSpeech missing,
    // the five lookups before it succeed, id is R.id.ivTagSpeech, and the remaining five lookups
    // are skipped.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.ivHeadBg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.ivTagCamera;
      ImageView ivTagCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivTagCamera == null) {
        break missingId;
      }

      id = R.id.ivTagPinyin;
      ImageView ivTagPinyin = ViewBindings.findChildViewById(rootView, id);
      if (ivTagPinyin == null) {
        break missingId;
      }

      id = R.id.ivTagRadicals;
      ImageView ivTagRadicals = ViewBindings.findChildViewById(rootView, id);
      if (ivTagRadicals == null) {
        break missingId;
      }

      id = R.id.ivTagSpeech;
      ImageView ivTagSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivTagSpeech == null) {
        break missingId;
      }

      id = R.id.ivTagWriter;
      ImageView ivTagWriter = ViewBindings.findChildViewById(rootView, id);
      if (ivTagWriter == null) {
        break missingId;
      }

      id = R.id.rvContainer;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSlogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to OuterFirstScrollView throws ClassCastException if bind is given a root of
      // another class, even when every child was found.
      return new FragmentHomeMainBinding((OuterFirstScrollView) rootView, clContainer, ivHeadBg,
          ivTagCamera, ivTagPinyin, ivTagRadicals, ivTagSpeech, ivTagWriter, rvContainer, tvSearch,
          tvSlogan, tvTitle);
    }
    // Resources.getResourceName throws Resources.NotFoundException if the ID is unknown, and that
    // exception then replaces the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
