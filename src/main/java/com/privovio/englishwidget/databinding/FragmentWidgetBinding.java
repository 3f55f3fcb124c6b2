/*
 * Gives typed access to the thirteen required views of the fragment_widget layout: three
 * add-widget buttons, a note button, text views, two guidelines, an app bar and three demo frames.
 * inflate builds the tree and calls bind, which looks each child up by id in a fixed order. It
 * then builds one immutable instance or throws naming the first id it could not find. getRoot
 * returns the ConstraintLayout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addWidget1Button;

  @NonNull
  public final AppCompatButton addWidget2Button;

  @NonNull
  public final AppCompatButton addWidget3Button;

  @NonNull
  public final TextView dramaTitleTextView;

  /**
   * Guidelines are checked like any other view, so taking one out of the layout makes bind throw
   * even though nothing visible is lost.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final AppCompatButton noteButton;

  @NonNull
  public final TextView previewText1;

  @NonNull
  public final TextView previewText2;

  @NonNull
  public final Guideline rightGuideLine;

  /**
   * Typed as AppBarLayout although the id is named toolbar; findChildViewById casts its result to
   * the local's type, so any other class under this id raises ClassCastException inside bind.
   */
  @NonNull
  public final AppBarLayout toolbar;

  /**
   * Fields and lookups follow the ids in character order, and '2' and '3' sort before '_', so
   * widget_demo_frameLayout comes after widget_demo2 and widget_demo3.
   */
  @NonNull
  public final FrameLayout widgetDemo2FrameLayout;

  @NonNull
  public final FrameLayout widgetDemo3FrameLayout;

  @NonNull
  public final FrameLayout widgetDemoFrameLayout;

  /**
   * Arguments are positional and several share a type (four AppCompatButtons, three FrameLayouts,
   * two Guidelines, three TextViews), so a swapped pair still compiles but binds the wrong views.
   */
  private FragmentWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addWidget1Button, @NonNull AppCompatButton addWidget2Button,
      @NonNull AppCompatButton addWidget3Button, @NonNull TextView dramaTitleTextView,
      @NonNull Guideline leftGuideLine, @NonNull AppCompatButton noteButton,
      @NonNull TextView previewText1, @NonNull TextView previewText2,
      @NonNull Guideline rightGuideLine, @NonNull AppBarLayout toolbar,
      @NonNull FrameLayout widgetDemo2FrameLayout, @NonNull FrameLayout widgetDemo3FrameLayout,
      @NonNull FrameLayout widgetDemoFrameLayout) {
    this.rootView = rootView;
    this.addWidget1Button = addWidget1Button;
    this.addWidget2Button = addWidget2Button;
    this.addWidget3Button = addWidget3Button;
    this.dramaTitleTextView = dramaTitleTextView;
    this.leftGuideLine = leftGuideLine;
    this.noteButton = noteButton;
    this.previewText1 = previewText1;
    this.previewText2 = previewText2;
    this.rightGuideLine = rightGuideLine;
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

  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without attaching it;
    // the explicit addView below does the attaching, so a true attachToParent requires a parent.
    View root = inflater.inflate(R.layout.fragment_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // id is overwritten before each search, so when a lookup returns null the break carries that
    // exact id to the error path; with thirteen checks in order, a layout missing both note_button
    // and toolbar reports only note_button.
    missingId: {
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

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all thirteen lookups succeed; the root cast needs rootView to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentWidgetBinding((ConstraintLayout) rootView, addWidget1Button,
          addWidget2Button, addWidget3Button, dramaTitleTextView, leftGuideLine, noteButton,
          previewText1, previewText2, rightGuideLine, toolbar, widgetDemo2FrameLayout,
          widgetDemo3FrameLayout, widgetDemoFrameLayout);
    }
    // The message names the resource rather than the integer id, so the missing view can be found
    // in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
