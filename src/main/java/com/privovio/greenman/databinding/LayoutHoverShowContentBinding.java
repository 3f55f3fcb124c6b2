/*
 * Binds layout_hover_show_content: a ConstraintLayout root with a LinearLayout, three enable
 * CheckBoxes, a SeekBar, its indicator TextView, and minus and plus Buttons. inflate builds the
 * tree and passes it to bind. bind looks up all eight children by id in declaration order and
 * stops at the first one missing, so a returned binding never has a null field. The class only
 * holds references and keeps no state of its own; listeners and values are set by whoever holds
 * the binding.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.greenman.R;

public final class LayoutHoverShowContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three checkboxes are separate fields, each found by id anywhere under the root, not
   * reached through this layout.
   */
  @NonNull
  public final LinearLayout checkBoxLinearLayout;

  @NonNull
  public final CheckBox firebaseEnableCheckbox;

  @NonNull
  public final CheckBox flurryEnableCheckbox;

  /**
   * The SeekBar, indicator text and minus and plus buttons are plain references; nothing here
   * links them, so keeping progress and text in step is up to the code holding the binding.
   */
  @NonNull
  public final SeekBar logExistTimeSeekBar;

  @NonNull
  public final TextView seekBarProgressIndicatorTextView;

  @NonNull
  public final Button seekBarProgressMinusButton;

  @NonNull
  public final Button seekBarProgressPlusButton;

  @NonNull
  public final CheckBox userBehaviorEnableCheckbox;

  private LayoutHoverShowContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout checkBoxLinearLayout, @NonNull CheckBox firebaseEnableCheckbox,
      @NonNull CheckBox flurryEnableCheckbox, @NonNull SeekBar logExistTimeSeekBar,
      @NonNull TextView seekBarProgressIndicatorTextView,
      @NonNull Button seekBarProgressMinusButton, @NonNull Button seekBarProgressPlusButton,
      @NonNull CheckBox userBehaviorEnableCheckbox) {
    this.rootView = rootView;
    this.checkBoxLinearLayout = checkBoxLinearLayout;
    this.firebaseEnableCheckbox = firebaseEnableCheckbox;
    this.flurryEnableCheckbox = flurryEnableCheckbox;
    this.logExistTimeSeekBar = logExistTimeSeekBar;
    this.seekBarProgressIndicatorTextView = seekBarProgressIndicatorTextView;
    this.seekBarProgressMinusButton = seekBarProgressMinusButton;
    this.seekBarProgressPlusButton = seekBarProgressPlusButton;
    this.userBehaviorEnableCheckbox = userBehaviorEnableCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHoverShowContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHoverShowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; it is added to the parent
    // afterwards, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hover_show_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHoverShowContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id and is reported below.
    int id;
    // Lookups run in the same order as the fields, so only the first absent id is ever reported,
    // even when several are missing.
    missingId: {
      id = R.id.check_box_linearLayout;
      LinearLayout checkBoxLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLinearLayout == null) {
        break missingId;
      }

      id = R.id.firebase_enable_checkbox;
      CheckBox firebaseEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (firebaseEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.flurry_enable_checkbox;
      CheckBox flurryEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (flurryEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.log_exist_time_seekBar;
      // A view with this id that is not a SeekBar causes ClassCastException at this assignment,
      // not the missing-view error below.
      SeekBar logExistTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (logExistTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.seekBar_progress_indicator_textView;
      TextView seekBarProgressIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgressIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.seekBar_progress_minus_button;
      Button seekBarProgressMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgressMinusButton == null) {
        break missingId;
      }

      id = R.id.seekBar_progress_plus_button;
      Button seekBarProgressPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (seekBarProgressPlusButton == null) {
        break missingId;
      }

      id = R.id.user_behavior_enable_checkbox;
      CheckBox userBehaviorEnableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (userBehaviorEnableCheckbox == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new LayoutHoverShowContentBinding((ConstraintLayout) rootView, checkBoxLinearLayout,
          firebaseEnableCheckbox, flurryEnableCheckbox, logExistTimeSeekBar,
          seekBarProgressIndicatorTextView, seekBarProgressMinusButton, seekBarProgressPlusButton,
          userBehaviorEnableCheckbox);
    }
    // Example: if only user_behavior_enable_checkbox is missing, the first seven lookups pass, id
    // is left at R.id.user_behavior_enable_checkbox, and the NullPointerException message ends
    // with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
