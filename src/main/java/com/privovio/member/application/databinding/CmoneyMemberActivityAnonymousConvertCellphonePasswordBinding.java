/*
 * Holds non-null, typed references to the views of the anonymous-convert cellphone password
 * layout. Both inflate overloads end in bind, which can also wrap a root inflated elsewhere. bind
 * looks up each required child by id and wraps the included toolbar in its own binding. Only then
 * does it build the instance, so a caller never sees a half-filled binding.
 */
package com.privovio.member.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privovio.member.application.R;

/**
 * Typed references to the views of cmoney_member_activity_anonymous_convert_cellphone_password.
 */
public final class CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding implements ViewBinding {
  /**
   * Exposed through getRoot; every public field below was found among this view's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextStepSendRequestButton;

  @NonNull
  public final EditText passwordAgainEditText;

  @NonNull
  public final TextView passwordAgainErrorInfoTextView;

  @NonNull
  public final EditText passwordInputEditText;

  @NonNull
  public final TextView passwordInputErrorInfoTextView;

  /**
   * A nested binding rather than a raw view, so the toolbar's widgets are reached through its
   * fields.
   */
  @NonNull
  public final CmoneyMemberLayoutCenterTitleToolbarBinding toolbarInclude;

  /**
   * Private, so the only way in is bind, which has already checked every argument.
   */
  private CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextStepSendRequestButton, @NonNull EditText passwordAgainEditText, @NonNull TextView passwordAgainErrorInfoTextView, @NonNull EditText passwordInputEditText, @NonNull TextView passwordInputErrorInfoTextView, @NonNull CmoneyMemberLayoutCenterTitleToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.nextStepSendRequestButton = nextStepSendRequestButton;
    this.passwordAgainEditText = passwordAgainEditText;
    this.passwordAgainErrorInfoTextView = passwordAgainErrorInfoTextView;
    this.passwordInputEditText = passwordInputEditText;
    this.passwordInputErrorInfoTextView = passwordInputErrorInfoTextView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout parameters are ignored until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so that bind gets the layout's own root; inflate
    // would return the parent instead if it attached. The parent, when given, still supplies
    // layout parameters. With attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cmoney_member_activity_anonymous_convert_cellphone_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first gap, so if both password EditTexts were
      // missing only password_again_editText would be named.
      id = R.id.nextStep_sendRequest_button;
      Button nextStepSendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepSendRequestButton == null) {
        break missingId;
      }

      id = R.id.password_again_editText;
      EditText passwordAgainEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainEditText == null) {
        break missingId;
      }

      id = R.id.password_again_errorInfoTextView;
      TextView passwordAgainErrorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordAgainErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.password_input_editText;
      EditText passwordInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputEditText == null) {
        break missingId;
      }

      id = R.id.password_input_errorInfoTextView;
      TextView passwordInputErrorInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputErrorInfoTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Runs the toolbar's own lookups; a gap inside the include throws from there, naming that
      // inner id.
      CmoneyMemberLayoutCenterTitleToolbarBinding bindtoolbarInclude = CmoneyMemberLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      // The root is cast to ConstraintLayout here, so a root of any other type fails with
      // ClassCastException even when every child was found.
      return new CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding((ConstraintLayout) rootView, nextStepSendRequestButton, passwordAgainEditText, passwordAgainErrorInfoTextView, passwordInputEditText, passwordInputErrorInfoTextView, bindtoolbarInclude);
    }
    // Yields the package:type/entry name, for example one ending in id/toolbar_include when the
    // include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
