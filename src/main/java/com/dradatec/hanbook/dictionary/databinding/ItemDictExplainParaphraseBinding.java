/*
 * Binds item_dict_explain_paraphrase, a ConstraintLayout root holding a Space, two ImageViews, a
 * TagTextView from the app's core widgets and a TextView. Inflation is always detached from any
 * parent and feeds bind. bind resolves the five ids in the order bottomSpace, ivBullet, ivDivider,
 * ttvExplain, tvNumber, and builds the binding only when all five exist. The first missing id is
 * reported in a NullPointerException, while a root that is not a ConstraintLayout fails at the
 * final cast instead.
 */
package com.dradatec.hanbook.dictionary.databinding;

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

import com.dradatec.hanbook.core.widget.text.TagTextView;
import com.dradatec.hanbook.dictionary.R;

public final class ItemDictExplainParaphraseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Space is a View that draws nothing; it is still required by bind like every other field.
   */
  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView ivBullet;

  @NonNull
  public final ImageView ivDivider;

  /**
   * The view under this id must be a TagTextView, because the generic lookup only reveals a type
   * mismatch as ClassCastException on assignment.
   */
  @NonNull
  public final TagTextView ttvExplain;

  @NonNull
  public final TextView tvNumber;

  private ItemDictExplainParaphraseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull ImageView ivBullet, @NonNull ImageView ivDivider,
      @NonNull TagTextView ttvExplain, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.ivBullet = ivBullet;
    this.ivDivider = ivDivider;
    this.ttvExplain = ttvExplain;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictExplainParaphraseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied as LayoutParams, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictExplainParaphraseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dict_explain_paraphrase, parent, false);
    // attachToParent true requires a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictExplainParaphraseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Because of the fixed check order, a failure at a given id means every id checked before it
    // was found.
    missingId: {
      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ivBullet;
      ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.ttvExplain;
      TagTextView ttvExplain = ViewBindings.findChildViewById(rootView, id);
      if (ttvExplain == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups. ivBullet and ivDivider share a type,
      // so swapping them in this argument list would compile and silently cross the two views.
      return new ItemDictExplainParaphraseBinding((ConstraintLayout) rootView, bottomSpace,
          ivBullet, ivDivider, ttvExplain, tvNumber);
    }
    // The failing id is turned into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
