/*
 * Gives typed access to the views of the activity_widget layout, so callers use fields rather than
 * repeated id lookups. Both inflate methods end in bind, and bind can also take a tree inflated
 * elsewhere. bind finds each of the twelve required children by id and calls the private
 * constructor only when all are present; otherwise it throws, so an instance never holds a null
 * view. getRoot returns the layout root for the caller to display or attach.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ActivityWidgetBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addWidget1Button;

  @NonNull
  public final AppCompatButton addWidget2Button;

  @NonNull
  public final AppCompatButton addWidget3Button;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final TextView dramaTitleTextView;

  @NonNull
  public final AppCompatButton noteButton;

  @NonNull
  public final TextView previewText1;

  @NonNull
  public final TextView previewText2;

  /**
   * The view found under id toolbar must be this Toolbar class or a subclass, because bind casts
   * the lookup's result to the variable's type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout widgetDemo2FrameLayout;

  @NonNull
  public final FrameLayout widgetDemo3FrameLayout;

  @NonNull
  public final FrameLayout widgetDemoFrameLayout;

  /**
   * Private, so instances come only from bind once every argument is known to be non-null.
   */
  private ActivityWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addWidget1Button, @NonNull AppCompatButton addWidget2Button,
      @NonNull AppCompatButton addWidget3Button, @NonNull AppCompatImageView backImageView,
      @NonNull TextView dramaTitleTextView, @NonNull AppCompatButton noteButton,
      @NonNull TextView previewText1, @NonNull TextView previewText2, @NonNull Toolbar toolbar,
      @NonNull FrameLayout widgetDemo2FrameLayout, @NonNull FrameLayout widgetDemo3FrameLayout,
      @NonNull FrameLayout widgetDemoFrameLayout) {
    this.rootView = rootView;
    this.addWidget1Button = addWidget1Button;
    this.addWidget2Button = addWidget2Button;
    this.addWidget3Button = addWidget3Button;
    this.backImageView = backImageView;
    this.dramaTitleTextView = dramaTitleTextView;
    this.noteButton = noteButton;
    this.previewText1 = previewText1;
    this.previewText2 = previewText2;
    this.toolbar = toolbar;
    this.widgetDemo2FrameLayout = widgetDemo2FrameLayout;
    this.widgetDemo3FrameLayout = widgetDemo3FrameLayout;
    this.widgetDemoFrameLayout = widgetDemoFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so layout_ attributes on the root are not turned into layout
   * params until some container adds the root.
   */
  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because attaching inside inflate would make it return the
    // parent rather than the layout root, and bind needs the root. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_widget, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so if add_widget1_button exists but add_widget2_button does not,
   * the exception names add_widget2_button even when later views are absent as well.
   */
  @NonNull
  public static ActivityWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.add_widget1_button;
      AppCompatButton addWidget1Button = ViewBindings.findChildViewById(rootView, id);
      if (addWidget1Button == null) {
        break missingId;
      }

      id = R.id.add_widget2_button;
      AppCompatButton addWidget2Button = ViewBindings.findChildViewById(rootView, id);
      if (addWidget2Button == null) {
        break missingId;
      }

      id = R.id.add_widget3_button;
      AppCompatButton addWidget3Button = ViewBindings.findChildViewById(rootView, id);
      if (addWidget3Button == null) {
        break missingId;
      }

      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.drama_title_textView;
      TextView dramaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitleTextView == null) {
        break missingId;
      }

      id = R.id.note_button;
      AppCompatButton noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.preview_text1;
      TextView previewText1 = ViewBindings.findChildViewById(rootView, id);
      if (previewText1 == null) {
        break missingId;
      }

      id = R.id.preview_text2;
      TextView previewText2 = ViewBindings.findChildViewById(rootView, id);
      if (previewText2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.widget_demo2_frameLayout;
      FrameLayout widgetDemo2FrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDemo2FrameLayout == null) {
        break missingId;
      }

      id = R.id.widget_demo3_frameLayout;
      FrameLayout widgetDemo3FrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDemo3FrameLayout == null) {
        break missingId;
      }

      id = R.id.widget_demo_frameLayout;
      FrameLayout widgetDemoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetDemoFrameLayout == null) {
        break missingId;
      }

      return new ActivityWidgetBinding((ConstraintLayout) rootView, addWidget1Button,
          addWidget2Button, addWidget3Button, backImageView, dramaTitleTextView, noteButton,
          previewText1, previewText2, toolbar, widgetDemo2FrameLayout, widgetDemo3FrameLayout,
          widgetDemoFrameLayout);
    }
    // getResourceName returns the package:type/entry form, so the message shows the full name of
    // the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a thrown NullPointerException rather than a null return, so no partly bound
    // instance escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
