/*
 * Binds the dialog_fragment_gotcha_anim layout, giving typed access to a base image, a second
 * image view and a title text view. inflate creates the view detached, adds it to the parent when
 * the flag is set, and passes it to bind. bind finds the three children in order and builds the
 * binding, or throws naming the first one missing.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogFragmentGotchaAnimBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseImageView;

  @NonNull
  public final AppCompatImageView otherImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogFragmentGotchaAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseImageView, @NonNull AppCompatImageView otherImageView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.baseImageView = baseImageView;
    this.otherImageView = otherImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGotchaAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGotchaAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is handled by the flag below.
    View root = inflater.inflate(R.layout.dialog_fragment_gotcha_anim, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGotchaAnimBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The three lookups share one id variable; a null result breaks out with id left at the
      // child that was not found.
      id = R.id.base_imageView;
      AppCompatImageView baseImageView = ViewBindings.findChildViewById(rootView, id);
      if (baseImageView == null) {
        break missingId;
      }

      id = R.id.other_imageView;
      AppCompatImageView otherImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root must be a ConstraintLayout for this
      // cast.
      return new DialogFragmentGotchaAnimBinding((ConstraintLayout) rootView, baseImageView,
          otherImageView, titleTextView);
    }
    // For example, with both images present but no title_textView, the message names
    // title_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
