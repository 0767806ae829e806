/*
 * Wraps the views of the activity_search_main layout in one object, so callers get typed
 * references instead of repeated ID lookups. Both inflate overloads pass the freshly inflated root
 * to bind. bind finds nine required children by ID, wraps the topBar child in its own
 * LayoutSearchBarBinding, and passes everything, with the root, to the private constructor.
 * Callers then read the public final fields and getRoot. Nothing changes after construction, and
 * bind fails as a whole if any one child is absent.
 */
package com.dradatec.hanbook.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatec.hanbook.search.R;
import com.dradatec.hanbook.search.widget.search.InputMenuView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * {@link ViewBinding} 绑定 activity_search_main.xml 的绑定类
 */
public final class ActivitySearchMainBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout hotWordLayout;

  @NonNull
  public final InputMenuView inputMenuView;

  @NonNull
  public final RecyclerView recyclerHotWord;

  @NonNull
  public final RecyclerView recyclerResult;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Unlike the other fields, this holds a nested binding built from the topBar view in bind, so
   * the search bar's own children are reached through it.
   */
  @NonNull
  public final LayoutSearchBarBinding topBar;

  @NonNull
  public final TextView tvTitleHotWord;

  @NonNull
  public final View viewHotWordLine;

  @NonNull
  public final View viewStatusBg;

  private ActivitySearchMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hotWordLayout, @NonNull InputMenuView inputMenuView,
      @NonNull RecyclerView recyclerHotWord, @NonNull RecyclerView recyclerResult,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LayoutSearchBarBinding topBar,
      @NonNull TextView tvTitleHotWord, @NonNull View viewHotWordLine,
      @NonNull View viewStatusBg) {
    this.rootView = rootView;
    this.hotWordLayout = hotWordLayout;
    this.inputMenuView = inputMenuView;
    this.recyclerHotWord = recyclerHotWord;
    this.recyclerResult = recyclerResult;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;
    this.tvTitleHotWord = tvTitleHotWord;
    this.viewHotWordLine = viewHotWordLine;
    this.viewStatusBg = viewStatusBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and a given parent only supplies layout params. Attaching is done by hand below, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null the break
    // leaves id holding that view's ID. The first missing view ends the search, and later ones are
    // never checked.
    missingId: {
      id = R.id.hotWordLayout;
      ConstraintLayout hotWordLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotWordLayout == null) {
        break missingId;
      }

      id = R.id.inputMenuView;
      InputMenuView inputMenuView = ViewBindings.findChildViewById(rootView, id);
      if (inputMenuView == null) {
        break missingId;
      }

      id = R.id.recyclerHotWord;
      RecyclerView recyclerHotWord = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHotWord == null) {
        break missingId;
      }

      id = R.id.recyclerResult;
      RecyclerView recyclerResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerResult == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.topBar;
      // Kept only as a plain View because the field stores its nested binding; bind on it runs
      // only after the null check.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      LayoutSearchBarBinding binding_topBar = LayoutSearchBarBinding.bind(topBar);

      id = R.id.tvTitleHotWord;
      TextView tvTitleHotWord = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHotWord == null) {
        break missingId;
      }

      id = R.id.viewHotWordLine;
      View viewHotWordLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHotWordLine == null) {
        break missingId;
      }

      id = R.id.viewStatusBg;
      View viewStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBg == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other type throws
      // ClassCastException here, even after every child was found.
      return new ActivitySearchMainBinding((ConstraintLayout) rootView, hotWordLayout,
          inputMenuView, recyclerHotWord, recyclerResult, refreshLayout, binding_topBar,
          tvTitleHotWord, viewHotWordLine, viewStatusBg);
    }
    // Reached only through a break. It turns the numeric ID into its full resource name for the
    // message. For example, if only viewStatusBg is absent, the eight earlier lookups succeed and
    // the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
