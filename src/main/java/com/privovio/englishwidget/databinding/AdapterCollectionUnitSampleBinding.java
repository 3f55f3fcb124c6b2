/*
 * Binds a row with a Chinese name and an English name text view inside a constraint layout. The
 * inflate overloads build the layout and give the root to bind, which looks up the two text views
 * and throws naming the first missing one. The root is exposed twice, through getRoot and through
 * the rootContainer field, which hold the same object.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterCollectionUnitSampleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView chNameTextView;

    @NonNull
    public final AppCompatTextView enNameTextView;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so it is the same instance
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    private AdapterCollectionUnitSampleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView chNameTextView, @NonNull AppCompatTextView enNameTextView,
            @NonNull ConstraintLayout rootContainer) {
        this.rootView = rootView;
        this.chNameTextView = chNameTextView;
        this.enNameTextView = enNameTextView;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCollectionUnitSampleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCollectionUnitSampleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here; attaching is done by addView below and needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.adapter_collection_unit_sample, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCollectionUnitSampleBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            // Checked before the English name, so when both are missing the message names
            // ch_name_textView.
            id = R.id.ch_name_textView;
            AppCompatTextView chNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (chNameTextView == null) {
                break missingId;
            }

            id = R.id.en_name_textView;
            AppCompatTextView enNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (enNameTextView == null) {
                break missingId;
            }

            // The root is cast twice, once for rootView and once for rootContainer. Both casts
            // need a ConstraintLayout root, and a different type throws ClassCastException.
            return new AdapterCollectionUnitSampleBinding((ConstraintLayout) rootView,
                    chNameTextView, enNameTextView, (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
