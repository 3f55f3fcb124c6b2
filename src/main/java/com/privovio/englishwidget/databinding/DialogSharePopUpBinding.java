/*
 * Binds the share pop-up dialog layout to typed references for a close TextView and four
 * AppCompatImageView children: imageView, shareFbImageView, shareIgImageView and
 * shareLineImageView. inflate builds the tree and passes its root to bind. bind resolves the five
 * IDs in a fixed order and returns an instance only if all exist; otherwise it throws with the
 * first missing ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogSharePopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView rather than a button; any close action comes from a listener set on it by the
   * holder.
   */
  @NonNull
  public final TextView closeTextView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView shareFbImageView;

  @NonNull
  public final AppCompatImageView shareIgImageView;

  @NonNull
  public final AppCompatImageView shareLineImageView;

  /**
   * Only bind calls this, after all five lookups succeed, so no field is ever null.
   */
  private DialogSharePopUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeTextView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView shareFbImageView, @NonNull AppCompatImageView shareIgImageView,
      @NonNull AppCompatImageView shareLineImageView) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.imageView = imageView;
    this.shareFbImageView = shareFbImageView;
    this.shareIgImageView = shareIgImageView;
    this.shareLineImageView = shareLineImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this layout's root; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharePopUpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      id = R.id.close_textView;
      TextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Each share view is a separate required child, so a layout missing one of them fails bind
      // rather than giving a binding with fewer views.
      id = R.id.share_fb_imageView;
      AppCompatImageView shareFbImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareFbImageView == null) {
        break missingId;
      }

      id = R.id.share_ig_imageView;
      AppCompatImageView shareIgImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareIgImageView == null) {
        break missingId;
      }

      // Example: if only share_line_imageView is absent, the four earlier lookups pass and id is
      // left at R.id.share_line_imageView for the message.
      id = R.id.share_line_imageView;
      AppCompatImageView shareLineImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareLineImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogSharePopUpBinding((ConstraintLayout) rootView, closeTextView, imageView,
          shareFbImageView, shareIgImageView, shareLineImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
