package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.annotation.StringRes
import com.privovio.loginlibrary.R

/**
 * 事件代碼; messageResId is the library's message shown by CustomDialogFragment.
 */
enum class EventCode(@StringRes val titleResId: Int, @StringRes val messageResId: Int) {
    /**
     * Pairs each event code with a title and a message string resource. Several codes share a
     * title or a message, so the constant, not the shown text, tells them apart. SUCCESS uses the
     * empty title and message resources.
     */
    SUCCESS(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_empty_string),
    APPLICATION_CLOSE(R.string.loginlibrary_application_close_title, R.string.loginlibrary_empty_string),
    /**
     * Shares the wrong-format title with the two format errors and ARGUMENTS_IS_WRONG, but has its
     * own message.
     */
    CAPTCHA_VERIFY_FAILED(R.string.loginlibrary_wrong_format_title, R.string.login_library_captcha_verify_failed),
    WRONG_ACCOUNT_FORMAT(R.string.loginlibrary_wrong_format_title, R.string.loginlibrary_wrong_account_password_input),
    WRONG_PASSWORD_FORMAT(R.string.loginlibrary_wrong_format_title, R.string.loginlibrary_wrong_password_input),
    ARGUMENTS_IS_WRONG(R.string.loginlibrary_wrong_format_title, R.string.loginlibrary_arguments_is_wrong),
    /**
     * ErrorCode.from maps only this code to WRONG_ACCOUNT_OR_PASSWORD.
     */
    LOGIN_ACCOUNT_OR_PASSWORD_ERROR(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_login_account_or_password_error_message),
    MEMBER_NOT_EXISTED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_member_not_existed),
    /**
     * LOGIN_FAILED and GOOGLE_LOGIN_FAILED use the same message resource, so the dialog text alone
     * does not tell them apart.
     */
    LOGIN_FAILED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_login_unexception_error_message),
    ANONYMOUS_LOGIN_FAILED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_anonymous_login_fail),
    FACEBOOK_LOGIN_FAILED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_facebook_login_failed),
    GOOGLE_LOGIN_FAILED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_login_unexception_error_message),
    GET_MEMBER_PROFILE_FAILED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_get_member_profile_failed_text),
    GET_AUTH_FAILED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_get_auth_failed_text),
    /**
     * NETWORK_ERROR and UNKNOWN_HOST_ERROR show different messages, but ErrorCode.from maps both
     * to NETWORK.
     */
    NETWORK_ERROR(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_network_error),
    UNKNOWN_HOST_ERROR(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_unknown_host_error),
    SERVER_ERROR(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_server_error),
    /**
     * One of the few codes with its own title resource.
     */
    OPERATION_OVERTIME(R.string.loginlibrary_operation_is_overTime_text, R.string.loginlibrary_operation_is_overtime_message),
    /**
     * The two already-registered codes share one title and differ only in message.
     */
    CELLPHONE_ALREADY_REGISTERED(R.string.loginlibrary_already_applied_title, R.string.loginlibrary_already_registry_mobile),
    EMAIL_ALREADY_REGISTERED(R.string.loginlibrary_already_applied_title, R.string.loginlibrary_already_registry_mail),
    VERIFY_CODE_WRONG(R.string.loginlibrary_verify_code_wrong, R.string.loginlibrary_verify_code_wrong_message),
    /**
     * Its message is the loginlibrary_service_is_not_init resource rather than one named after
     * this code.
     */
    FUNCTION_NOT_SUPPORTED(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_service_is_not_init),
    /**
     * Has no branch in ErrorCode.from, so it maps to UNKNOWN.
     */
    DEFAULT_ERROR(R.string.loginlibrary_empty_title_string, R.string.loginlibrary_default_error)
}
