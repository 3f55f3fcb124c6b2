/*
 * Gives typed access to the dialog_dissolve_group layout: a title and a message, cancel and
 * confirm text views, and two divider views. Creation runs through inflate, which inflates
 * detached, optionally adds the view to the parent, and then calls bind. bind can also be used on
 * its own with a root inflated elsewhere. Every field is set once, in the private constructor,
 * which bind calls only after all six children are found.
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

public final class DialogDissolveGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  /**
   * Typed as plain View, so any view class under center_divider_view passes the lookup; the same
   * holds for dividerView.
   */
  @NonNull
  public final View centerDividerView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogDissolveGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull View centerDividerView,
      @NonNull TextView confirmTextView, @NonNull View dividerView,
      @NonNull AppCompatTextView messageTextView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.centerDividerView = centerDividerView;
    this.confirmTextView = confirmTextView;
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
  public static DialogDissolveGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the dialog root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDissolveGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching happens in the step below.
    View root = inflater.inflate(R.layout.dialog_dissolve_group, parent, false);
    // Requires a non-null parent when the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDissolveGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Children are checked in alphabetical order of their ids. Each failed lookup leaves the
      // labeled block with id still set to that child.
      id = R.id.cancel_textView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.center_divider_view;
      View centerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (centerDividerView == null) {
        break missingId;
      }

      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.message_textView;
      // messageTextView and titleTextView are typed as AppCompatTextView, so the views under those
      // ids must be of that class or a subclass; otherwise the assignment's cast fails with
      // ClassCastException instead of the missing-view error.
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new DialogDissolveGroupBinding((ConstraintLayout) rootView, cancelTextView,
          centerDividerView, confirmTextView, dividerView, messageTextView, titleTextView);
    }
    // For example, if both divider views were absent, only center_divider_view is named, since the
    // block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
