/*
 * Wraps the root of the include_widget_step_dot layout, which exposes no child views. inflate
 * builds the tree and bind wraps its FrameLayout root, so getRoot is the only view this binding
 * provides.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.englishwidget.R;

public final class IncludeWidgetStepDotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncludeWidgetStepDotBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWidgetStepDotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWidgetStepDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done separately below, so attachToParent
    // true needs a parent.
    View root = inflater.inflate(R.layout.include_widget_step_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWidgetStepDotBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected directly under
    // the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView must be a FrameLayout, or this cast throws ClassCastException.
    return new IncludeWidgetStepDotBinding((FrameLayout) rootView);
  }
}
