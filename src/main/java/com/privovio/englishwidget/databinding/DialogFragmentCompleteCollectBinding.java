/*
 * Provides typed fields for the dialog_fragment_complete_collect layout: a base image, title and
 * completion text views, and a next button. Inflation always follows the same path: inflate
 * detached, then optionally attach, then bind. bind is the one place where the required children
 * are located and the root is cast. If any of the four children is absent, no binding is created
 * and a NullPointerException carries the missing resource name.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogFragmentCompleteCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseImageView;

  @NonNull
  public final AppCompatTextView completeTextView;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogFragmentCompleteCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseImageView, @NonNull AppCompatTextView completeTextView,
      @NonNull AppCompatButton nextButton, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.baseImageView = baseImageView;
    this.completeTextView = completeTextView;
    this.nextButton = nextButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCompleteCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCompleteCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, contributes only layout params at this step.
    View root = inflater.inflate(R.layout.dialog_fragment_complete_collect, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCompleteCollectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookup order is base image, complete text, next button, title. The first null ends the
      // search, so later ids are never tried.
      id = R.id.base_imageView;
      AppCompatImageView baseImageView = ViewBindings.findChildViewById(rootView, id);
      if (baseImageView == null) {
        break missingId;
      }

      id = R.id.complete_textView;
      AppCompatTextView completeTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeTextView == null) {
        break missingId;
      }

      id = R.id.next_button;
      // Typed as AppCompatButton, so a view of another class under next_button fails the generic
      // lookup's cast with ClassCastException rather than the missing-view error.
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new DialogFragmentCompleteCollectBinding((ConstraintLayout) rootView, baseImageView,
          completeTextView, nextButton, titleTextView);
    }
    // For example, when next_button is missing, id was last set to that value, so getResourceName
    // yields its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
