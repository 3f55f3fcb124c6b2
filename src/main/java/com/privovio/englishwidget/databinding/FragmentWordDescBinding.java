/*
 * Gives typed access to the thirteen required views of the fragment_word_desc layout: word, type,
 * translation and kk text views, an examples list with its title, an extend section, two dividers
 * and two guidelines. bind looks each child up by id in a fixed order and builds one immutable
 * instance, or throws naming the first id not found. The inflate overloads build the tree and pass
 * its root to bind.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class FragmentWordDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class placed under divider2_view satisfies the lookup;
   * only its presence is required.
   */
  @NonNull
  public final View divider2View;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView exampleRecyclerview;

  @NonNull
  public final TextView exampleTitleTextView;

  @NonNull
  public final TextView extendTextView;

  @NonNull
  public final TextView extendTitleTextView;

  @NonNull
  public final TextView kkTextView;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final TextView translateTextView;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final TextView wordTextView;

  @NonNull
  public final TextView wrongWordTextView;

  /**
   * Eight of the thirteen arguments are TextViews, so a reordering mistake among them compiles
   * cleanly and silently binds text to the wrong view.
   */
  private FragmentWordDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider2View, @NonNull View dividerView,
      @NonNull RecyclerView exampleRecyclerview, @NonNull TextView exampleTitleTextView,
      @NonNull TextView extendTextView, @NonNull TextView extendTitleTextView,
      @NonNull TextView kkTextView, @NonNull Guideline leftGuideLine,
      @NonNull Guideline rightGuideLine, @NonNull TextView translateTextView,
      @NonNull TextView typeTextView, @NonNull TextView wordTextView,
      @NonNull TextView wrongWordTextView) {
    this.rootView = rootView;
    this.divider2View = divider2View;
    this.dividerView = dividerView;
    this.exampleRecyclerview = exampleRecyclerview;
    this.exampleTitleTextView = exampleTitleTextView;
    this.extendTextView = extendTextView;
    this.extendTitleTextView = extendTitleTextView;
    this.kkTextView = kkTextView;
    this.leftGuideLine = leftGuideLine;
    this.rightGuideLine = rightGuideLine;
    this.translateTextView = translateTextView;
    this.typeTextView = typeTextView;
    this.wordTextView = wordTextView;
    this.wrongWordTextView = wrongWordTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWordDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWordDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params; attaching is done explicitly
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_word_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWordDescBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups follow the ids in character order, and '2' sorts before '_', so divider2_view is
    // checked before divider_view; if both are missing, only divider2_view is reported.
    missingId: {
      id = R.id.divider2_view;
      View divider2View = ViewBindings.findChildViewById(rootView, id);
      if (divider2View == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.example_recyclerview;
      RecyclerView exampleRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (exampleRecyclerview == null) {
        break missingId;
      }

      id = R.id.example_title_textView;
      TextView exampleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exampleTitleTextView == null) {
        break missingId;
      }

      id = R.id.extend_textView;
      TextView extendTextView = ViewBindings.findChildViewById(rootView, id);
      if (extendTextView == null) {
        break missingId;
      }

      id = R.id.extend_title_textView;
      TextView extendTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (extendTitleTextView == null) {
        break missingId;
      }

      id = R.id.kk_textView;
      TextView kkTextView = ViewBindings.findChildViewById(rootView, id);
      if (kkTextView == null) {
        break missingId;
      }

      // left_guideLine and right_guideLine share their names with the widget layout's guidelines;
      // each binding searches only its own root, so the same ids in another layout do not
      // interfere.
      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.translate_textView;
      TextView translateTextView = ViewBindings.findChildViewById(rootView, id);
      if (translateTextView == null) {
        break missingId;
      }

      id = R.id.type_textView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      id = R.id.word_textView;
      TextView wordTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordTextView == null) {
        break missingId;
      }

      // This is the last check; a null here breaks to the error path with id still set to
      // wrong_word_textView.
      id = R.id.wrong_word_textView;
      TextView wrongWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (wrongWordTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; rootView must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new FragmentWordDescBinding((ConstraintLayout) rootView, divider2View, dividerView,
          exampleRecyclerview, exampleTitleTextView, extendTextView, extendTitleTextView,
          kkTextView, leftGuideLine, rightGuideLine, translateTextView, typeTextView, wordTextView,
          wrongWordTextView);
    }
    // Converts the failing id to its resource name so the error message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
