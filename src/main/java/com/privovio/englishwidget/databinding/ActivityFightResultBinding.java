/*
 * Wraps the activity_fight_result layout, exposing its views as typed final fields, plus one
 * nested binding for the item_score subtree. Calls run inflate(inflater), then inflate(inflater,
 * parent, attach), then bind(root), then the private constructor. bind checks each id in order and
 * throws NullPointerException naming the first one not found. The root must be a
 * CoordinatorLayout, because bind casts it to one.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;
import com.google.android.material.appbar.AppBarLayout;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class ActivityFightResultBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout backFrameLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatButton fightAgainButton;

  /**
   * Holds a binding object, not a view: the result of ItemFightResultProfileBinding.bind on the
   * view with id item_score.
   */
  @NonNull
  public final ItemFightResultProfileBinding itemScore;

  @NonNull
  public final KonfettiView konfettiView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar titleToolbar;

  /**
   * Typed AppBarLayout, while titleToolbar is the Toolbar; the field names follow the ids, not the
   * classes.
   */
  @NonNull
  public final AppBarLayout toolbar;

  private ActivityFightResultBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout backFrameLayout, @NonNull ComposeView composeView,
      @NonNull AppCompatButton fightAgainButton, @NonNull ItemFightResultProfileBinding itemScore,
      @NonNull KonfettiView konfettiView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar titleToolbar, @NonNull AppBarLayout toolbar) {
    this.rootView = rootView;
    this.backFrameLayout = backFrameLayout;
    this.composeView = composeView;
    this.fightAgainButton = fightAgainButton;
    this.itemScore = itemScore;
    this.konfettiView = konfettiView;
    this.recyclerView = recyclerView;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFightResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFightResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root. A non-null parent still
    // supplies its LayoutParams, and addView attaches it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_fight_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFightResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.back_frameLayout;
      FrameLayout backFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (backFrameLayout == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fight_again_button;
      AppCompatButton fightAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (fightAgainButton == null) {
        break missingId;
      }

      id = R.id.item_score;
      // Looked up as a plain View, so any class with this id is accepted before being handed to
      // the nested bind.
      View itemScore = ViewBindings.findChildViewById(rootView, id);
      if (itemScore == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. An exception it throws propagates as
      // is, bypasses missingId, and leaves konfettiView and later ids unchecked.
      ItemFightResultProfileBinding binditemScore = ItemFightResultProfileBinding.bind(itemScore);

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_toolbar;
      Toolbar titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is the only check on the root's type and throws ClassCastException for any
      // non-CoordinatorLayout root.
      return new ActivityFightResultBinding((CoordinatorLayout) rootView, backFrameLayout,
          composeView, fightAgainButton, binditemScore, konfettiView, recyclerView, titleToolbar,
          toolbar);
    }
    // id still holds the first id whose lookup returned null, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
