/*
 * Wraps one inflated adapter_group_my_team_info header and exposes its nine child views as final
 * fields: the avatar, the team name, description and public labels, the invite and setting
 * buttons, and the barrier and two guidelines. The two inflate overloads inflate the layout and
 * then pass its root to bind, which can also take an existing view directly. bind checks the
 * children in a fixed order and builds the instance only if every one is present. The first
 * missing ID is turned into its resource name and thrown as a NullPointerException.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class AdapterGroupMyTeamInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  /**
   * The barrier and guidelines are bound like the visible views, so they count as required too: a
   * layout without one of them fails in bind.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton inviteButton;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final MaterialButton settingButton;

  @NonNull
  public final AppCompatTextView teamDescTextView;

  @NonNull
  public final AppCompatTextView teamNameTextView;

  @NonNull
  public final AppCompatTextView teamPublicTextView;

  /**
   * Private, so instances come only from bind, which passes a constructor argument only after
   * finding it.
   */
  private AdapterGroupMyTeamInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImageView, @NonNull Barrier barrier,
      @NonNull MaterialButton inviteButton, @NonNull Guideline leftGuideLine,
      @NonNull Guideline rightGuideLine, @NonNull MaterialButton settingButton,
      @NonNull AppCompatTextView teamDescTextView, @NonNull AppCompatTextView teamNameTextView,
      @NonNull AppCompatTextView teamPublicTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.barrier = barrier;
    this.inviteButton = inviteButton;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.settingButton = settingButton;
    this.teamDescTextView = teamDescTextView;
    this.teamNameTextView = teamNameTextView;
    this.teamPublicTextView = teamPublicTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGroupMyTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_* attributes stay unresolved
    // until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGroupMyTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only provides layout
    // parameters, and the explicit addView below does the attaching, which requires a non-null
    // parent when the flag is true.
    View root = inflater.inflate(R.layout.adapter_group_my_team_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the return statement casts it after all nine
   * lookups succeed.
   */
  @NonNull
  public static AdapterGroupMyTeamInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor, and id still
    // holds the ID that failed. For example, if setting_button is missing, the search stops at the
    // sixth lookup and the three text views after it are never searched.
    missingId: {
      id = R.id.avatar_imageView;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.invite_button;
      MaterialButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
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

      id = R.id.team_desc_textView;
      AppCompatTextView teamDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamDescTextView == null) {
        break missingId;
      }

      id = R.id.team_name_textView;
      AppCompatTextView teamNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamNameTextView == null) {
        break missingId;
      }

      id = R.id.team_public_textView;
      AppCompatTextView teamPublicTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamPublicTextView == null) {
        break missingId;
      }

      return new AdapterGroupMyTeamInfoBinding((ConstraintLayout) rootView, avatarImageView, barrier,
          inviteButton, leftGuideLine, rightGuideLine, settingButton, teamDescTextView,
          teamNameTextView, teamPublicTextView);
    }
    // getResourceName converts the numeric ID into its package:type/entry name, so the exception
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
