/*
 * Holds typed references to the word-structure guide screen's views, whose root is a
 * NestedScrollView. Callers get an instance either from inflate, which builds the layout and
 * passes its root to bind, or by calling bind on a root that is already inflated. bind looks up
 * six required children in a fixed order and either returns a fully populated object or throws.
 * All fields are set once in the private constructor, so a returned instance never holds a null
 * view.
 */
package com.dradatec.hanbook.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.guide.R;
import com.dradatec.hanbook.lib.character.HanCharacterView;

public final class ActivityGuideWordStructureBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it typed as NestedScrollView rather than as
   * a plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HanCharacterView hcvDemo;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final RecyclerView recyclerExample;

  @NonNull
  public final TextView tvExampleTitle;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvStructureName;

  private ActivityGuideWordStructureBinding(@NonNull NestedScrollView rootView,
      @NonNull HanCharacterView hcvDemo, @NonNull ImageView imageClose,
      @NonNull RecyclerView recyclerExample, @NonNull TextView tvExampleTitle,
      @NonNull TextView tvIntro, @NonNull TextView tvStructureName) {
    this.rootView = rootView;
    this.hcvDemo = hcvDemo;
    this.imageClose = imageClose;
    this.recyclerExample = recyclerExample;
    this.tvExampleTitle = tvExampleTitle;
    this.tvIntro = tvIntro;
    this.tvStructureName = tvStructureName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideWordStructureBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideWordStructureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params, so root is the
    // layout's own root rather than the parent. Attaching, when asked for, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.activity_guide_word_structure, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideWordStructureBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The block ends only by the return or by a break, so reaching the code after it means a
    // lookup failed. Because id is set before each lookup, it still holds the failing one. Later
    // views are not checked once one is missing.
    missingId: {
      id = R.id.hcvDemo;
      // findChildViewById searches below the root, not the root itself, and yields null when no
      // child has the id.
      HanCharacterView hcvDemo = ViewBindings.findChildViewById(rootView, id);
      if (hcvDemo == null) {
        break missingId;
      }

      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.recyclerExample;
      RecyclerView recyclerExample = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExample == null) {
        break missingId;
      }

      id = R.id.tvExampleTitle;
      TextView tvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTitle == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvStructureName;
      TextView tvStructureName = ViewBindings.findChildViewById(rootView, id);
      if (tvStructureName == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityGuideWordStructureBinding((NestedScrollView) rootView, hcvDemo, imageClose,
          recyclerExample, tvExampleTitle, tvIntro, tvStructureName);
    }
    // The numeric id becomes its full resource name for the message; a missing tvIntro, for
    // example, yields a name ending in id/tvIntro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
