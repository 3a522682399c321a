/*
 * Holds typed references to the standard app bar layout: inflate builds the view tree from
 * R.layout.layout_app_bar_standard and hands it to bind, which finds the app bar, label, search
 * view and toolbar by id and wraps them with the root. bind also works on a view inflated
 * elsewhere, provided the root is an AppBarLayout and all four ids are present.
 */
package com.selvevik.shareui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selvevik.shareui.R;

public final class LayoutAppBarStandardBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView rvToolbarLabel;

  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final Toolbar toolbar;

  private LayoutAppBarStandardBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView rvToolbarLabel, @NonNull SearchView svSearch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.rvToolbarLabel = rvToolbarLabel;
    this.svSearch = svSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppBarStandardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppBarStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens below, so a null parent is only
    // valid when attachToParent is false, else addView throws.
    View root = inflater.inflate(R.layout.layout_app_bar_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppBarStandardBinding bind(@NonNull View rootView) {
    String missingName;
    // Each failed lookup breaks to the single throw below, with missingName holding the last id
    // tried; if svSearch is absent, the message ends in svSearch.
    missingId: {
      missingName = "appbar";
      AppBarLayout appbar = rootView.findViewById(R.id.appbar);
      if (appbar == null) {
        break missingId;
      }

      missingName = "rvToolbarLabel";
      TextView rvToolbarLabel = rootView.findViewById(R.id.rvToolbarLabel);
      if (rvToolbarLabel == null) {
        break missingId;
      }

      missingName = "svSearch";
      SearchView svSearch = rootView.findViewById(R.id.svSearch);
      if (svSearch == null) {
        break missingId;
      }

      missingName = "toolbar";
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root itself to be an AppBarLayout; any other root type throws
      // ClassCastException here.
      return new LayoutAppBarStandardBinding((AppBarLayout) rootView, appbar, rvToolbarLabel,
          svSearch, toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
