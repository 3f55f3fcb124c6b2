/*
 * Binds the nine required views of the activity_word_list layout: two guidelines, a tab strip, a
 * pager, two buttons, a title and an app bar. inflate inflates the layout without attaching, can
 * add it to a parent, and then hands it to bind, which finds every view by id before calling the
 * private constructor. If any id is absent, bind throws and creates no instance, so every field of
 * a returned object is non-null. The tabs and the pager are only located, not linked to each
 * other.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityWordListBinding implements ViewBinding {
  /**
   * Holds the view given to bind after its cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * A Guideline only positions other views, yet it is still required: a layout without it fails
   * binding like any other missing view.
   */
  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final AppCompatButton practiceButton;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatButton testButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Typed as AppBarLayout although its id is toolbar; the field type, not the id, fixes which
   * class the found view must have.
   */
  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, after checking each view for null.
   */
  private ActivityWordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImageView, @NonNull Guideline leftGuideLine,
      @NonNull AppCompatButton practiceButton, @NonNull Guideline rightGuideLine,
      @NonNull TabLayout tabLayout, @NonNull AppCompatButton testButton,
      @NonNull TextView titleTextView, @NonNull AppBarLayout toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.leftGuideLine = leftGuideLine;
    this.practiceButton = practiceButton;
    this.rightGuideLine = rightGuideLine;
    this.tabLayout = tabLayout;
    this.testButton = testButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, not the layout root that bind
    // needs, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_word_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordListBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // Each id is written before its lookup, so the failing id is still in place when the block
      // is broken out of.
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.practice_button;
      AppCompatButton practiceButton = ViewBindings.findChildViewById(rootView, id);
      if (practiceButton == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.test_button;
      AppCompatButton testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityWordListBinding((ConstraintLayout) rootView, backImageView, leftGuideLine,
          practiceButton, rightGuideLine, tabLayout, testButton, titleTextView, toolbar, viewPager);
    }
    // For a missing tab_layout, for example, this yields the full package:id/tab_layout name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
