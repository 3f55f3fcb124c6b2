/*
 * Binds the dialog_fragment_capsule layout, which contains a go button, a Lottie animation, an
 * outlined title text view and an included capsule item. inflate feeds bind, and bind walks the
 * children in a fixed order, throwing with the first missing id. The included item is found as a
 * plain View and handed to ItemCapsuleBinding.bind. As a result, itemCapsule is a nested binding
 * rather than a view, and its own children are resolved by that bind call.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.englishwidget.R;
import com.privovio.englishwidget.view.OutlineTextView;
import com.google.android.material.button.MaterialButton;

public final class DialogFragmentCapsuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton goButton;

  /**
   * Nested binding: the capsule item's views are reached through its fields, and its root through
   * its getRoot.
   */
  @NonNull
  public final ItemCapsuleBinding itemCapsule;

  @NonNull
  public final LottieAnimationView lotteryAnim;

  @NonNull
  public final OutlineTextView pairTitleTextView;

  private DialogFragmentCapsuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton goButton, @NonNull ItemCapsuleBinding itemCapsule,
      @NonNull LottieAnimationView lotteryAnim, @NonNull OutlineTextView pairTitleTextView) {
    this.rootView = rootView;
    this.goButton = goButton;
    this.itemCapsule = itemCapsule;
    this.lotteryAnim = lotteryAnim;
    this.pairTitleTextView = pairTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCapsuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCapsuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the view is left to the flag below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.dialog_fragment_capsule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCapsuleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.go_button;
      MaterialButton goButton = ViewBindings.findChildViewById(rootView, id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.item_capsule;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // resolved by ItemCapsuleBinding.bind.
      View itemCapsule = ViewBindings.findChildViewById(rootView, id);
      if (itemCapsule == null) {
        break missingId;
      }
      // Runs between the item_capsule and lottery_anim lookups, so the nested bind is called
      // before the remaining children of this layout are checked.
      ItemCapsuleBinding binditemCapsule = ItemCapsuleBinding.bind(itemCapsule);

      id = R.id.lottery_anim;
      LottieAnimationView lotteryAnim = ViewBindings.findChildViewById(rootView, id);
      if (lotteryAnim == null) {
        break missingId;
      }

      id = R.id.pair_title_textView;
      OutlineTextView pairTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (pairTitleTextView == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw itemCapsule view, to the constructor.
      return new DialogFragmentCapsuleBinding((ConstraintLayout) rootView, goButton,
          binditemCapsule, lotteryAnim, pairTitleTextView);
    }
    // This path names only ids from this layout's own four lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
