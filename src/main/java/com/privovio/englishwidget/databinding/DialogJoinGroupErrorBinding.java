/*
 * Holds typed references to the four required child views of the join-group error dialog layout.
 * Either inflate overload builds the tree and passes its root to bind. bind resolves
 * cancel_textView, divider_view, message_textView and title_textView in that order. It returns an
 * instance only when all four are present; otherwise it throws with the first absent ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogJoinGroupErrorBinding implements ViewBinding {
  /**
   * Root of the layout; because bind casts to it, the layout root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogJoinGroupErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull View dividerView,
      @NonNull AppCompatTextView messageTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.dividerView = dividerView;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoinGroupErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoinGroupErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand, so bind receives the layout's
    // own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_join_group_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoinGroupErrorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // These are the same R.id constants DialogJoinGroupBinding looks up. Each binding searches
      // only under its own root, so the two dialogs never pick up each other's views.
      id = R.id.cancel_textView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new DialogJoinGroupErrorBinding((ConstraintLayout) rootView, cancelTextView,
          dividerView, messageTextView, titleTextView);
    }
    // Example: with cancel, divider and message present but title_textView absent, id is left at
    // R.id.title_textView, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
