/*
 * Binds the six check boxes, two text views, rating icon, report button and title image of the
 * dialog_fragment_word_report layout to typed fields. Both inflate overloads pass the inflated
 * root to bind. bind looks up all eleven children in declared order, from checkBox1 through title,
 * and calls the private constructor only when every one is found. A missing child ends the lookups
 * at once with a NullPointerException naming that id, so an instance never exists with a null
 * field.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class DialogFragmentWordReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * checkBox1 to checkBox6 are separate fields rather than a collection, so code that reads or
   * clears them must name each one.
   */
  @NonNull
  public final MaterialCheckBox checkBox1;

  @NonNull
  public final MaterialCheckBox checkBox2;

  @NonNull
  public final MaterialCheckBox checkBox3;

  @NonNull
  public final MaterialCheckBox checkBox4;

  @NonNull
  public final MaterialCheckBox checkBox5;

  @NonNull
  public final MaterialCheckBox checkBox6;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final AppCompatImageView ratingIconImageView;

  @NonNull
  public final AppCompatButton reportButton;

  /**
   * Though named title, this field is an AppCompatImageView, so no text can be set through it.
   */
  @NonNull
  public final AppCompatImageView title;

  /**
   * Parameters follow the same order as the lookups in bind; the six check boxes share one type,
   * so their order alone decides which view lands in which field.
   */
  private DialogFragmentWordReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkBox1, @NonNull MaterialCheckBox checkBox2,
      @NonNull MaterialCheckBox checkBox3, @NonNull MaterialCheckBox checkBox4,
      @NonNull MaterialCheckBox checkBox5, @NonNull MaterialCheckBox checkBox6,
      @NonNull TextView descriptionTextView, @NonNull TextView dismiss,
      @NonNull AppCompatImageView ratingIconImageView, @NonNull AppCompatButton reportButton,
      @NonNull AppCompatImageView title) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.descriptionTextView = descriptionTextView;
    this.dismiss = dismiss;
    this.ratingIconImageView = ratingIconImageView;
    this.reportButton = reportButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWordReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWordReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root layout params from it; attachToParent
    // true then adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_word_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWordReportBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // A break carries the failed id out of the block. For example, if checkBox4 is missing,
    // checkBox1 to checkBox3 were found, id holds R.id.checkBox4, and the remaining seven ids are
    // never checked.
    missingId: {
      id = R.id.checkBox1;
      MaterialCheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      MaterialCheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      MaterialCheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      MaterialCheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.checkBox5;
      MaterialCheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.checkBox6;
      MaterialCheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.rating_icon_imageView;
      AppCompatImageView ratingIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (ratingIconImageView == null) {
        break missingId;
      }

      id = R.id.report_button;
      AppCompatButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All eleven children are present at this point; the root is cast to ConstraintLayout and
      // becomes the value returned by getRoot.
      return new DialogFragmentWordReportBinding((ConstraintLayout) rootView, checkBox1, checkBox2,
          checkBox3, checkBox4, checkBox5, checkBox6, descriptionTextView, dismiss,
          ratingIconImageView, reportButton, title);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
