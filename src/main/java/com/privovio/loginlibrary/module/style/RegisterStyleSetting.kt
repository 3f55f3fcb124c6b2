/*
 * Holds the colour resource ids, the guest flag and the nested button style used to draw the
 * register page, as a Parcelable value that can travel in a Bundle. The nested Builder starts
 * every colour at an android.R.color default, so build() works with no setter called. Callers
 * override values in chained calls. The stored button builder becomes a ButtonStyleSetting only
 * when build() runs.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

/**
 * 註冊頁樣式
 */
@Parcelize
data class RegisterStyleSetting(
    @ColorRes val titleTextColor: Int,
    @ColorRes val backgroundColor: Int,
    @ColorRes val pageInfoTextColor: Int,
    @ColorRes val countryCodeTextColor: Int,
    @ColorRes val countryCodeSeparateLineColor: Int,
    @ColorRes val editTextTitleInfoTextColor: Int,
    @ColorRes val editTextTextColor: Int,
    @ColorRes val editTextHintTextColor: Int,
    @ColorRes val editTextBackgroundColor: Int,
    @ColorRes val editTextInvalidBorderColor: Int,
    @ColorRes val editTextInvalidTextColor: Int,
    @ColorRes val separateLineColor: Int,
    @ColorRes val separateTextColor: Int,
    @ColorRes val policyTextColor: Int,
    val registerButtonStyleSetting: ButtonStyleSetting,
    val registerIsNeedGuest: Boolean,
    @ColorRes val registryCellphoneSuggestTextColor: Int
) : Parcelable {

    /**
     * Mutable, chainable builder; each private field mirrors the constructor parameter of the same
     * name and holds its value until build() copies it.
     */
    class Builder {
        /**
         * Each colour field stores a resource id, not a resolved colour, so it must still be
         * resolved against a Context where it is used.
         */
        private var titleTextColor: Int = android.R.color.black
        private var backgroundColor: Int = android.R.color.white
        private var pageInfoTextColor: Int = android.R.color.darker_gray
        private var countryCodeTextColor: Int = android.R.color.darker_gray
        private var countryCodeSeparateLineColor: Int = android.R.color.darker_gray
        private var editTextTitleInfoTextColor: Int = android.R.color.darker_gray
        private var editTextTextColor: Int = android.R.color.black
        private var editTextHintTextColor: Int = android.R.color.darker_gray
        private var editTextBackgroundColor: Int = android.R.color.white
        /**
         * Both invalid-input colours default to the same red resource, so an invalid field's
         * border and text match unless one is overridden.
         */
        private var editTextInvalidBorderColor: Int = android.R.color.holo_red_dark
        private var editTextInvalidTextColor: Int = android.R.color.holo_red_dark
        private var separateLineColor: Int = android.R.color.darker_gray
        private var separateTextColor: Int = android.R.color.darker_gray
        private var policyTextColor: Int = android.R.color.darker_gray
        /**
         * Stored as a builder, not a built setting: the object passed to
         * setRegisterButtonStyleSettingBuilder is kept by reference and its build() is called only
         * inside this class's build().
         */
        private var registerButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()
        /**
         * Defaults to true; setRegisterIsNeedGuest is the only way to change it.
         */
        private var registerIsNeedGuest: Boolean = true
        private var registryCellphoneSuggestTextColor: Int = android.R.color.darker_gray

        fun setTitleTextColor(@ColorRes id: Int) = apply { titleTextColor = id }
        fun setBackgroundColor(@ColorRes id: Int) = apply { backgroundColor = id }
        fun setPageInfoTextColor(@ColorRes id: Int) = apply { pageInfoTextColor = id }
        fun setCountryCodeTextColor(@ColorRes id: Int) = apply { countryCodeTextColor = id }
        fun setCountryCodeSeparateLineColor(@ColorRes id: Int) = apply { countryCodeSeparateLineColor = id }
        fun setEditTextTitleInfoTextColor(@ColorRes id: Int) = apply { editTextTitleInfoTextColor = id }
        fun setEditTextTextColor(@ColorRes id: Int) = apply { editTextTextColor = id }
        fun setEditTextHintTextColor(@ColorRes id: Int) = apply { editTextHintTextColor = id }
        fun setEditTextBackgroundColor(@ColorRes id: Int) = apply { editTextBackgroundColor = id }
        fun setEditTextInvalidBorderColor(@ColorRes id: Int) = apply { editTextInvalidBorderColor = id }
        fun setEditTextInvalidTextColor(@ColorRes id: Int) = apply { editTextInvalidTextColor = id }
        fun setSeparateLineColor(@ColorRes id: Int) = apply { separateLineColor = id }
        fun setSeparateTextColor(@ColorRes id: Int) = apply { separateTextColor = id }
        fun setPolicyTextColor(@ColorRes id: Int) = apply { policyTextColor = id }
        /**
         * Replaces the default button builder wholesale; later changes the caller makes to that
         * same builder object before build() are still picked up.
         */
        fun setRegisterButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = apply { registerButtonStyleSettingBuilder = builder }
        fun setRegisterIsNeedGuest(value: Boolean) = apply { registerIsNeedGuest = value }
        fun setRegistryCellphoneSuggestTextColor(@ColorRes id: Int) = apply { registryCellphoneSuggestTextColor = id }

        /**
         * Copies the current fields into a new immutable setting and calls build() on the stored
         * button builder again, so one builder can produce several settings.
         */
        fun build(): RegisterStyleSetting = RegisterStyleSetting(
            titleTextColor = titleTextColor,
            backgroundColor = backgroundColor,
            pageInfoTextColor = pageInfoTextColor,
            countryCodeTextColor = countryCodeTextColor,
            countryCodeSeparateLineColor = countryCodeSeparateLineColor,
            editTextTitleInfoTextColor = editTextTitleInfoTextColor,
            editTextTextColor = editTextTextColor,
            editTextHintTextColor = editTextHintTextColor,
            editTextBackgroundColor = editTextBackgroundColor,
            editTextInvalidBorderColor = editTextInvalidBorderColor,
            editTextInvalidTextColor = editTextInvalidTextColor,
            separateLineColor = separateLineColor,
            separateTextColor = separateTextColor,
            policyTextColor = policyTextColor,
            registerButtonStyleSetting = registerButtonStyleSettingBuilder.build(),
            registerIsNeedGuest = registerIsNeedGuest,
            registryCellphoneSuggestTextColor = registryCellphoneSuggestTextColor
        )
    }
}
