/*
 * Gives typed access to the single fast-scrolling recycler in the fragment_vocabulary layout. The
 * inflate overloads build the tree and hand the root to bind, which looks the recycler up by id
 * and either wraps it with the FrameLayout root or throws naming the missing id.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class FragmentVocabularyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndexFastScrollRecyclerView fastScrollerRecycler;

  private FragmentVocabularyBinding(@NonNull FrameLayout rootView,
      @NonNull IndexFastScrollRecyclerView fastScrollerRecycler) {
    this.rootView = rootView;
    this.fastScrollerRecycler = fastScrollerRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is a separate step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vocabulary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabularyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With one lookup the label still gives the same single exit path as the larger bindings: a
    // null result breaks out to the exception below.
    missingId: {
      id = R.id.fast_scroller_recycler;
      IndexFastScrollRecyclerView fastScrollerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerRecycler == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after the child was
      // already found.
      return new FragmentVocabularyBinding((FrameLayout) rootView, fastScrollerRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
