/*
 * Binds the adapter_word_category layout, whose root is a MaterialCardView rather than a
 * ConstraintLayout, to three TextViews and an ImageView. Both inflate overloads end in bind. bind
 * finds each child by ID and either builds the binding or throws with the name of the first
 * missing one. getRoot returns the card so callers reach its card-specific API without casting.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterWordCategoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView chWordTextView;

  @NonNull
  public final TextView countTextView;

  @NonNull
  public final TextView enWordTextView;

  @NonNull
  public final ImageView imageView;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private AdapterWordCategoryBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView chWordTextView, @NonNull TextView countTextView,
      @NonNull TextView enWordTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.chWordTextView = chWordTextView;
    this.countTextView = countTextView;
    this.enWordTextView = enWordTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWordCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWordCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the card's layout params; attachment is done by
    // addView and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_word_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWordCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. If en_word_textView is missing, two lookups pass and id
    // stays at R.id.en_word_textView when the break fires.
    missingId: {
      id = R.id.ch_word_textView;
      TextView chWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (chWordTextView == null) {
        break missingId;
      }

      id = R.id.count_textView;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.en_word_textView;
      TextView enWordTextView = ViewBindings.findChildViewById(rootView, id);
      if (enWordTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new AdapterWordCategoryBinding((MaterialCardView) rootView, chWordTextView,
          countTextView, enWordTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
