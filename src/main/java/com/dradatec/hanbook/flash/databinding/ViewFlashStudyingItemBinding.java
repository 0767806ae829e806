/*
 * Binds the view_flash_studying_item layout, whose root is a CardView, exposing nineteen of its
 * descendants as public fields plus the root itself as cardView. inflate produces the root
 * detached, optionally adds it to a parent, and passes it to bind. bind can also be used on a view
 * inflated elsewhere. It looks up each id in a fixed order, stops at the first one not found, and
 * reports that id in a NullPointerException. A binding object therefore exists only when every
 * field refers to a real view.
 */
package com.dradatec.hanbook.flash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.flash.R;

public final class ViewFlashStudyingItemBinding implements ViewBinding {
  /**
   * This is the same object as cardView, because both come from the root passed to bind.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This field is not looked up by id; it is the root view cast to CardView. A root of any other
   * type makes bind throw ClassCastException.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgOperatorClose;

  @NonNull
  public final ImageView imgWordAudio;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final LinearLayout llBottomRead;

  @NonNull
  public final LinearLayout llBottomWrite;

  @NonNull
  public final LinearLayout llBottomWriteRead;

  @NonNull
  public final RecyclerView recyclerExplains;

  @NonNull
  public final RelativeLayout relBottomOperator;

  @NonNull
  public final TextView tvBottomRead;

  @NonNull
  public final TextView tvBottomWrite;

  @NonNull
  public final TextView tvMenuCorrect;

  @NonNull
  public final TextView tvMenuInCorrect;

  @NonNull
  public final TextView tvOperatorGo;

  @NonNull
  public final TextView tvPinyin;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LinearLayout viewExplainsCover;

  @NonNull
  public final View viewPinyinCover;

  @NonNull
  public final View viewWordCover;

  private ViewFlashStudyingItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView imgOperatorClose, @NonNull ImageView imgWordAudio,
      @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llBottomRead,
      @NonNull LinearLayout llBottomWrite, @NonNull LinearLayout llBottomWriteRead,
      @NonNull RecyclerView recyclerExplains, @NonNull RelativeLayout relBottomOperator,
      @NonNull TextView tvBottomRead, @NonNull TextView tvBottomWrite,
      @NonNull TextView tvMenuCorrect, @NonNull TextView tvMenuInCorrect,
      @NonNull TextView tvOperatorGo, @NonNull TextView tvPinyin, @NonNull TextView tvWord,
      @NonNull View viewDivider, @NonNull LinearLayout viewExplainsCover,
      @NonNull View viewPinyinCover, @NonNull View viewWordCover) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgOperatorClose = imgOperatorClose;
    this.imgWordAudio = imgWordAudio;
    this.llBottomMenu = llBottomMenu;
    this.llBottomRead = llBottomRead;
    this.llBottomWrite = llBottomWrite;
    this.llBottomWriteRead = llBottomWriteRead;
    this.recyclerExplains = recyclerExplains;
    this.relBottomOperator = relBottomOperator;
    this.tvBottomRead = tvBottomRead;
    this.tvBottomWrite = tvBottomWrite;
    this.tvMenuCorrect = tvMenuCorrect;
    this.tvMenuInCorrect = tvMenuInCorrect;
    this.tvOperatorGo = tvOperatorGo;
    this.tvPinyin = tvPinyin;
    this.tvWord = tvWord;
    this.viewDivider = viewDivider;
    this.viewExplainsCover = viewExplainsCover;
    this.viewPinyinCover = viewPinyinCover;
    this.viewWordCover = viewWordCover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashStudyingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attach, so the root carries no
    // layout params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashStudyingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the card itself, which bind needs;
    // with true it would return parent instead. parent may be null only when attachToParent is
    // false, or the addView below throws.
    View root = inflater.inflate(R.layout.view_flash_studying_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashStudyingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id first, so a break leaves id equal to the view just found absent. The
    // code after the block needs id definitely assigned, which holds because no break comes before
    // the first assignment.
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException at once, before the missing-view check can run.
      CardView cardView = (CardView) rootView;

      id = R.id.imgOperatorClose;
      // The search covers all descendants of the card, not only direct children. Ids must be
      // unique within the layout for the first match to be the intended view.
      ImageView imgOperatorClose = ViewBindings.findChildViewById(rootView, id);
      if (imgOperatorClose == null) {
        break missingId;
      }

      id = R.id.imgWordAudio;
      ImageView imgWordAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgWordAudio == null) {
        break missingId;
      }

      id = R.id.llBottomMenu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.llBottomRead;
      LinearLayout llBottomRead = ViewBindings.findChildViewById(rootView, id);
      if (llBottomRead == null) {
        break missingId;
      }

      id = R.id.llBottomWrite;
      LinearLayout llBottomWrite = ViewBindings.findChildViewById(rootView, id);
      if (llBottomWrite == null) {
        break missingId;
      }

      id = R.id.llBottomWriteRead;
      LinearLayout llBottomWriteRead = ViewBindings.findChildViewById(rootView, id);
      if (llBottomWriteRead == null) {
        break missingId;
      }

      id = R.id.recyclerExplains;
      // The RecyclerView is only located here; the binding sets no adapter or layout manager on
      // it.
      RecyclerView recyclerExplains = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExplains == null) {
        break missingId;
      }

      id = R.id.relBottomOperator;
      RelativeLayout relBottomOperator = ViewBindings.findChildViewById(rootView, id);
      if (relBottomOperator == null) {
        break missingId;
      }

      id = R.id.tvBottomRead;
      TextView tvBottomRead = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRead == null) {
        break missingId;
      }

      id = R.id.tvBottomWrite;
      TextView tvBottomWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomWrite == null) {
        break missingId;
      }

      id = R.id.tvMenuCorrect;
      TextView tvMenuCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCorrect == null) {
        break missingId;
      }

      id = R.id.tvMenuInCorrect;
      TextView tvMenuInCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuInCorrect == null) {
        break missingId;
      }

      id = R.id.tvOperatorGo;
      TextView tvOperatorGo = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatorGo == null) {
        break missingId;
      }

      id = R.id.tvPinyin;
      TextView tvPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvPinyin == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewExplainsCover;
      LinearLayout viewExplainsCover = ViewBindings.findChildViewById(rootView, id);
      if (viewExplainsCover == null) {
        break missingId;
      }

      id = R.id.viewPinyinCover;
      View viewPinyinCover = ViewBindings.findChildViewById(rootView, id);
      if (viewPinyinCover == null) {
        break missingId;
      }

      // This is the last check: if only this view were absent, the message would name
      // viewWordCover after eighteen successful lookups.
      id = R.id.viewWordCover;
      View viewWordCover = ViewBindings.findChildViewById(rootView, id);
      if (viewWordCover == null) {
        break missingId;
      }

      // This is reached only when all nineteen lookups returned non-null views, which is what
      // makes the @NonNull annotations on the fields hold.
      return new ViewFlashStudyingItemBinding((CardView) rootView, cardView, imgOperatorClose,
          imgWordAudio, llBottomMenu, llBottomRead, llBottomWrite, llBottomWriteRead,
          recyclerExplains, relBottomOperator, tvBottomRead, tvBottomWrite, tvMenuCorrect,
          tvMenuInCorrect, tvOperatorGo, tvPinyin, tvWord, viewDivider, viewExplainsCover,
          viewPinyinCover, viewWordCover);
    }
    // The thrown message is the fixed prefix followed by the resource name of id, for example the
    // full name of tvPinyin if that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
