/*
 * Binds a constraint layout whose only required child is a recycler view, exposed as a field for
 * callers to attach an adapter or layout manager. The inflate overloads build the layout and hand
 * its root to bind, which returns a binding or throws when the recycler view is absent.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class AdapterCollectionItemRootBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private AdapterCollectionItemRootBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterCollectionItemRootBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterCollectionItemRootBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below, and attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_collection_item_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterCollectionItemRootBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID kept for the error message.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new AdapterCollectionItemRootBinding((ConstraintLayout) rootView, recyclerView);
        }
        // Only one ID is ever looked up, so this message can only name recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
