/*
 * Binds the layout that fragment_login_loginlibrary includes at custom_top_layout_include, which
 * holds one required ImageView. It can inflate the layout itself or wrap a root that already
 * exists. bind either returns a complete binding or throws with the name of the missing id.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.loginlibrary.R;

/**
 * Typed references to the views of login_library_custom_top_layout (included by fragment_login_loginlibrary).
 */
public final class LoginLibraryCustomTopLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView loginCustomTopImageView;

  private LoginLibraryCustomTopLayoutBinding(@NonNull View rootView, @NonNull ImageView loginCustomTopImageView) {
    this.rootView = rootView;
    this.loginCustomTopImageView = loginCustomTopImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLibraryCustomTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLibraryCustomTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the parent is used only for layout params; adding the root is
    // done by hand below.
    View root = inflater.inflate(R.layout.login_library_custom_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLibraryCustomTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When called from the outer login binding, rootView is the included view, so this search
      // covers only that include, not the whole login page.
      id = R.id.login_custom_top_imageView;
      ImageView loginCustomTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (loginCustomTopImageView == null) {
        break missingId;
      }

      // Only reachable once the image is found, so loginCustomTopImageView is never null.
      return new LoginLibraryCustomTopLayoutBinding((View) rootView, loginCustomTopImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also aborts the outer login binding's bind, because that bind calls this one
    // without catching.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
