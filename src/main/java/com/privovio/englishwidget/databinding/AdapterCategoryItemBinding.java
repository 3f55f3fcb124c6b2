/*
 * Binds the category item card layout so callers reach its count, title and English title text
 * views as fields instead of searching the view tree. Either inflate overload builds the layout
 * and passes its root to bind. bind resolves each child by ID and either returns a binding holding
 * all of them or throws naming the first ID it could not find. The constructor is private, so
 * instances come only from these static methods.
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
import com.google.android.material.card.MaterialCardView;

public final class AdapterCategoryItemBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatTextView countTextView;

    @NonNull
    public final AppCompatTextView titleEnTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    private AdapterCategoryItemBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatTextView countTextView, @NonNull AppCompatTextView titleEnTextView,
            @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.countTextView = countTextView;
        this.titleEnTextView = titleEnTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        // Returns the same card object that bind received and cast, not a copy or a new lookup.
        return rootView;
    }

    @NonNull
    public static AdapterCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is left to the next step. When attachToParent is true the parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.adapter_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCategoryItemBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            id = R.id.count_textView;
            AppCompatTextView countTextView = ViewBindings.findChildViewById(rootView, id);
            if (countTextView == null) {
                break missingId;
            }

            id = R.id.title_en_textView;
            AppCompatTextView titleEnTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleEnTextView == null) {
                break missingId;
            }

            id = R.id.title_textView;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a MaterialCardView; any other root type
            // throws ClassCastException here, after all three children were found.
            return new AdapterCategoryItemBinding((MaterialCardView) rootView, countTextView,
                    titleEnTextView, titleTextView);
        }
        // id still holds the lookup that failed. If the count and title views are both missing,
        // the message names count_textView because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
