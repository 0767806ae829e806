/*
 * Binds one recognized-word item whose root is a LinearLayout holding the text view
 * tvRecognizerWord. inflate reads item_search_recognizer_word and passes the root to bind. bind
 * takes the root itself as llRecognizer and looks up only the text view. Unlike the other bindings
 * in this package, the root type here is LinearLayout, so getRoot returns a LinearLayout, and
 * passing a root of another type fails at the cast.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;

/**
 * 识别字
 */
public final class ItemSearchRecognizerWordBinding implements ViewBinding {
  /**
   * The item's root, which getRoot returns as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView, since bind fills both from one cast of the passed root.
   */
  @NonNull
  public final LinearLayout llRecognizer;

  @NonNull
  public final TextView tvRecognizerWord;

  private ItemSearchRecognizerWordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRecognizer, @NonNull TextView tvRecognizerWord) {
    this.rootView = rootView;
    this.llRecognizer = llRecognizer;
    this.tvRecognizerWord = tvRecognizerWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecognizerWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached item with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecognizerWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView below and never by the inflater, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_search_recognizer_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecognizerWordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    LinearLayout llRecognizer = (LinearLayout) rootView;

    int id;
    // tvRecognizerWord is the only lookup, so it is the only name the error can report.
    missingId: {
      id = R.id.tvRecognizerWord;
      TextView tvRecognizerWord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecognizerWord == null) {
        break missingId;
      }

      return new ItemSearchRecognizerWordBinding((LinearLayout) rootView, llRecognizer,
          tvRecognizerWord);
    }
    // Turns the missing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
