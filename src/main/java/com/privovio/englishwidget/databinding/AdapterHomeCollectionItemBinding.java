/*
 * Wraps one inflated adapter_home_collection_item cell and exposes its description, subtitle and
 * title texts, its main image and the card container as final fields. Both inflate overloads end
 * in bind, which can also take an existing view directly. bind looks up four children by ID, and
 * the card container is taken to be the root view itself rather than looked up. Any missing child
 * raises a NullPointerException naming its ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterHomeCollectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout homeCollectionItemCardView;

  @NonNull
  public final AppCompatImageView mainImageView;

  @NonNull
  public final AppCompatTextView subTitleTextView;

  @NonNull
  public final AppCompatTextView title2TextView;

  /**
   * Private, so instances come only from bind, which supplies the root twice: once as rootView and
   * once as homeCollectionItemCardView.
   */
  private AdapterHomeCollectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView descriptionTextView,
      @NonNull ConstraintLayout homeCollectionItemCardView,
      @NonNull AppCompatImageView mainImageView, @NonNull AppCompatTextView subTitleTextView,
      @NonNull AppCompatTextView title2TextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.homeCollectionItemCardView = homeCollectionItemCardView;
    this.mainImageView = mainImageView;
    this.subTitleTextView = subTitleTextView;
    this.title2TextView = title2TextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation, and the explicit addView below
    // attaches the view, so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_home_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeCollectionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left with break on the first null lookup, and id then names that child. If
    // main_imageView is absent, id is main_imageView, because the card step between the lookups
    // does not change id.
    missingId: {
      id = R.id.description_textView;
      AppCompatTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The card container is the root itself, so no lookup or null check is needed. A root that
      // is not a ConstraintLayout throws a ClassCastException here, before the remaining lookups
      // run.
      ConstraintLayout homeCollectionItemCardView = (ConstraintLayout) rootView;

      id = R.id.main_imageView;
      AppCompatImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.sub_title_textView;
      AppCompatTextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.title2_textView;
      AppCompatTextView title2TextView = ViewBindings.findChildViewById(rootView, id);
      if (title2TextView == null) {
        break missingId;
      }

      return new AdapterHomeCollectionItemBinding((ConstraintLayout) rootView, descriptionTextView,
          homeCollectionItemCardView, mainImageView, subTitleTextView, title2TextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
