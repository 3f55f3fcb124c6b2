/*
 * Binds the dialog_fragment_login layout: a root ConstraintLayout, a nested content container, a
 * close image, three FrameLayout entries, three text views and an image named toastIc. Both
 * inflate overloads build the tree and delegate to bind. bind resolves each id in order and builds
 * the object only if all nine are present, otherwise it throws naming the first missing id.
 * Callers display getRoot and reach the children through the public final fields.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeImageView;

  /**
   * A ConstraintLayout nested inside the root; it is a separate view from rootView, found by the
   * content id.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * fbButton, googleButton and mailButton are typed FrameLayout, so the layout must declare
   * FrameLayouts (or subclasses) at those ids for bind's assignments to succeed.
   */
  @NonNull
  public final FrameLayout fbButton;

  @NonNull
  public final FrameLayout googleButton;

  @NonNull
  public final FrameLayout mailButton;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView skipTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Looked up under the toast_ic id; like the other fields, it is required by bind.
   */
  @NonNull
  public final AppCompatImageView toastIc;

  private DialogFragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImageView, @NonNull ConstraintLayout content,
      @NonNull FrameLayout fbButton, @NonNull FrameLayout googleButton,
      @NonNull FrameLayout mailButton, @NonNull TextView messageTextView,
      @NonNull TextView skipTextView, @NonNull TextView titleTextView,
      @NonNull AppCompatImageView toastIc) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.content = content;
    this.fbButton = fbButton;
    this.googleButton = googleButton;
    this.mailButton = mailButton;
    this.messageTextView = messageTextView;
    this.skipTextView = skipTextView;
    this.titleTextView = titleTextView;
    this.toastIc = toastIc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching; a non-null parent is used only for layout params
    // here.
    View root = inflater.inflate(R.layout.dialog_fragment_login, parent, false);
    if (attachToParent) {
      // Attaching happens only on request and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from close_imageView to toast_ic, and the first null one breaks out with its id
    // kept. If skip_textView is missing, the message names skip_textView and the title and
    // toast_ic lookups never run.
    missingId: {
      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fb_button;
      FrameLayout fbButton = ViewBindings.findChildViewById(rootView, id);
      if (fbButton == null) {
        break missingId;
      }

      id = R.id.google_button;
      FrameLayout googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.mail_button;
      FrameLayout mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.message_textView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.skip_textView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toast_ic;
      AppCompatImageView toastIc = ViewBindings.findChildViewById(rootView, id);
      if (toastIc == null) {
        break missingId;
      }

      // Reached only when all nine children exist; casting the root to ConstraintLayout throws
      // ClassCastException if the layout's root has another type.
      return new DialogFragmentLoginBinding((ConstraintLayout) rootView, closeImageView, content,
          fbButton, googleButton, mailButton, messageTextView, skipTextView, titleTextView,
          toastIc);
    }
    // getResourceName maps the failing numeric id to its resource name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
