/*
 * Holds typed references to the toolbar layout's AppBarLayout root, its Toolbar and its title
 * TextView. The screen bindings call bind on their included toolbar view, and inflate does the
 * same for a standalone copy. bind resolves both children or throws with the first missing id.
 */
package com.privovio.member.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.member.application.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Typed references to the views of cmoney_member_layout_center_title_toolbar (the member screens' toolbar with a centred title).
 */
public final class CmoneyMemberLayoutCenterTitleToolbarBinding implements ViewBinding {
  /**
   * Typed as AppBarLayout, so bind expects the include's root view to be one.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar normalToolbar;

  @NonNull
  public final TextView toolbarTitleTextView;

  private CmoneyMemberLayoutCenterTitleToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar normalToolbar, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.normalToolbar = normalToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmoneyMemberLayoutCenterTitleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's XML layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmoneyMemberLayoutCenterTitleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so that bind gets the AppBarLayout itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cmoney_member_layout_center_title_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmoneyMemberLayoutCenterTitleToolbarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Toolbar is checked before the title, so with both missing the message names
      // normal_toolbar.
      id = R.id.normal_toolbar;
      Toolbar normalToolbar = ViewBindings.findChildViewById(rootView, id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // A root that is not an AppBarLayout throws ClassCastException here, also when this bind is
      // reached from another binding's bind.
      return new CmoneyMemberLayoutCenterTitleToolbarBinding((AppBarLayout) rootView, normalToolbar, toolbarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
