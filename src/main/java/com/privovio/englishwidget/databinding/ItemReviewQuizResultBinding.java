/*
 * Gives typed access to the three text views of the item_review_quiz_result layout, whose root is
 * a MaterialCardView rather than a ConstraintLayout. inflate produces the view tree and passes its
 * root to bind. bind resolves each child by ID and builds the binding only if all three exist;
 * otherwise it throws, naming the first missing one. The references are final, so one binding
 * always refers to the same views.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemReviewQuizResultBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot returns the card itself and callers can use card methods
   * on it without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final AppCompatTextView resultTitleTextview;

  @NonNull
  public final TextView textViewAddPoint;

  private ItemReviewQuizResultBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView descriptionTextView,
      @NonNull AppCompatTextView resultTitleTextview, @NonNull TextView textViewAddPoint) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.resultTitleTextview = resultTitleTextview;
    this.textViewAddPoint = textViewAddPoint;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned here rather than the parent because false is passed; the manual addView
    // below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_review_quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewQuizResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the current lookup, so if result_title_textview is missing, the first lookup
    // succeeds, the second breaks, and id still holds result_title_textview for the error.
    missingId: {
      id = R.id.description_textView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.result_title_textview;
      AppCompatTextView resultTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (resultTitleTextview == null) {
        break missingId;
      }

      id = R.id.textView_add_point;
      TextView textViewAddPoint = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddPoint == null) {
        break missingId;
      }

      // Reached only when all three children were found; a root that is not a MaterialCardView
      // throws ClassCastException at this cast.
      return new ItemReviewQuizResultBinding((MaterialCardView) rootView, descriptionTextView,
          resultTitleTextview, textViewAddPoint);
    }
    // Reached only through a break; the full resource name identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
