/*
 * Exposes the dialog_edit_nickname layout's title, card, edit text, and cancel and confirm text
 * views as typed fields. inflate creates the view detached, attaches it when asked, and calls
 * bind. bind collects the five children in a fixed order and builds the binding around the
 * ConstraintLayout root, or throws naming the first child it could not find. The binding only
 * holds references; callers read the entered text through editNameEditText.
 */
package com.privovio.englishwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.englishwidget.R;

public final class DialogEditNicknameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final CardView editNameCardView;

  @NonNull
  public final EditText editNameEditText;

  @NonNull
  public final TextView editNameTitleTextView;

  private DialogEditNicknameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull TextView confirmTextView,
      @NonNull CardView editNameCardView, @NonNull EditText editNameEditText,
      @NonNull TextView editNameTitleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
    this.editNameCardView = editNameCardView;
    this.editNameEditText = editNameEditText;
    this.editNameTitleTextView = editNameTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call, so a given parent only shapes the layout params
    // of the new root.
    View root = inflater.inflate(R.layout.dialog_edit_nickname, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNicknameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before every lookup. When a lookup returns null, the labeled break skips
      // the constructor and leaves id pointing at that child.
      id = R.id.cancel_textView;
      TextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.confirm_textView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.edit_name_cardView;
      CardView editNameCardView = ViewBindings.findChildViewById(rootView, id);
      if (editNameCardView == null) {
        break missingId;
      }

      id = R.id.edit_name_editText;
      // Declared as EditText, so the view with this id must be an EditText or a subclass;
      // otherwise the generic lookup's result fails its cast.
      EditText editNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (editNameEditText == null) {
        break missingId;
      }

      id = R.id.edit_name_title_textView;
      TextView editNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (editNameTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any root type other than ConstraintLayout.
      return new DialogEditNicknameBinding((ConstraintLayout) rootView, cancelTextView,
          confirmTextView, editNameCardView, editNameEditText, editNameTitleTextView);
    }
    // For example, a layout whose card view exists but whose edit text is missing produces a
    // message naming edit_name_editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
