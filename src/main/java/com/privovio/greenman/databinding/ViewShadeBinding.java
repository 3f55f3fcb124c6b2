/*
 * Wraps view_shade, a layout with no tracked child views, so the binding carries only its root
 * View.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.greenman.R;

public final class ViewShadeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewShadeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params; attaching happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_shade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShadeBinding bind(@NonNull View rootView) {
    // With no lookups, this null check is bind's only validation; any non-null View, of any type,
    // is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewShadeBinding(rootView);
  }
}
