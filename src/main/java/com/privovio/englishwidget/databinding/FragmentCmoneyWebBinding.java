/*
 * Gives typed access to the fragment_cmoney_web layout: back and close images, a WebView and a
 * title text. Callers inflate through either inflate overload or bind an existing root. All paths
 * meet in bind, which fetches the four views in order and builds the binding only when every one
 * exists.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class FragmentCmoneyWebBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field holds a descendant of this view, since bind searches
   * only below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final WebView templateWebView;

  @NonNull
  public final TextView titleTextView;

  private FragmentCmoneyWebBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImageView, @NonNull AppCompatImageView closeImageView, @NonNull WebView templateWebView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.closeImageView = closeImageView;
    this.templateWebView = templateWebView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmoneyWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's parent-dependent layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmoneyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cmoney_web, parent, false);
    // The inflater was told not to attach, so attachment happens only here; parent must be
    // non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmoneyWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.template_webView;
      // Resolved like the others; a view of a different type under this ID would make the
      // assignment throw ClassCastException.
      WebView templateWebView = ViewBindings.findChildViewById(rootView, id);
      if (templateWebView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentCmoneyWebBinding((ConstraintLayout) rootView, backImageView, closeImageView, templateWebView, titleTextView);
    }
    // The first missing ID is translated to its resource name, so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
