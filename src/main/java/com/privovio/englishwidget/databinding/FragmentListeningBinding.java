/*
 * Binds the fragment_listening layout, exposing a ComposeView and a ProgressBar under a
 * ConstraintLayout root. Either inflate overload produces the tree and calls bind. bind looks up
 * composeView and then loading, and returns a binding only when both are present.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class FragmentListeningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar loading;

  private FragmentListeningBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView composeView, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the argument, so inflate returns the new root that
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_listening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListeningBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return; composeView is checked before
    // loading, so if both are missing the message names composeView.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new FragmentListeningBinding((ConstraintLayout) rootView, composeView, loading);
    }
    // getResourceName reads the ID's name from the root's resources, and concat appends it to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
