/*
 * Gives typed access to the fifteen TextViews of layout_setting, which sit under a
 * ConstraintLayout root. An instance comes either from inflate, which builds the tree and then
 * calls bind, or from bind called on a tree that already exists. bind resolves each id in turn. It
 * either constructs the binding with all fifteen views or throws, naming the first id it could not
 * find. Every field is final, so the binding keeps exactly the views found when bind ran.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class LayoutSettingBinding implements ViewBinding {
  /**
   * Private root; getRoot returns this same object each time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field below is typed TextView, so any view declared in the layout under that id binds as
   * long as its class extends TextView.
   */
  @NonNull
  public final TextView abtestInstallationTextView;

  @NonNull
  public final TextView clockSettingTextView;

  @NonNull
  public final TextView copyrightTextView;

  @NonNull
  public final TextView deleteToeicPlanTextView;

  @NonNull
  public final TextView deleteUserLevelTextView;

  @NonNull
  public final TextView editTextView;

  @NonNull
  public final TextView igTextView;

  @NonNull
  public final TextView notificationTokenTextView;

  @NonNull
  public final TextView policyTextView;

  @NonNull
  public final TextView ratingTextView;

  @NonNull
  public final TextView resetLeaderboardSettlementTextView;

  @NonNull
  public final TextView servicePolicyTextView;

  @NonNull
  public final TextView serviceTextView;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final TextView systemTextView;

  /**
   * bind calls this only after all fifteen lookups succeed, so none of the fields can be null.
   */
  private LayoutSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abtestInstallationTextView, @NonNull TextView clockSettingTextView,
      @NonNull TextView copyrightTextView, @NonNull TextView deleteToeicPlanTextView,
      @NonNull TextView deleteUserLevelTextView, @NonNull TextView editTextView,
      @NonNull TextView igTextView, @NonNull TextView notificationTokenTextView,
      @NonNull TextView policyTextView, @NonNull TextView ratingTextView,
      @NonNull TextView resetLeaderboardSettlementTextView, @NonNull TextView servicePolicyTextView,
      @NonNull TextView serviceTextView, @NonNull TextView shareTextView,
      @NonNull TextView systemTextView) {
    this.rootView = rootView;
    this.abtestInstallationTextView = abtestInstallationTextView;
    this.clockSettingTextView = clockSettingTextView;
    this.copyrightTextView = copyrightTextView;
    this.deleteToeicPlanTextView = deleteToeicPlanTextView;
    this.deleteUserLevelTextView = deleteUserLevelTextView;
    this.editTextView = editTextView;
    this.igTextView = igTextView;
    this.notificationTokenTextView = notificationTokenTextView;
    this.policyTextView = policyTextView;
    this.ratingTextView = ratingTextView;
    this.resetLeaderboardSettlementTextView = resetLeaderboardSettlementTextView;
    this.servicePolicyTextView = servicePolicyTextView;
    this.serviceTextView = serviceTextView;
    this.shareTextView = shareTextView;
    this.systemTextView = systemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so layout parameters can be built; attaching is
    // done separately just below.
    View root = inflater.inflate(R.layout.layout_setting, parent, false);
    // When true, parent must not be null, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // id is updated before each lookup. For example, if clock_setting_textView is absent,
    // abtest_installation_textView is found first, then the break leaves id naming
    // clock_setting_textView, and no later view is searched.
    missingId: {
      id = R.id.abtest_installation_textView;
      // Yields null when no descendant of rootView has this id; a view with this id whose class is
      // not a TextView throws ClassCastException at the assignment.
      TextView abtestInstallationTextView = ViewBindings.findChildViewById(rootView, id);
      if (abtestInstallationTextView == null) {
        break missingId;
      }

      id = R.id.clock_setting_textView;
      TextView clockSettingTextView = ViewBindings.findChildViewById(rootView, id);
      if (clockSettingTextView == null) {
        break missingId;
      }

      id = R.id.copyright_textView;
      TextView copyrightTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyrightTextView == null) {
        break missingId;
      }

      id = R.id.delete_toeic_plan_textView;
      TextView deleteToeicPlanTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteToeicPlanTextView == null) {
        break missingId;
      }

      id = R.id.delete_user_level_textView;
      TextView deleteUserLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserLevelTextView == null) {
        break missingId;
      }

      id = R.id.edit_textView;
      TextView editTextView = ViewBindings.findChildViewById(rootView, id);
      if (editTextView == null) {
        break missingId;
      }

      id = R.id.ig_textView;
      TextView igTextView = ViewBindings.findChildViewById(rootView, id);
      if (igTextView == null) {
        break missingId;
      }

      id = R.id.notification_token_textView;
      TextView notificationTokenTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationTokenTextView == null) {
        break missingId;
      }

      id = R.id.policy_textView;
      TextView policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = R.id.rating_textView;
      TextView ratingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingTextView == null) {
        break missingId;
      }

      id = R.id.reset_leaderboard_settlement_textView;
      TextView resetLeaderboardSettlementTextView = ViewBindings.findChildViewById(rootView, id);
      if (resetLeaderboardSettlementTextView == null) {
        break missingId;
      }

      id = R.id.service_policy_textView;
      TextView servicePolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (servicePolicyTextView == null) {
        break missingId;
      }

      id = R.id.service_textView;
      TextView serviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTextView == null) {
        break missingId;
      }

      id = R.id.share_textView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.system_textView;
      TextView systemTextView = ViewBindings.findChildViewById(rootView, id);
      if (systemTextView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast assumes the root of
      // layout_setting is a ConstraintLayout.
      return new LayoutSettingBinding((ConstraintLayout) rootView, abtestInstallationTextView,
          clockSettingTextView, copyrightTextView, deleteToeicPlanTextView, deleteUserLevelTextView,
          editTextView, igTextView, notificationTokenTextView, policyTextView, ratingTextView,
          resetLeaderboardSettlementTextView, servicePolicyTextView, serviceTextView, shareTextView,
          systemTextView);
    }
    // Resolves the int id into its package:type/entry name so the message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures callers never receive a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
