/*
 * Binds the adapter_mistake_category layout, whose ConstraintLayout root holds a
 * LinearLayoutCompat found by cat_toolbar and two TextViews found by category_textView and
 * ratio_textView. Both inflate overloads pass the new tree to bind. bind checks the three IDs in
 * turn. It either builds the binding or throws a NullPointerException naming the first ID that is
 * missing.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterMistakeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayoutCompat, so the view under cat_toolbar must be one or a subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat catToolbar;

  @NonNull
  public final TextView categoryTextView;

  @NonNull
  public final TextView ratioTextView;

  private AdapterMistakeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat catToolbar, @NonNull TextView categoryTextView,
      @NonNull TextView ratioTextView) {
    this.rootView = rootView;
    this.catToolbar = catToolbar;
    this.categoryTextView = categoryTextView;
    this.ratioTextView = ratioTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMistakeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMistakeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout parameters for the root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.adapter_mistake_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMistakeCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // cat_toolbar is checked first, so a layout lacking all three children is reported by that
      // ID.
      id = R.id.cat_toolbar;
      LinearLayoutCompat catToolbar = ViewBindings.findChildViewById(rootView, id);
      if (catToolbar == null) {
        break missingId;
      }

      id = R.id.category_textView;
      TextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      id = R.id.ratio_textView;
      TextView ratioTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratioTextView == null) {
        break missingId;
      }

      // All three children were found. The root must also be a ConstraintLayout, or this cast
      // throws a ClassCastException.
      return new AdapterMistakeCategoryBinding((ConstraintLayout) rootView, catToolbar,
          categoryTextView, ratioTextView);
    }
    // id still holds the ID whose lookup returned null, for example
    // "com.privovio.englishwidget:id/ratio_textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
