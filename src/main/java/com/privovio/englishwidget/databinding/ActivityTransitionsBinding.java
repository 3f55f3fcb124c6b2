/*
 * Wraps the transitions layout, whose only required child is an included layout. bind finds that
 * included root by ID and passes it to ItemFightVsBinding.bind. The resulting nested binding is
 * the one public field, so all the included views are reached through fightItem.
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

import com.privovio.englishwidget.R;

public final class ActivityTransitionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; the included root is fightItem.getRoot().
   */
  @NonNull
  public final ItemFightVsBinding fightItem;

  private ActivityTransitionsBinding(@NonNull ConstraintLayout rootView, @NonNull ItemFightVsBinding fightItem) {
    this.rootView = rootView;
    this.fightItem = fightItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given; attaching, if requested, happens through
    // the explicit addView.
    View root = inflater.inflate(R.layout.activity_transitions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup sets id first, so a miss reaches the error path with id equal to
      // R.id.fight_item.
      id = R.id.fight_item;
      View fightItem = ViewBindings.findChildViewById(rootView, id);
      if (fightItem == null) {
        break missingId;
      }
      ItemFightVsBinding bindfightItem = ItemFightVsBinding.bind(fightItem);

      // The cast expects the layout root to be a ConstraintLayout.
      return new ActivityTransitionsBinding((ConstraintLayout) rootView, bindfightItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
