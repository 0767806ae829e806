/*
 * Turns an inflated activity_search_translate layout into an object with twenty-five typed child
 * views and its ConstraintLayout root. Control always runs inflate, then bind, then the private
 * constructor. The inflate overloads only create the root view. bind performs every child lookup,
 * checking each for null, and then builds the binding in a single constructor call. The fields are
 * final and set once, so a binding stays tied to the view tree it was built from. A new tree needs
 * a new bind call.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.search.R;

/**
 * {@link ViewBinding} 绑定 activity_search_translate.xml 的绑定类
 */
public final class ActivitySearchTranslateBinding implements ViewBinding {
  /**
   * Stored as ConstraintLayout because bind casts the root to that type before construction;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlOriginSource;

  @NonNull
  public final ConstraintLayout ctlResultSource;

  @NonNull
  public final ConstraintLayout ctlTopBar;

  @NonNull
  public final ConstraintLayout ctlTransData;

  @NonNull
  public final ConstraintLayout ctlTransRecommend;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgOriginCopy;

  @NonNull
  public final ImageView imgOriginLoading;

  @NonNull
  public final ImageView imgResultCopy;

  @NonNull
  public final ImageView imgResultLoading;

  @NonNull
  public final ImageView imgShare;

  /**
   * A view type from the Lottie library, looked up by ID just like the platform views.
   */
  @NonNull
  public final LottieAnimationView lavOriginAudio;

  @NonNull
  public final LottieAnimationView lavResultAudio;

  /**
   * Like every field here, it is required: the layout must contain this ID, or bind throws instead
   * of leaving the field null.
   */
  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerOriginWords;

  @NonNull
  public final RecyclerView recyclerResultWords;

  @NonNull
  public final TextView tvOriginSource;

  @NonNull
  public final TextView tvOriginSourcePinyin;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvTransResult;

  @NonNull
  public final TextView tvTransResultPinyin;

  @NonNull
  public final TextView tvTransTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewLine;

  /**
   * The twenty-six parameters map to fields purely by position, and the argument list in bind must
   * follow the same order. Several share a type, such as the six ImageView and six TextView
   * parameters, so a reordering would compile and silently mix up views.
   */
  private ActivitySearchTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlOriginSource, @NonNull ConstraintLayout ctlResultSource,
      @NonNull ConstraintLayout ctlTopBar, @NonNull ConstraintLayout ctlTransData,
      @NonNull ConstraintLayout ctlTransRecommend, @NonNull ImageView imgBack,
      @NonNull ImageView imgOriginCopy, @NonNull ImageView imgOriginLoading,
      @NonNull ImageView imgResultCopy, @NonNull ImageView imgResultLoading,
      @NonNull ImageView imgShare, @NonNull LottieAnimationView lavOriginAudio,
      @NonNull LottieAnimationView lavResultAudio, @NonNull NestedScrollView nestScroll,
      @NonNull RecyclerView recycler, @NonNull RecyclerView recyclerOriginWords,
      @NonNull RecyclerView recyclerResultWords, @NonNull TextView tvOriginSource,
      @NonNull TextView tvOriginSourcePinyin, @NonNull TextView tvRecommendTitle,
      @NonNull TextView tvTransResult, @NonNull TextView tvTransResultPinyin,
      @NonNull TextView tvTransTitle, @NonNull View viewDivider, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ctlOriginSource = ctlOriginSource;
    this.ctlResultSource = ctlResultSource;
    this.ctlTopBar = ctlTopBar;
    this.ctlTransData = ctlTransData;
    this.ctlTransRecommend = ctlTransRecommend;
    this.imgBack = imgBack;
    this.imgOriginCopy = imgOriginCopy;
    this.imgOriginLoading = imgOriginLoading;
    this.imgResultCopy = imgResultCopy;
    this.imgResultLoading = imgResultLoading;
    this.imgShare = imgShare;
    this.lavOriginAudio = lavOriginAudio;
    this.lavResultAudio = lavResultAudio;
    this.nestScroll = nestScroll;
    this.recycler = recycler;
    this.recyclerOriginWords = recyclerOriginWords;
    this.recyclerResultWords = recyclerResultWords;
    this.tvOriginSource = tvOriginSource;
    this.tvOriginSourcePinyin = tvOriginSourcePinyin;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTransResult = tvTransResult;
    this.tvTransResultPinyin = tvTransResultPinyin;
    this.tvTransTitle = tvTransTitle;
    this.viewDivider = viewDivider;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // A convenience form with no parent and no attaching, so the returned root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's root rather than parent.
    // If parent is given, it still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_search_translate, parent, false);
    // Attaching is a separate step that calls parent.addView, so a true flag needs a non-null
    // parent; the binding wraps the same root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchTranslateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block gives all twenty-five lookups one shared failure exit. id is assigned
    // before each lookup, so the value left after a break is the ID of the view that was null.
    missingId: {
      id = R.id.ctlOriginSource;
      // findChildViewById searches the descendants of rootView, not rootView itself, and finds
      // nothing if rootView is not a ViewGroup, in which case the first lookup already breaks.
      ConstraintLayout ctlOriginSource = ViewBindings.findChildViewById(rootView, id);
      if (ctlOriginSource == null) {
        break missingId;
      }

      id = R.id.ctlResultSource;
      ConstraintLayout ctlResultSource = ViewBindings.findChildViewById(rootView, id);
      if (ctlResultSource == null) {
        break missingId;
      }

      id = R.id.ctlTopBar;
      ConstraintLayout ctlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (ctlTopBar == null) {
        break missingId;
      }

      id = R.id.ctlTransData;
      ConstraintLayout ctlTransData = ViewBindings.findChildViewById(rootView, id);
      if (ctlTransData == null) {
        break missingId;
      }

      id = R.id.ctlTransRecommend;
      ConstraintLayout ctlTransRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ctlTransRecommend == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgOriginCopy;
      ImageView imgOriginCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginCopy == null) {
        break missingId;
      }

