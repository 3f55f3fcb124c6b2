/*
 * Holds typed references to the views of the activity_learning_daily layout, so callers reach them
 * without their own findViewById calls. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up nine required children by id and passes them to the private
 * constructor. bind can also be called on a view inflated elsewhere, provided it is a
 * ConstraintLayout holding these ids. A missing child, or a root of another type, makes bind throw
 * rather than return a partial object.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityLearningDailyBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final AppCompatTextView titleCertificateTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppBarLayout toolbar;

  /**
   * Called only from bind once all nine lookups have succeeded, so every field starts non-null and
   * stays bound to that one view tree.
   */
  private ActivityLearningDailyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImageView, @NonNull TextView dramaTitleTextView,
      @NonNull Guideline leftGuideLine, @NonNull ProgressBar loading,
      @NonNull RecyclerView recyclerView, @NonNull Guideline rightGuideLine,
      @NonNull AppCompatTextView titleCertificateTextView,
      @NonNull AppCompatTextView titleTextView, @NonNull AppBarLayout toolbar) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.dramaTitleTextView = dramaTitleTextView;
    this.leftGuideLine = leftGuideLine;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rightGuideLine = rightGuideLine;
    this.titleCertificateTextView = titleCertificateTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params for that parent, while false
    // makes it return the layout root instead of the parent; attachment is then done by hand.
    View root = inflater.inflate(R.layout.activity_learning_daily, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningDailyBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Labeled block: each break skips the return and falls to the error path with id holding the
    // lookup that failed.
    missingId: {
      // id is set before each lookup so the error path names the right view; looking up first
      // would report the previous id.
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

      id = R.id.title_certificate_textView;
      AppCompatTextView titleCertificateTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleCertificateTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // nine children were found.
      return new ActivityLearningDailyBinding((ConstraintLayout) rootView, closeImageView,
          dramaTitleTextView, leftGuideLine, loading, recyclerView, rightGuideLine,
          titleCertificateTextView, titleTextView, toolbar);
    }
    // Example: close_imageView found but drama_title_textView absent leaves id equal to
    // R.id.drama_title_textView, so the message ends with that id's full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
