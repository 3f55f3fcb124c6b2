/*
 * Wraps an inflated include_widget_step_line layout in a ViewBinding whose only held view is its
 * FrameLayout root; inflate creates the view tree and hands it to bind, which checks and casts the
 * root.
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

public final class IncludeWidgetStepLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncludeWidgetStepLineBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWidgetStepLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWidgetStepLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand lets the parent supply layout params while
    // attachment follows attachToParent; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_widget_step_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWidgetStepLineBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with a NullPointerException naming rootView before
    // the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeWidgetStepLineBinding((FrameLayout) rootView);
  }
}
