/*
 * Gives typed access to two children of the item_rank_rectange layout, a plain View and a
 * TextView, and to its ConstraintLayout root. inflate creates the layout and passes its root to
 * bind. bind resolves both children and either returns a complete binding or throws, naming the
 * first ID it could not find.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ItemRankRectangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView starTextView;

  private ItemRankRectangeBinding(@NonNull ConstraintLayout rootView, @NonNull View shadowView,
      @NonNull TextView starTextView) {
    this.rootView = rootView;
    this.shadowView = shadowView;
    this.starTextView = starTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankRectangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankRectangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; when attachToParent is true, the root is
    // added to parent here, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_rank_rectange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankRectangeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If shadow_view is missing, the break happens before star_textView is looked up, so only the
    // first absent ID is reported.
    missingId: {
      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.star_textView;
      TextView starTextView = ViewBindings.findChildViewById(rootView, id);
      if (starTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // rather than producing a binding.
      return new ItemRankRectangeBinding((ConstraintLayout) rootView, shadowView, starTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
