/*
 * Binds a calendar block made of a recycler view and a year-month text view inside a constraint
 * layout. The inflate overloads build the layout and hand the root to bind. bind looks up the
 * recycler view first and the text view second, returns a binding when both exist, and otherwise
 * throws naming the first missing ID.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterDailyLearningCalendarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView yearMonthTextView;

    private AdapterDailyLearningCalendarBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView yearMonthTextView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.yearMonthTextView = yearMonthTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDailyLearningCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDailyLearningCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only layout params come from the parent; the root is added by the next step, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_daily_learning_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterDailyLearningCalendarBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            // A lookup that returns null leaves id set to this value for the exception message
            // below.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Checked after the recycler view, so this ID is reported only when the recycler view
            // was found.
            id = R.id.year_month_textView;
            AppCompatTextView yearMonthTextView = ViewBindings.findChildViewById(rootView, id);
            if (yearMonthTextView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new AdapterDailyLearningCalendarBinding((ConstraintLayout) rootView, recyclerView,
                    yearMonthTextView);
        }
        // Builds the message from the resource name of the failed ID rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
