/*
 * Holds the three label and toggle pairs of layout_sound_setting as typed fields over a
 * ConstraintLayout root. bind, reached directly or through inflate, checks each label before its
 * toggle and stops at the first absent id with an exception. Otherwise it passes all six views to
 * the private constructor.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class LayoutSoundSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backgroundSoundTextView;

  /**
   * Typed as AppCompatToggleButton, so its checked state can be read and set without a cast; the
   * same holds for the other two toggles.
   */
  @NonNull
  public final AppCompatToggleButton backgroundSoundToggleButton;

  @NonNull
  public final TextView buttonSoundTextView;

  @NonNull
  public final AppCompatToggleButton buttonSoundToggleButton;

  @NonNull
  public final TextView shakeTextView;

  @NonNull
  public final AppCompatToggleButton shakeToggleButton;

  /**
   * Only bind calls this, after confirming all six views exist.
   */
  private LayoutSoundSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backgroundSoundTextView,
      @NonNull AppCompatToggleButton backgroundSoundToggleButton,
      @NonNull TextView buttonSoundTextView,
      @NonNull AppCompatToggleButton buttonSoundToggleButton, @NonNull TextView shakeTextView,
      @NonNull AppCompatToggleButton shakeToggleButton) {
    this.rootView = rootView;
    this.backgroundSoundTextView = backgroundSoundTextView;
    this.backgroundSoundToggleButton = backgroundSoundToggleButton;
    this.buttonSoundTextView = buttonSoundTextView;
    this.buttonSoundToggleButton = buttonSoundToggleButton;
    this.shakeTextView = shakeTextView;
    this.shakeToggleButton = shakeToggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSoundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSoundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields layout parameters suited to parent without adding
    // the view yet.
    View root = inflater.inflate(R.layout.layout_sound_setting, parent, false);
    // A true flag needs a non-null parent for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSoundSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // If both button_sound_textView and button_sound_toggleButton are absent, the label comes
    // first in the order, so only the label's id is reported.
    missingId: {
      id = R.id.background_sound_textView;
      TextView backgroundSoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSoundTextView == null) {
        break missingId;
      }

      id = R.id.background_sound_toggleButton;
      // A view with this id that is not an AppCompatToggleButton fails the cast at assignment with
      // ClassCastException.
      AppCompatToggleButton backgroundSoundToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSoundToggleButton == null) {
        break missingId;
      }

      id = R.id.button_sound_textView;
      TextView buttonSoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonSoundTextView == null) {
        break missingId;
      }

      id = R.id.button_sound_toggleButton;
      AppCompatToggleButton buttonSoundToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (buttonSoundToggleButton == null) {
        break missingId;
      }

      id = R.id.shake_textView;
      TextView shakeTextView = ViewBindings.findChildViewById(rootView, id);
      if (shakeTextView == null) {
        break missingId;
      }

      id = R.id.shake_toggleButton;
      AppCompatToggleButton shakeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (shakeToggleButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new LayoutSoundSettingBinding((ConstraintLayout) rootView, backgroundSoundTextView,
          backgroundSoundToggleButton, buttonSoundTextView, buttonSoundToggleButton, shakeTextView,
          shakeToggleButton);
    }
    // Gives the full resource name of the id held at the break, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
