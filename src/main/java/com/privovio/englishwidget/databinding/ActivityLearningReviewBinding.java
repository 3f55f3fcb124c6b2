/*
 * Gives typed access to the eight required children of the activity_learning_review layout, among
 * them a LinearLayoutCompat, two Guidelines, a ProgressBar and a RecyclerView. The layout is built
 * by inflate, which passes its root to bind. bind finds each child by id, stops at the first one
 * that is absent and throws, and otherwise constructs the binding. The root itself is held apart
 * from the children and returned by getRoot.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityLearningReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cat_toolbar is the first id checked, so when several children are missing it is the one named
   * in the exception.
   */
  @NonNull
  public final LinearLayoutCompat catToolbar;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final TextView dramaTitleTextView;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final AppBarLayout toolbar;

  /**
   * Only bind calls this, after all eight lookups have passed, so each field is non-null from the
   * start.
   */
  private ActivityLearningReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat catToolbar, @NonNull AppCompatImageView closeImageView,
      @NonNull TextView dramaTitleTextView, @NonNull Guideline leftGuideLine,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightGuideLine, @NonNull AppBarLayout toolbar) {
    this.rootView = rootView;
    this.catToolbar = catToolbar;
    this.closeImageView = closeImageView;
    this.dramaTitleTextView = dramaTitleTextView;
    this.leftGuideLine = leftGuideLine;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rightGuideLine = rightGuideLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachment off gives the root the parent's layout params while
    // still returning the root itself, which bind requires.
    View root = inflater.inflate(R.layout.activity_learning_review, parent, false);
    // addView needs a non-null parent, so attaching with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningReviewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each break leaves the block with id still set to the failed lookup, reaching the throw below
    // instead of the return.
    missingId: {
      id = R.id.cat_toolbar;
      LinearLayoutCompat catToolbar = ViewBindings.findChildViewById(rootView, id);
      if (catToolbar == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.drama_title_textView;
      TextView dramaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitleTextView == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException even with every child present.
      return new ActivityLearningReviewBinding((ConstraintLayout) rootView, catToolbar,
          closeImageView, dramaTitleTextView, leftGuideLine, loading, recyclerView,
          rightGuideLine, toolbar);
    }
    // Example: if only toolbar is absent, the seven earlier lookups succeed, id ends as
    // R.id.toolbar, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
