/*
 * Ties the views of the layout_profile layout to typed final fields so callers need no lookups of
 * their own. Both inflate overloads build the view tree and pass its root to bind. bind fetches
 * sixteen child views by id in a fixed order and hands them, with the root, to the private
 * constructor. A binding is built only when every lookup succeeds; the first absent id ends the
 * process with an exception that names it.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutProfileBinding implements ViewBinding {
  /**
   * Root of the inflated tree; private, and reached through getRoot, which returns it typed as
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier avatarBarrier;

  @NonNull
  public final AppCompatImageView avatarFrameImageView;

  @NonNull
  public final Barrier avatarTopBarrier;

  @NonNull
  public final ShapeableImageView guestAvatarsImageView;

  @NonNull
  public final ConstraintLayout guestConstraintLayout;

  @NonNull
  public final TextView guestTextView;

  @NonNull
  public final MaterialButton headChangeButton;

  @NonNull
  public final ConstraintLayout informationConstraintLayout;

  @NonNull
  public final ImageView informationImageView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextView mailTextView;

  @NonNull
  public final ShapeableImageView memberAvatarsImageView;

  @NonNull
  public final ConstraintLayout memberConstraintLayout;

  @NonNull
  public final TextView nicknameTextView;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final TextView purchaseTextView;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * argument was found; arguments map one to one onto the fields.
   */
  private LayoutProfileBinding(@NonNull MaterialCardView rootView, @NonNull Barrier avatarBarrier,
      @NonNull AppCompatImageView avatarFrameImageView, @NonNull Barrier avatarTopBarrier,
      @NonNull ShapeableImageView guestAvatarsImageView,
      @NonNull ConstraintLayout guestConstraintLayout, @NonNull TextView guestTextView,
      @NonNull MaterialButton headChangeButton,
      @NonNull ConstraintLayout informationConstraintLayout, @NonNull ImageView informationImageView,
      @NonNull MaterialButton loginButton, @NonNull TextView mailTextView,
      @NonNull ShapeableImageView memberAvatarsImageView,
      @NonNull ConstraintLayout memberConstraintLayout, @NonNull TextView nicknameTextView,
      @NonNull MaterialButton purchaseButton, @NonNull TextView purchaseTextView) {
    this.rootView = rootView;
    this.avatarBarrier = avatarBarrier;
    this.avatarFrameImageView = avatarFrameImageView;
    this.avatarTopBarrier = avatarTopBarrier;
    this.guestAvatarsImageView = guestAvatarsImageView;
    this.guestConstraintLayout = guestConstraintLayout;
    this.guestTextView = guestTextView;
    this.headChangeButton = headChangeButton;
    this.informationConstraintLayout = informationConstraintLayout;
    this.informationImageView = informationImageView;
    this.loginButton = loginButton;
    this.mailTextView = mailTextView;
    this.memberAvatarsImageView = memberAvatarsImageView;
    this.memberConstraintLayout = memberConstraintLayout;
    this.nicknameTextView = nicknameTextView;
    this.purchaseButton = purchaseButton;
    this.purchaseTextView = purchaseTextView;
  }

  /**
   * Returns the same root object on every call, narrowed from View so card methods need no cast.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attach, the caller must add the returned root to a container itself.
   */
  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout parameters for
    // parent's type, while the attach step below stays with this method.
    View root = inflater.inflate(R.layout.layout_profile, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so a layout missing a required id throws here rather than returning
    // a partial binding.
    return bind(root);
  }

  /**
   * rootView must be the layout's MaterialCardView root; the cast at construction throws
   * ClassCastException for any other root class.
   */
  @NonNull
  public static LayoutProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each step sets id before searching, so on a break id still holds the view that was not
    // found. Lookups stop at the first miss: if both guest_textView and login_button are absent,
    // only guest_textView is reported.
    missingId: {
      id = R.id.avatar_barrier;
      // findChildViewById searches below rootView and yields null when no descendant has the id.
      // Its generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead.
      Barrier avatarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (avatarBarrier == null) {
        break missingId;
      }

      id = R.id.avatar_frame_imageView;
      AppCompatImageView avatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameImageView == null) {
        break missingId;
      }

      id = R.id.avatar_top_barrier;
      Barrier avatarTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (avatarTopBarrier == null) {
        break missingId;
      }

      id = R.id.guest_avatars_imageView;
      ShapeableImageView guestAvatarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (guestAvatarsImageView == null) {
        break missingId;
      }

      id = R.id.guest_constraintLayout;
      ConstraintLayout guestConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestConstraintLayout == null) {
        break missingId;
      }

      id = R.id.guest_textView;
      TextView guestTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestTextView == null) {
        break missingId;
      }

      id = R.id.head_change_button;
      MaterialButton headChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (headChangeButton == null) {
        break missingId;
      }

      id = R.id.information_constraintLayout;
      ConstraintLayout informationConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.information_imageView;
      ImageView informationImageView = ViewBindings.findChildViewById(rootView, id);
      if (informationImageView == null) {
        break missingId;
      }

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.mail_textView;
      TextView mailTextView = ViewBindings.findChildViewById(rootView, id);
      if (mailTextView == null) {
        break missingId;
      }

      id = R.id.member_avatars_imageView;
      ShapeableImageView memberAvatarsImageView = ViewBindings.findChildViewById(rootView, id);
      if (memberAvatarsImageView == null) {
        break missingId;
      }

      id = R.id.member_constraintLayout;
      ConstraintLayout memberConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberConstraintLayout == null) {
        break missingId;
      }

      id = R.id.nickname_textView;
      TextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.purchase_textView;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null.
      return new LayoutProfileBinding((MaterialCardView) rootView, avatarBarrier,
          avatarFrameImageView, avatarTopBarrier, guestAvatarsImageView, guestConstraintLayout,
          guestTextView, headChangeButton, informationConstraintLayout, informationImageView,
          loginButton, mailTextView, memberAvatarsImageView, memberConstraintLayout,
          nicknameTextView, purchaseButton, purchaseTextView);
    }
    // getResourceName gives the package:type/entry form, so a missing login_button yields "Missing
    // required view with ID: com.privovio.englishwidget:id/login_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no binding with a null field can reach a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
