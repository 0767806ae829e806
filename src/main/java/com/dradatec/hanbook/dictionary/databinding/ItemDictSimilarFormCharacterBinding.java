/*
 * Holds references to the views of the item_dict_similar_form_character layout under a
 * ConstraintLayout root: the ImageView ivVS, four Layer helpers and ten TextViews named
 * tvSimilarChar1 to 4, tvSimilarPY1 to 4, tvTargetChar and tvTargetPY. inflate builds the tree and
 * hands its root to bind, while bind can also wrap a tree built elsewhere. bind looks up all
 * fifteen children one at a time and throws on the first missing one, so a returned instance never
 * has a null field.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

/**
 * Views {@link ItemDictSimilarFormCharacterBinding} from a the
 * {@code item_dict_similar_form_character} layout file.
 * @see ItemDictSimilarFormCharacterBinding#inflate
 * @see ItemDictSimilarFormCharacterBinding#bind
 */
public final class ItemDictSimilarFormCharacterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivVS;

  @NonNull
  public final Layer layer1;

  @NonNull
  public final Layer layer2;

  @NonNull
  public final Layer layer3;

  @NonNull
  public final Layer layer4;

  @NonNull
  public final TextView tvSimilarChar1;

  @NonNull
  public final TextView tvSimilarChar2;

  @NonNull
  public final TextView tvSimilarChar3;

  @NonNull
  public final TextView tvSimilarChar4;

  @NonNull
  public final TextView tvSimilarPY1;

  @NonNull
  public final TextView tvSimilarPY2;

  @NonNull
  public final TextView tvSimilarPY3;

  @NonNull
  public final TextView tvSimilarPY4;

  @NonNull
  public final TextView tvTargetChar;

  @NonNull
  public final TextView tvTargetPY;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself stores the references as given.
   */
  private ItemDictSimilarFormCharacterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivVS, @NonNull Layer layer1, @NonNull Layer layer2, @NonNull Layer layer3,
      @NonNull Layer layer4, @NonNull TextView tvSimilarChar1, @NonNull TextView tvSimilarChar2,
      @NonNull TextView tvSimilarChar3, @NonNull TextView tvSimilarChar4,
      @NonNull TextView tvSimilarPY1, @NonNull TextView tvSimilarPY2, @NonNull TextView tvSimilarPY3,
      @NonNull TextView tvSimilarPY4, @NonNull TextView tvTargetChar,
      @NonNull TextView tvTargetPY) {
    this.rootView = rootView;
    this.ivVS = ivVS;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.layer3 = layer3;
    this.layer4 = layer4;
    this.tvSimilarChar1 = tvSimilarChar1;
    this.tvSimilarChar2 = tvSimilarChar2;
    this.tvSimilarChar3 = tvSimilarChar3;
    this.tvSimilarChar4 = tvSimilarChar4;
    this.tvSimilarPY1 = tvSimilarPY1;
    this.tvSimilarPY2 = tvSimilarPY2;
    this.tvSimilarPY3 = tvSimilarPY3;
    this.tvSimilarPY4 = tvSimilarPY4;
    this.tvTargetChar = tvTargetChar;
    this.tvTargetPY = tvTargetPY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDictSimilarFormCharacterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root has no parent layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictSimilarFormCharacterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root itself rather than
    // parent, and bind always receives that root. parent only supplies layout parameters, and it
    // must be non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.item_dict_similar_form_character, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictSimilarFormCharacterBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    // Every lookup sets id before searching, so on a break id names exactly the child that was not
    // found; views found earlier in the block are dropped along with it.
    missingId: {
      id = R.id.ivVS;
      ImageView ivVS = ViewBindings.findChildViewById(rootView, id);
      if (ivVS == null) {
        break missingId;
      }

      // The four Layer lookups run in number order. If layer3 is missing, layer1 and layer2 have
      // already been found and the exception names R.id.layer3, never a later id such as
      // tvTargetPY, even if that one is absent too.
      id = R.id.layer1;
      Layer layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      Layer layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.layer3;
      Layer layer3 = ViewBindings.findChildViewById(rootView, id);
      if (layer3 == null) {
        break missingId;
      }

      id = R.id.layer4;
      Layer layer4 = ViewBindings.findChildViewById(rootView, id);
      if (layer4 == null) {
        break missingId;
      }

      id = R.id.tvSimilarChar1;
      TextView tvSimilarChar1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarChar1 == null) {
        break missingId;
      }

      id = R.id.tvSimilarChar2;
      TextView tvSimilarChar2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarChar2 == null) {
        break missingId;
      }

      id = R.id.tvSimilarChar3;
      TextView tvSimilarChar3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarChar3 == null) {
        break missingId;
      }

      id = R.id.tvSimilarChar4;
      TextView tvSimilarChar4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarChar4 == null) {
        break missingId;
      }

      id = R.id.tvSimilarPY1;
      TextView tvSimilarPY1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarPY1 == null) {
        break missingId;
      }

      id = R.id.tvSimilarPY2;
      TextView tvSimilarPY2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarPY2 == null) {
        break missingId;
      }

      id = R.id.tvSimilarPY3;
      TextView tvSimilarPY3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarPY3 == null) {
        break missingId;
      }

      id = R.id.tvSimilarPY4;
      TextView tvSimilarPY4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimilarPY4 == null) {
        break missingId;
      }

      id = R.id.tvTargetChar;
      TextView tvTargetChar = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetChar == null) {
        break missingId;
      }

      id = R.id.tvTargetPY;
      TextView tvTargetPY = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetPY == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemDictSimilarFormCharacterBinding((ConstraintLayout) rootView, ivVS, layer1,
          layer2, layer3, layer4, tvSimilarChar1, tvSimilarChar2, tvSimilarChar3, tvSimilarChar4,
          tvSimilarPY1, tvSimilarPY2, tvSimilarPY3, tvSimilarPY4, tvTargetChar, tvTargetPY);
    }
    // getResourceName turns the id into its package:type/entry name, and that name is appended to
    // the fixed prefix of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
