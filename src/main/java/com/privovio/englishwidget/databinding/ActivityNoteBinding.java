/*
 * Binds the note screen's layout to typed final fields, so callers reach its views without doing
 * their own ID lookups. Both inflate methods build the view tree and pass it to bind. Callers can
 * also hand an already inflated root straight to bind. bind finds each required child by ID and
 * creates the object only when all nine are present; otherwise it throws, naming the first ID it
 * could not find. Every field is set once, in the private constructor, and never changes.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.privovio.englishwidget.R;

public final class ActivityNoteBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  /**
   * Group is a ConstraintLayout helper with no content of its own, so changing its visibility
   * changes the views it references; this field and emptyGroup each switch a set of views in one
   * call.
   */
  @NonNull
  public final Group buttonGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button practiceButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Button testButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityNoteBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImageView, @NonNull Group buttonGroup, @NonNull Group emptyGroup, @NonNull ProgressBar loading, @NonNull Button practiceButton, @NonNull TabLayout tabLayout, @NonNull Button testButton, @NonNull TextView titleTextView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.buttonGroup = buttonGroup;
    this.emptyGroup = emptyGroup;
    this.loading = loading;
    this.practiceButton = practiceButton;
    this.tabLayout = tabLayout;
    this.testButton = testButton;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still create layout params
    // suited to that parent, while attaching is left to the explicit addView below; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // labelled block, id still holds the missing view's ID. Lookups run in a fixed order and stop
    // at the first miss. If tab_layout is absent, for example, the first five lookups succeed, the
    // break happens with id equal to R.id.tab_layout, and the exception names tab_layout.
    missingId: {
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      Group buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.practice_button;
      Button practiceButton = ViewBindings.findChildViewById(rootView, id);
      if (practiceButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.test_button;
      Button testButton = ViewBindings.findChildViewById(rootView, id);
      if (testButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast expects the layout's root to be
      // a ConstraintLayout and throws ClassCastException for any other root type.
      return new ActivityNoteBinding((ConstraintLayout) rootView, backImageView, buttonGroup, emptyGroup, loading, practiceButton, tabLayout, testButton, titleTextView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
