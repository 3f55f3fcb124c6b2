/*
 * Helpers for the login pages: classifying the typed account as e-mail or cellphone, and building
 * the enabled, pressed and disabled button looks from a ButtonStyleSetting. checkLoginType trims
 * the account, rejects empty input and then routes by shape to isEmail or isCellphone, mapping
 * every failure to an EventCode inside a LoginInputAction. Both button helpers resolve colour
 * resources through getXmlColorResource and list the states in the same order.
 */
package com.privovio.loginlibrary.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.Patterns
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.privovio.loginlibrary.module.style.ButtonStyleSetting
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginInputAction

object Tools {

    /**
     * An optional leading plus, then 8 to 15 digits: +12345678901 (11 digits) matches, 1234567 (7
     * digits) does not.
     */
    private val CELLPHONE_REGEX = Regex("^\\+?[0-9]{8,15}$")

    /**
     * 判斷輸入為信箱或手機
     */
    fun checkLoginType(account: String, password: String): LoginInputAction {
        val trimAccount = account.trim()
        return when {
            // Only the account is trimmed; a password made of spaces is not empty and passes this
            // check.
            trimAccount.isEmpty() || password.isEmpty() ->
                LoginInputAction.WrongArgument(EventCode.ARGUMENTS_IS_WRONG)
            trimAccount.contains("@") -> {
                if (isEmail(trimAccount)) {
                    LoginInputAction.EmailLogin(trimAccount, password)
                } else {
                    LoginInputAction.WrongFormat(EventCode.WRONG_ACCOUNT_FORMAT)
                }
            }
            // Digits and plus signs in any order reach the regex, so 12+34 is rejected there as a
            // wrong format.
            trimAccount.all { it.isDigit() || it == '+' } -> {
                if (isCellphone(trimAccount)) {
                    LoginInputAction.PhoneLogin(trimAccount, password)
                } else {
                    LoginInputAction.WrongFormat(EventCode.WRONG_ACCOUNT_FORMAT)
                }
            }
            else -> LoginInputAction.WrongFormat(EventCode.WRONG_ACCOUNT_FORMAT)
        }
    }

    fun isCellphone(account: String): Boolean = CELLPHONE_REGEX.matches(account)

    fun isEmail(account: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(account).matches()

    fun getXmlColorResource(@ColorRes id: Int, context: Context): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * Button background with enabled, pressed (active) and disabled states
     */
    fun getRequestButtonBackground(context: Context, setting: ButtonStyleSetting): Drawable {
        // Corner radius of 8 dp and stroke of 1 dp in pixels: at density 2.625, the radius is 21
        // px and the stroke truncates to 2 px.
        val radius = 8f * context.resources.displayMetrics.density
        val stroke = (1f * context.resources.displayMetrics.density).toInt()
        fun shape(@ColorRes background: Int, @ColorRes border: Int) = GradientDrawable().apply {
            cornerRadius = radius
            setColor(getXmlColorResource(background, context))
            setStroke(stroke, getXmlColorResource(border, context))
        }
        // StateListDrawable takes the first matching entry, so disabled comes first and a disabled
        // pressed button keeps the disabled look; the empty set matches any state and must stay
        // last.
        return StateListDrawable().apply {
            addState(
                intArrayOf(-android.R.attr.state_enabled),
                shape(setting.unableBackgroundColor, setting.unableBorderColor)
            )
            addState(
                intArrayOf(android.R.attr.state_pressed),
                shape(setting.activeBackgroundColor, setting.activeBorderColor)
            )
            addState(intArrayOf(), shape(setting.enableBackgroundColor, setting.enableBorderColor))
        }
    }

    /**
     * Same state order as the background, with each colour at the index of its state set.
     */
    fun getRequestButtonTextColor(context: Context, setting: ButtonStyleSetting): ColorStateList {
        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf()
            ),
            intArrayOf(
                getXmlColorResource(setting.unableTextColor, context),
                getXmlColorResource(setting.activeTextColor, context),
                getXmlColorResource(setting.enableTextColor, context)
            )
        )
    }
}
