/*
 * Binds view_menu_item, a layout that is a single TextView. The same view is both root and
 * textviewTitle, so bind needs no id lookup and fails only on a null or non-TextView root.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.greenman.R;

public final class ViewMenuItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewTitle;

  private ViewMenuItemBinding(@NonNull TextView rootView, @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuItemBinding bind(@NonNull View rootView) {
    // With no id lookup to fail, this check is what rejects a null root, with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView; both fields end up holding this one
    // object.
    TextView textviewTitle = (TextView) rootView;

    return new ViewMenuItemBinding((TextView) rootView, textviewTitle);
  }
}
