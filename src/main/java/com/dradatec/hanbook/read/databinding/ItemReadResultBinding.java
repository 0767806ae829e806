/*
 * Holds typed references to the root and the 21 id-bearing child views of the item_read_result
 * layout, so callers reach them without repeated lookups. Either inflate overload turns the layout
 * resource into a view tree and hands it to bind, which can also be called directly on a tree
 * inflated elsewhere. bind resolves every child in a fixed order and builds the instance only once
 * all of them are found. The first missing id ends the search with a NullPointerException naming
 * that id. The fields never change after construction, so one instance stays tied to one inflated
 * tree.
 */
package com.dradatec.hanbook.read.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.read.R;

/**
 * Instances are created only through bind because the constructor is private, so every field has
 * been checked non-null before any caller sees it.
 */
public final class ItemReadResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as ConstraintLayout because bind casts
   * the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlErrorCorrectionLayout;

  @NonNull
  public final ConstraintLayout ctlPinyinLayout;

  @NonNull
  public final ConstraintLayout ctlReadAgain;

  @NonNull
  public final ConstraintLayout ctlToneLayout;

  /**
   * A Group is looked up by id like any other child, so it is required here just as the visible
   * views are.
   */
  @NonNull
  public final Group errorCorrectionGroup;

  @NonNull
  public final ImageView imgPinyinLoading;

  @NonNull
  public final ImageView imgRead;

  @NonNull
  public final ImageView imgToneLoading;

  @NonNull
  public final LottieAnimationView lavPinyinAudio;

  @NonNull
  public final LottieAnimationView lavToneAudio;

  @NonNull
  public final ImageView readAgainState;

  @NonNull
  public final Space rightPartSpace;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInitialAndVowelRecovery;

  @NonNull
  public final TextView tvInitialRecovery;

  @NonNull
  public final TextView tvPinyinGroup;

  @NonNull
  public final TextView tvRecoveryShow;

  @NonNull
  public final TextView tvToneRecovery;

  @NonNull
  public final TextView tvToneShow;

  @NonNull
  public final TextView tvVowelRecovery;

  @NonNull
  public final TextView tvWord;

  /**
   * Only stores the references it receives; bind has already checked each one, so no null test is
   * repeated here.
   */
  private ItemReadResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlErrorCorrectionLayout,
      @NonNull ConstraintLayout ctlPinyinLayout, @NonNull ConstraintLayout ctlReadAgain,
      @NonNull ConstraintLayout ctlToneLayout, @NonNull Group errorCorrectionGroup,
      @NonNull ImageView imgPinyinLoading, @NonNull ImageView imgRead,
      @NonNull ImageView imgToneLoading, @NonNull LottieAnimationView lavPinyinAudio,
      @NonNull LottieAnimationView lavToneAudio, @NonNull ImageView readAgainState,
      @NonNull Space rightPartSpace, @NonNull TextView tvContent,
      @NonNull TextView tvInitialAndVowelRecovery, @NonNull TextView tvInitialRecovery,
      @NonNull TextView tvPinyinGroup, @NonNull TextView tvRecoveryShow,
      @NonNull TextView tvToneRecovery, @NonNull TextView tvToneShow,
      @NonNull TextView tvVowelRecovery, @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ctlErrorCorrectionLayout = ctlErrorCorrectionLayout;
    this.ctlPinyinLayout = ctlPinyinLayout;
    this.ctlReadAgain = ctlReadAgain;
    this.ctlToneLayout = ctlToneLayout;
    this.errorCorrectionGroup = errorCorrectionGroup;
    this.imgPinyinLoading = imgPinyinLoading;
    this.imgRead = imgRead;
    this.imgToneLoading = imgToneLoading;
    this.lavPinyinAudio = lavPinyinAudio;
    this.lavToneAudio = lavToneAudio;
    this.readAgainState = readAgainState;
    this.rightPartSpace = rightPartSpace;
    this.tvContent = tvContent;
    this.tvInitialAndVowelRecovery = tvInitialAndVowelRecovery;
    this.tvInitialRecovery = tvInitialRecovery;
    this.tvPinyinGroup = tvPinyinGroup;
    this.tvRecoveryShow = tvRecoveryShow;
    this.tvToneRecovery = tvToneRecovery;
    this.tvToneShow = tvToneShow;
    this.tvVowelRecovery = tvVowelRecovery;
    this.tvWord = tvWord;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, which is the view a caller adds to a
   * hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is attached nowhere, gets no parent-supplied
   * layout params, and must be added by the caller.
   */
  @NonNull
  public static ItemReadResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params and the attach
    // step below stays under this method's control; bind then runs on that root either way.
    View root = inflater.inflate(R.layout.item_read_result, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all 21 ids, not only one made
   * by inflate; a root of another class makes the cast below throw ClassCastException.
   */
  @NonNull
  public static ItemReadResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so on any break id still names the view that was
    // not found. If tvContent is missing, for example, the first 12 lookups succeed, id equals
    // R.id.tvContent at the break, and the later lookups are skipped. A second missing view such
    // as tvWord is then not reported until the first one is present.
    missingId: {
      id = R.id.ctlErrorCorrectionLayout;
      // A null result means no view with this id was found below rootView, which triggers the
      // break.
      ConstraintLayout ctlErrorCorrectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlErrorCorrectionLayout == null) {
        break missingId;
      }

      id = R.id.ctlPinyinLayout;
      ConstraintLayout ctlPinyinLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlPinyinLayout == null) {
        break missingId;
      }

      id = R.id.ctlReadAgain;
      ConstraintLayout ctlReadAgain = ViewBindings.findChildViewById(rootView, id);
      if (ctlReadAgain == null) {
        break missingId;
      }

      id = R.id.ctlToneLayout;
      ConstraintLayout ctlToneLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlToneLayout == null) {
        break missingId;
      }

      id = R.id.errorCorrectionGroup;
      Group errorCorrectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorCorrectionGroup == null) {
        break missingId;
      }

      id = R.id.imgPinyinLoading;
      ImageView imgPinyinLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgPinyinLoading == null) {
        break missingId;
      }

      id = R.id.imgRead;
      ImageView imgRead = ViewBindings.findChildViewById(rootView, id);
      if (imgRead == null) {
        break missingId;
      }

      id = R.id.imgToneLoading;
      ImageView imgToneLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgToneLoading == null) {
        break missingId;
      }

      id = R.id.lavPinyinAudio;
      LottieAnimationView lavPinyinAudio = ViewBindings.findChildViewById(rootView, id);
      if (lavPinyinAudio == null) {
        break missingId;
      }

      id = R.id.lavToneAudio;
      LottieAnimationView lavToneAudio = ViewBindings.findChildViewById(rootView, id);
      if (lavToneAudio == null) {
        break missingId;
      }

      id = R.id.readAgainState;
      ImageView readAgainState = ViewBindings.findChildViewById(rootView, id);
      if (readAgainState == null) {
        break missingId;
      }

      id = R.id.rightPartSpace;
      Space rightPartSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightPartSpace == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvInitialAndVowelRecovery;
      TextView tvInitialAndVowelRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialAndVowelRecovery == null) {
        break missingId;
      }

      id = R.id.tvInitialRecovery;
      TextView tvInitialRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialRecovery == null) {
        break missingId;
      }

      id = R.id.tvPinyinGroup;
      TextView tvPinyinGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyinGroup == null) {
        break missingId;
      }

      id = R.id.tvRecoveryShow;
      TextView tvRecoveryShow = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryShow == null) {
        break missingId;
      }

      id = R.id.tvToneRecovery;
      TextView tvToneRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvToneRecovery == null) {
        break missingId;
      }

      id = R.id.tvToneShow;
      TextView tvToneShow = ViewBindings.findChildViewById(rootView, id);
      if (tvToneShow == null) {
        break missingId;
      }

      id = R.id.tvVowelRecovery;
      TextView tvVowelRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvVowelRecovery == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views; the arguments follow the constructor's
      // parameter order, which matches the field order.
      return new ItemReadResultBinding((ConstraintLayout) rootView, ctlErrorCorrectionLayout,
          ctlPinyinLayout, ctlReadAgain, ctlToneLayout, errorCorrectionGroup, imgPinyinLoading,
          imgRead, imgToneLoading, lavPinyinAudio, lavToneAudio, readAgainState, rightPartSpace,
          tvContent, tvInitialAndVowelRecovery, tvInitialRecovery, tvPinyinGroup, tvRecoveryShow,
          tvToneRecovery, tvToneShow, tvVowelRecovery, tvWord);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // identifies the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails at bind time, not later at the first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
