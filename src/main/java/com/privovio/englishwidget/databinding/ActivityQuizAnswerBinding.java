/*
 * Binds the quiz answer screen's layout to typed fields. The fields are a back image, a
 * ComposeView, a RecyclerView, a title and three bindings of included item layouts. The inflate
 * methods create the view tree and pass it to bind. bind resolves each ID in order and wraps each
 * included root in its own binding class. It returns only when all seven lookups succeed and
 * otherwise throws naming the first missing ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ActivityQuizAnswerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Despite being an included item, this field holds an ItemCollectionReviewQuizResultBinding, so
   * the included views are reached through that binding's fields.
   */
  @NonNull
  public final ItemCollectionReviewQuizResultBinding itemChef;

  @NonNull
  public final ItemCollectionQuizResultRetryBinding itemCollection;

  @NonNull
  public final ItemReviewQuizResultBinding itemReview;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; instances come only from bind, which has checked every argument.
   */
  private ActivityQuizAnswerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImageView, @NonNull ComposeView composeView, @NonNull ItemCollectionReviewQuizResultBinding itemChef, @NonNull ItemCollectionQuizResultRetryBinding itemCollection, @NonNull ItemReviewQuizResultBinding itemReview, @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.composeView = composeView;
    this.itemChef = itemChef;
    this.itemCollection = itemCollection;
    this.itemReview = itemReview;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller places getRoot() on screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching happens below through
    // addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quiz_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizAnswerBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block with id still set to that lookup's ID, so
    // the error path below names exactly the view that was missing.
    missingId: {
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

      id = R.id.item_chef;
      // Found as a plain View because its type is decided by the included layout;
      // ItemCollectionReviewQuizResultBinding.bind then maps its children.
      View itemChef = ViewBindings.findChildViewById(rootView, id);
      if (itemChef == null) {
        break missingId;
      }
      ItemCollectionReviewQuizResultBinding binditemChef = ItemCollectionReviewQuizResultBinding.bind(itemChef);

      id = R.id.item_collection;
      View itemCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemCollection == null) {
        break missingId;
      }
      // Each nested binding is created immediately after its root is found, so a later missing ID
      // can throw after earlier nested bindings were already built; those are then simply
      // discarded.
      ItemCollectionQuizResultRetryBinding binditemCollection = ItemCollectionQuizResultRetryBinding.bind(itemCollection);

      id = R.id.item_review;
      View itemReview = ViewBindings.findChildViewById(rootView, id);
      if (itemReview == null) {
        break missingId;
      }
      ItemReviewQuizResultBinding binditemReview = ItemReviewQuizResultBinding.bind(itemReview);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; the three included items are passed as bindings,
      // not raw views.
      return new ActivityQuizAnswerBinding((ConstraintLayout) rootView, backImageView, composeView, binditemChef, binditemCollection, binditemReview, recyclerView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
