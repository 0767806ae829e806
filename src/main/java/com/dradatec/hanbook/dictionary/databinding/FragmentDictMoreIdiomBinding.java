/*
 * Gives typed access to the views of the fragment_dict_more_idiom layout, whose only looked-up
 * child is the rvIdiom list. Both inflate overloads build the view tree and pass it to bind, which
 * finds rvIdiom and wraps it with the root, or throws naming the id it could not find. bind also
 * works on a view tree inflated elsewhere, as long as its root is a LinearLayout.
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

public final class FragmentDictMoreIdiomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIdiom;

  private FragmentDictMoreIdiomBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvIdiom) {
    this.rootView = rootView;
    this.rvIdiom = rvIdiom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictMoreIdiomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictMoreIdiomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets it take layout params from the parent without
    // attaching the view; the attach happens just below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dict_more_idiom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictMoreIdiomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when the lookup fails and the block is left, id still holds
    // the missing view's id for the message below.
    missingId: {
      id = R.id.rvIdiom;
      RecyclerView rvIdiom = ViewBindings.findChildViewById(rootView, id);
      if (rvIdiom == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the type getRoot
      // returns; any other root fails here with a ClassCastException.
      return new FragmentDictMoreIdiomBinding((LinearLayout) rootView, rvIdiom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
