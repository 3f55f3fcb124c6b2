/*
 * Binds layout_log_show_container, a ConstraintLayout root whose one tracked child is a
 * RecyclerView. inflate builds the tree and bind resolves the list by id, or throws with the
 * missing id's resource name.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.greenman.R;

public final class LayoutLogShowContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView logShowItemRecyclerView;

  private LayoutLogShowContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView logShowItemRecyclerView) {
    this.rootView = rootView;
    this.logShowItemRecyclerView = logShowItemRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLogShowContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLogShowContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_log_show_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLogShowContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.log_show_item_recyclerView;
      // The search covers only views beneath the root, so this id must be on a descendant; a view
      // of another class under it throws ClassCastException here.
      RecyclerView logShowItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logShowItemRecyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up, and throws ClassCastException if it is not a
      // ConstraintLayout.
      return new LayoutLogShowContainerBinding((ConstraintLayout) rootView,
          logShowItemRecyclerView);
    }
    // Example: without the list, the message ends with the name of log_show_item_recyclerView in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
