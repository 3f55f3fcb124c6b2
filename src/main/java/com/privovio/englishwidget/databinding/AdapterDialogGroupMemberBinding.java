/*
 * Binds a group member cell in a dialog: an avatar frame image, a shapeable avatar image and a
 * nickname text view, plus three barriers and two guidelines that shape the constraint layout. The
 * inflate overloads build the layout and hand its root to bind. bind looks up all eight children
 * in a fixed order and returns a binding only if every one is present. The barriers and guidelines
 * are required like the visible views, so removing one from the layout makes bind throw.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class AdapterDialogGroupMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Image view drawn as the frame around the avatar; bind looks it up before any other child.
     */
    @NonNull
    public final AppCompatImageView avatarFrameImageView;

    @NonNull
    public final ShapeableImageView avatarsImageView;

    /**
     * Barriers and guidelines are exposed as fields like the visible views, so callers can reach
     * them through the binding.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final Barrier barrierBottom;

    @NonNull
    public final Barrier barrierTop;

    @NonNull
    public final Guideline leftGuideLine;

    @NonNull
    public final AppCompatTextView nicknameTextView;

    @NonNull
    public final Guideline rightGuideLine;

    private AdapterDialogGroupMemberBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView avatarFrameImageView,
            @NonNull ShapeableImageView avatarsImageView, @NonNull Barrier barrier,
            @NonNull Barrier barrierBottom, @NonNull Barrier barrierTop,
            @NonNull Guideline leftGuideLine, @NonNull AppCompatTextView nicknameTextView,
            @NonNull Guideline rightGuideLine) {
        this.rootView = rootView;
        this.avatarFrameImageView = avatarFrameImageView;
        this.avatarsImageView = avatarsImageView;
        this.barrier = barrier;
        this.barrierBottom = barrierBottom;
        this.barrierTop = barrierTop;
        this.leftGuideLine = leftGuideLine;
        this.nicknameTextView = nicknameTextView;
        this.rightGuideLine = rightGuideLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDialogGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is inflated without parent layout params and not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDialogGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attaching is left to addView below;
        // attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.adapter_dialog_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterDialogGroupMemberBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            // The order of these eight lookups decides which ID the exception names. With the
            // barrier and the nickname view both missing, the message names barrier because it is
            // checked sooner.
            id = R.id.avatar_frame_imageView;
            AppCompatImageView avatarFrameImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameImageView == null) {
                break missingId;
            }

            id = R.id.avatars_imageView;
            ShapeableImageView avatarsImageView = ViewBindings.findChildViewById(rootView, id);
            if (avatarsImageView == null) {
                break missingId;
            }

            // Layout helper views are looked up like any other child, so a layout without this
            // barrier fails here.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.barrier_bottom;
            Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
            if (barrierBottom == null) {
                break missingId;
            }

            id = R.id.barrier_top;
            Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierTop == null) {
                break missingId;
            }

            // The assignment to Guideline means a view of another type under this ID throws
            // ClassCastException instead of breaking out.
            id = R.id.left_guideLine;
            Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (leftGuideLine == null) {
                break missingId;
            }

            id = R.id.nickname_textView;
            AppCompatTextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
            if (nicknameTextView == null) {
                break missingId;
            }

            id = R.id.right_guideLine;
            Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideLine == null) {
                break missingId;
            }

            // Runs only when all eight lookups succeeded; the cast then requires a
            // ConstraintLayout root and throws ClassCastException otherwise.
            return new AdapterDialogGroupMemberBinding((ConstraintLayout) rootView,
                    avatarFrameImageView, avatarsImageView, barrier, barrierBottom, barrierTop,
                    leftGuideLine, nicknameTextView, rightGuideLine);
        }
        // Converts the ID of the first failed lookup into its resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
