/*
 * Binds the activity_learning_plan layout to eleven typed fields, including a ComposeView, a
 * MaterialButton and two Guidelines, so callers use them without repeated lookups. inflate builds
 * the view tree and forwards its root to bind. bind finds every child by id in a fixed order and
 * only then calls the private constructor. The first child not found stops the search and becomes
 * the subject of a NullPointerException, so no instance ever holds a null view. bind may also be
 * used on its own with a view tree inflated elsewhere.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class ActivityLearningPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImageView;

  /**
   * The lookup is generic, so a view with this id but another class fails with ClassCastException
   * at the assignment in bind, not through the missing-id path.
   */
  @NonNull
  public final ComposeView composeView;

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
  public final MaterialButton settingButton;

  @NonNull
  public final TextView targetCertTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final AppBarLayout toolbar;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * against null.
   */
  private ActivityLearningPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImageView, @NonNull ComposeView composeView,
      @NonNull TextView dramaTitleTextView, @NonNull Guideline leftGuideLine,
      @NonNull ProgressBar loading, @NonNull RecyclerView recyclerView,
      @NonNull Guideline rightGuideLine, @NonNull MaterialButton settingButton,
      @NonNull TextView targetCertTextView, @NonNull TextView titleTextView,
      @NonNull AppBarLayout toolbar) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.composeView = composeView;
    this.dramaTitleTextView = dramaTitleTextView;
    this.leftGuideLine = leftGuideLine;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rightGuideLine = rightGuideLine;
    this.settingButton = settingButton;
    this.targetCertTextView = targetCertTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout root that bind needs
    // rather than parent; parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_learning_plan, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningPlanBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The block exists so that every break skips the return and reaches the error path below.
    missingId: {
      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // compose_view is checked second, so if both it and close_imageView are missing, only
      // close_imageView is reported.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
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

      id = R.id.setting_button;
      MaterialButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.target_cert_textView;
      TextView targetCertTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetCertTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root here means a root of another type fails with ClassCastException after all
      // eleven lookups have passed.
      return new ActivityLearningPlanBinding((ConstraintLayout) rootView, closeImageView,
          composeView, dramaTitleTextView, leftGuideLine, loading, recyclerView, rightGuideLine,
          settingButton, targetCertTextView, titleTextView, toolbar);
    }
    // The message ends with the resource name of whichever id was last assigned, for example the
    // name for R.id.setting_button when only that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
