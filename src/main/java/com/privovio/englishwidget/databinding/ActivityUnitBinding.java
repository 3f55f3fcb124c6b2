/*
 * Binds the unit screen's layout to typed fields. These cover a back image, two nested
 * ConstraintLayout sections, four step text views, a title and a ViewPager2. Both inflate methods
 * create the view tree and pass it to bind. bind resolves nine IDs in a fixed order and builds the
 * object only when every one resolves; otherwise it throws, naming the first missing ID. Field
 * names follow the IDs with underscores removed and the next letter capitalized, so renaming an ID
 * in the layout means renaming the field and its uses.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

/**
 * Binding for activity_unit (written in the generated style; the layout file is its source).
 */
public final class ActivityUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * A ConstraintLayout nested inside the root; reviewConstraintLayout is a second one, so the
   * screen can treat each section as one view.
   */
  @NonNull
  public final ConstraintLayout learningConstraintLayout;

  @NonNull
  public final ConstraintLayout reviewConstraintLayout;

  @NonNull
  public final TextView step1Textview;

  @NonNull
  public final TextView step1TitleTextView;

  @NonNull
  public final TextView step2Textview;

  @NonNull
  public final TextView step2TitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Spelled viewpager in lower case to match the ID viewpager; the other bindings use viewPager.
   */
  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private; bind is the only caller, and every argument it passes has passed a null check.
   */
  private ActivityUnitBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImageView, @NonNull ConstraintLayout learningConstraintLayout, @NonNull ConstraintLayout reviewConstraintLayout, @NonNull TextView step1Textview, @NonNull TextView step1TitleTextView, @NonNull TextView step2Textview, @NonNull TextView step2TitleTextView, @NonNull TextView titleTextView, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.learningConstraintLayout = learningConstraintLayout;
    this.reviewConstraintLayout = reviewConstraintLayout;
    this.step1Textview = step1Textview;
    this.step1TitleTextView = step1TitleTextView;
    this.step2Textview = step2Textview;
    this.step2TitleTextView = step2TitleTextView;
    this.titleTextView = titleTextView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a null parent and no attaching; the caller puts getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater give the root layout params for that
    // parent, while attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnitBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. If
    // step2_textview is absent, for example, the first five lookups succeed and the exception
    // names step2_textview.
    missingId: {
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // The ID keeps its mixed case, learning_ConstraintLayout, and the field drops only the
      // underscore.
      id = R.id.learning_ConstraintLayout;
      ConstraintLayout learningConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (learningConstraintLayout == null) {
        break missingId;
      }

      id = R.id.review_ConstraintLayout;
      ConstraintLayout reviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.step1_textview;
      TextView step1Textview = ViewBindings.findChildViewById(rootView, id);
      if (step1Textview == null) {
        break missingId;
      }

      id = R.id.step1_title_textView;
      TextView step1TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step1TitleTextView == null) {
        break missingId;
      }

      id = R.id.step2_textview;
      TextView step2Textview = ViewBindings.findChildViewById(rootView, id);
      if (step2Textview == null) {
        break missingId;
      }

      id = R.id.step2_title_textView;
      TextView step2TitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (step2TitleTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast expects the layout root to be a
      // ConstraintLayout.
      return new ActivityUnitBinding((ConstraintLayout) rootView, backImageView, learningConstraintLayout, reviewConstraintLayout, step1Textview, step1TitleTextView, step2Textview, step2TitleTextView, titleTextView, viewpager);
    }
    // getResourceName turns the numeric ID into its full resource name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
