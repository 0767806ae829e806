/*
 * Gives typed access to the views of the item_history layout, so callers can reach them without
 * repeated id lookups. Both inflate overloads create the view tree and hand its root to bind; a
 * caller that already has an inflated view can call bind directly. bind resolves fifteen child
 * views by id and passes them, with the root, to the private constructor. All references are final
 * and set once. A view missing from the layout makes bind throw, so it never returns a partly
 * filled binding.
 */
package com.dradatec.hanbook.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.personal.R;

public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlReadLayout;

  @NonNull
  public final ConstraintLayout ctlWordLayout;

  @NonNull
  public final ConstraintLayout ctlWriteLayout;

  @NonNull
  public final ImageView imgRead;

  @NonNull
  public final ImageView imgReadArrow;

  @NonNull
  public final ImageView imgWrite;

  @NonNull
  public final ImageView imgWriteArrow;

  @NonNull
  public final TextView tvReadContent;

  @NonNull
  public final TextView tvReadDesc;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvWordExplain;

  @NonNull
  public final TextView tvWordPinyin;

  @NonNull
  public final TextView tvWriteContent;

  @NonNull
  public final TextView tvWriteDesc;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the assigned references is
   * null.
   */
  private ItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlReadLayout, @NonNull ConstraintLayout ctlWordLayout,
      @NonNull ConstraintLayout ctlWriteLayout, @NonNull ImageView imgRead,
      @NonNull ImageView imgReadArrow, @NonNull ImageView imgWrite,
      @NonNull ImageView imgWriteArrow, @NonNull TextView tvReadContent,
      @NonNull TextView tvReadDesc, @NonNull TextView tvWord, @NonNull TextView tvWordExplain,
      @NonNull TextView tvWordPinyin, @NonNull TextView tvWriteContent,
      @NonNull TextView tvWriteDesc, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ctlReadLayout = ctlReadLayout;
    this.ctlWordLayout = ctlWordLayout;
    this.ctlWriteLayout = ctlWriteLayout;
    this.imgRead = imgRead;
    this.imgReadArrow = imgReadArrow;
    this.imgWrite = imgWrite;
    this.imgWriteArrow = imgWriteArrow;
    this.tvReadContent = tvReadContent;
    this.tvReadDesc = tvReadDesc;
    this.tvWord = tvWord;
    this.tvWordExplain = tvWordExplain;
    this.tvWordPinyin = tvWordPinyin;
    this.tvWriteContent = tvWriteContent;
    this.tvWriteDesc = tvWriteDesc;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the same root on every call; this is the view a caller places into the screen or
   * container that shows the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the result sits in no view tree until the caller
   * adds getRoot() somewhere.
   */
  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters for the
    // root. Attaching with the inflater would make it return parent instead, and bind would then
    // search the wrong tree.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Lookups run in the listed
    // order and stop at the first gap, so only one id is reported; with tvWord and tvWriteDesc
    // both absent, the message names tvWord.
    missingId: {
      id = R.id.ctlReadLayout;
      // Searches beneath rootView; a null result is the only failure this method checks for.
      ConstraintLayout ctlReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlReadLayout == null) {
        break missingId;
      }

      id = R.id.ctlWordLayout;
      ConstraintLayout ctlWordLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlWordLayout == null) {
        break missingId;
      }

      id = R.id.ctlWriteLayout;
      ConstraintLayout ctlWriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctlWriteLayout == null) {
        break missingId;
      }

      id = R.id.imgRead;
      ImageView imgRead = ViewBindings.findChildViewById(rootView, id);
      if (imgRead == null) {
        break missingId;
      }

      id = R.id.imgReadArrow;
      ImageView imgReadArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgReadArrow == null) {
        break missingId;
      }

      id = R.id.imgWrite;
      ImageView imgWrite = ViewBindings.findChildViewById(rootView, id);
      if (imgWrite == null) {
        break missingId;
      }

      id = R.id.imgWriteArrow;
      ImageView imgWriteArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgWriteArrow == null) {
        break missingId;
      }

      id = R.id.tvReadContent;
      TextView tvReadContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReadContent == null) {
        break missingId;
      }

      id = R.id.tvReadDesc;
      TextView tvReadDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvReadDesc == null) {
        break missingId;
      }

      id = R.id.tvWord;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tvWordExplain;
      TextView tvWordExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvWordExplain == null) {
        break missingId;
      }

      id = R.id.tvWordPinyin;
      TextView tvWordPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvWordPinyin == null) {
        break missingId;
      }

      id = R.id.tvWriteContent;
      TextView tvWriteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteContent == null) {
        break missingId;
      }

      id = R.id.tvWriteDesc;
      TextView tvWriteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteDesc == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemHistoryBinding((ConstraintLayout) rootView, ctlReadLayout, ctlWordLayout,
          ctlWriteLayout, imgRead, imgReadArrow, imgWrite, imgWriteArrow, tvReadContent, tvReadDesc,
          tvWord, tvWordExplain, tvWordPinyin, tvWriteContent, tvWriteDesc, viewDivider);
    }
    // Turns the numeric id into its full resource name (package:id/entry), so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
