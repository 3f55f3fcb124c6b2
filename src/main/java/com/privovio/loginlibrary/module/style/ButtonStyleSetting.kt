/*
 * Holds the nine color resource ids of a button: background, border and text, each for the
 * enabled, active and disabled states. It is Parcelable, so it can be put into an Intent or
 * Bundle. Its Builder fills every unset value with a platform color, and other style builders keep
 * one of these Builders nested and build it in their own build().
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

/**
 * 按鈕樣式 (color resource ids for the enabled, active (pressed) and disabled states)
 */
@Parcelize
data class ButtonStyleSetting(
    @ColorRes val enableBackgroundColor: Int,
    @ColorRes val activeBackgroundColor: Int,
    @ColorRes val unableBackgroundColor: Int,
    @ColorRes val enableBorderColor: Int,
    @ColorRes val activeBorderColor: Int,
    @ColorRes val unableBorderColor: Int,
    @ColorRes val enableTextColor: Int,
    @ColorRes val activeTextColor: Int,
    @ColorRes val unableTextColor: Int
) : Parcelable {

    /**
     * Every field starts from a platform color, so build() always yields a complete setting even
     * when no setter was called.
     */
    class Builder {
        /**
         * Defaults are an orange background and border, lighter orange when active and gray when
         * disabled; the text is white in all three states.
         */
        private var enableBackgroundColor: Int = android.R.color.holo_orange_dark
        private var activeBackgroundColor: Int = android.R.color.holo_orange_light
        private var unableBackgroundColor: Int = android.R.color.darker_gray
        private var enableBorderColor: Int = android.R.color.holo_orange_dark
        private var activeBorderColor: Int = android.R.color.holo_orange_light
        private var unableBorderColor: Int = android.R.color.darker_gray
        private var enableTextColor: Int = android.R.color.white
        private var activeTextColor: Int = android.R.color.white
        private var unableTextColor: Int = android.R.color.white

        /**
         * Each setter returns the Builder itself via apply, so calls can be chained.
         */
        fun setEnableBackgroundColor(@ColorRes color: Int) = apply { enableBackgroundColor = color }
        fun setActiveBackgroundColor(@ColorRes color: Int) = apply { activeBackgroundColor = color }
        fun setUnableBackgroundColor(@ColorRes color: Int) = apply { unableBackgroundColor = color }
        fun setEnableBorderColor(@ColorRes color: Int) = apply { enableBorderColor = color }
        fun setActiveBorderColor(@ColorRes color: Int) = apply { activeBorderColor = color }
        fun setUnableBorderColor(@ColorRes color: Int) = apply { unableBorderColor = color }
        fun setEnableTextColor(@ColorRes color: Int) = apply { enableTextColor = color }
        fun setActiveTextColor(@ColorRes color: Int) = apply { activeTextColor = color }
        fun setUnableTextColor(@ColorRes color: Int) = apply { unableTextColor = color }

        /**
         * build() reads the current values; the Builder can keep changing and build again, and
         * each call returns a new object.
         */
        fun build(): ButtonStyleSetting = ButtonStyleSetting(
            enableBackgroundColor = enableBackgroundColor,
            activeBackgroundColor = activeBackgroundColor,
            unableBackgroundColor = unableBackgroundColor,
            enableBorderColor = enableBorderColor,
            activeBorderColor = activeBorderColor,
            unableBorderColor = unableBorderColor,
            enableTextColor = enableTextColor,
            activeTextColor = activeTextColor,
            unableTextColor = unableTextColor
        )
    }
}
