/*
 * Wraps the adapter_word_example layout so callers can reach its two text views, the volume icon
 * and the Lottie volume animation through typed fields instead of repeated lookups. A caller
 * either inflates the layout with one of the inflate overloads, both of which end in bind, or
 * passes an already inflated root straight to bind. bind finds each required child once and stores
 * the references. getRoot then returns the same ConstraintLayout that was inflated or passed in.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.englishwidget.R;

public final class AdapterWordExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chineseTextView;

  @NonNull
  public final TextView englishTextView;

  @NonNull
  public final ImageView imageViewPlayVolume;

  @NonNull
  public final LottieAnimationView lottiePlayVolume;

  private AdapterWordExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chineseTextView, @NonNull TextView englishTextView,
      @NonNull ImageView imageViewPlayVolume, @NonNull LottieAnimationView lottiePlayVolume) {
    this.rootView = rootView;
    this.chineseTextView = chineseTextView;
    this.englishTextView = englishTextView;
    this.imageViewPlayVolume = imageViewPlayVolume;
    this.lottiePlayVolume = lottiePlayVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWordExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWordExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.adapter_word_example, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWordExampleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.chinese_textView;
      // id is set before each lookup, so if the lookup returns null the break leaves id holding
      // the resource that was missing.
      TextView chineseTextView = ViewBindings.findChildViewById(rootView, id);
      if (chineseTextView == null) {
        break missingId;
      }

      id = R.id.english_textView;
      TextView englishTextView = ViewBindings.findChildViewById(rootView, id);
      if (englishTextView == null) {
        break missingId;
      }

      id = R.id.imageView_play_volume;
      ImageView imageViewPlayVolume = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayVolume == null) {
        break missingId;
      }

      id = R.id.lottie_play_volume;
      LottieAnimationView lottiePlayVolume = ViewBindings.findChildViewById(rootView, id);
      if (lottiePlayVolume == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new AdapterWordExampleBinding((ConstraintLayout) rootView, chineseTextView,
          englishTextView, imageViewPlayVolume, lottiePlayVolume);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // first missing view in lookup order. For example, if chinese_textView was found and
    // english_textView was not, the message names english_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
