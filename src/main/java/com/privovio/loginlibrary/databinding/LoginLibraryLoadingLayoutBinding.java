/*
 * Wraps the root View of the login_library_loading_layout layout in a ViewBinding. The inflate
 * overloads expand the layout through a LayoutInflater and pass the view to bind, which only wraps
 * an existing view. No child views are looked up, so getRoot is the only accessor.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.loginlibrary.R;

/**
 * Typed reference to the root of login_library_loading_layout (included by fragment_login_loginlibrary).
 */
public final class LoginLibraryLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LoginLibraryLoadingLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLibraryLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLibraryLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching and added afterwards, so parent may be null
    // when attachToParent is false; with attachToParent true a null parent throws on addView.
    View root = inflater.inflate(R.layout.login_library_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLibraryLoadingLayoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check makes a null view fail at once with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoginLibraryLoadingLayoutBinding((View) rootView);
  }
}
