/*
 * Binds the adapter_learning_plan layout, a MaterialCardView root whose ComposeView, divider View
 * and two AppCompatTextViews are found by ID and kept as public fields. inflate builds the tree
 * and, when asked, attaches it to a parent, then hands it to bind. bind checks the four children
 * in turn. It returns the binding, or throws a NullPointerException for the first ID it cannot
 * find.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterLearningPlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View dividerView;

  /**
   * The view at more_textView must be an AppCompatTextView or a subclass. bind casts the generic
   * lookup on assignment, and any other type throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView moreTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private AdapterLearningPlanBinding(@NonNull MaterialCardView rootView,
      @NonNull ComposeView composeView, @NonNull View dividerView,
      @NonNull AppCompatTextView moreTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.dividerView = dividerView;
    this.moreTextView = moreTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearningPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearningPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_learning_plan, parent, false);
    if (attachToParent) {
      // attachToParent true therefore requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearningPlanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // compose_view is looked up first, so a layout missing every child is reported by that ID.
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

      id = R.id.more_textView;
      AppCompatTextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded. The cast then needs the root to be a
      // MaterialCardView, or a ClassCastException is thrown.
      return new AdapterLearningPlanBinding((MaterialCardView) rootView, composeView, dividerView,
          moreTextView, titleTextView);
    }
    // The failed ID is turned into its resource name, for example
    // "com.privovio.englishwidget:id/more_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
