/*
 * Wraps the activity_guide_word_stroke layout under a NestedScrollView root and resolves eighteen
 * children into public fields. These include paired First and Second containers, loading images,
 * Lottie views and titles, two RecyclerViews and a HanCharacterView. The inflate overloads create
 * the tree and pass its root to bind, and bind finds each child in a fixed order. Only when all
 * eighteen are present does the private constructor store them, so each field is set once and is
 * never null.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ActivityGuideWordStrokeBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot: the same object bind received, now known to be a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * ctlFirst and ctlSecond, like the other First/Second pairs below, are separate views under
   * separate ids. bind checks each one alone, so a missing half of a pair is enough to fail.
   */
  @NonNull
  public final ConstraintLayout ctlFirst;

  @NonNull
  public final ConstraintLayout ctlSecond;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imgLoadingFirst;

  @NonNull
  public final ImageView imgLoadingSecond;

  @NonNull
  public final LottieAnimationView lavSoundFirst;

  @NonNull
  public final LottieAnimationView lavSoundSecond;

  @NonNull
  public final RecyclerView recyclerExample;

  @NonNull
  public final RecyclerView recyclerVariants;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvExampleTitle;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvStructName;

  @NonNull
  public final TextView tvTitleFirst;

  @NonNull
  public final TextView tvTitleSecond;

  @NonNull
  public final TextView tvVariantTitle;

  /**
   * Takes the root plus eighteen views in the order bind finds them. Arguments are positional, so
   * two same-typed parameters, such as the two RecyclerViews, that change places would still
   * compile but swap their fields.
   */
  private ActivityGuideWordStrokeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout ctlFirst, @NonNull ConstraintLayout ctlSecond,
      @NonNull HanCharacterView hcvDemo, @NonNull ImageView imageClose,
      @NonNull ImageView imgLoadingFirst, @NonNull ImageView imgLoadingSecond,
      @NonNull LottieAnimationView lavSoundFirst, @NonNull LottieAnimationView lavSoundSecond,
      @NonNull RecyclerView recyclerExample, @NonNull RecyclerView recyclerVariants,
      @NonNull Space spaceBottom, @NonNull TextView tvExampleTitle,
      @NonNull TextView tvInstruction, @NonNull TextView tvIntro, @NonNull TextView tvStructName,
      @NonNull TextView tvTitleFirst, @NonNull TextView tvTitleSecond,
      @NonNull TextView tvVariantTitle) {
    this.rootView = rootView;
    this.ctlFirst = ctlFirst;
    this.ctlSecond = ctlSecond;
    this.hcvDemo = hcvDemo;
    this.imageClose = imageClose;
    this.imgLoadingFirst = imgLoadingFirst;
    this.imgLoadingSecond = imgLoadingSecond;
    this.lavSoundFirst = lavSoundFirst;
    this.lavSoundSecond = lavSoundSecond;
    this.recyclerExample = recyclerExample;
    this.recyclerVariants = recyclerVariants;
    this.spaceBottom = spaceBottom;
    this.tvExampleTitle = tvExampleTitle;
    this.tvInstruction = tvInstruction;
    this.tvIntro = tvIntro;
    this.tvStructName = tvStructName;
    this.tvTitleFirst = tvTitleFirst;
    this.tvTitleSecond = tvTitleSecond;
    this.tvVariantTitle = tvVariantTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideWordStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflater has no parent from which to build
    // the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideWordStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false whatever attachToParent says, so it returns the inflated root that
    // bind expects rather than the parent. The parent still shapes the root's layout params, and
    // attaching happens afterwards by hand.
    View root = inflater.inflate(R.layout.activity_guide_word_stroke, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. Otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideWordStrokeBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // First of eighteen lookups, which run in field order from ctlFirst to tvVariantTitle. If
      // tvIntro and tvTitleSecond are both missing, the search stops at tvIntro and the later ids
      // are never examined.
      id = R.id.ctlFirst;
      ConstraintLayout ctlFirst = ViewBindings.findChildViewById(rootView, id);
      if (ctlFirst == null) {
        break missingId;
      }

      id = R.id.ctlSecond;
      ConstraintLayout ctlSecond = ViewBindings.findChildViewById(rootView, id);
      if (ctlSecond == null) {
        break missingId;
      }

      // findChildViewById returns null when no view below the root carries this id. A view with
      // the id but of another class throws ClassCastException at this assignment instead.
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

      id = R.id.imgLoadingFirst;
      ImageView imgLoadingFirst = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingFirst == null) {
        break missingId;
      }

      id = R.id.imgLoadingSecond;
      ImageView imgLoadingSecond = ViewBindings.findChildViewById(rootView, id);
      if (imgLoadingSecond == null) {
        break missingId;
      }

      id = R.id.lavSoundFirst;
      LottieAnimationView lavSoundFirst = ViewBindings.findChildViewById(rootView, id);
      if (lavSoundFirst == null) {
        break missingId;
      }

      id = R.id.lavSoundSecond;
      LottieAnimationView lavSoundSecond = ViewBindings.findChildViewById(rootView, id);
      if (lavSoundSecond == null) {
        break missingId;
      }

      id = R.id.recyclerExample;
      RecyclerView recyclerExample = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExample == null) {
        break missingId;
      }

      id = R.id.recyclerVariants;
      RecyclerView recyclerVariants = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVariants == null) {
        break missingId;
      }

      id = R.id.spaceBottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tvExampleTitle;
      TextView tvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTitle == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvStructName;
      TextView tvStructName = ViewBindings.findChildViewById(rootView, id);
      if (tvStructName == null) {
        break missingId;
      }

      id = R.id.tvTitleFirst;
      TextView tvTitleFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFirst == null) {
        break missingId;
      }

      id = R.id.tvTitleSecond;
      TextView tvTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSecond == null) {
        break missingId;
      }

      id = R.id.tvVariantTitle;
      TextView tvVariantTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVariantTitle == null) {
        break missingId;
      }

      // All checks have passed, and the NestedScrollView cast is the one remaining failure point.
      // It throws ClassCastException if the layout root is of another type.
      return new ActivityGuideWordStrokeBinding((NestedScrollView) rootView, ctlFirst, ctlSecond,
          hcvDemo, imageClose, imgLoadingFirst, imgLoadingSecond, lavSoundFirst, lavSoundSecond,
          recyclerExample, recyclerVariants, spaceBottom, tvExampleTitle, tvInstruction, tvIntro,
          tvStructName, tvTitleFirst, tvTitleSecond, tvVariantTitle);
    }
    // Holds the id from the lookup that broke out, for example R.id.tvIntro in the case above.
    // getResourceName converts it to package:type/name so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
