/*
 * Binds the word-pinyin item layout under a ConstraintLayout root to typed fields for a loading
 * ImageView, a LottieAnimationView, a Space, a SpellTextView and a tone TextView. inflate creates
 * the item and passes its root to bind. bind requires all five children, including the Space, and
 * either returns a populated instance or throws a NullPointerException naming the first missing
 * id. After construction every public field refers to a view inside the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.widget.text.SpellTextView;
import com.dradatec.hanbook.guide.R;

public final class ItemGuideWordPinyinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All five public fields are final and non-null, fixed when bind builds the instance.
   */
  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LottieAnimationView lavSound;

  @NonNull
  public final Space spaceAudio;

  @NonNull
  public final SpellTextView tvSoundLine;

  @NonNull
  public final TextView tvTone;

  private ItemGuideWordPinyinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgLoading, @NonNull LottieAnimationView lavSound,
      @NonNull Space spaceAudio, @NonNull SpellTextView tvSoundLine, @NonNull TextView tvTone) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.lavSound = lavSound;
    this.spaceAudio = spaceAudio;
    this.tvSoundLine = tvSoundLine;
    this.tvTone = tvTone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideWordPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideWordPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False ensures the returned view is the item's root; if attachToParent is true, parent must
    // not be null for the addView that follows.
    View root = inflater.inflate(R.layout.item_guide_word_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideWordPinyinBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The lookups run imgLoading, lavSound, spaceAudio, tvSoundLine, tvTone, and id is updated
    // before each one. If, for example, both spaceAudio and tvTone are absent, only spaceAudio is
    // reported.
    missingId: {
      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      // The generic findChildViewById returns the view already typed as LottieAnimationView, so no
      // cast is written here.
      id = R.id.lavSound;
      LottieAnimationView lavSound = ViewBindings.findChildViewById(rootView, id);
      if (lavSound == null) {
        break missingId;
      }

      id = R.id.spaceAudio;
      Space spaceAudio = ViewBindings.findChildViewById(rootView, id);
      if (spaceAudio == null) {
        break missingId;
      }

      id = R.id.tvSoundLine;
      SpellTextView tvSoundLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundLine == null) {
        break missingId;
      }

      id = R.id.tvTone;
      TextView tvTone = ViewBindings.findChildViewById(rootView, id);
      if (tvTone == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast assumes a ConstraintLayout root.
      return new ItemGuideWordPinyinBinding((ConstraintLayout) rootView, imgLoading, lavSound,
          spaceAudio, tvSoundLine, tvTone);
    }
    // The failing id is turned into its resource name so the exception text names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
