/*
 * Wraps the activity_fight layout so callers get each view it needs as a typed final field instead
 * of searching by id each time. Calls run inflate(inflater), then inflate(inflater, parent,
 * attach), then bind(root), then the private constructor. bind is the only caller of the
 * constructor. bind looks up every id in a fixed order and throws NullPointerException naming the
 * first one it cannot find, so a binding that is returned never holds a null field. The root
 * passed to bind must be a ConstraintLayout, because bind casts it to one.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityFightBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. It is the same object bind received, stored after the cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four answer slots repeat one shape: a LinearLayoutCompat, a My and an Opponent
   * AppCompatImageView, and an AppCompatTextView. They are separate fields, not an array, so code
   * that picks a slot by number must map 1 to 4 onto these fields itself.
   */
  @NonNull
  public final LinearLayoutCompat answer1LinearLayout;

  @NonNull
  public final AppCompatImageView answer1MyImageView;

  @NonNull
  public final AppCompatImageView answer1OpponentImageView;

  @NonNull
  public final AppCompatTextView answer1TextView;

  @NonNull
  public final LinearLayoutCompat answer2LinearLayout;

  @NonNull
  public final AppCompatImageView answer2MyImageView;

  @NonNull
  public final AppCompatImageView answer2OpponentImageView;

  @NonNull
  public final AppCompatTextView answer2TextView;

  @NonNull
  public final LinearLayoutCompat answer3LinearLayout;

  @NonNull
  public final AppCompatImageView answer3MyImageView;

  @NonNull
  public final AppCompatImageView answer3OpponentImageView;

  @NonNull
  public final AppCompatTextView answer3TextView;

  @NonNull
  public final LinearLayoutCompat answer4LinearLayout;

  @NonNull
  public final AppCompatImageView answer4MyImageView;

  @NonNull
  public final AppCompatImageView answer4OpponentImageView;

  @NonNull
  public final AppCompatTextView answer4TextView;

  /**
   * Typed as plain TextView, like the other non-AppCompat text fields here, so only the TextView
   * API is available without a cast.
   */
  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final AppCompatImageView myAvatarFrameImageView;

  @NonNull
  public final ShapeableImageView myAvatars;

  @NonNull
  public final TextView myNameTextView;

  /**
   * Typed as plain View, as is opponentProgressView. The lookup therefore accepts a view of any
   * class with this id, and callers get only the View API without casting.
   */
  @NonNull
  public final View myProgressView;

  @NonNull
  public final TextView myScore;

  @NonNull
  public final LinearLayoutCompat myScoreLinearLayout;

  @NonNull
  public final TextView numberQuestionTextView;

  @NonNull
  public final AppCompatImageView opponentAvatarFrameImageView;

  @NonNull
  public final ShapeableImageView opponentAvatars;

  @NonNull
  public final TextView opponentNameTextView;

  @NonNull
  public final View opponentProgressView;

  @NonNull
  public final TextView opponentScore;

  @NonNull
  public final LinearLayoutCompat opponentScoreLinearLayout;

  @NonNull
  public final MaterialCardView questionCard;

  @NonNull
  public final TextView questionTextView;

  /**
   * Bound and null-checked like every visible view, so this id must also be present in the layout
   * or bind fails.
   */
  @NonNull
  public final Barrier topBarrier;

  private ActivityFightBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat answer1LinearLayout,
      @NonNull AppCompatImageView answer1MyImageView,
      @NonNull AppCompatImageView answer1OpponentImageView,
      @NonNull AppCompatTextView answer1TextView,
      @NonNull LinearLayoutCompat answer2LinearLayout,
      @NonNull AppCompatImageView answer2MyImageView,
      @NonNull AppCompatImageView answer2OpponentImageView,
      @NonNull AppCompatTextView answer2TextView,
      @NonNull LinearLayoutCompat answer3LinearLayout,
      @NonNull AppCompatImageView answer3MyImageView,
      @NonNull AppCompatImageView answer3OpponentImageView,
      @NonNull AppCompatTextView answer3TextView,
      @NonNull LinearLayoutCompat answer4LinearLayout,
      @NonNull AppCompatImageView answer4MyImageView,
      @NonNull AppCompatImageView answer4OpponentImageView,
      @NonNull AppCompatTextView answer4TextView, @NonNull TextView countdownTextView,
      @NonNull AppCompatImageView myAvatarFrameImageView, @NonNull ShapeableImageView myAvatars,
      @NonNull TextView myNameTextView, @NonNull View myProgressView, @NonNull TextView myScore,
      @NonNull LinearLayoutCompat myScoreLinearLayout, @NonNull TextView numberQuestionTextView,
      @NonNull AppCompatImageView opponentAvatarFrameImageView,
      @NonNull ShapeableImageView opponentAvatars, @NonNull TextView opponentNameTextView,
      @NonNull View opponentProgressView, @NonNull TextView opponentScore,
      @NonNull LinearLayoutCompat opponentScoreLinearLayout,
      @NonNull MaterialCardView questionCard, @NonNull TextView questionTextView,
      @NonNull Barrier topBarrier) {
    // Plain reference assignments with no copying or checks. The fields point at the live views
    // inside rootView's hierarchy, so changes made through them show on screen.
    this.rootView = rootView;
    this.answer1LinearLayout = answer1LinearLayout;
    this.answer1MyImageView = answer1MyImageView;
    this.answer1OpponentImageView = answer1OpponentImageView;
    this.answer1TextView = answer1TextView;
    this.answer2LinearLayout = answer2LinearLayout;
    this.answer2MyImageView = answer2MyImageView;
    this.answer2OpponentImageView = answer2OpponentImageView;
    this.answer2TextView = answer2TextView;
    this.answer3LinearLayout = answer3LinearLayout;
    this.answer3MyImageView = answer3MyImageView;
    this.answer3OpponentImageView = answer3OpponentImageView;
    this.answer3TextView = answer3TextView;
    this.answer4LinearLayout = answer4LinearLayout;
    this.answer4MyImageView = answer4MyImageView;
    this.answer4OpponentImageView = answer4OpponentImageView;
    this.answer4TextView = answer4TextView;
    this.countdownTextView = countdownTextView;
    this.myAvatarFrameImageView = myAvatarFrameImageView;
    this.myAvatars = myAvatars;
    this.myNameTextView = myNameTextView;
    this.myProgressView = myProgressView;
    this.myScore = myScore;
    this.myScoreLinearLayout = myScoreLinearLayout;
    this.numberQuestionTextView = numberQuestionTextView;
    this.opponentAvatarFrameImageView = opponentAvatarFrameImageView;
    this.opponentAvatars = opponentAvatars;
    this.opponentNameTextView = opponentNameTextView;
    this.opponentProgressView = opponentProgressView;
    this.opponentScore = opponentScore;
    this.opponentScoreLinearLayout = opponentScoreLinearLayout;
    this.questionCard = questionCard;
    this.questionTextView = questionTextView;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout's root, which callers pass to setContentView or add to a container when
    // they used the one-argument inflate.
    return rootView;
  }

  @NonNull
  public static ActivityFightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies LayoutParams built from the root's layout_
    // attributes. The addView below then performs the attachment.
    View root = inflater.inflate(R.layout.activity_fight, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing-id exception leaves the root already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Each lookup that returns null breaks out of this labelled block, skipping the return and
    // landing on the throw after it. The constructor runs only when every lookup succeeds, without
    // nested ifs.
    missingId: {
      // Lookups run in this fixed order, so the error names the first absent id. For example, if
      // answer1_LinearLayout is found but answer1_my_imageView is not, id still holds
      // R.id.answer1_my_imageView at the break, that name is reported, and no later id is checked.
      id = R.id.answer1_LinearLayout;
      // findChildViewById returns its result through an unchecked generic cast. A view with the
      // right id but an incompatible class therefore fails here with ClassCastException, not with
      // the missing-id message.
      LinearLayoutCompat answer1LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (answer1LinearLayout == null) {
        break missingId;
      }

      id = R.id.answer1_my_imageView;
      AppCompatImageView answer1MyImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer1MyImageView == null) {
        break missingId;
      }

      id = R.id.answer1_opponent_imageView;
      AppCompatImageView answer1OpponentImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer1OpponentImageView == null) {
        break missingId;
      }

      id = R.id.answer1_textView;
      AppCompatTextView answer1TextView = ViewBindings.findChildViewById(rootView, id);
      if (answer1TextView == null) {
        break missingId;
      }

      id = R.id.answer2_LinearLayout;
      LinearLayoutCompat answer2LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (answer2LinearLayout == null) {
        break missingId;
      }

      id = R.id.answer2_my_imageView;
      AppCompatImageView answer2MyImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer2MyImageView == null) {
        break missingId;
      }

      id = R.id.answer2_opponent_imageView;
      AppCompatImageView answer2OpponentImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer2OpponentImageView == null) {
        break missingId;
      }

      id = R.id.answer2_textView;
      AppCompatTextView answer2TextView = ViewBindings.findChildViewById(rootView, id);
      if (answer2TextView == null) {
        break missingId;
      }

      id = R.id.answer3_LinearLayout;
      LinearLayoutCompat answer3LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (answer3LinearLayout == null) {
        break missingId;
      }

      id = R.id.answer3_my_imageView;
      AppCompatImageView answer3MyImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer3MyImageView == null) {
        break missingId;
      }

      id = R.id.answer3_opponent_imageView;
      AppCompatImageView answer3OpponentImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer3OpponentImageView == null) {
        break missingId;
      }

      id = R.id.answer3_textView;
      AppCompatTextView answer3TextView = ViewBindings.findChildViewById(rootView, id);
      if (answer3TextView == null) {
        break missingId;
      }

      id = R.id.answer4_LinearLayout;
      LinearLayoutCompat answer4LinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (answer4LinearLayout == null) {
        break missingId;
      }

      id = R.id.answer4_my_imageView;
      AppCompatImageView answer4MyImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer4MyImageView == null) {
        break missingId;
      }

      id = R.id.answer4_opponent_imageView;
      AppCompatImageView answer4OpponentImageView = ViewBindings.findChildViewById(rootView, id);
      if (answer4OpponentImageView == null) {
        break missingId;
      }

      id = R.id.answer4_textView;
      AppCompatTextView answer4TextView = ViewBindings.findChildViewById(rootView, id);
      if (answer4TextView == null) {
        break missingId;
      }

      id = R.id.countdown_textView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.my_avatar_frame_imageView;
      AppCompatImageView myAvatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.my_avatars;
      ShapeableImageView myAvatars = ViewBindings.findChildViewById(rootView, id);
      if (myAvatars == null) {
        break missingId;
      }

      id = R.id.my_name_textView;
      TextView myNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (myNameTextView == null) {
        break missingId;
      }

      id = R.id.my_progress_View;
      View myProgressView = ViewBindings.findChildViewById(rootView, id);
      if (myProgressView == null) {
        break missingId;
      }

      id = R.id.my_score;
      TextView myScore = ViewBindings.findChildViewById(rootView, id);
      if (myScore == null) {
        break missingId;
      }

      id = R.id.my_score_LinearLayout;
      LinearLayoutCompat myScoreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (myScoreLinearLayout == null) {
        break missingId;
      }

      id = R.id.number_question_textView;
      TextView numberQuestionTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberQuestionTextView == null) {
        break missingId;
      }

      id = R.id.opponent_avatar_frame_imageView;
      AppCompatImageView opponentAvatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (opponentAvatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.opponent_avatars;
      ShapeableImageView opponentAvatars = ViewBindings.findChildViewById(rootView, id);
      if (opponentAvatars == null) {
        break missingId;
      }

      id = R.id.opponent_name_textView;
      TextView opponentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (opponentNameTextView == null) {
        break missingId;
      }

      id = R.id.opponent_progress_View;
      View opponentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (opponentProgressView == null) {
        break missingId;
      }

      id = R.id.opponent_score;
      TextView opponentScore = ViewBindings.findChildViewById(rootView, id);
      if (opponentScore == null) {
        break missingId;
      }

      id = R.id.opponent_score_LinearLayout;
      LinearLayoutCompat opponentScoreLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (opponentScoreLinearLayout == null) {
        break missingId;
      }

      id = R.id.question_card;
      MaterialCardView questionCard = ViewBindings.findChildViewById(rootView, id);
      if (questionCard == null) {
        break missingId;
      }

      id = R.id.question_textView;
      TextView questionTextView = ViewBindings.findChildViewById(rootView, id);
      if (questionTextView == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // The cast is the only type check on rootView itself. A root of another class throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new ActivityFightBinding((ConstraintLayout) rootView, answer1LinearLayout,
          answer1MyImageView, answer1OpponentImageView, answer1TextView, answer2LinearLayout,
          answer2MyImageView, answer2OpponentImageView, answer2TextView, answer3LinearLayout,
          answer3MyImageView, answer3OpponentImageView, answer3TextView, answer4LinearLayout,
          answer4MyImageView, answer4OpponentImageView, answer4TextView, countdownTextView,
          myAvatarFrameImageView, myAvatars, myNameTextView, myProgressView, myScore,
          myScoreLinearLayout, numberQuestionTextView, opponentAvatarFrameImageView,
          opponentAvatars, opponentNameTextView, opponentProgressView, opponentScore,
          opponentScoreLinearLayout, questionCard, questionTextView, topBarrier);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name for the
    // message. It throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull result honest. A bad layout fails at bind time rather
    // than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
