/*
 * Holds the look of the login page: images, colors, drawables, a border width, two boolean
 * switches and a nested button style. The Builder starts from platform resources and sends every
 * setter through one helper that clears isDefault. A setting built without any setter call is
 * therefore marked as default. The nested ButtonStyleSetting.Builder is built only in build().
 * Because it is Parcelable, the result can be put into an Intent or Bundle.
 */
package com.privovio.loginlibrary.module.style

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.privovio.loginlibrary.R
import kotlinx.parcelize.Parcelize

/**
 * 登入頁樣式. isDefault is true only for a Builder on which no setter was called; LoginFragment
 * then keeps the layout's own look.
 */
@Parcelize
data class LoginStyleSetting(
    val isDefault: Boolean,
    @DrawableRes val backgroundImgResId: Int,
    @DrawableRes val topBackgroundImgResId: Int,
    @DrawableRes val topAppLogoImgResId: Int,
    @ColorRes val accountShowHideSignColor: Int,
    @ColorRes val passwordShowHideSignColor: Int,
    @DrawableRes val loginRememberPasswordSwitchOnBackground: Int,
    @DrawableRes val loginRememberPasswordSwitchOffBackground: Int,
    @ColorRes val forgotPasswordTextColor: Int,
    @ColorRes val registryTextColor: Int,
    @ColorRes val rememberTextColor: Int,
    val loginRequestButtonStyleSetting: ButtonStyleSetting,
    @ColorRes val operationAreaBackgroundColor: Int,
    val pageCanClose: Boolean,
    @DrawableRes val pageCloseIconDrawable: Int,
    @ColorRes val loginMethodDividerAndTextColor: Int,
    val borderForGoogleLoginButton: Boolean,
    @ColorRes val editTextBackgroundColor: Int,
    @DimenRes val editTextBorderWidth: Int,
    @ColorRes val editTextBorderColor: Int,
    @ColorRes val editTextTextColor: Int,
    @ColorRes val editTextHintColorLogin: Int,
    @DrawableRes val editTextLoginAccountStartActiveDrawable: Int,
    @DrawableRes val editTextLoginAccountStartNoInputDrawable: Int,
    @DrawableRes val editTextLoginPasswordStartActiveDrawable: Int,
    @DrawableRes val editTextLoginPasswordStartNoInputDrawable: Int
) : Parcelable {

    /**
     * isDefault turns false at the first setter call and never turns back, even if a setter is
     * given the default value again.
     */
    class Builder {
        private var isDefault = true
        /**
         * The background defaults to plain white; the top image and the logo default to
         * transparent, so nothing shows there.
         */
        private var backgroundImgResId: Int = android.R.color.white
        private var topBackgroundImgResId: Int = android.R.color.transparent
        private var topAppLogoImgResId: Int = android.R.color.transparent
        /**
         * The show/hide sign colors for account and password default to dark gray.
         */
        private var accountShowHideSignColor: Int = android.R.color.darker_gray
        private var passwordShowHideSignColor: Int = android.R.color.darker_gray
        /**
         * Both switch backgrounds default to transparent, so the on and off states look the same
         * until they are set.
         */
        private var loginRememberPasswordSwitchOnBackground: Int = android.R.color.transparent
        private var loginRememberPasswordSwitchOffBackground: Int = android.R.color.transparent
        /**
         * The forgot-password, registry and remember labels all default to dark gray.
         */
        private var forgotPasswordTextColor: Int = android.R.color.darker_gray
        private var registryTextColor: Int = android.R.color.darker_gray
        private var rememberTextColor: Int = android.R.color.darker_gray
        /**
         * Stored as a builder, so later edits to it still reach build(); editing that builder
         * directly does not change isDefault, only calling the setter does.
         */
        private var loginRequestButtonStyleSettingBuilder: ButtonStyleSetting.Builder = ButtonStyleSetting.Builder()
        private var operationAreaBackgroundColor: Int = android.R.color.transparent
        /**
         * pageCanClose defaults to false, yet pageCloseIconDrawable still carries a platform close
         * icon.
         */
        private var pageCanClose: Boolean = false
        private var pageCloseIconDrawable: Int = android.R.drawable.ic_menu_close_clear_cancel
        private var loginMethodDividerAndTextColor: Int = android.R.color.darker_gray
        private var borderForGoogleLoginButton: Boolean = false
        /**
         * Input fields default to black text on white with a dark-gray hint and a transparent
         * border color, so the border width shows nothing until a color is set.
         */
        private var editTextBackgroundColor: Int = android.R.color.white
        /**
         * This is the only library resource among the defaults; it is a dimension id, not a pixel
         * value.
         */
        private var editTextBorderWidth: Int = R.dimen.login_library_edit_text_border_width
        private var editTextBorderColor: Int = android.R.color.transparent
        private var editTextTextColor: Int = android.R.color.black
        private var editTextHintColorLogin: Int = android.R.color.darker_gray
        /**
         * 0 is not a valid resource id (Resources.ID_NULL), so these four start drawables are
         * empty unless set, and code reading them has to allow for 0.
         */
        private var editTextLoginAccountStartActiveDrawable: Int = 0
        private var editTextLoginAccountStartNoInputDrawable: Int = 0
        private var editTextLoginPasswordStartActiveDrawable: Int = 0
        private var editTextLoginPasswordStartNoInputDrawable: Int = 0

        /**
         * Shared by every setter: it clears isDefault before running the assignment and returns
         * this for chaining. Example: Builder().setPageCanClose(false).build() has isDefault
         * false, although every value equals the default.
         */
        private fun set(block: () -> Unit): Builder {
            isDefault = false
            block()
            return this
        }

        fun setBackgroundImgResId(@DrawableRes id: Int) = set { backgroundImgResId = id }
        /**
         * setTopForegroundImgResId writes topBackgroundImgResId; the two names refer to the same
         * field.
         */
        fun setTopForegroundImgResId(@DrawableRes id: Int) = set { topBackgroundImgResId = id }
        fun setTopAppLogoImgResId(@DrawableRes id: Int) = set { topAppLogoImgResId = id }
        fun setAccountShowHideSignColor(@ColorRes id: Int) = set { accountShowHideSignColor = id }
        fun setPasswordShowHideSignColor(@ColorRes id: Int) = set { passwordShowHideSignColor = id }
        fun setLoginRememberPasswordSwitchOnBackground(@DrawableRes id: Int) = set { loginRememberPasswordSwitchOnBackground = id }
        fun setLoginRememberPasswordSwitchOffBackground(@DrawableRes id: Int) = set { loginRememberPasswordSwitchOffBackground = id }
        fun setForgotPasswordTextColor(@ColorRes id: Int) = set { forgotPasswordTextColor = id }
        fun setRegistryTextColor(@ColorRes id: Int) = set { registryTextColor = id }
        fun setRememberTextColor(@ColorRes id: Int) = set { rememberTextColor = id }
        /**
         * Replacing the builder drops any button settings held by the previous one.
         */
        fun setLoginRequestButtonStyleSettingBuilder(builder: ButtonStyleSetting.Builder) = set { loginRequestButtonStyleSettingBuilder = builder }
        fun setOperationBackgroundColor(@ColorRes id: Int) = set { operationAreaBackgroundColor = id }
        fun setPageCanClose(canClose: Boolean) = set { pageCanClose = canClose }
        fun setPageCloseIconDrawable(@DrawableRes id: Int) = set { pageCloseIconDrawable = id }
        fun setLoginMethodDividerAndTextColor(@ColorRes id: Int) = set { loginMethodDividerAndTextColor = id }
        fun setBorderForGoogleLoginButton(hasBorder: Boolean) = set { borderForGoogleLoginButton = hasBorder }
        fun setEditTextBackgroundColor(@ColorRes id: Int) = set { editTextBackgroundColor = id }
        /**
         * Takes a dimension resource id, like the default, not a size in pixels.
         */
        fun setEditTextBorderWidth(@DimenRes id: Int) = set { editTextBorderWidth = id }
        fun setEditTextBorderColor(@ColorRes id: Int) = set { editTextBorderColor = id }
        fun setEditTextTextColor(@ColorRes id: Int) = set { editTextTextColor = id }
        fun setEditTextHintColorLogin(@ColorRes id: Int) = set { editTextHintColorLogin = id }
        fun setEditTextLoginAccountStartActiveDrawable(@DrawableRes id: Int) = set { editTextLoginAccountStartActiveDrawable = id }
        fun setEditTextLoginAccountStartNoInputDrawable(@DrawableRes id: Int) = set { editTextLoginAccountStartNoInputDrawable = id }
        fun setEditTextLoginPasswordStartActiveDrawable(@DrawableRes id: Int) = set { editTextLoginPasswordStartActiveDrawable = id }
        fun setEditTextLoginPasswordStartNoInputDrawable(@DrawableRes id: Int) = set { editTextLoginPasswordStartNoInputDrawable = id }

        /**
         * Copies the current values and builds the nested button builder, so each call yields a
         * new object; isDefault reflects only setter calls made before this point.
         */
        fun build(): LoginStyleSetting = LoginStyleSetting(
            isDefault = isDefault,
            backgroundImgResId = backgroundImgResId,
            topBackgroundImgResId = topBackgroundImgResId,
            topAppLogoImgResId = topAppLogoImgResId,
            accountShowHideSignColor = accountShowHideSignColor,
            passwordShowHideSignColor = passwordShowHideSignColor,
            loginRememberPasswordSwitchOnBackground = loginRememberPasswordSwitchOnBackground,
            loginRememberPasswordSwitchOffBackground = loginRememberPasswordSwitchOffBackground,
            forgotPasswordTextColor = forgotPasswordTextColor,
            registryTextColor = registryTextColor,
            rememberTextColor = rememberTextColor,
            loginRequestButtonStyleSetting = loginRequestButtonStyleSettingBuilder.build(),
            operationAreaBackgroundColor = operationAreaBackgroundColor,
            pageCanClose = pageCanClose,
            pageCloseIconDrawable = pageCloseIconDrawable,
            loginMethodDividerAndTextColor = loginMethodDividerAndTextColor,
            borderForGoogleLoginButton = borderForGoogleLoginButton,
            editTextBackgroundColor = editTextBackgroundColor,
            editTextBorderWidth = editTextBorderWidth,
            editTextBorderColor = editTextBorderColor,
            editTextTextColor = editTextTextColor,
            editTextHintColorLogin = editTextHintColorLogin,
            editTextLoginAccountStartActiveDrawable = editTextLoginAccountStartActiveDrawable,
            editTextLoginAccountStartNoInputDrawable = editTextLoginAccountStartNoInputDrawable,
            editTextLoginPasswordStartActiveDrawable = editTextLoginPasswordStartActiveDrawable,
            editTextLoginPasswordStartNoInputDrawable = editTextLoginPasswordStartNoInputDrawable
        )
    }
}
