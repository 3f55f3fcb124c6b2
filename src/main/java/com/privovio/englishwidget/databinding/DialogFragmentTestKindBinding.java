/*
 * Wraps the dialog_fragment_test_kind layout, whose one required child is a ComposeView, so
 * callers can reach that view as a typed field. inflate builds the view tree and hands it to bind,
 * which throws right away if the ComposeView is absent.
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

public final class DialogFragmentTestKindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private DialogFragmentTestKindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTestKindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTestKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_test_kind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTestKindBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed: a miss throws right here, naming
    // R.id.composeView by its resource name.
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast expects the layout's root to be a ConstraintLayout; a root of another type would
    // throw ClassCastException here instead of the missing-view error.
    return new DialogFragmentTestKindBinding((ConstraintLayout) rootView, composeView);
  }
}
