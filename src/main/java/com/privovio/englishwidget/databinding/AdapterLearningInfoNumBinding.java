/*
 * Binds the adapter_learning_info_num layout, whose MaterialCardView root contains three
 * LinearLayoutCompats, three TextViews, two plain Views and an ImageView. Both inflate overloads
 * finish in bind. bind looks up all nine children in a fixed order and builds the binding only
 * when every one is present. The first lookup that returns null stops the chain. As a result, only
 * one missing ID is ever reported, even if several are absent.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterLearningInfoNumBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat battleLinearLayout;

  @NonNull
  public final TextView battleNumTextView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View firstDividerView;

  @NonNull
  public final ImageView imageViewQuestion;

  @NonNull
  public final LinearLayoutCompat learningLinearLayout;

  @NonNull
  public final TextView learningNumTextView;

  @NonNull
  public final View secondDividerView;

  @NonNull
  public final LinearLayoutCompat wordLinearLayout;

  @NonNull
  public final TextView wordNumTextView;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * none of the arguments is null.
   */
  private AdapterLearningInfoNumBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayoutCompat battleLinearLayout, @NonNull TextView battleNumTextView,
      @NonNull View firstDividerView, @NonNull ImageView imageViewQuestion,
      @NonNull LinearLayoutCompat learningLinearLayout, @NonNull TextView learningNumTextView,
      @NonNull View secondDividerView, @NonNull LinearLayoutCompat wordLinearLayout,
      @NonNull TextView wordNumTextView) {
    this.rootView = rootView;
    this.battleLinearLayout = battleLinearLayout;
    this.battleNumTextView = battleNumTextView;
    this.firstDividerView = firstDividerView;
    this.imageViewQuestion = imageViewQuestion;
    this.learningLinearLayout = learningLinearLayout;
    this.learningNumTextView = learningNumTextView;
    this.secondDividerView = secondDividerView;
    this.wordLinearLayout = wordLinearLayout;
    this.wordNumTextView = wordNumTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearningInfoNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearningInfoNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters for that
    // parent. The decision to attach is left to the next line.
    View root = inflater.inflate(R.layout.adapter_learning_info_num, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearningInfoNumBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the IDs, which is also the constructor's parameter
      // order. That order decides which ID is named when more than one is missing.
      id = R.id.battle_linearLayout;
      LinearLayoutCompat battleLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (battleLinearLayout == null) {
        break missingId;
      }

      id = R.id.battle_num_textView;
      TextView battleNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (battleNumTextView == null) {
        break missingId;
      }

      id = R.id.first_divider_view;
      View firstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      // imageView_question is checked fourth. If it alone is absent, the three views before it
      // were found and the message names imageView_question.
      id = R.id.imageView_question;
      ImageView imageViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQuestion == null) {
        break missingId;
      }

      id = R.id.learning_linearLayout;
      LinearLayoutCompat learningLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (learningLinearLayout == null) {
        break missingId;
      }

      id = R.id.learning_num_textView;
      TextView learningNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (learningNumTextView == null) {
        break missingId;
      }

      id = R.id.second_divider_view;
      View secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      id = R.id.word_linearLayout;
      LinearLayoutCompat wordLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordLinearLayout == null) {
        break missingId;
      }

      id = R.id.word_num_textView;
      TextView wordNumTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordNumTextView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a MaterialCardView. Another root type gives a
      // ClassCastException rather than the missing-ID message.
      return new AdapterLearningInfoNumBinding((MaterialCardView) rootView, battleLinearLayout,
          battleNumTextView, firstDividerView, imageViewQuestion, learningLinearLayout,
          learningNumTextView, secondDividerView, wordLinearLayout, wordNumTextView);
    }
    // id still holds the ID whose lookup failed. The message then reads like "Missing required
    // view with ID: com.privovio.englishwidget:id/battle_linearLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
