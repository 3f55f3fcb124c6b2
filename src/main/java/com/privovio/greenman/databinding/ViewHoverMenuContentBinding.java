/*
 * Binds view_hover_menu_content: a LinearLayout root that doubles as the container field, a
 * TabSelectorView, and a FrameLayout for content. inflate creates the tree and passes it to bind.
 * bind casts the root and finds the two children by id, throwing with the resource name of the
 * first one missing.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.greenman.R;
import com.privovio.greenman.hover.TabSelectorView;

public final class ViewHoverMenuContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it, so this field is never looked up or
   * reported missing.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TabSelectorView tabselector;

  @NonNull
  public final FrameLayout viewContentContainer;

  private ViewHoverMenuContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TabSelectorView tabselector,
      @NonNull FrameLayout viewContentContainer) {
    this.rootView = rootView;
    this.container = container;
    this.tabselector = tabselector;
    this.viewContentContainer = viewContentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHoverMenuContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHoverMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the root's layout params; attaching happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_hover_menu_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHoverMenuContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id and is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when both children exist.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.tabselector;
      // A view under this id that is not a TabSelectorView fails with ClassCastException at this
      // assignment instead of the missing-view error.
      TabSelectorView tabselector = ViewBindings.findChildViewById(rootView, id);
      if (tabselector == null) {
        break missingId;
      }

      id = R.id.view_content_container;
      FrameLayout viewContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContentContainer == null) {
        break missingId;
      }

      return new ViewHoverMenuContentBinding((LinearLayout) rootView, container, tabselector,
          viewContentContainer);
    }
    // Example: if tabselector is found but view_content_container is not, id holds
    // R.id.view_content_container and the message ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
