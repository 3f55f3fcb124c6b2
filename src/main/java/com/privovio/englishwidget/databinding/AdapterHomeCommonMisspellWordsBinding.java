/*
 * Wraps one inflated adapter_home_common_misspell_words card, whose root is a MaterialCardView,
 * and exposes that card and one text child as final fields. Both inflate overloads end in bind,
 * which takes the card from the root and looks up only textView2, throwing a NullPointerException
 * with that ID's name if it is missing.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterHomeCommonMisspellWordsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, because bind takes the card from the root rather than searching
   * for it.
   */
  @NonNull
  public final MaterialCardView commonMisspellWordsCardView;

  @NonNull
  public final TextView textView2;

  private AdapterHomeCommonMisspellWordsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView commonMisspellWordsCardView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.commonMisspellWordsCardView = commonMisspellWordsCardView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeCommonMisspellWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout parameters during inflation, and attaching happens
   * below, so parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AdapterHomeCommonMisspellWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_home_common_misspell_words, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeCommonMisspellWordsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting here throws a ClassCastException at once if the root is not a MaterialCardView,
      // before textView2 is searched.
      MaterialCardView commonMisspellWordsCardView = (MaterialCardView) rootView;

      // textView2 is the only lookup, so it is the only ID this method can ever report as missing.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new AdapterHomeCommonMisspellWordsBinding((MaterialCardView) rootView,
          commonMisspellWordsCardView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
