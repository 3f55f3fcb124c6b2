/*
 * Shows a full-screen login dialog that offers email, Facebook and Google sign-in and reports the
 * outcome to its host through fragment results. The host builds it with newInstance, which packs
 * the display options into arguments that onViewCreated reads back to configure the views.
 * Facebook and Google logins start separate activities through result launchers, and the email
 * flow goes through the base class's startLogin, which returns through loginSuccessCallback. A
 * view model's clickable flag disables all three buttons while an external login is running and
 * enables them again if it fails. Every exit path sets one of three result keys and then
 * dismisses.
 */
package com.privovio.englishwidget.view.dialog.logindialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.privovio.englishwidget.R
import com.privovio.englishwidget.databinding.DialogFragmentLoginBinding
import com.privovio.englishwidget.extension.createLoginIntent
import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.tracking.AppUserLogger
import com.privovio.englishwidget.tracking.event.ProfileEvent
import com.privovio.englishwidget.ui.base.BaseLoginDialogFragment
import com.privovio.englishwidget.ui.login.FbAutoLoginActivity
import com.privovio.englishwidget.ui.login.GoogleLoginActivity
import com.privovio.englishwidget.usecase.UserUseCase
import com.socks.library.KLog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LoginDialogFragment : BaseLoginDialogFragment(), Parcelable {
    private val TAG = "LoginDialogFragment"

    internal val appUserLogger by inject<AppUserLogger>()

    private val viewModel by inject<LoginDialogViewModel>()
    private val userUseCase by inject<UserUseCase>()

    private var _binding: DialogFragmentLoginBinding? = null

    /**
     * The `!!` throws if the binding is read before onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment reaches STARTED. Only a RESULT_OK return takes the success path; any other result
     * re-enables the buttons and keeps the dialog open.
     */
    private val googleLoginLaunch: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                viewModel.setButtonClickable(true)
                return@registerForActivityResult
            }
            // Success steps run in lifecycleScope, so they are cancelled if the fragment's
            // lifecycle is destroyed before they finish.
            lifecycleScope.launch {
                KLog.i(TAG, "google login success.")
                appUserLogger.recordUserInfo()
                setLoginSuccessResult()
                dismiss()
            }
        }

    /**
     * Same as the Google launcher: only a RESULT_OK return is treated as a successful login.
     */
    private val fbLoginLaunch: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                viewModel.setButtonClickable(true)
                return@registerForActivityResult
            }
            lifecycleScope.launch {
                KLog.i(TAG, "fb login success.")
                appUserLogger.recordUserInfo()
                setLoginSuccessResult()
                dismiss()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogFragmentLoginBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a newInstance call with skipText = null gives "" here and the skip link is left
        // unset. Missing boolean keys read as false.
        arguments?.let {
            val title = it.getString(TITLE, "")
            val message = it.getString(MESSAGE, "")
            val hasToastIc = it.getBoolean(HAS_TOAST_ICON)
            val hasCloseIcon = it.getBoolean(HAS_CLOSE_ICON)
            val skipText = it.getString(SKIP_TEXT, "")
            val hasCanceledOnTouchOutside = it.getBoolean(HAS_CANCELED_ON_TOUCH_OUTSIDE)
            val fromTutorial = it.getBoolean(FROM_TUTORIAL)
            initView(title, message, skipText, hasToastIc, hasCloseIcon, hasCanceledOnTouchOutside, fromTutorial)
        } ?: initView("", "", "", true, true, true, false)
        observeClickable()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(
        title: String,
        message: String,
        skipText: String,
        hasToastIc: Boolean,
        hasCloseIcon: Boolean,
        hasCanceledOnTouchOutside: Boolean,
        fromTutorial: Boolean
    ) {
        // Close and outside tap both report REQUEST_SKIP. The skip link reports SKIP_KEY, so the
        // host can tell the two apart by key alone.
        if (hasCloseIcon) {
            binding.closeImageView.setOnClickListener {
                setFragmentResult(REQUEST_SKIP, Bundle())
                dismiss()
            }
        } else{ binding.closeImageView.visibility = View.GONE }

        if (!hasToastIc) { binding.toastIc.visibility = View.GONE }

        // onStart stretches the window to fill the screen, so a tap on the root view stands in for
        // a touch outside the dialog. When hasCanceledOnTouchOutside is false, the tap is still
        // taken but does nothing.
        binding.root.setOnClickListener {
            if (hasCanceledOnTouchOutside) {
                setFragmentResult(REQUEST_SKIP, Bundle())
                dismiss()
            }
        }

        binding.titleTextView.text = title
        binding.messageTextView.text = message
        if (skipText.isNotEmpty()) {
            binding.skipTextView.apply {
                text = skipText
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener {
                    setFragmentResult(SKIP_KEY, Bundle())
                    dismiss()
                }
            }
        }

        // Unlike the Facebook and Google buttons, this path leaves the buttons enabled. Its result
        // comes back through loginSuccessCallback, not a launcher.
        binding.mailButton.setOnClickListener {
            if (fromTutorial) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TUTORIAL)
            }
            super.startLogin(
                requireContext().createLoginIntent(this)
            )
        }

        binding.fbButton.setOnClickListener {
            if (fromTutorial) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TUTORIAL)
            }
            fbLoginLaunch.launch(Intent(requireContext(), FbAutoLoginActivity::class.java))
            // Buttons are disabled after launching. The matching launcher callback enables them
            // again only on a non-OK result, because success dismisses the dialog.
            viewModel.setButtonClickable(false)
        }

        binding.googleButton.setOnClickListener {
            if (fromTutorial) {
                appUserLogger.logAndTriggerPurchaseEvent(ProfileEvent.MemberLoginClick.TUTORIAL)
            }
            googleLoginLaunch.launch(Intent(requireContext(), GoogleLoginActivity::class.java))
            viewModel.setButtonClickable(false)
        }
    }

    /**
     * A single flag drives all three buttons together, so the email, Facebook and Google buttons
     * are always enabled or disabled as a group.
     */
    private fun observeClickable() {
        viewModel.clickable.observe(this) {
            binding.fbButton.isEnabled = it
            binding.googleButton.isEnabled = it
            binding.mailButton.isEnabled = it
        }
    }

    /**
     * The login counts as guest when XLoginHelper.account equals the guest_login string resource.
     * In that case the guest flag is set to true and XLoginHelper.memberPk is stored. Any other
     * account calls setGuestLogin with its default argument.
     */
    override fun loginSuccessCallback() {
        if (XLoginHelper.account == getString(R.string.guest_login)) {
            // 匿名登入
            userUseCase.setGuestLogin(true)
            userUseCase.setAnonymousMemberPK(XLoginHelper.memberPk)
        } else {
            userUseCase.setGuestLogin()
        }
        appUserLogger.recordUserInfo()
        setLoginSuccessResult()
        dismiss()
    }

    /**
     * Shared by both launchers and loginSuccessCallback so that every successful login reports
     * under the same key. The bundle is empty, so the key is the only signal.
     */
    internal fun setLoginSuccessResult() {
        setFragmentResult(REQUEST_KEY, Bundle())
    }

    override fun onStart() {
        super.onStart()
        // The transparent background lets the layout's own root draw the visible dialog over the
        // whole screen.
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    companion object {
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val HAS_TOAST_ICON = "is_toast_icon"
        const val HAS_CLOSE_ICON = "has_close_icon"
        const val SKIP_TEXT = "skip_text"
        const val HAS_CANCELED_ON_TOUCH_OUTSIDE = "has_canceled_on_touch_outside"
        /**
         * The stored key name differs from the constant's name. Any code that reads this argument
         * directly must use the string value.
         */
        const val FROM_TUTORIAL = "from_onboarding"
        const val REQUEST_KEY = "request_key"
        const val SKIP_KEY = "skip_key"
        const val REQUEST_SKIP = "request_skip"

        /**
         * Only title and message are required. For example, newInstance("Hi", "Log in") gives a
         * dialog with the toast icon and close icon shown, dismissal on an outside tap, no skip
         * link and no tutorial logging.
         */
        fun newInstance(
            title: String,
            message: String,
            skipText: String? = null,
            hasToastIcon: Boolean = true,
            hasCloseIcon: Boolean = true,
            hasCanceledOnTouchOutside: Boolean = true,
            fromTutorial: Boolean = false,
        ): LoginDialogFragment {
            return LoginDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString(TITLE, title)
                bundle.putString(MESSAGE, message)
                bundle.putString(SKIP_TEXT, skipText)
                bundle.putBoolean(HAS_TOAST_ICON, hasToastIcon)
                bundle.putBoolean(HAS_CLOSE_ICON, hasCloseIcon)
                bundle.putBoolean(HAS_CLOSE_ICON, hasCloseIcon)
                bundle.putBoolean(HAS_CANCELED_ON_TOUCH_OUTSIDE, hasCanceledOnTouchOutside)
                bundle.putBoolean(FROM_TUTORIAL, fromTutorial)
                arguments = bundle
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginDialogFragment> {
            // Reads the single int that writeToParcel writes, which keeps the parcel position in
            // step. The value itself is ignored.
            override fun createFromParcel(parcel: Parcel): LoginDialogFragment {
                parcel.readInt()
                return LoginDialogFragment()
            }

            override fun newArray(size: Int): Array<LoginDialogFragment?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes one placeholder int and no fragment state. createFromParcel must read exactly
        // this much.
        parcel.writeInt(1)
    }
}
