/*
 * Wraps one inflated item_dict_character_single layout and exposes its named child views as final
 * fields, so callers reach views without repeated id lookups. Both inflate overloads end in bind.
 * bind resolves all 31 required children under the root in a fixed order and passes them, with the
 * root, to the private constructor. bind can also be called directly on a view that was inflated
 * elsewhere. Either every required view is found and an instance is returned, or bind throws and
 * no instance exists, so every field is non-null once an instance is constructed.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatec.hanbook.core.widget.text.SpellTextView;
import com.dradatec.hanbook.dictionary.R;

/**
 * 单字解释
 */
public final class ItemDictCharacterSingleBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException at the
   * end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier takes its position from the edges of the views it references in the
   * layout XML, not from anything set in this class.
   */
  @NonNull
  public final Barrier columnBarrier;

  /**
   * Layer helpers such as this one, radicalLayer, structureLayer, syllableLayer and vowelLayer act
   * on the views they reference as one group in ConstraintLayout, for example for visibility or
   * transforms. Which views each one covers is set in the layout, not here.
   */
  @NonNull
  public final Layer initialLayer;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivWritePlay;

  /**
   * findChildViewById returns whatever view carries the id and is typed by the assignment. The
   * view under this id must therefore be a LottieAnimationView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lavPinyin;

  @NonNull
  public final Layer radicalLayer;

  @NonNull
  public final Layer structureLayer;

  /**
   * The same typing rule as lavPinyin applies: the view under this id must be a SpellTextView from
   * the app's core widget package.
   */
  @NonNull
  public final SpellTextView stvPY;

  @NonNull
  public final Layer syllableLayer;

  @NonNull
  public final TextView tvCharacter;

  @NonNull
  public final TextView tvInitialJump;

  @NonNull
  public final TextView tvInitialTitle;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvLevel1;

  @NonNull
  public final TextView tvLevel2;

  /**
   * Declared as AppCompatTextView rather than TextView, as is tvStructure. The layout must provide
   * an AppCompatTextView or a subclass under this id for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvLevelMore;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final TextView tvRadical;

  @NonNull
  public final TextView tvRadicalDetail;

  @NonNull
  public final TextView tvRadicalTitle;

  @NonNull
  public final TextView tvStrokes;

  @NonNull
  public final TextView tvStrokesTitle;

  @NonNull
  public final AppCompatTextView tvStructure;

  @NonNull
  public final TextView tvStructureTitle;

  @NonNull
  public final TextView tvSyllable;

  @NonNull
  public final TextView tvSyllableJump;

  @NonNull
  public final TextView tvSyllableTitle;

  @NonNull
  public final TextView tvVowel;

  @NonNull
  public final TextView tvVowelJump;

  @NonNull
  public final TextView tvVowelTitle;

  @NonNull
  public final Layer vowelLayer;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * constructor stores references and does no checks of its own.
   */
  private ItemDictCharacterSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier columnBarrier, @NonNull Layer initialLayer, @NonNull ImageView ivLoading,
      @NonNull ImageView ivWritePlay, @NonNull LottieAnimationView lavPinyin,
      @NonNull Layer radicalLayer, @NonNull Layer structureLayer, @NonNull SpellTextView stvPY,
      @NonNull Layer syllableLayer, @NonNull TextView tvCharacter, @NonNull TextView tvInitialJump,
      @NonNull TextView tvInitialTitle, @NonNull TextView tvInitials, @NonNull TextView tvLevel1,
      @NonNull TextView tvLevel2, @NonNull AppCompatTextView tvLevelMore,
      @NonNull TextView tvLevelTitle, @NonNull TextView tvRadical, @NonNull TextView tvRadicalDetail,
      @NonNull TextView tvRadicalTitle, @NonNull TextView tvStrokes,
      @NonNull TextView tvStrokesTitle, @NonNull AppCompatTextView tvStructure,
      @NonNull TextView tvStructureTitle, @NonNull TextView tvSyllable,
      @NonNull TextView tvSyllableJump, @NonNull TextView tvSyllableTitle,
      @NonNull TextView tvVowel, @NonNull TextView tvVowelJump, @NonNull TextView tvVowelTitle,
      @NonNull Layer vowelLayer) {
    this.rootView = rootView;
    this.columnBarrier = columnBarrier;
    this.initialLayer = initialLayer;
    this.ivLoading = ivLoading;
    this.ivWritePlay = ivWritePlay;
    this.lavPinyin = lavPinyin;
    this.radicalLayer = radicalLayer;
    this.structureLayer = structureLayer;
    this.stvPY = stvPY;
    this.syllableLayer = syllableLayer;
    this.tvCharacter = tvCharacter;
    this.tvInitialJump = tvInitialJump;
    this.tvInitialTitle = tvInitialTitle;
    this.tvInitials = tvInitials;
    this.tvLevel1 = tvLevel1;
    this.tvLevel2 = tvLevel2;
    this.tvLevelMore = tvLevelMore;
    this.tvLevelTitle = tvLevelTitle;
    this.tvRadical = tvRadical;
    this.tvRadicalDetail = tvRadicalDetail;
    this.tvRadicalTitle = tvRadicalTitle;
    this.tvStrokes = tvStrokes;
    this.tvStrokesTitle = tvStrokesTitle;
    this.tvStructure = tvStructure;
    this.tvStructureTitle = tvStructureTitle;
    this.tvSyllable = tvSyllable;
    this.tvSyllableJump = tvSyllableJump;
    this.tvSyllableTitle = tvSyllableTitle;
    this.tvVowel = tvVowel;
    this.tvVowelJump = tvVowelJump;
    this.tvVowelTitle = tvVowelTitle;
    this.vowelLayer = vowelLayer;
  }

  /**
   * Returns the same root object that was passed to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout attributes are not turned into LayoutParams, and the
   * caller must attach the returned root itself.
   */
  @NonNull
  public static ItemDictCharacterSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies LayoutParams during inflation, because inflate is always
   * called with attachToRoot false. Attaching is a separate addView, done only when attachToParent
   * is true.
   */
  @NonNull
  public static ItemDictCharacterSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item's own root rather than the parent. bind
    // needs that root, since it searches beneath it for every id.
    View root = inflater.inflate(R.layout.item_dict_character_single, parent, false);
    // A caller passing true must also pass a parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached.
    return bind(root);
  }

  /**
   * The first id that is not found, in the order of the checks below, is the one named in the
   * exception, even if later ones are also missing. For example, if tvLevel1 and tvVowel were both
   * absent, only tvLevel1 would appear in the message.
   */
  @NonNull
  public static ItemDictCharacterSingleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step assigns id before its lookup, so after a break id still holds the id that failed.
    // This lets one throw site after the block serve all 31 checks.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches. A rootView that is not a ViewGroup yields null, so bind would
      // fail here on columnBarrier.
      id = R.id.columnBarrier;
      Barrier columnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (columnBarrier == null) {
        break missingId;
      }

      id = R.id.initialLayer;
      Layer initialLayer = ViewBindings.findChildViewById(rootView, id);
      if (initialLayer == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivWritePlay;
      ImageView ivWritePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivWritePlay == null) {
        break missingId;
      }

      id = R.id.lavPinyin;
      LottieAnimationView lavPinyin = ViewBindings.findChildViewById(rootView, id);
      if (lavPinyin == null) {
        break missingId;
      }

      id = R.id.radicalLayer;
      Layer radicalLayer = ViewBindings.findChildViewById(rootView, id);
      if (radicalLayer == null) {
        break missingId;
      }

      id = R.id.structureLayer;
      Layer structureLayer = ViewBindings.findChildViewById(rootView, id);
      if (structureLayer == null) {
        break missingId;
      }

      // A failure on this lookup means the seven views checked before it were all present.
      id = R.id.stvPY;
      SpellTextView stvPY = ViewBindings.findChildViewById(rootView, id);
      if (stvPY == null) {
        break missingId;
      }

      id = R.id.syllableLayer;
      Layer syllableLayer = ViewBindings.findChildViewById(rootView, id);
      if (syllableLayer == null) {
        break missingId;
      }

      id = R.id.tvCharacter;
      TextView tvCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacter == null) {
        break missingId;
      }

      id = R.id.tvInitialJump;
      TextView tvInitialJump = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialJump == null) {
        break missingId;
      }

      id = R.id.tvInitialTitle;
      TextView tvInitialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialTitle == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvLevel1;
      TextView tvLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel1 == null) {
        break missingId;
      }

      id = R.id.tvLevel2;
      TextView tvLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel2 == null) {
        break missingId;
      }

      // The first of the two AppCompatTextView lookups. A plain TextView under this id is found by
      // id but fails the assignment with ClassCastException, not with the missing-view exception.
      id = R.id.tvLevelMore;
      AppCompatTextView tvLevelMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelMore == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvRadical;
      TextView tvRadical = ViewBindings.findChildViewById(rootView, id);
      if (tvRadical == null) {
        break missingId;
      }

      id = R.id.tvRadicalDetail;
      TextView tvRadicalDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRadicalDetail == null) {
        break missingId;
      }

      id = R.id.tvRadicalTitle;
      TextView tvRadicalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadicalTitle == null) {
        break missingId;
      }

      id = R.id.tvStrokes;
      TextView tvStrokes = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokes == null) {
        break missingId;
      }

      id = R.id.tvStrokesTitle;
      TextView tvStrokesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStrokesTitle == null) {
        break missingId;
      }

      id = R.id.tvStructure;
      AppCompatTextView tvStructure = ViewBindings.findChildViewById(rootView, id);
      if (tvStructure == null) {
        break missingId;
      }

      id = R.id.tvStructureTitle;
      TextView tvStructureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStructureTitle == null) {
        break missingId;
      }

      id = R.id.tvSyllable;
      TextView tvSyllable = ViewBindings.findChildViewById(rootView, id);
      if (tvSyllable == null) {
        break missingId;
      }

      id = R.id.tvSyllableJump;
      TextView tvSyllableJump = ViewBindings.findChildViewById(rootView, id);
      if (tvSyllableJump == null) {
        break missingId;
      }

      id = R.id.tvSyllableTitle;
      TextView tvSyllableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSyllableTitle == null) {
        break missingId;
      }

      id = R.id.tvVowel;
      TextView tvVowel = ViewBindings.findChildViewById(rootView, id);
      if (tvVowel == null) {
        break missingId;
      }

      id = R.id.tvVowelJump;
      TextView tvVowelJump = ViewBindings.findChildViewById(rootView, id);
      if (tvVowelJump == null) {
        break missingId;
      }

      id = R.id.tvVowelTitle;
      TextView tvVowelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVowelTitle == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, only the root cast can still fail.
      id = R.id.vowelLayer;
      Layer vowelLayer = ViewBindings.findChildViewById(rootView, id);
      if (vowelLayer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Most share the TextView type, so
      // a swapped pair would still compile and silently cross two views.
      return new ItemDictCharacterSingleBinding((ConstraintLayout) rootView, columnBarrier,
          initialLayer, ivLoading, ivWritePlay, lavPinyin, radicalLayer, structureLayer, stvPY,
          syllableLayer, tvCharacter, tvInitialJump, tvInitialTitle, tvInitials, tvLevel1, tvLevel2,
          tvLevelMore, tvLevelTitle, tvRadical, tvRadicalDetail, tvRadicalTitle, tvStrokes,
          tvStrokesTitle, tvStructure, tvStructureTitle, tvSyllable, tvSyllableJump,
          tvSyllableTitle, tvVowel, tvVowelJump, tvVowelTitle, vowelLayer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view. It throws Resources.NotFoundException for an id these resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    // There is no optional-view path. Any layout variant lacking one of these 31 views makes bind
    // throw this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
