/*
 * Holds non-null, typed references to the views of the member bind cellphone verify layout.
 * Creation always goes through bind, either directly on an existing root or after one of the
 * inflate overloads. bind resolves six children by id, binds the included toolbar on the way, and
 * throws with the resource name of the first child it cannot find.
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
 * Typed references to the views of cmoney_member_activity_member_bind_cellphone_verify.
 */
public final class CmoneyMemberActivityMemberBindCellphoneVerifyBinding implements ViewBinding {
  /**
   * The value getRoot returns; the fields below all lie beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button reSendVerifyCodeButton;

  @NonNull
  public final Button sendRequestButton;

  /**
   * A binding of its own, built by the nested bind while this class's bind runs.
   */
  @NonNull
  public final CmoneyMemberLayoutCenterTitleToolbarBinding toolbarInclude;

  @NonNull
  public final TextView verifyAccountTextView;

  @NonNull
  public final EditText verifyCodeEditText;

  @NonNull
  public final TextView verifyCodeInputInfoTextView;

  /**
   * Reachable only from bind, so no field is ever null.
   */
  private CmoneyMemberActivityMemberBindCellphoneVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull Button reSendVerifyCodeButton, @NonNull Button sendRequestButton, @NonNull CmoneyMemberLayoutCenterTitleToolbarBinding toolbarInclude, @NonNull TextView verifyAccountTextView, @NonNull EditText verifyCodeEditText, @NonNull TextView verifyCodeInputInfoTextView) {
    this.rootView = rootView;
    this.reSendVerifyCodeButton = reSendVerifyCodeButton;
    this.sendRequestButton = sendRequestButton;
    this.toolbarInclude = toolbarInclude;
    this.verifyAccountTextView = verifyAccountTextView;
    this.verifyCodeEditText = verifyCodeEditText;
    this.verifyCodeInputInfoTextView = verifyCodeInputInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmoneyMemberActivityMemberBindCellphoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating into no parent without attaching; the root then carries no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmoneyMemberActivityMemberBindCellphoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always sees this layout's root. When attachToParent is true
    // the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cmoney_member_activity_member_bind_cellphone_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmoneyMemberActivityMemberBindCellphoneVerifyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Checked first: if the resend button and the later views are all absent, only
      // reSend_verifyCode_button is reported.
      id = R.id.reSend_verifyCode_button;
      Button reSendVerifyCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (reSendVerifyCodeButton == null) {
        break missingId;
      }

      id = R.id.sendRequest_button;
      Button sendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (sendRequestButton == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // A missing Toolbar or title view inside the include throws from this nested call with that
      // inner id.
      CmoneyMemberLayoutCenterTitleToolbarBinding bindtoolbarInclude = CmoneyMemberLayoutCenterTitleToolbarBinding.bind(toolbarInclude);

      id = R.id.verify_account_textView;
      TextView verifyAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyAccountTextView == null) {
        break missingId;
      }

      id = R.id.verify_code_editText;
      EditText verifyCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeEditText == null) {
        break missingId;
      }

      id = R.id.verify_code_input_info_textView;
      TextView verifyCodeInputInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInputInfoTextView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws ClassCastException here.
      return new CmoneyMemberActivityMemberBindCellphoneVerifyBinding((ConstraintLayout) rootView, reSendVerifyCodeButton, sendRequestButton, bindtoolbarInclude, verifyAccountTextView, verifyCodeEditText, verifyCodeInputInfoTextView);
    }
    // getResourceName returns the package:type/entry form of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
