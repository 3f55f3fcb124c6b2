/*
 * Binds the item_collection_quiz_result_retry layout: bind resolves ten required children by id
 * under a ConstraintLayout root, among them a ComposeView, a plain View divider, two
 * AppCompatButtons and several text views, and stores them in public final fields. The two inflate
 * overloads build the view tree and finish in bind, so a returned binding has every field non-null
 * and a layout lacking any listed id throws instead.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ItemCollectionQuizResultRetryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ComposeView composeView;

  /**
   * Declared as a plain View, so no subtype cast applies to it; any view type carrying
   * divider_view satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView failTitleTextView;

  @NonNull
  public final AppCompatTextView messageTextView;

  /**
   * Here nextStageButton is an AppCompatButton, unlike the ConstraintLayout of the same name in
   * the quiz result binding of this package, so code sharing the name across layouts must not
   * assume one type.
   */
  @NonNull
  public final AppCompatButton nextStageButton;

  @NonNull
  public final AppCompatTextView resultTitleTextView;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final AppCompatTextView scoreTextView;

  @NonNull
  public final TextView textViewAddPoint;

  private ItemCollectionQuizResultRetryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull ComposeView composeView,
      @NonNull View dividerView, @NonNull TextView failTitleTextView,
      @NonNull AppCompatTextView messageTextView, @NonNull AppCompatButton nextStageButton,
      @NonNull AppCompatTextView resultTitleTextView, @NonNull AppCompatButton retryButton,
      @NonNull AppCompatTextView scoreTextView, @NonNull TextView textViewAddPoint) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.composeView = composeView;
    this.dividerView = dividerView;
    this.failTitleTextView = failTitleTextView;
    this.messageTextView = messageTextView;
    this.nextStageButton = nextStageButton;
    this.resultTitleTextView = resultTitleTextView;
    this.retryButton = retryButton;
    this.scoreTextView = scoreTextView;
    this.textViewAddPoint = textViewAddPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionQuizResultRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionQuizResultRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and attaches by hand, so the parent sets layout params either way;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_collection_quiz_result_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionQuizResultRetryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break carries its id
    // out of the block to build the message.
    missingId: {
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.fail_title_textView;
      TextView failTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (failTitleTextView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.next_stage_button;
      AppCompatButton nextStageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStageButton == null) {
        break missingId;
      }

      id = R.id.result_title_textView;
      AppCompatTextView resultTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTextView == null) {
        break missingId;
      }

      id = R.id.retry_button;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.score_textView;
      AppCompatTextView scoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (scoreTextView == null) {
        break missingId;
      }

      // This is the last of ten checks; it is reached only when the nine before it succeeded, so a
      // missing textView_add_point is reported only when it is the first absent id.
      id = R.id.textView_add_point;
      TextView textViewAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddPoint == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; if the layout root changes type this throws
      // ClassCastException, not the NullPointerException used for missing children.
      return new ItemCollectionQuizResultRetryBinding((ConstraintLayout) rootView, bottomBarrier,
          composeView, dividerView, failTitleTextView, messageTextView, nextStageButton,
          resultTitleTextView, retryButton, scoreTextView, textViewAddPoint);
    }
    // getResourceName yields the full resource name, so the exception text names the id, for
    // instance divider_view when the first two lookups succeeded and the third failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
