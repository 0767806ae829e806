/*
 * Binds the item_read_show_word layout, a LinearLayout root with two required TextViews, to final
 * fields. inflate produces the tree and delegates to bind, which looks up tvWordHanzi and then
 * tvWordPinyin, and throws a NullPointerException naming the first one that is absent.
 */
package com.dradatec.hanbook.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.read.R;

public final class ItemReadShowWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWordHanzi;

  @NonNull
  public final TextView tvWordPinyin;

  private ItemReadShowWordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWordHanzi,
      @NonNull TextView tvWordPinyin) {
    this.rootView = rootView;
    this.tvWordHanzi = tvWordHanzi;
    this.tvWordPinyin = tvWordPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadShowWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only provides layout params at inflation. It must be non-null when
   * attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ItemReadShowWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_show_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadShowWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so if tvWordHanzi is found but tvWordPinyin is not, the
    // message reports tvWordPinyin's resource name.
    missingId: {
      id = R.id.tvWordHanzi;
      TextView tvWordHanzi = ViewBindings.findChildViewById(rootView, id);
      if (tvWordHanzi == null) {
        break missingId;
      }

      id = R.id.tvWordPinyin;
      TextView tvWordPinyin = ViewBindings.findChildViewById(rootView, id);
      if (tvWordPinyin == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root class throws
      // ClassCastException here even when both children were found.
      return new ItemReadShowWordBinding((LinearLayout) rootView, tvWordHanzi, tvWordPinyin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
