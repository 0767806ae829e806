/*
 * Wraps the activity_read_single layout in an object that holds typed references to 25 of its
 * child views plus its ConstraintLayout root. Both inflate overloads create the view tree and pass
 * it to bind, which callers can also use directly on a tree that already exists. bind looks up
 * each id in a fixed order and hands all of them to the private constructor. If any id is absent,
 * it throws an exception carrying that id's resource name. All references are final, so an
 * instance always describes the single tree it was bound to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.read.R;

public final class ActivityReadSingleBinding implements ViewBinding {
  /**
   * The root as received by bind, returned unchanged by getRoot; it is not looked up by id like
   * the child views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlWordContent;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgLoadingRecord;

  @NonNull
  public final ImageView imgLoadingStandard;

  @NonNull
  public final ImageView imgVoice;

  @NonNull
  public final LottieAnimationView lavAperture;

  @NonNull
  public final LottieAnimationView lavComeOn;

  @NonNull
  public final LottieAnimationView lavSonicWave;

  @NonNull
  public final LottieAnimationView lavStandard;

  @NonNull
  public final LottieAnimationView lavUserRecord;

  @NonNull
  public final LottieAnimationView lavWaiting;

  @NonNull
  public final RecyclerView recyclerAnalysis;

  /**
   * The three Space views are bound like any other view, so removing one from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Space spaceStandard;

  @NonNull
  public final Space spaceUserRecord;

  @NonNull
  public final Space spaceVoice;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final TextView tvWaiting;

  @NonNull
  public final TextView tvWord;

  /**
   * viewRecordClick and the three plain View fields after it accept any view class, since their
   * locals in bind are typed as View.
   */
  @NonNull
  public final View viewRecordClick;

  @NonNull
  public final View viewSonicWaveClick;

  @NonNull
  public final View viewStandardClick;

  @NonNull
  public final View viewVoiceBg;

  /**
   * Callable only from bind, which passes the root first and then the 25 child views in the same
   * order as these parameters. Several parameters share a type, so the compiler would not catch
   * two of them being swapped.
   */
  private ActivityReadSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlWordContent, @NonNull ImageView imgClose,
      @NonNull ImageView imgLoadingRecord, @NonNull ImageView imgLoadingStandard,
      @NonNull ImageView imgVoice, @NonNull LottieAnimationView lavAperture,
      @NonNull LottieAnimationView lavComeOn, @NonNull LottieAnimationView lavSonicWave,
      @NonNull LottieAnimationView lavStandard, @NonNull LottieAnimationView lavUserRecord,
      @NonNull LottieAnimationView lavWaiting, @NonNull RecyclerView recyclerAnalysis,
      @NonNull Space spaceStandard, @NonNull Space spaceUserRecord, @NonNull Space spaceVoice,
      @NonNull TextView tvCount, @NonNull TextView tvDone, @NonNull TextView tvPinyin,
      @NonNull TextView tvVoice, @NonNull TextView tvWaiting, @NonNull TextView tvWord,
      @NonNull View viewRecordClick, @NonNull View viewSonicWaveClick,
      @NonNull View viewStandardClick, @NonNull View viewVoiceBg) {
    this.rootView = rootView;
    this.ctlWordContent = ctlWordContent;
    this.imgClose = imgClose;
    this.imgLoadingRecord = imgLoadingRecord;
    this.imgLoadingStandard = imgLoadingStandard;
    this.imgVoice = imgVoice;
    this.lavAperture = lavAperture;
    this.lavComeOn = lavComeOn;
    this.lavSonicWave = lavSonicWave;
    this.lavStandard = lavStandard;
    this.lavUserRecord = lavUserRecord;
    this.lavWaiting = lavWaiting;
    this.recyclerAnalysis = recyclerAnalysis;
    this.spaceStandard = spaceStandard;
    this.spaceUserRecord = spaceUserRecord;
    this.spaceVoice = spaceVoice;
    this.tvCount = tvCount;
    this.tvDone = tvDone;
    this.tvPinyin = tvPinyin;
    this.tvVoice = tvVoice;
    this.tvWaiting = tvWaiting;
    this.tvWord = tvWord;
    this.viewRecordClick = viewRecordClick;
    this.viewSonicWaveClick = viewSonicWaveClick;
    this.viewStandardClick = viewStandardClick;
    this.viewVoiceBg = viewVoiceBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent set to false, so the root's layout attributes
   * are not resolved against any container.
   */
  @NonNull
  public static ActivityReadSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so the inflater returns the layout's own root rather
    // than parent. That lets bind cast it to ConstraintLayout; a parent, when given, only supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_read_single, parent, false);
    // Attaching is done here by hand instead of by the inflater. It needs a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout containing every listed id. A missing child throws
   * NullPointerException, and a root or child of the wrong class throws ClassCastException.
   */
  @NonNull
  public static ActivityReadSingleBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // id is rewritten before each lookup and read only after the labeled block exits early. If the
    // sixth lookup, lavAperture, returns null, the five earlier views were found and the message
    // names lavAperture.
    missingId: {
      id = R.id.ctlWordContent;
      // The typed local casts whatever view has this id, so a view of another class throws
      // ClassCastException here rather than being reported as missing.
      ConstraintLayout ctlWordContent = ViewBindings.findChildViewById(rootView, id);
      if (ctlWordContent == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgLoadingRecord;
      ImageView imgLoadingRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingRecord == null) {
        break missingId;
      }

      id = R.id.imgLoadingStandard;
      ImageView imgLoadingStandard = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingStandard == null) {
        break missingId;
      }

      id = R.id.imgVoice;
      ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      id = R.id.lavAperture;
      LottieAnimationView lavAperture = ViewBindings.findChildViewById(rootView, id);
      if (lavAperture == null) {
        break missingId;
      }

      id = R.id.lavComeOn;
      LottieAnimationView lavComeOn = ViewBindings.findChildViewById(rootView, id);
      if (lavComeOn == null) {
        break missingId;
      }

      id = R.id.lavSonicWave;
      LottieAnimationView lavSonicWave = ViewBindings.findChildViewById(rootView, id);
      if (lavSonicWave == null) {
        break missingId;
      }

      id = R.id.lavStandard;
      LottieAnimationView lavStandard = ViewBindings.findChildViewById(rootView, id);
      if (lavStandard == null) {
        break missingId;
      }

      id = R.id.lavUserRecord;
      LottieAnimationView lavUserRecord = ViewBindings.findChildViewById(rootView, id);
      if (lavUserRecord == null) {
        break missingId;
      }

      id = R.id.lavWaiting;
      LottieAnimationView lavWaiting = ViewBindings.findChildViewById(rootView, id);
      if (lavWaiting == null) {
        break missingId;
      }

      id = R.id.recyclerAnalysis;
      RecyclerView recyclerAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAnalysis == null) {
        break missingId;
      }

      id = R.id.spaceStandard;
      Space spaceStandard = ViewBindings.findChildViewById(rootView, id);
      if (spaceStandard == null) {
        break missingId;
      }

      id = R.id.spaceUserRecord;
      Space spaceUserRecord = ViewBindings.findChildViewById(rootView, id);
      if (spaceUserRecord == null) {
        break missingId;
      }

      id = R.id.spaceVoice;
      Space spaceVoice = ViewBindings.findChildViewById(rootView, id);
      if (spaceVoice == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvVoice;
      TextView tvVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoice == null) {
        break missingId;
      }

      id = R.id.tvWaiting;
      TextView tvWaiting = ViewBindings.findChildViewById(rootView, id);
      if (tvWaiting == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.viewRecordClick;
      View viewRecordClick = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordClick == null) {
        break missingId;
      }

      id = R.id.viewSonicWaveClick;
      View viewSonicWaveClick = ViewBindings.findChildViewById(rootView, id);
      if (viewSonicWaveClick == null) {
        break missingId;
      }

      id = R.id.viewStandardClick;
      View viewStandardClick = ViewBindings.findChildViewById(rootView, id);
      if (viewStandardClick == null) {
        break missingId;
      }

      id = R.id.viewVoiceBg;
      View viewVoiceBg = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceBg == null) {
        break missingId;
      }

      // Runs only after every lookup above returned a view, so no constructor argument is null.
      return new ActivityReadSingleBinding((ConstraintLayout) rootView, ctlWordContent, imgClose,
          imgLoadingRecord, imgLoadingStandard, imgVoice, lavAperture, lavComeOn, lavSonicWave,
          lavStandard, lavUserRecord, lavWaiting, recyclerAnalysis, spaceStandard, spaceUserRecord,
          spaceVoice, tvCount, tvDone, tvPinyin, tvVoice, tvWaiting, tvWord, viewRecordClick,
          viewSonicWaveClick, viewStandardClick, viewVoiceBg);
    }
    // getResourceName gives the package:type/entry name for the id, which reads far better in the
    // message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here stops construction entirely, so no instance exists with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
