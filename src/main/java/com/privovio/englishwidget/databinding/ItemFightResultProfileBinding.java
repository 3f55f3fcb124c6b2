/*
 * Gives typed access to the fourteen child views of the item_fight_result_profile layout and to
 * its ConstraintLayout root, so callers can reach them without repeated lookups. Either inflate
 * overload builds the view tree and passes its root to bind. bind resolves each child by ID in a
 * fixed order and calls the private constructor only once every lookup has succeeded. If any child
 * is absent, bind throws, so a caller never receives a partly filled binding. All fields are final
 * and are set once, so a binding always refers to the one tree it was built from.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.englishwidget.R;
import com.privovio.englishwidget.view.OutlineTextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFightResultProfileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ShapeableImageView myAvatars;

  @NonNull
  public final LottieAnimationView myLottieAnimView;

  @NonNull
  public final AppCompatTextView myNameTextView;

  @NonNull
  public final MaterialCardView myScoreCardView;

  @NonNull
  public final AppCompatTextView myScoreTextView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final OutlineTextView resultTextview;

  @NonNull
  public final ShapeableImageView rivalAvatars;

  @NonNull
  public final LottieAnimationView rivalLottieAnimView;

  @NonNull
  public final AppCompatTextView rivalNameTextView;

  @NonNull
  public final MaterialCardView rivalScoreCardView;

  @NonNull
  public final AppCompatTextView rivalScoreTextView;

  @NonNull
  public final LottieAnimationView startAnim;

  /**
   * Private, so instances come only from bind, which has already rejected null children; the
   * constructor itself checks nothing and just stores each reference.
   */
  private ItemFightResultProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ShapeableImageView myAvatars, @NonNull LottieAnimationView myLottieAnimView,
      @NonNull AppCompatTextView myNameTextView, @NonNull MaterialCardView myScoreCardView,
      @NonNull AppCompatTextView myScoreTextView, @NonNull TextView pointTextView,
      @NonNull OutlineTextView resultTextview, @NonNull ShapeableImageView rivalAvatars,
      @NonNull LottieAnimationView rivalLottieAnimView, @NonNull AppCompatTextView rivalNameTextView,
      @NonNull MaterialCardView rivalScoreCardView, @NonNull AppCompatTextView rivalScoreTextView,
      @NonNull LottieAnimationView startAnim) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.myAvatars = myAvatars;
    this.myLottieAnimView = myLottieAnimView;
    this.myNameTextView = myNameTextView;
    this.myScoreCardView = myScoreCardView;
    this.myScoreTextView = myScoreTextView;
    this.pointTextView = pointTextView;
    this.resultTextview = resultTextview;
    this.rivalAvatars = rivalAvatars;
    this.rivalLottieAnimView = rivalLottieAnimView;
    this.rivalNameTextView = rivalNameTextView;
    this.rivalScoreCardView = rivalScoreCardView;
    this.rivalScoreTextView = rivalScoreTextView;
    this.startAnim = startAnim;
  }

  /**
   * Returns the view given to bind; after the one-argument inflate this root has no parent until
   * the caller adds it somewhere.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and must be
   * attached by the caller before it is shown.
   */
  @NonNull
  public static ItemFightResultProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFightResultProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent; a
    // non-null parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.item_fight_result_profile, parent, false);
    // Attaching by hand keeps the return value a binding of the new root; when attachToParent is
    // true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout; rootView must be a ConstraintLayout
   * or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ItemFightResultProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the ID that was not found;
    // for example, if my_score_cardView is absent, the four lookups before it succeed, the checks
    // stop there, and id names that view.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a root
      // carrying this ID does not satisfy the lookup.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.my_avatars;
      ShapeableImageView myAvatars = ViewBindings.findChildViewById(rootView, id);
      if (myAvatars == null) {
        break missingId;
      }

      id = R.id.my_lottieAnimView;
      LottieAnimationView myLottieAnimView = ViewBindings.findChildViewById(rootView, id);
      if (myLottieAnimView == null) {
        break missingId;
      }

      id = R.id.my_name_textView;
      AppCompatTextView myNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (myNameTextView == null) {
        break missingId;
      }

      id = R.id.my_score_cardView;
      MaterialCardView myScoreCardView = ViewBindings.findChildViewById(rootView, id);
      if (myScoreCardView == null) {
        break missingId;
      }

      id = R.id.my_score_textView;
      AppCompatTextView myScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (myScoreTextView == null) {
        break missingId;
      }

      id = R.id.point_textView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.result_textview;
      OutlineTextView resultTextview = ViewBindings.findChildViewById(rootView, id);
      if (resultTextview == null) {
        break missingId;
      }

      id = R.id.rival_avatars;
      ShapeableImageView rivalAvatars = ViewBindings.findChildViewById(rootView, id);
      if (rivalAvatars == null) {
        break missingId;
      }

      id = R.id.rival_lottieAnimView;
      LottieAnimationView rivalLottieAnimView = ViewBindings.findChildViewById(rootView, id);
      if (rivalLottieAnimView == null) {
        break missingId;
      }

      id = R.id.rival_name_textView;
      AppCompatTextView rivalNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rivalNameTextView == null) {
        break missingId;
      }

      id = R.id.rival_score_cardView;
      MaterialCardView rivalScoreCardView = ViewBindings.findChildViewById(rootView, id);
      if (rivalScoreCardView == null) {
        break missingId;
      }

      id = R.id.rival_score_textView;
      AppCompatTextView rivalScoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (rivalScoreTextView == null) {
        break missingId;
      }

      id = R.id.start_anim;
      LottieAnimationView startAnim = ViewBindings.findChildViewById(rootView, id);
      if (startAnim == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what lets every field
      // be marked NonNull.
      return new ItemFightResultProfileBinding((ConstraintLayout) rootView, barrier, myAvatars,
          myLottieAnimView, myNameTextView, myScoreCardView, myScoreTextView, pointTextView,
          resultTextview, rivalAvatars, rivalLottieAnimView, rivalNameTextView, rivalScoreCardView,
          rivalScoreTextView, startAnim);
    }
    // Reached only through a break; turns the numeric ID into its full resource name, such as
    // package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that lacks a view fail at bind
    // time instead of later at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
