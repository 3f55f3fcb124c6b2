/*
 * Binds the adapter_learning_radar layout: a MaterialCardView root holding a divider View, two
 * AppCompatTextViews and a RadarChart from the MPAndroidChart library. inflate creates the views
 * and may attach them to a parent. bind then looks up the four children in the order divider,
 * more, chart, title. The binding is built only when all four are present; otherwise a
 * NullPointerException names the first missing ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.github.mikephil.charting.charts.RadarChart;
import com.google.android.material.card.MaterialCardView;

public final class AdapterLearningRadarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView moreTextView;

  @NonNull
  public final RadarChart radarChart;

  @NonNull
  public final AppCompatTextView titleTextView;

  private AdapterLearningRadarBinding(@NonNull MaterialCardView rootView,
      @NonNull View dividerView, @NonNull AppCompatTextView moreTextView,
      @NonNull RadarChart radarChart, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.moreTextView = moreTextView;
    this.radarChart = radarChart;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLearningRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLearningRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here. The attach happens below when
    // attachToParent asks for it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_learning_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLearningRadarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.more_textView;
      AppCompatTextView moreTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreTextView == null) {
        break missingId;
      }

      // The view with ID radarChart must be a RadarChart. A view of another type under that ID
      // throws a ClassCastException on assignment rather than being treated as missing.
      id = R.id.radarChart;
      RadarChart radarChart = ViewBindings.findChildViewById(rootView, id);
      if (radarChart == null) {
        break missingId;
      }

      id = R.id.title_textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All four children were found. The cast still needs the root itself to be a
      // MaterialCardView, or it throws a ClassCastException.
      return new AdapterLearningRadarBinding((MaterialCardView) rootView, dividerView, moreTextView,
          radarChart, titleTextView);
    }
    // id holds the ID of the failed lookup. For example, with the chart missing, the message ends
    // in com.privovio.englishwidget:id/radarChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
