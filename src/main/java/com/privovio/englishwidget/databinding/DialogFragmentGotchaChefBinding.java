/*
 * Binds the dialog_fragment_gotcha_chef layout to one object holding its image and title views.
 * Both inflate overloads build the view tree and end in bind. bind finds each required child by
 * id, and the private constructor then stores the references in final fields. A layout lacking
 * either id therefore fails the same way on every path. Callers read the public fields and show
 * the tree returned by getRoot.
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

public final class DialogFragmentGotchaChefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView baseImageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private DialogFragmentGotchaChefBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView baseImageView, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.baseImageView = baseImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGotchaChefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGotchaChefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, but a non-null parent still
    // supplies its layout params. Attaching happens below only when requested, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_gotcha_chef, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGotchaChefBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names the first
    // view not found. For example, if base_imageView exists but title_textView does not, the
    // exception reports title_textView.
    missingId: {
      id = R.id.base_imageView;
      AppCompatImageView baseImageView = ViewBindings.findChildViewById(rootView, id);
      if (baseImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new DialogFragmentGotchaChefBinding((ConstraintLayout) rootView, baseImageView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
