/*
 * Binds the adapter_avatar_title layout, whose one required child is a Material button under
 * forward_group_button. inflate passes the root to bind, which returns an instance holding that
 * button, or throws naming the id when the button is absent.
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
import com.google.android.material.button.MaterialButton;

public final class AdapterAvatarTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton forwardGroupButton;

  /**
   * Private; only bind constructs it, with the button already checked for null.
   */
  private AdapterAvatarTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton forwardGroupButton) {
    this.rootView = rootView;
    this.forwardGroupButton = forwardGroupButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAvatarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAvatarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the result is the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.adapter_avatar_title, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAvatarTitleBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing the block ends with its id.
    int id;
    missingId: {
      id = R.id.forward_group_button;
      MaterialButton forwardGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardGroupButton == null) {
        break missingId;
      }

      return new AdapterAvatarTitleBinding((ConstraintLayout) rootView, forwardGroupButton);
    }
    // With a single lookup, any failure here always names forward_group_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
