/*
 * Gives typed access to the team creation form: name, description and password fields, a spinner,
 * a list, labels, two guidelines and the toolbar. inflate builds the hierarchy and hands its root
 * to bind, and bind can also take a root inflated elsewhere. bind looks up fourteen child ids one
 * after another and creates the binding only after all are found, so every public field is
 * non-null once an instance exists. The root is cast to ConstraintLayout, so the layout's top
 * element must be one.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ActivityCreateTeamBinding implements ViewBinding {
  /**
   * Root of the form, returned by getRoot; the public fields all point at views below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final TextView confirmTextView;

  /**
   * Guidelines are held as fields like visible views; they draw nothing, but they must still exist
   * under the root or bind fails.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final AppCompatEditText passwordEditText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final AppCompatTextView teamConditionTextView;

  @NonNull
  public final AppCompatEditText teamDescEditText;

  @NonNull
  public final AppCompatTextView teamDescTextView;

  @NonNull
  public final AppCompatEditText teamNameEditText;

  @NonNull
  public final TextView teamNameTextView;

  @NonNull
  public final TextView teamTitleTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so an instance can only come from bind, after all fourteen lookups returned a view.
   */
  private ActivityCreateTeamBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull TextView confirmTextView,
      @NonNull Guideline leftGuideLine, @NonNull AppCompatEditText passwordEditText,
      @NonNull RecyclerView recyclerView, @NonNull Guideline rightGuideLine,
      @NonNull AppCompatSpinner spinner, @NonNull AppCompatTextView teamConditionTextView,
      @NonNull AppCompatEditText teamDescEditText, @NonNull AppCompatTextView teamDescTextView,
      @NonNull AppCompatEditText teamNameEditText, @NonNull TextView teamNameTextView,
      @NonNull TextView teamTitleTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.confirmTextView = confirmTextView;
    this.leftGuideLine = leftGuideLine;
    this.passwordEditText = passwordEditText;
    this.recyclerView = recyclerView;
    this.rightGuideLine = rightGuideLine;
    this.spinner = spinner;
    this.teamConditionTextView = teamConditionTextView;
    this.teamDescEditText = teamDescEditText;
    this.teamDescTextView = teamDescTextView;
    this.teamNameEditText = teamNameEditText;
    this.teamNameTextView = teamNameTextView;
    this.teamTitleTextView = teamTitleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater gives the root layout params that fit that parent, while
    // false keeps the inflater from attaching; the explicit addView below attaches only when
    // asked, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_create_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTeamBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    // id is updated before each lookup, so a break out of this block carries the first id whose
    // view was not found; views after it are never looked up.
    missingId: {
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      // Guidelines are looked up the same way, so a layout that drops one fails binding although
      // nothing visible is missing.
      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.password_editText;
      AppCompatEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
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

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.team_condition_textView;
      AppCompatTextView teamConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamConditionTextView == null) {
        break missingId;
      }

      id = R.id.team_desc_editText;
      AppCompatEditText teamDescEditText = ViewBindings.findChildViewById(rootView, id);
      if (teamDescEditText == null) {
        break missingId;
      }

      id = R.id.team_desc_textView;
      AppCompatTextView teamDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamDescTextView == null) {
        break missingId;
      }

      id = R.id.team_name_editText;
      AppCompatEditText teamNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (teamNameEditText == null) {
        break missingId;
      }

      id = R.id.team_name_textView;
      TextView teamNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamNameTextView == null) {
        break missingId;
      }

      id = R.id.team_title_textView;
      TextView teamTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (teamTitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting here throws ClassCastException when the root passed to bind is not a
      // ConstraintLayout, even though every child lookup passed.
      return new ActivityCreateTeamBinding((ConstraintLayout) rootView, backImageView,
          confirmTextView, leftGuideLine, passwordEditText, recyclerView, rightGuideLine, spinner,
          teamConditionTextView, teamDescEditText, teamDescTextView, teamNameEditText,
          teamNameTextView, teamTitleTextView, toolbar);
    }
    // Only reached through a break; the resource name of the failed id makes the exception message
    // point at the exact view, for example team_name_editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
