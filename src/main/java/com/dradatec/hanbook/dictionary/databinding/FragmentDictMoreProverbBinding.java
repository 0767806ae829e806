/*
 * Binds the fragment_dict_more_proverb layout to a typed field for its rvProverb list. Inflating
 * goes through bind, which looks up rvProverb under the root and returns a binding holding both,
 * or throws a NullPointerException naming the missing id. getRoot hands back the LinearLayout root
 * that callers attach or return as the fragment's view.
 */
package com.dradatec.hanbook.dictionary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.dictionary.R;

public final class FragmentDictMoreProverbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProverb;

  private FragmentDictMoreProverbBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvProverb) {
    this.rootView = rootView;
    this.rvProverb = rvProverb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictMoreProverbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictMoreProverbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is left to the attachToParent
    // check, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_dict_more_proverb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictMoreProverbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvProverb;
      // The lookup searches the views under rootView; a null result means the layout has no view
      // with this id.
      RecyclerView rvProverb = ViewBindings.findChildViewById(rootView, id);
      if (rvProverb == null) {
        break missingId;
      }

      return new FragmentDictMoreProverbBinding((LinearLayout) rootView, rvProverb);
    }
    // Reached only through the break: getResourceName turns the failing id into a name of the form
    // package:id/rvProverb, so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
