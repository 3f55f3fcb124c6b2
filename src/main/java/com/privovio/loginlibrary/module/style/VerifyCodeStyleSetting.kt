/*
 * Holds the colour resource ids, the success image id and two nested button styles used to draw
 * the verify-code page, as a Parcelable value. Its Builder gives every field a default, so build()
 * works with no setter called. Each button style is kept as its own ButtonStyleSetting.Builder
 * until build() turns both into settings.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

/**
 * 驗證碼頁樣式
 */
@Parcelize
data class VerifyCodeStyleSetting(
    @ColorRes val titleTextColor: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val verifyCodeDurationTextColor: Int,
    @ColorRes val verifyCodeSendHasDoneInfoTextColor: Int,
    @ColorRes val cellphoneTextColor: Int,
    @ColorRes val editTextInputInfoTextColor: Int,
    @ColorRes val editTextBackgroundColor: Int,
    @ColorRes val editTextTextColor: Int,
    @ColorRes val editTextHintTextColor: Int,
    @ColorRes val resendButtonEnableTextColor: Int,
    @ColorRes val resendButtonUnableTextColor: Int,
    val verifySuccessImage: Int,
    @ColorRes val verifySuccessInfoTextColor: Int,
    val requestButtonStyleSetting: ButtonStyleSetting,
    val successAndUseAppButtonStyleSetting: ButtonStyleSetting
) : Parcelable {

    /**
     * Chainable builder whose private fields mirror the constructor parameters one for one and are
     * copied only when build() runs.
     */
    class Builder {
        private var titleTextColor: Int = android.R.color.black
        private var backgroundColor: Int = android.R.color.white
        private var verifyCodeDurationTextColor: Int = android.R.color.darker_gray
        private var verifyCodeSendHasDoneInfoTextColor: Int = android.R.color.darker_gray
        private var cellphoneTextColor: Int = android.R.color.black
        private var editTextInputInfoTextColor: Int = android.R.color.darker_gray
        private var editTextBackgroundColor: Int = android.R.color.white
        private var editTextTextColor: Int = android.R.color.black
        private var editTextHintTextColor: Int = android.R.color.darker_gray
        /**
         * The two resend colours are separate fields, orange and gray by default, one for each
         * resend-button state their names describe.
         */
        private var resendButtonEnableTextColor: Int = android.R.color.holo_orange_dark
        private var resendButtonUnableTextColor: Int = android.R.color.darker_gray
        private var verifySuccessImage: Int = 0
        private var verifySuccessInfoTextColor: Int = android.R.color.black
        /**
         * Each button gets its own new builder instance, so the two buttons share no state unless
         * the same builder is passed to both setters.
         */
        private var requestButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()
        private var successAndUseAppButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()

        fun setTitleTextColor(@ColorRes id: Int) = apply { titleTextColor = id }
        fun setBackgroundColor(@ColorRes id: Int) = apply { backgroundColor = id }
        fun setVerifyCodeDurationTextColor(@ColorRes id: Int) = apply { verifyCodeDurationTextColor = id }
        fun setVerifyCodeSendHasDoneInfoTextColor(@ColorRes id: Int) = apply { verifyCodeSendHasDoneInfoTextColor = id }
        fun setCellphoneTextColor(@ColorRes id: Int) = apply { cellphoneTextColor = id }
        fun setEditTextInputInfoTextColor(@ColorRes id: Int) = apply { editTextInputInfoTextColor = id }
        fun setEditTextBackgroundColor(@ColorRes id: Int) = apply { editTextBackgroundColor = id }
        fun setEditTextTextColor(@ColorRes id: Int) = apply { editTextTextColor = id }
        fun setEditTextHintTextColor(@ColorRes id: Int) = apply { editTextHintTextColor = id }
        fun setResendButtonEnableTextColor(@ColorRes id: Int) = apply { resendButtonEnableTextColor = id }
        fun setResendButtonUnableTextColor(@ColorRes id: Int) = apply { resendButtonUnableTextColor = id }
        /**
         * Takes any Int, since this id is not restricted to colours.
         */
        fun setVerifySuccessImage(value: Int) = apply { verifySuccessImage = value }
        fun setVerifySuccessInfoTextColor(@ColorRes id: Int) = apply { verifySuccessInfoTextColor = id }
        /**
         * The passed builder is kept by reference, not copied, and is built only inside build().
         */
        fun setRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = apply { requestButtonStyleSettingBuilder = builder }
        fun setSuccessAndUseAppButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = apply { successAndUseAppButtonStyleSettingBuilder = builder }

        /**
         * Creates a new setting from the current fields and builds both button styles at that
         * moment; the builder stays usable afterwards.
         */
        fun build(): VerifyCodeStyleSetting = VerifyCodeStyleSetting(
            titleTextColor = titleTextColor,
            backgroundColor = backgroundColor,
            verifyCodeDurationTextColor = verifyCodeDurationTextColor,
            verifyCodeSendHasDoneInfoTextColor = verifyCodeSendHasDoneInfoTextColor,
            cellphoneTextColor = cellphoneTextColor,
            editTextInputInfoTextColor = editTextInputInfoTextColor,
            editTextBackgroundColor = editTextBackgroundColor,
            editTextTextColor = editTextTextColor,
            editTextHintTextColor = editTextHintTextColor,
            resendButtonEnableTextColor = resendButtonEnableTextColor,
            resendButtonUnableTextColor = resendButtonUnableTextColor,
            verifySuccessImage = verifySuccessImage,
            verifySuccessInfoTextColor = verifySuccessInfoTextColor,
            requestButtonStyleSetting = requestButtonStyleSettingBuilder.build(),
            successAndUseAppButtonStyleSetting = successAndUseAppButtonStyleSettingBuilder.build()
        )
    }
}
