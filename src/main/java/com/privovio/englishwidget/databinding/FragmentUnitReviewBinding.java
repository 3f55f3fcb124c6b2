/*
 * Gives typed access to the views of the fragment_unit_review layout. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds four required children by id and
 * stores them in an instance whose fields never change, or throws naming the first missing id.
 * getRoot returns the ConstraintLayout the tree hangs from.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class FragmentUnitReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout lockConstraintLayout;

  @NonNull
  public final AppCompatImageView lockImageView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentUnitReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout lockConstraintLayout,
      @NonNull AppCompatImageView lockImageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.lockConstraintLayout = lockConstraintLayout;
    this.lockImageView = lockImageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_unit_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitReviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step sets id before searching, so a break leaves id holding exactly the view that was
    // missing; lookups run in this fixed order and only the first gap is reported.
    missingId: {
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.lock_constraintLayout;
      ConstraintLayout lockConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockConstraintLayout == null) {
        break missingId;
      }

      id = R.id.lock_imageView;
      AppCompatImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root itself is never matched by id;
      // it must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentUnitReviewBinding((ConstraintLayout) rootView, composeView,
          lockConstraintLayout, lockImageView, recyclerView);
    }
    // Turns the numeric id back into its resource name so the exception message says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
