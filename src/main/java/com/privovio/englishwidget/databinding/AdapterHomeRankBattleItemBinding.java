/*
 * Binds the adapter_home_rank_battle_item layout, whose ConstraintLayout root holds two
 * MaterialCardViews found by the IDs battle_cardView and rank_cardView. Both inflate methods end
 * in bind, which looks up battle_cardView before rank_cardView. The binding is built only after
 * both cards are found. A failed lookup leaves the labelled block and becomes a
 * NullPointerException naming that ID.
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
import com.google.android.material.card.MaterialCardView;

public final class AdapterHomeRankBattleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView battleCardView;

  @NonNull
  public final MaterialCardView rankCardView;

  private AdapterHomeRankBattleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView battleCardView, @NonNull MaterialCardView rankCardView) {
    this.rootView = rootView;
    this.battleCardView = battleCardView;
    this.rankCardView = rankCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeRankBattleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeRankBattleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters suited to that parent without
    // adding it yet. The next step attaches it, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_home_rank_battle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeRankBattleItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.battle_cardView;
      MaterialCardView battleCardView = ViewBindings.findChildViewById(rootView, id);
      if (battleCardView == null) {
        break missingId;
      }

      // This line runs only once battle_cardView was found. So when both cards are absent, the
      // exception names battle_cardView, not rank_cardView.
      id = R.id.rank_cardView;
      MaterialCardView rankCardView = ViewBindings.findChildViewById(rootView, id);
      if (rankCardView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException rather than the missing-ID message.
      return new AdapterHomeRankBattleItemBinding((ConstraintLayout) rootView, battleCardView,
          rankCardView);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
