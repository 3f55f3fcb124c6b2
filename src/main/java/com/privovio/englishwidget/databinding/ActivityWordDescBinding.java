/*
 * Gives typed access to the eleven required views of the activity_word_desc layout, among them a
 * ComposeView, a ViewPager2 and a Material button. A caller gets an instance from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind on an existing tree. bind
 * resolves every view by id before constructing the object and throws on the first id it cannot
 * find. Binding only locates views; it gives the pager no adapter and the ComposeView no content.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.englishwidget.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWordDescBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a ConstraintLayout and casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * Located like any other child; bind sets no composable content on it.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * Typed as plain View, so whatever view class carries divider_view satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatImageView nextImageView;

  @NonNull
  public final TextView noteTextView;

  @NonNull
  public final AppCompatImageView preImageView;

  @NonNull
  public final MaterialButton startTestButton;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Declared as TextView, so the view with id voice_imageView must be a TextView or subclass for
   * bind to succeed.
   */
  @NonNull
  public final TextView voiceImageView;

  private ActivityWordDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull ComposeView composeView,
      @NonNull View dividerView, @NonNull AppCompatImageView nextImageView,
      @NonNull TextView noteTextView, @NonNull AppCompatImageView preImageView,
      @NonNull MaterialButton startTestButton, @NonNull TextView statusTextView,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewpager, @NonNull TextView voiceImageView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.composeView = composeView;
    this.dividerView = dividerView;
    this.nextImageView = nextImageView;
    this.noteTextView = noteTextView;
    this.preImageView = preImageView;
    this.startTestButton = startTestButton;
    this.statusTextView = statusTextView;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
    this.voiceImageView = voiceImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root's layout_ attributes take effect only once
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches, which keeps the returned view as the layout root that bind expects;
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_word_desc, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDescBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // Each step first records the id so the failure path below knows which view was absent.
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.next_imageView;
      AppCompatImageView nextImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.note_textView;
      TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTextView == null) {
        break missingId;
      }

      id = R.id.pre_imageView;
      AppCompatImageView preImageView = ViewBindings.findChildViewById(rootView, id);
      if (preImageView == null) {
        break missingId;
      }

      id = R.id.start_test_button;
      MaterialButton startTestButton = ViewBindings.findChildViewById(rootView, id);
      if (startTestButton == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.voice_imageView;
      TextView voiceImageView = ViewBindings.findChildViewById(rootView, id);
      if (voiceImageView == null) {
        break missingId;
      }

      // Only reached once all eleven views were found.
      return new ActivityWordDescBinding((ConstraintLayout) rootView, backImageView, composeView,
          dividerView, nextImageView, noteTextView, preImageView, startTestButton, statusTextView,
          toolbar, viewpager, voiceImageView);
    }
    // Resolves the numeric id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so callers must catch the NullPointerException or supply a
    // matching layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
