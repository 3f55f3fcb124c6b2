/*
 * Maps the profile screen's layout onto typed fields. Seven fields are plain views. Four are
 * bindings of included layouts, built by passing each included root to that binding class's own
 * bind. The inflate methods create the view tree and delegate to bind, which walks eleven IDs in a
 * fixed order. bind builds the object only when each one resolves, and otherwise throws with the
 * first missing ID. Callers reach views inside an included layout through the nested binding, for
 * example profileLayout, rather than through fields of this class.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.privovio.englishwidget.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adPromoteImageView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ComposeView composeView;

  /**
   * A second ComposeView next to composeView, so the screen hosts two separate Compose content
   * areas.
   */
  @NonNull
  public final ComposeView learningPlanView;

  @NonNull
  public final ProgressBar loading;

  /**
   * A nested binding rather than a view: its views are reached as fields of LayoutProfileBinding,
   * and its own root is that binding's getRoot.
   */
  @NonNull
  public final LayoutProfileBinding profileLayout;

  @NonNull
  public final LayoutSettingBinding settingLayout;

  @NonNull
  public final LayoutSoundSettingBinding soundSettingLayout;

  @NonNull
  public final TextView textViewSmallToast;

  @NonNull
  public final LayoutReviewWordBinding wrongWordLayout;

  /**
   * Private; only bind calls it, after every view and nested binding has been resolved.
   */
  private ActivityProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView adPromoteImageView, @NonNull AppCompatImageView backImageView, @NonNull MaterialCardView cardView, @NonNull ComposeView composeView, @NonNull ComposeView learningPlanView, @NonNull ProgressBar loading, @NonNull LayoutProfileBinding profileLayout, @NonNull LayoutSettingBinding settingLayout, @NonNull LayoutSoundSettingBinding soundSettingLayout, @NonNull TextView textViewSmallToast, @NonNull LayoutReviewWordBinding wrongWordLayout) {
    this.rootView = rootView;
    this.adPromoteImageView = adPromoteImageView;
    this.backImageView = backImageView;
    this.cardView = cardView;
    this.composeView = composeView;
    this.learningPlanView = learningPlanView;
    this.loading = loading;
    this.profileLayout = profileLayout;
    this.settingLayout = settingLayout;
    this.soundSettingLayout = soundSettingLayout;
    this.textViewSmallToast = textViewSmallToast;
    this.wrongWordLayout = wrongWordLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params from that parent; a true
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves id naming the view that was
    // missing. With eleven lookups in order, a missing sound_setting_layout is reported only after
    // the eight lookups before it have succeeded.
    missingId: {
      id = R.id.ad_promote_image_view;
      AppCompatImageView adPromoteImageView = ViewBindings.findChildViewById(rootView, id);
      if (adPromoteImageView == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.learning_plan_view;
      ComposeView learningPlanView = ViewBindings.findChildViewById(rootView, id);
      if (learningPlanView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      // An included layout is found as a plain View, because its concrete type comes from the
      // included layout's root; the nested binding then gives it typed fields.
      View profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found and before the next lookup; when
      // the included root is missing, the break fires first and the nested bind is never called.
      LayoutProfileBinding bindprofileLayout = LayoutProfileBinding.bind(profileLayout);

      id = R.id.setting_layout;
      View settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }
      LayoutSettingBinding bindsettingLayout = LayoutSettingBinding.bind(settingLayout);

      id = R.id.sound_setting_layout;
      View soundSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundSettingLayout == null) {
        break missingId;
      }
      LayoutSoundSettingBinding bindsoundSettingLayout = LayoutSoundSettingBinding.bind(soundSettingLayout);

      id = R.id.textView_small_toast;
      TextView textViewSmallToast = ViewBindings.findChildViewById(rootView, id);
      if (textViewSmallToast == null) {
        break missingId;
      }

      id = R.id.wrong_word_layout;
      View wrongWordLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrongWordLayout == null) {
        break missingId;
      }
      LayoutReviewWordBinding bindwrongWordLayout = LayoutReviewWordBinding.bind(wrongWordLayout);

      // Receives the nested bindings, not the raw included views. The cast expects the layout root
      // to be a ConstraintLayout.
      return new ActivityProfileBinding((ConstraintLayout) rootView, adPromoteImageView, backImageView, cardView, composeView, learningPlanView, loading, bindprofileLayout, bindsettingLayout, bindsoundSettingLayout, textViewSmallToast, bindwrongWordLayout);
    }
    // getResourceName renders the failed ID as its full resource name for the message; only the
    // first missing ID is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
