/*
 * Binds the small collection item card: three chef image views, an icon image view and a name text
 * view. inflate builds the layout and passes its root to bind, which looks up the five children in
 * a fixed order and returns a binding only if every one is found. On the first missing child it
 * stops and throws with that child's resource name.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.card.MaterialCardView;

public final class AdapterCollectionItemSmallBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the return type to MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final AppCompatImageView chef1Imageview;

    @NonNull
    public final AppCompatImageView chef2Imageview;

    @NonNull
    public final AppCompatImageView chef3Imageview;

    @NonNull
    public final AppCompatImageView iconImageView;

    @NonNull
    public final TextView nameTextView;

    private AdapterCollectionItemSmallBinding(@NonNull MaterialCardView rootView,
            @NonNull AppCompatImageView chef1Imageview, @NonNull AppCompatImageView chef2Imageview,
            @NonNull AppCompatImageView chef3Imageview, @NonNull AppCompatImageView iconImageView,
            @NonNull TextView nameTextView) {
        this.rootView = rootView;
        this.chef1Imageview = chef1Imageview;
        this.chef2Imageview = chef2Imageview;
        this.chef3Imageview = chef3Imageview;
        this.iconImageView = iconImageView;
        this.nameTextView = nameTextView;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCollectionItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the caller must place the root in a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCollectionItemSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that bind receives the inflated root itself; with
        // attaching the inflater would return the parent. A true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.adapter_collection_item_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCollectionItemSmallBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            // The lookup order sets which ID is reported when several are missing: chef1 first,
            // name last. With chef2 and the icon both absent, the message names chef2_imageview.
            id = R.id.chef1_imageview;
            AppCompatImageView chef1Imageview = ViewBindings.findChildViewById(rootView, id);
            if (chef1Imageview == null) {
                break missingId;
            }

            id = R.id.chef2_imageview;
            AppCompatImageView chef2Imageview = ViewBindings.findChildViewById(rootView, id);
            if (chef2Imageview == null) {
                break missingId;
            }

            id = R.id.chef3_imageview;
            AppCompatImageView chef3Imageview = ViewBindings.findChildViewById(rootView, id);
            if (chef3Imageview == null) {
                break missingId;
            }

            id = R.id.icon_imageView;
            AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
            if (iconImageView == null) {
                break missingId;
            }

            id = R.id.name_textView;
            // The result is assigned to a TextView, so a view of another type under this ID throws
            // ClassCastException at this assignment rather than returning null.
            TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nameTextView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a MaterialCardView, even when
            // all five children exist.
            return new AdapterCollectionItemSmallBinding((MaterialCardView) rootView,
                    chef1Imageview, chef2Imageview, chef3Imageview, iconImageView, nameTextView);
        }
        // Turns the numeric ID of the failed lookup into its resource name so the exception text
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
