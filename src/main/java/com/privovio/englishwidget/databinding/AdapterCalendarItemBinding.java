/*
 * Binds the adapter_calendar_item layout: a day label, a card, title and word-count text, and a
 * ConstraintLayout Group. inflate creates the tree and passes its root to bind, which finds all
 * five children by id in field order and constructs the object only when none is missing. The
 * first missing id is turned into its resource name and thrown as a NullPointerException.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterCalendarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dayTextView;

  /**
   * Only a child here; the root passed to bind must be a ConstraintLayout, not this card.
   */
  @NonNull
  public final MaterialCardView itemCardView;

  /**
   * A ConstraintLayout Group draws nothing itself, and setting its visibility applies to the views
   * it references. It must still be present for bind to succeed.
   */
  @NonNull
  public final Group itemGroup;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView wordCountTextView;

  private AdapterCalendarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dayTextView, @NonNull MaterialCardView itemCardView,
      @NonNull Group itemGroup, @NonNull TextView titleTextView,
      @NonNull TextView wordCountTextView) {
    this.rootView = rootView;
    this.dayTextView = dayTextView;
    this.itemCardView = itemCardView;
    this.itemGroup = itemGroup;
    this.titleTextView = titleTextView;
    this.wordCountTextView = wordCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which the cast in bind
    // depends on.
    View root = inflater.inflate(R.layout.adapter_calendar_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // If day_textView is present but item_cardView is not, id holds item_cardView at the break
      // and the message names it.
      id = R.id.day_textView;
      AppCompatTextView dayTextView = ViewBindings.findChildViewById(rootView, id);
      if (dayTextView == null) {
        break missingId;
      }

      id = R.id.item_cardView;
      MaterialCardView itemCardView = ViewBindings.findChildViewById(rootView, id);
      if (itemCardView == null) {
        break missingId;
      }

      id = R.id.item_group;
      Group itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.word_count_textView;
      TextView wordCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTextView == null) {
        break missingId;
      }

      return new AdapterCalendarItemBinding((ConstraintLayout) rootView, dayTextView, itemCardView,
          itemGroup, titleTextView, wordCountTextView);
    }
    // getResourceName gives the full package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
