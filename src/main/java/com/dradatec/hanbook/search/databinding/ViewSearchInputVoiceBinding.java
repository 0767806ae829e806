/*
 * Binds the voice search input layout to typed references for its root ConstraintLayout and twelve
 * child views, among them an InputExpendBottomView, two Lottie animation views, a ConstraintLayout
 * Group, a RecyclerView and two plain Views. Either inflate overload creates the tree and passes
 * the root to bind. Bind finds each child by id in declaration order and builds the binding only
 * when none is missing. Otherwise it throws with the name of the first absent id. After that the
 * fields give direct access without further searches.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.search.R;
import com.dradatec.hanbook.search.widget.input.InputExpendBottomView;

/**
 * Instances exist only through inflate or bind, since the constructor is private.
 */
public final class ViewSearchInputVoiceBinding implements ViewBinding {
  /**
   * Private; read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputExpendBottomView bottomView;

  @NonNull
  public final ConstraintLayout ctlRecognizer;

  @NonNull
  public final ImageView imgExpendMoreWord;

  @NonNull
  public final ImageView imgVoiceRecord;

  @NonNull
  public final LottieAnimationView lavAperture;

  @NonNull
  public final LottieAnimationView lavSonicWave;

  /**
   * A Group is a ConstraintLayout helper that sets visibility and elevation of the views it
   * references, and it sits in the tree as a child view, so bind finds it like any other.
   */
  @NonNull
  public final Group recognizerGroup;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Space spaceRecognizer;

  @NonNull
  public final TextView tvVoiceDesc;

  @NonNull
  public final View viewDivider;

  /**
   * Declared as plain View, so a cast is needed for anything beyond View methods.
   */
  @NonNull
  public final View viewSonicWaveBg;

  /**
   * Called by bind alone, after every reference has passed its null check.
   */
  private ViewSearchInputVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputExpendBottomView bottomView, @NonNull ConstraintLayout ctlRecognizer,
      @NonNull ImageView imgExpendMoreWord, @NonNull ImageView imgVoiceRecord,
      @NonNull LottieAnimationView lavAperture, @NonNull LottieAnimationView lavSonicWave,
      @NonNull Group recognizerGroup, @NonNull RecyclerView recycler,
      @NonNull Space spaceRecognizer, @NonNull TextView tvVoiceDesc, @NonNull View viewDivider,
      @NonNull View viewSonicWaveBg) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ctlRecognizer = ctlRecognizer;
    this.imgExpendMoreWord = imgExpendMoreWord;
    this.imgVoiceRecord = imgVoiceRecord;
    this.lavAperture = lavAperture;
    this.lavSonicWave = lavSonicWave;
    this.recognizerGroup = recognizerGroup;
    this.recycler = recycler;
    this.spaceRecognizer = spaceRecognizer;
    this.tvVoiceDesc = tvVoiceDesc;
    this.viewDivider = viewDivider;
    this.viewSonicWaveBg = viewSonicWaveBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ViewSearchInputVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchInputVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still lets a non-null parent provide layout parameters for the root.
    View root = inflater.inflate(R.layout.view_search_input_voice, parent, false);
    // A null parent with attachToParent true fails on this call, so that combination needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a ConstraintLayout root; any other root type fails at the cast after all lookups pass.
   */
  @NonNull
  public static ViewSearchInputVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each search of the root's descendants, so on a break it
      // identifies the missing view. For example, with lavAperture absent, the message names
      // lavAperture, and recognizerGroup and later views are not searched.
      id = R.id.bottomView;
      InputExpendBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ctlRecognizer;
      ConstraintLayout ctlRecognizer = ViewBindings.findChildViewById(rootView, id);
      if (ctlRecognizer == null) {
        break missingId;
      }

      id = R.id.imgExpendMoreWord;
      ImageView imgExpendMoreWord = ViewBindings.findChildViewById(rootView, id);
      if (imgExpendMoreWord == null) {
        break missingId;
      }

      id = R.id.imgVoiceRecord;
      ImageView imgVoiceRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgVoiceRecord == null) {
        break missingId;
      }

      id = R.id.lavAperture;
      LottieAnimationView lavAperture = ViewBindings.findChildViewById(rootView, id);
      if (lavAperture == null) {
        break missingId;
      }

      id = R.id.lavSonicWave;
      LottieAnimationView lavSonicWave = ViewBindings.findChildViewById(rootView, id);
      if (lavSonicWave == null) {
        break missingId;
      }

      // The Group is found by id like a regular child.
      id = R.id.recognizerGroup;
      Group recognizerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recognizerGroup == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.spaceRecognizer;
      Space spaceRecognizer = ViewBindings.findChildViewById(rootView, id);
      if (spaceRecognizer == null) {
        break missingId;
      }

      id = R.id.tvVoiceDesc;
      TextView tvVoiceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDesc == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewSonicWaveBg;
      View viewSonicWaveBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSonicWaveBg == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeeded.
      return new ViewSearchInputVoiceBinding((ConstraintLayout) rootView, bottomView, ctlRecognizer,
          imgExpendMoreWord, imgVoiceRecord, lavAperture, lavSonicWave, recognizerGroup, recycler,
          spaceRecognizer, tvVoiceDesc, viewDivider, viewSonicWaveBg);
    }
    // The resource name of the missing id, not its number, goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
