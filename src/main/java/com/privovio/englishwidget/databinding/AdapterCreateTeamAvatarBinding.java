/*
 * Binds an avatar cell holding a shapeable avatar image view and a selection view inside a
 * constraint layout. The inflate overloads build the layout and pass the root to bind, which
 * returns a binding when both children are found. Otherwise it throws with the resource name of
 * the first missing one.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AdapterCreateTeamAvatarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView avatarsImageView;

    /**
     * Typed as plain View, so bind accepts any kind of view under this ID.
     */
    @NonNull
    public final View selectView;

    private AdapterCreateTeamAvatarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView avatarsImageView, @NonNull View selectView) {
        this.rootView = rootView;
        this.avatarsImageView = avatarsImageView;
        this.selectView = selectView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCreateTeamAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching, so the caller must place the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCreateTeamAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root get its layout params while staying unattached until
        // the addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_create_team_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCreateTeamAvatarBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            // Checked first, so if both children are missing the message names avatars_imageView.
            id = R.id.avatars_imageView;
            ShapeableImageView avatarsImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarsImageView == null) {
                break missingId;
            }

            id = R.id.select_view;
            View selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new AdapterCreateTeamAvatarBinding((ConstraintLayout) rootView, avatarsImageView,
                    selectView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
