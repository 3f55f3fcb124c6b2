/*
 * Exposes the single ImageView of winning_streak_big_widget, whose root is a RelativeLayout. bind
 * looks that image up by id and either builds the binding or throws with the id's name.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class WinningStreakBigWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Called only from bind, once imageView2 has been found.
   */
  private WinningStreakBigWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WinningStreakBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinningStreakBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to shape layout parameters here; attaching happens below, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.winning_streak_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WinningStreakBigWidgetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // With a single lookup, any break means imageView2 was absent, so the message always names it.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new WinningStreakBigWidgetBinding((RelativeLayout) rootView, imageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
