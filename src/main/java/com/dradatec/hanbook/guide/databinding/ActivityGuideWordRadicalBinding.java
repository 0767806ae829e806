/*
 * Binds the activity_guide_word_radical layout, under a NestedScrollView root, to twelve typed
 * public fields. The one-argument inflate defers to the three-argument one, which inflates and
 * then calls bind. bind resolves each id in a fixed order before handing every view to the private
 * constructor. Either all fields are non-null, or no instance exists and a NullPointerException
 * names the first absent id.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ActivityGuideWordRadicalBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as NestedScrollView rather than plain View, so it
   * can be handed to a window or parent without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LottieAnimationView imgSound;

  @NonNull
  public final LinearLayout llStrokes;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final RecyclerView recyclerExample;

  @NonNull
  public final RelativeLayout relTopBar;

  @NonNull
  public final TextView tnStructureName;

  @NonNull
  public final TextView tnStructureNmu;

  @NonNull
  public final TextView tvExampleTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityGuideWordRadicalBinding(@NonNull NestedScrollView rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull ImageView imageClose, @NonNull ImageView imgLoading,
      @NonNull LottieAnimationView imgSound, @NonNull LinearLayout llStrokes,
      @NonNull LinearLayout llTopTitle, @NonNull RecyclerView recyclerExample,
      @NonNull RelativeLayout relTopBar, @NonNull TextView tnStructureName,
      @NonNull TextView tnStructureNmu, @NonNull TextView tvExampleTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.imageClose = imageClose;
    this.imgLoading = imgLoading;
    this.imgSound = imgSound;
    this.llStrokes = llStrokes;
    this.llTopTitle = llTopTitle;
    this.recyclerExample = recyclerExample;
    this.relTopBar = relTopBar;
    this.tnStructureName = tnStructureName;
    this.tnStructureNmu = tnStructureNmu;
    this.tvExampleTitle = tvExampleTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideWordRadicalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and no attach, so the inflater has no parent from which to build
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideWordRadicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // expects. Any requested attaching is done by hand below, and with a null parent that addView
    // call throws.
    View root = inflater.inflate(R.layout.activity_guide_word_radical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideWordRadicalBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // Lookups run in field order, hcvDemo first and tvTitle last. If both llStrokes and tvTitle
      // were absent, the search stops at llStrokes, so only that name appears in the message and
      // later ids are never searched.
      id = R.id.hcvDemo;
      HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
      if (hcvDemo == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgSound;
      LottieAnimationView imgSound = ViewBindings.findChildViewById(rootView, id);
      if (imgSound == null) {
        break missingId;
      }

      id = R.id.llStrokes;
      LinearLayout llStrokes = ViewBindings.findChildViewById(rootView, id);
      if (llStrokes == null) {
        break missingId;
      }

      id = R.id.llTopTitle;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.recyclerExample;
      RecyclerView recyclerExample = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExample == null) {
        break missingId;
      }

      id = R.id.relTopBar;
      RelativeLayout relTopBar = ViewBindings.findChildViewById(rootView, id);
      if (relTopBar == null) {
        break missingId;
      }

      id = R.id.tnStructureName;
      TextView tnStructureName = ViewBindings.findChildViewById(rootView, id);
      if (tnStructureName == null) {
        break missingId;
      }

      id = R.id.tnStructureNmu;
      TextView tnStructureNmu = ViewBindings.findChildViewById(rootView, id);
      if (tnStructureNmu == null) {
        break missingId;
      }

      id = R.id.tvExampleTitle;
      TextView tvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all twelve children are found. A layout whose root is not a
      // NestedScrollView passes every lookup and then fails here with ClassCastException.
      return new ActivityGuideWordRadicalBinding((NestedScrollView) rootView, hcvDemo, imageClose,
          imgLoading, imgSound, llStrokes, llTopTitle, recyclerExample, relTopBar, tnStructureName,
          tnStructureNmu, tvExampleTitle, tvTitle);
    }
    // getResourceName maps the int id back to its package:type/name text, which can be matched
    // against the layout, unlike the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
