package com.privovio.loginlibrary.module.callback;

import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction;
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode;

/**
 * Result of CustomDialogFragment. Declared in Java so implementers may take the error code and
 * api action as nullable or non-null.
 */
public interface OnCustomDialogDismissListener {
  void onConfirmClick(boolean isSuccess, ErrorCode errorCode, ApiAction apiAction);

  void onCancelClick(boolean isSuccess, ErrorCode errorCode, ApiAction apiAction);

  void onDismiss(boolean isSuccess, ErrorCode errorCode, ApiAction apiAction);
}