      id = R.id.imgOriginLoading;
      ImageView imgOriginLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginLoading == null) {
        break missingId;
      }

      id = R.id.imgResultCopy;
      ImageView imgResultCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgResultCopy == null) {
        break missingId;
      }

      id = R.id.imgResultLoading;
      ImageView imgResultLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgResultLoading == null) {
        break missingId;
      }

      id = R.id.imgShare;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.lavOriginAudio;
      LottieAnimationView lavOriginAudio = ViewBindings.findChildViewById(rootView, id);
      if (lavOriginAudio == null) {
        break missingId;
      }

      id = R.id.lavResultAudio;
      LottieAnimationView lavResultAudio = ViewBindings.findChildViewById(rootView, id);
      if (lavResultAudio == null) {
        break missingId;
      }

      id = R.id.nestScroll;
      NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestScroll == null) {
        break missingId;
      }

      // Lookups run in declaration order. If this view were the only one missing, the fourteen
      // before it would succeed, and the break would skip the ten after it.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerOriginWords;
      RecyclerView recyclerOriginWords = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOriginWords == null) {
        break missingId;
      }

      id = R.id.recyclerResultWords;
      RecyclerView recyclerResultWords = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResultWords == null) {
        break missingId;
      }

      id = R.id.tvOriginSource;
      TextView tvOriginSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginSource == null) {
        break missingId;
      }

      id = R.id.tvOriginSourcePinyin;
      TextView tvOriginSourcePinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginSourcePinyin == null) {
        break missingId;
      }

      id = R.id.tvRecommendTitle;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tvTransResult;
      TextView tvTransResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTransResult == null) {
        break missingId;
      }

      id = R.id.tvTransResultPinyin;
      TextView tvTransResultPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvTransResultPinyin == null) {
        break missingId;
      }

      id = R.id.tvTransTitle;
      TextView tvTransTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The constructor receives rootView cast to ConstraintLayout; a root of any other type
      // throws ClassCastException here, after all twenty-five lookups have passed.
      return new ActivitySearchTranslateBinding((ConstraintLayout) rootView, ctlOriginSource,
          ctlResultSource, ctlTopBar, ctlTransData, ctlTransRecommend, imgBack, imgOriginCopy,
          imgOriginLoading, imgResultCopy, imgResultLoading, imgShare, lavOriginAudio,
          lavResultAudio, nestScroll, recycler, recyclerOriginWords, recyclerResultWords,
          tvOriginSource, tvOriginSourcePinyin, tvRecommendTitle, tvTransResult,
          tvTransResultPinyin, tvTransTitle, viewDivider, viewLine);
    }
    // Reached only by a break. The saved ID becomes a full resource name for the message, so the
    // exception names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
