/*
 * Provides typed references to the seven required children of the activity_mistake_category
 * layout, plus its root ConstraintLayout. inflate builds the tree and passes the root to bind.
 * bind looks up each child by id in declaration order and builds the binding only when all of them
 * are present. No ProgressBar is looked up for this layout. The first missing id becomes a
 * NullPointerException carrying that id's resource name.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMistakeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat catToolbar;

  @NonNull
  public final AppCompatImageView closeImageView;

  @NonNull
  public final TextView dramaTitleTextView;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final AppBarLayout toolbar;

  /**
   * Reached only through bind, so each argument has passed its null check before being stored.
   */
  private ActivityMistakeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat catToolbar, @NonNull AppCompatImageView closeImageView,
      @NonNull TextView dramaTitleTextView, @NonNull Guideline leftGuideLine,
      @NonNull RecyclerView recyclerView, @NonNull Guideline rightGuideLine,
      @NonNull AppBarLayout toolbar) {
    this.rootView = rootView;
    this.catToolbar = catToolbar;
    this.closeImageView = closeImageView;
    this.dramaTitleTextView = dramaTitleTextView;
    this.leftGuideLine = leftGuideLine;
    this.recyclerView = recyclerView;
    this.rightGuideLine = rightGuideLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMistakeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMistakeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off here so inflate returns the layout root, not parent; addView below
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mistake_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMistakeCategoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Breaking out of this block is the only way to reach the throw; the normal path returns
    // inside it.
    missingId: {
      id = R.id.cat_toolbar;
      LinearLayoutCompat catToolbar = ViewBindings.findChildViewById(rootView, id);
      if (catToolbar == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      AppCompatImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.drama_title_textView;
      TextView dramaTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dramaTitleTextView == null) {
        break missingId;
      }

      id = R.id.left_guideLine;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment rather than reaching the missing-id path.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any root that is not a ConstraintLayout.
      return new ActivityMistakeCategoryBinding((ConstraintLayout) rootView, catToolbar,
          closeImageView, dramaTitleTextView, leftGuideLine, recyclerView, rightGuideLine, toolbar);
    }
    // Example: if cat_toolbar and recyclerView are both missing, the search stops at cat_toolbar,
    // so only its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
