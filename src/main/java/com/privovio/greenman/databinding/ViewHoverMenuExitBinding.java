/*
 * Binds view_hover_menu_exit, whose views are inflated straight into a given parent, so the
 * binding's root is that parent rather than a new view. It holds an exit ImageView and a gradient
 * View, both found under the parent by id.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.greenman.R;

public final class ViewHoverMenuExitBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView viewExit;

  @NonNull
  public final View viewExitGradient;

  private ViewHoverMenuExitBinding(@NonNull View rootView, @NonNull ImageView viewExit,
      @NonNull View viewExitGradient) {
    this.rootView = rootView;
    this.viewExit = viewExit;
    this.viewExitGradient = viewExitGradient;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHoverMenuExitBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent", before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a root and no attach flag adds the new views to parent, which is why bind
    // then searches parent for them.
    inflater.inflate(R.layout.view_hover_menu_exit, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHoverMenuExitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.view_exit;
      ImageView viewExit = ViewBindings.findChildViewById(rootView, id);
      if (viewExit == null) {
        break missingId;
      }

      id = R.id.view_exit_gradient;
      View viewExitGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewExitGradient == null) {
        break missingId;
      }

      // rootView here is the view bind was given, the parent when called from inflate, not a view
      // made from this layout.
      return new ViewHoverMenuExitBinding(rootView, viewExit, viewExitGradient);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
