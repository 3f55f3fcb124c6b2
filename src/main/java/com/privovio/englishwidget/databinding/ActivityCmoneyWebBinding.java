/*
 * Gives typed access to activity_cmoney_web: its root ConstraintLayout and one ComposeView,
 * template_web_composeView. inflate builds the view tree, and bind resolves the child by id. When
 * the child is absent, bind throws with its resource name instead of returning a binding with a
 * null field.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ActivityCmoneyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView templateWebComposeView;

  private ActivityCmoneyWebBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView templateWebComposeView) {
    this.rootView = rootView;
    this.templateWebComposeView = templateWebComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmoneyWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmoneyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so inflate returns the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_cmoney_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmoneyWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.template_web_composeView;
      ComposeView templateWebComposeView = ViewBindings.findChildViewById(rootView, id);
      if (templateWebComposeView == null) {
        break missingId;
      }

      // bind requires the given root to be a ConstraintLayout; the cast fails otherwise.
      return new ActivityCmoneyWebBinding((ConstraintLayout) rootView, templateWebComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
