/*
 * Binds the team member management layout to two typed fields, a back image and a RecyclerView.
 * Instances come only from bind, which the inflate methods call after building the view tree. bind
 * throws, naming the missing ID, if either view cannot be found.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class ActivityTeamMemberManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImageView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityTeamMemberManageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must place getRoot() on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMemberManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_member_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMemberManageBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups: a miss on the back image stops before the RecyclerView is checked, and id
    // then holds R.id.back_imageView for the message.
    missingId: {
      id = R.id.back_imageView;
      AppCompatImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityTeamMemberManageBinding((ConstraintLayout) rootView, backImageView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
