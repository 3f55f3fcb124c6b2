/*
 * Gives typed access to the settings screen's back image, progress bar and two text views. Callers
 * get an instance through the inflate methods or through bind directly. bind checks each required
 * ID in turn and builds the object only when all four views exist. Otherwise it throws with the
 * first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * A ProgressBar the caller can show or hide while work runs; the binding itself never changes
   * its state.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView logoutTextView;

  @NonNull
  public final TextView systemVersionTextView;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImageView, @NonNull ProgressBar loading, @NonNull TextView logoutTextView, @NonNull TextView systemVersionTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.loading = loading;
    this.logoutTextView = logoutTextView;
    this.systemVersionTextView = systemVersionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root parent-appropriate layout params
    // while leaving attaching to the addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. If
    // logout_textView is absent, for example, the back image and progress bar are found first,
    // then the break happens with id equal to R.id.logout_textView.
    missingId: {
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logout_textView;
      TextView logoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (logoutTextView == null) {
        break missingId;
      }

      id = R.id.system_version_textView;
      TextView systemVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (systemVersionTextView == null) {
        break missingId;
      }

      // Reached only after all four lookups; the cast expects the layout root to be a
      // ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, backImageView, loading, logoutTextView, systemVersionTextView);
    }
    // Builds the exception text from the full resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
