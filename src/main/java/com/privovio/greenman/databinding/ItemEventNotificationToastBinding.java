/*
 * Binds the item_event_notification_toast layout: a ConstraintLayout root containing two nested
 * ConstraintLayouts and four TextViews for an event and its params. inflate creates the view tree
 * and hands it to bind. bind resolves each child by id in a fixed order and either returns a
 * binding with every field set or throws naming the first id it could not find. The root is
 * exposed twice, through getRoot and as rootConstraintLayout.
 */
package com.privovio.greenman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.greenman.R;

public final class ItemEventNotificationToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout logEventConstraintLayout;

  @NonNull
  public final TextView logEventEventInfoTextView;

  @NonNull
  public final TextView logEventParamsInfoTextView;

  @NonNull
  public final TextView logEventParamsTextView;

  @NonNull
  public final TextView logEventTextView;

  @NonNull
  public final ConstraintLayout logParamsConstraintLayout;

  /**
   * Holds the same object as rootView: bind casts the root into it instead of looking up an id.
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  private ItemEventNotificationToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout logEventConstraintLayout,
      @NonNull TextView logEventEventInfoTextView, @NonNull TextView logEventParamsInfoTextView,
      @NonNull TextView logEventParamsTextView, @NonNull TextView logEventTextView,
      @NonNull ConstraintLayout logParamsConstraintLayout,
      @NonNull ConstraintLayout rootConstraintLayout) {
    this.rootView = rootView;
    this.logEventConstraintLayout = logEventConstraintLayout;
    this.logEventEventInfoTextView = logEventEventInfoTextView;
    this.logEventParamsInfoTextView = logEventParamsInfoTextView;
    this.logEventParamsTextView = logEventParamsTextView;
    this.logEventTextView = logEventTextView;
    this.logParamsConstraintLayout = logParamsConstraintLayout;
    this.rootConstraintLayout = rootConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventNotificationToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventNotificationToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while not attaching lets the root get layout params suited to
    // that parent; attaching happens separately, and only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_notification_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventNotificationToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id and is reported below.
    int id;
    // id is reassigned before each lookup, so when a check fails it still holds the id just
    // searched, which is the one the message reports.
    missingId: {
      id = R.id.log_event_constraintLayout;
      // findChildViewById searches beneath rootView; a view of another class under this id throws
      // ClassCastException at this assignment rather than reaching the null check.
      ConstraintLayout logEventConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (logEventConstraintLayout == null) {
        break missingId;
      }

      id = R.id.log_event_eventInfo_textView;
      TextView logEventEventInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventEventInfoTextView == null) {
        break missingId;
      }

      id = R.id.log_event_paramsInfo_textView;
      TextView logEventParamsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventParamsInfoTextView == null) {
        break missingId;
      }

      id = R.id.log_event_params_textView;
      TextView logEventParamsTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventParamsTextView == null) {
        break missingId;
      }

      id = R.id.log_event_textView;
      TextView logEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (logEventTextView == null) {
        break missingId;
      }

      id = R.id.log_params_constraintLayout;
      ConstraintLayout logParamsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (logParamsConstraintLayout == null) {
        break missingId;
      }

      // No lookup for this field: the root itself is reused, so it can never be reported missing.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout has
      // already thrown ClassCastException on the cast just above.
      return new ItemEventNotificationToastBinding((ConstraintLayout) rootView,
          logEventConstraintLayout, logEventEventInfoTextView, logEventParamsInfoTextView,
          logEventParamsTextView, logEventTextView, logParamsConstraintLayout,
          rootConstraintLayout);
    }
    // Example: with log_event_textView absent but the first four views found, id still holds
    // R.id.log_event_textView, and the message ends with its name in package:id/log_event_textView
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
