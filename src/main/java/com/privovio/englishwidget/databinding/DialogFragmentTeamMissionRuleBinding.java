/*
 * Binds the two close images of the dialog_fragment_team_mission_rule layout to typed fields. The
 * inflate overloads create the view tree and hand it to bind. bind requires both close2_imageView
 * and close_imageView under the root and, before any instance exists, throws naming the first one
 * absent.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogFragmentTeamMissionRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close2ImageView;

  @NonNull
  public final AppCompatImageView closeImageView;

  private DialogFragmentTeamMissionRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close2ImageView, @NonNull AppCompatImageView closeImageView) {
    this.rootView = rootView;
    this.close2ImageView = close2ImageView;
    this.closeImageView = closeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentTeamMissionRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentTeamMissionRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params, and
    // addView below does the attaching only when asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_team_mission_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentTeamMissionRuleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // close2_imageView is checked first, so when both images are missing, the message names
    // close2_imageView.
    missingId: {
      id = R.id.close2_imageView;
      AppCompatImageView close2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (close2ImageView == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // The root itself is only cast here, after both children are found below it.
      return new DialogFragmentTeamMissionRuleBinding((ConstraintLayout) rootView, close2ImageView,
          closeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
