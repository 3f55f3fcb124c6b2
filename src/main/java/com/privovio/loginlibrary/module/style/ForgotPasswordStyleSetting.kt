/*
 * Holds the color resources of the forgot-password page (background, title, info text, tabs, input
 * fields and country code) plus the style of its next-step button. Its Builder starts from
 * platform colors and keeps a nested ButtonStyleSetting.Builder. That nested builder is built only
 * in build(), so the button style follows whatever the builder holds at that moment. Because it is
 * Parcelable, the result can be put into an Intent or Bundle.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

/**
 * 忘記密碼頁樣式
 */
@Parcelize
data class ForgotPasswordStyleSetting(
    @ColorRes val backgroundColor: Int,
    @ColorRes val titleColor: Int,
    @ColorRes val pageInfoTextColor: Int,
    @ColorRes val tabIndicatorColor: Int,
    @ColorRes val selectedTabTextColor: Int,
    @ColorRes val unselectedTabBackground: Int,
    @ColorRes val unselectedTabTextColor: Int,
    @ColorRes val tabBorderColor: Int,
    @ColorRes val editTextHintTextColor: Int,
    @ColorRes val editTextTextColor: Int,
    @ColorRes val editTextBackgroundColor: Int,
    @ColorRes val countryCodeTextColor: Int,
    @ColorRes val countryCodeSeparateLineColor: Int,
    val nextStepButtonStyleSetting: ButtonStyleSetting
) : Parcelable {

    /**
     * Unlike LoginStyleSetting.Builder, these setters record no flag, so a built value cannot tell
     * defaults from chosen colors.
     */
    class Builder {
        /**
         * Defaults give a white page with black title and input text, gray secondary text and
         * borders, and an orange tab indicator.
         */
        private var backgroundColor: Int = android.R.color.white
        private var titleColor: Int = android.R.color.black
        private var pageInfoTextColor: Int = android.R.color.darker_gray
        private var tabIndicatorColor: Int = android.R.color.holo_orange_dark
        private var selectedTabTextColor: Int = android.R.color.white
        /**
         * Selected and unselected tabs both default to white text; only the unselected tab has a
         * background color here.
         */
        private var unselectedTabBackground: Int = android.R.color.darker_gray
        private var unselectedTabTextColor: Int = android.R.color.white
        private var tabBorderColor: Int = android.R.color.darker_gray
        private var editTextHintTextColor: Int = android.R.color.darker_gray
        private var editTextTextColor: Int = android.R.color.black
        private var editTextBackgroundColor: Int = android.R.color.white
        private var countryCodeTextColor: Int = android.R.color.darker_gray
        private var countryCodeSeparateLineColor: Int = android.R.color.darker_gray
        /**
         * The builder is stored rather than its result, so changes made to it after it is passed
         * in still apply at build().
         */
        private var nextStepButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()

        fun setBackgroundColor(@ColorRes id: Int) = apply { backgroundColor = id }
        fun setTitleColor(@ColorRes id: Int) = apply { titleColor = id }
        fun setPageInfoTextColor(@ColorRes id: Int) = apply { pageInfoTextColor = id }
        fun setTabIndicatorColor(@ColorRes id: Int) = apply { tabIndicatorColor = id }
        fun setSelectedTabTextColor(@ColorRes id: Int) = apply { selectedTabTextColor = id }
        fun setUnselectedTabBackground(@ColorRes id: Int) = apply { unselectedTabBackground = id }
        fun setUnselectedTabTextColor(@ColorRes id: Int) = apply { unselectedTabTextColor = id }
        fun setTabBorderColor(@ColorRes id: Int) = apply { tabBorderColor = id }
        fun setEditTextHintTextColor(@ColorRes id: Int) = apply { editTextHintTextColor = id }
        fun setEditTextTextColor(@ColorRes id: Int) = apply { editTextTextColor = id }
        fun setEditTextBackgroundColor(@ColorRes id: Int) = apply { editTextBackgroundColor = id }
        fun setCountryCodeTextColor(@ColorRes id: Int) = apply { countryCodeTextColor = id }
        fun setCountryCodeSeparateLineColor(@ColorRes id: Int) = apply { countryCodeSeparateLineColor = id }
        /**
         * Replaces the whole button builder and drops the previous one with its settings; one
         * instance passed to several page builders is shared by all of them.
         */
        fun setNextStepButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = apply { nextStepButtonStyleSettingBuilder = builder }

        /**
         * Calls the nested builder's build() each time, so every page setting gets its own
         * ButtonStyleSetting.
         */
        fun build(): ForgotPasswordStyleSetting = ForgotPasswordStyleSetting(
            backgroundColor = backgroundColor,
            titleColor = titleColor,
            pageInfoTextColor = pageInfoTextColor,
            tabIndicatorColor = tabIndicatorColor,
            selectedTabTextColor = selectedTabTextColor,
            unselectedTabBackground = unselectedTabBackground,
            unselectedTabTextColor = unselectedTabTextColor,
            tabBorderColor = tabBorderColor,
            editTextHintTextColor = editTextHintTextColor,
            editTextTextColor = editTextTextColor,
            editTextBackgroundColor = editTextBackgroundColor,
            countryCodeTextColor = countryCodeTextColor,
            countryCodeSeparateLineColor = countryCodeSeparateLineColor,
            nextStepButtonStyleSetting = nextStepButtonStyleSettingBuilder.build()
        )
    }
}
