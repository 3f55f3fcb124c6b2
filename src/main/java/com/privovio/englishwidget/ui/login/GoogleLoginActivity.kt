/*
 * Starts the base class's Google login when created and turns its callbacks into an activity
 * result. On success it refreshes XLoginHelper on the IO dispatcher, records guest or member state
 * through UserUseCase, and returns RESULT_OK. On failure it returns RESULT_CANCELED. The class
 * also carries Parcelable support that writes a single int and rebuilds a fresh instance, plus a
 * service list guarded by a lock.
 */
package com.privovio.englishwidget.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.ActivityFbLoginBinding
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.ui.base.BaseLoginActivity
import com.privovio.englishwidget.usecase.UserUseCase
import com.privovio.loginlibrary.module.service.base.GetServiceContract
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope

class GoogleLoginActivity() : BaseLoginActivity() {
    companion object {
        private const val TAG = "GoogleLoginActivity"

        @JvmStatic
        fun newInstance(context: Context): Intent {
            return Intent(context, GoogleLoginActivity::class.java)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleLoginActivity> {
            override fun createFromParcel(parcel: Parcel): GoogleLoginActivity {
                parcel.readInt()
                return GoogleLoginActivity()
            }

            override fun newArray(size: Int): Array<GoogleLoginActivity?> {
                return arrayOfNulls(size)
            }
        }
    }


    private lateinit var binding: ActivityFbLoginBinding
    /**
     * Resolved from Koin on first access, which in this class happens inside loginSuccessCallback
     * on an IO thread.
     */
    private val userUseCase: UserUseCase by lazy { getKoinScope().get<UserUseCase>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFbLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startGoogleLogin()
    }

    /**
     * An auto-login failure sets no result and does not finish the screen here.
     */
    override fun autoLoginFailCallback() {

    }

    /**
     * Failure returns RESULT_CANCELED, so the caller does not take the success path; errorMessage
     * is not passed back.
     */
    override fun loginFailCallback(errorMessage: String) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun loginSuccessCallback() {
        lifecycleScope.launch(Dispatchers.IO) {
            // update runs first so that account and memberPk reflect the login that just finished.
            // An account equal to the guest_login string marks a guest session and stores its
            // memberPk as the anonymous member key. Any other account calls setGuestLogin with its
            // default argument.
            XLoginHelper.update()
            if (XLoginHelper.account == getString(R.string.guest_login)) {
                userUseCase.setGuestLogin(true)
                userUseCase.setAnonymousMemberPK(XLoginHelper.memberPk)
            } else {
                userUseCase.setGuestLogin()
            }
            // The result is set and the screen closed only after the user flags above have been
            // written.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun startActivityIntent(intent: Intent) {

    }

    override fun startLoading() {

    }

    override fun closeLoading() {

    }

    override fun showCustomDialog(code: EventCode, apiAction: ApiAction) {

    }

    override val serviceCollection: MutableList<GetServiceContract<*, *>> = mutableListOf()

    override fun addService(service: GetServiceContract<*, *>) {
        synchronized(this) {
            serviceCollection.add(service)
        }
    }

    /**
     * Cancels each tracked service, then clears the list under the same lock as addService.
     */
    override fun cancelServices() {
        synchronized(this) {
            serviceCollection.forEach {
                it.cancelService()
            }
            serviceCollection.clear()
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the single int that CREATOR reads back and discards.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
