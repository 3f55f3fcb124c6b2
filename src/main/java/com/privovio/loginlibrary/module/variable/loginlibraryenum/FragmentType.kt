/*
 * Maps each login-library screen to a numeric value, a Fragment factory and a tag string. A caller
 * picks an entry, calls getFragment to build that screen and uses getTag as its identifier. Only
 * LOGIN reads the optional Param; every other entry ignores it and builds its fragment with no
 * arguments.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.view.first.FirstUseFragment
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment

/**
 * value holds a fixed code per entry, 1 to 5 in declaration order, apart from the enum's ordinal.
 */
enum class FragmentType(val value:Int): IInformation {
    /**
     * 登入頁面
     */
    LOGIN(1) {
        override fun getFragment(param: IInformation.Param?): Fragment {
            // A null param falls back to (true, SecurityMode), the same defaults LoginParam
            // declares, so getFragment() and getFragment(LoginParam()) build the same screen.
            val (isAccountHidden, loginMode) = param?.let {
                // Any non-null param that is not a LoginParam throws IllegalArgumentException
                // naming its class.
                require(it is IInformation.LoginParam) {
                    "需要代入參數物件型別為 IInformation.LoginParam, but is ${it::class.simpleName}"
                }

                it.isAccountHidden to it.loginMode
            } ?: (true to SecurityMode)

            return LoginFragment.newInstance(isAccountHidden = isAccountHidden, loginMode = loginMode)
        }

        override fun getTag(): String = "LoginPage"
    },
    /**
     * 手機註冊頁面
     */
    REGISTRY_CELLPHONE(2){
        // param is accepted only to satisfy the interface and is ignored.
        override fun getFragment(param: IInformation.Param?): Fragment = RegistryCellphoneFragment.newInstance()

        override fun getTag(): String = "RegistryCellphonePage"
    },
    /**
     * 信箱註冊
     */
    REGISTRY_EMAIL(3){
        override fun getFragment(param: IInformation.Param?): Fragment = RegistryEmailFragment.newInstance()

        override fun getTag(): String = "RegistryEmailPage"
    },
    /**
     * 忘記密碼
     */
    FORGOTPASSWORD(4){
        override fun getFragment(param: IInformation.Param?): Fragment = ForgotPasswordFragment.newInstance()

        override fun getTag(): String = "ForgotPassword"
    },
    /**
     * 歡迎使用
     */
    FIRST_USE(5){
        override fun getFragment(param: IInformation.Param?): Fragment = FirstUseFragment.newInstance()

        override fun getTag(): String = "FirstUsePage"
    },
}
