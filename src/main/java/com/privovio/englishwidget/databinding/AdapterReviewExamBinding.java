/*
 * Binds the adapter_review_exam layout's six required children to typed fields under a
 * ConstraintLayout root. Both inflate overloads end in bind. bind looks up each child by ID and
 * stops at the first one it cannot find, throwing with that view's resource name. When every child
 * is found, it passes them all to the private constructor and returns the binding. getRoot returns
 * the same root so the caller can attach or display it.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterReviewExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat catToolbar;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView kindTextView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView resultTextView;

  private AdapterReviewExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat catToolbar, @NonNull TextView countTextView,
      @NonNull TextView dateTextView, @NonNull TextView kindTextView,
      @NonNull TextView levelTextView, @NonNull TextView resultTextView) {
    this.rootView = rootView;
    this.catToolbar = catToolbar;
    this.countTextView = countTextView;
    this.dateTextView = dateTextView;
    this.kindTextView = kindTextView;
    this.levelTextView = levelTextView;
    this.resultTextView = resultTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterReviewExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterReviewExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so the root's layout params are built for it; attaching is
    // always left to the addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adapter_review_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterReviewExamBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id holding
    // the first missing view's ID. For example, if count_textView is absent, id is
    // R.id.count_textView and the later lookups never run.
    missingId: {
      id = R.id.cat_toolbar;
      LinearLayoutCompat catToolbar = ViewBindings.findChildViewById(rootView, id);
      if (catToolbar == null) {
        break missingId;
      }

      id = R.id.count_textView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.kind_textView;
      TextView kindTextView = ViewBindings.findChildViewById(rootView, id);
      if (kindTextView == null) {
        break missingId;
      }

      id = R.id.level_textView;
      TextView levelTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.result_textView;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new AdapterReviewExamBinding((ConstraintLayout) rootView, catToolbar, countTextView,
          dateTextView, kindTextView, levelTextView, resultTextView);
    }
    // Turns the numeric ID into its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
