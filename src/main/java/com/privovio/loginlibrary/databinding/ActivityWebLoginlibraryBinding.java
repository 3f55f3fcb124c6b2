/*
 * Holds typed references to one layout: its root and a FragmentContainerView. inflate builds the
 * layout and passes the root to bind. bind looks up the required child by id and either returns a
 * binding or throws, naming the id it could not find.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovio.loginlibrary.R;

/**
 * Typed references to the views of activity_web_loginlibrary.
 */
public final class ActivityWebLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView containerFragmentContainerView;

  private ActivityWebLoginlibraryBinding(@NonNull View rootView, @NonNull FragmentContainerView containerFragmentContainerView) {
    this.rootView = rootView;
    this.containerFragmentContainerView = containerFragmentContainerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLoginlibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the parent only supplies layout params. The root is
    // added by hand below when asked, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLoginlibraryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out to the throw with id still holding the id that was
    // tried. Success returns from inside and never reaches the throw.
    missingId: {
      id = R.id.container_fragmentContainerView;
      FragmentContainerView containerFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (containerFragmentContainerView == null) {
        break missingId;
      }

      return new ActivityWebLoginlibraryBinding((View) rootView, containerFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the form package:id/entry, so the message ends in the entry name, such
    // as container_fragmentContainerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
