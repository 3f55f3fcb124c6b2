/*
 * Binds a title row made of a back image view and a title text view inside a constraint layout.
 * The inflate overloads build the layout and pass its root to bind. bind finds both children,
 * checking the back image first, and either returns a binding or throws naming the child it could
 * not find.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterCollectionTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backImageView;

    @NonNull
    public final TextView titleTextView;

    private AdapterCollectionTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backImageView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCollectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching; the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCollectionTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root matching layout params without adding it;
        // the manual addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_collection_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCollectionTitleBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            // Checked before the title, so when both are missing the message names back_imageView.
            id = R.id.back_imageView;
            AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
            if (backImageView == null) {
                break missingId;
            }

            id = R.id.title_textView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; otherwise the cast throws ClassCastException.
            return new AdapterCollectionTitleBinding((ConstraintLayout) rootView, backImageView,
                    titleTextView);
        }
        // id holds whichever lookup broke out of the block, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
