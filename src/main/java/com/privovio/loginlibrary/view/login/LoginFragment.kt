/*
 * Drives the login screen: it reads its arguments, pre-fills the account and password from stored
 * values, applies the parent activity's style setting, and turns login taps into calls on the
 * parent's login module. A login tap goes through Tools.checkLoginType and then
 * dealLoginInputAction. That step either checks the captcha locally and logs in directly, or asks
 * the view model, whose checkInputEvent answers with a login or with a request to show the
 * captcha. Dialog callbacks all end in notifyLoginResult, which logs failures and informs the
 * result listener. The binding exists only between onCreateView and onDestroyView. The shared text
 * watchers are attached in onResume and removed in onPause.
 */
package com.privovio.loginlibrary.view.login

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.FragmentLoginLoginlibraryBinding
import com.privovio.loginlibrary.module.log.LoggerAdapter
import com.privovio.loginlibrary.module.style.LoginStyleSetting
import com.privovio.loginlibrary.module.variable.event.chinese.ClickChinese
import com.privovio.loginlibrary.module.variable.event.chinese.LoginFailChinese
import com.privovio.loginlibrary.module.variable.event.english.Click
import com.privovio.loginlibrary.module.variable.event.english.LoginFail
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.FragmentType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginInputAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginMode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.loginlibrary.module.variable.loginlibraryenum.NormalMode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.SecurityMode
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.Tools
import com.privovio.loginlibrary.view.base.BaseFragment
import com.privovio.loginlibrary.view.base.LoginLibraryMainActivity
import com.privovio.loginlibrary.view.login.data.CheckInputEvent
import com.privovio.loginlibrary.view.login.data.GoogleSignInEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Login page.
 */
internal class LoginFragment : BaseFragment(), TextWatcher {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter below throws if it is
     * read outside that window, such as from a late callback.
     */
    private var _binding: FragmentLoginLoginlibraryBinding? = null

    private val binding get() = _binding!!

    /**
     * Starting state of the account show/hide toggle, used only when loginMode is not NormalMode.
     * It keeps true unless the arguments say otherwise.
     */
    private var isAccountHidden: Boolean = true
    /**
     * NormalMode shows the cached account as plain email text with no toggle; any other mode uses
     * the view model's safe account behind a show/hide toggle.
     */
    private var loginMode: LoginMode = SecurityMode
    private val viewModel by viewModel<LoginViewModel>()

    /**
     * Read from string resources in initEditText. getLeftDrawResId compares each EditText's tag
     * against these two values to pick its start icon.
     */
    private lateinit var accountEditTextTag: String
    private lateinit var passwordEditTextTag: String
    /**
     * False while the account field still holds the pre-filled account untouched; the login button
     * then takes the account from viewModel.getUserAccount() instead of the field text. It turns
     * true on the first delete key or length change, or at once when the cached account is blank.
     */
    private var hasEditAccount: Boolean = false

    /**
     * Missing arguments, or a missing mode entry, leave the defaults of hidden account and
     * SecurityMode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            isAccountHidden = bundle.getBoolean(ARG_IS_ACCOUNT_HIDDEN, true)
            // BundleCompat reads the Parcelable the same way across API levels.
            loginMode = BundleCompat.getParcelable(bundle, ARG_LOGIN_MODE, LoginMode::class.java)
                ?: SecurityMode
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginLoginlibraryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A touch on the page background hides the keyboard; returning false lets the touch go on
        // to normal handling.
        view.setOnTouchListener { v, _ ->
            v.performClick()
            LoginLibraryCommandMethod.closeKeyBoard(requireActivity())
            false
        }

        binding.googleSignInConstraintLayout.setOnClickListener(onClickListener)
        binding.fbSignInConstraintLayout.setOnClickListener(onClickListener)

        setStyleSetting()
        initEditText()
        initCaptcha()
        // Sets the first enabled state of the login button before the text watchers are attached
        // in onResume.
        checkCanLoginButtonActive(binding.accountEditText.text, binding.passwordEditText.text)

        // The elvis return leaves onViewCreated when there is no parent activity, so none of the
        // listeners set below are attached.
        binding.rememberPasswordSwitch.isChecked =
            LoginLibrarySharedPreferenceManager.getInstance(parentActivity?.applicationContext ?: return).isNeedRememberPassword
        binding.rememberPasswordSwitch.setOnCheckedChangeListener { _, isChecked ->
            LoginLibrarySharedPreferenceManager.getInstance(parentActivity?.applicationContext ?: return@setOnCheckedChangeListener).apply {
                isNeedRememberPassword = isChecked
            }
        }

        // Forwards touches on the label to the switch, so tapping the text toggles it; returning
        // true consumes the touch.
        binding.rememberPasswordInfoTextView.setOnTouchListener { v, event ->
            v.performClick()
            binding.rememberPasswordSwitch.dispatchTouchEvent(event)
            true
        }

        // The field may still show a cached value the user never retyped, so the real account then
        // comes from the view model. The chosen account and the password are classified and handed
        // on to dealLoginInputAction.
        binding.loginButton.setOnClickListener {
            val account = if (hasEditAccount) {
                binding.accountEditText.text.toString()
            } else {
                viewModel.getUserAccount()
            }
            val action = Tools.checkLoginType(
                account = account,
                password = binding.passwordEditText.text.toString()
            )
            dealLoginInputAction(action)
        }

        // Logs the click as both an English and a Chinese event, notifies the host listener, then
        // swaps in the cellphone registration page.
        binding.registryTextView.setOnClickListener {
            LoggerAdapter.logEvent(Click.onLoginGoToRegister())
            LoggerAdapter.logEvent(ClickChinese.onLoginGoToRegister())
            parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onNewGoToRegistryPage()
            parentActivity?.changeFragment(this, FragmentType.REGISTRY_CELLPHONE)
        }

        // Same pattern as registration: both log events, then the listener callback, then the
        // fragment switch.
        binding.forgotPasswordTextView.setOnClickListener {
            LoggerAdapter.logEvent(Click.onLoginGoToForgotPassword())
            LoggerAdapter.logEvent(ClickChinese.onLoginGoToForgotPassword())
            parentActivity?.loginModule?.loginManager?.onLoginResultListener?.onGoToForgotPassword()
            parentActivity?.changeFragment(this, FragmentType.FORGOTPASSWORD)
        }

        binding.pageCloseTouchView.setOnClickListener {
            parentActivity?.finish()
        }

        // The parent's requested action can skip the login form: a Facebook action simulates a tap
        // on the Facebook button. A register action jumps to the matching registration page and
        // resets the login type to DEFAULT.
        when (parentActivity?.loginAction) {
            LoginAction.FB_NORMAL_LOGIN -> {
                binding.fbSignInConstraintLayout.performClick()
            }
            LoginAction.TO_REGISTER_EMAIL -> {
                parentActivity?.changeFragment(this, FragmentType.REGISTRY_EMAIL)
                setLoginType(LoginType.DEFAULT)
            }
            LoginAction.TO_REGISTER_CELLPHONE -> {
                parentActivity?.changeFragment(this, FragmentType.REGISTRY_CELLPHONE)
                setLoginType(LoginType.DEFAULT)
            }
            else -> Unit
        }
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on recreation.
        observeViewModel()
    }

    /**
     * Watchers are added here and removed in onPause, so each field holds this fragment only once
     * while it is resumed. Icons and button state are refreshed for any text set while paused.
     */
    override fun onResume() {
        binding.accountEditText.addTextChangedListener(this)
        binding.passwordEditText.addTextChangedListener(this)

        checkHasText(binding.accountEditText.text, binding.accountEditText)
        checkHasText(binding.passwordEditText.text, binding.passwordEditText)
        checkCanLoginButtonActive(binding.accountEditText.text, binding.passwordEditText.text)
        // Only an explicit false hides the spinner; a null module leaves it as it is.
        if (parentActivity?.loginModule?.isLogin == false) {
            closeLoading()
        }
        super.onResume()
    }

    /**
     * Without this removal the next onResume would register the fragment again, and every
     * keystroke would run afterTextChanged twice.
     */
    override fun onPause() {
        binding.accountEditText.removeTextChangedListener(this)
        binding.passwordEditText.removeTextChangedListener(this)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeViewModel() {
        // Google results are handled in the fragment's lifecycleScope, not the view's, and the
        // fragment itself is passed to the handlers.
        viewModel.googleSignInEvent.observe(viewLifecycleOwner) { event ->
            when(event) {
                is GoogleSignInEvent.Success -> {
                    lifecycleScope.launch {
                        onGoogleSignInSuccess(fragment = this@LoginFragment, event)
                    }
                }
                is GoogleSignInEvent.Failure -> {
                    lifecycleScope.launch {
                        onGoogleSignInFailure(googleSignInFailure = event, fragment = this@LoginFragment)
                    }
                }
            }
        }

        // CanDo goes straight to the matching login call. CaptchaCheck reveals the captcha row,
        // makes the password keyboard show Next instead of finishing, and focuses the captcha
        // input. From then on the login path checks the captcha itself.
        viewModel.checkInputEvent.observe(viewLifecycleOwner) { event ->
            when(event) {
                is CheckInputEvent.CanDo -> {
                    when(event) {
                        is CheckInputEvent.CanDo.Cellphone -> {
                            loginWithCellphone(account = event.account, password = event.password)
                        }
                        is CheckInputEvent.CanDo.Email -> {
                            loginWithEmail(account = event.account, password = event.password)
                        }
                    }
                }
                is CheckInputEvent.CaptchaCheck -> {
                    binding.captchaGroup.isVisible = true
                    binding.passwordEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
                    activity?.let {
                        LoginLibraryCommandMethod.showKeyBoard(it, binding.captchaInputEditText)
                    }
                }
            }
        }
    }

    /**
     * Runs in the view's lifecycle scope, so it is cancelled with the view; it does nothing when
     * the parent activity or its login module is null.
     */
    private fun loginWithCellphone(
        account: String,
        password: String
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            parentActivity?.loginModule?.cellphoneLogin(account, password)
        }
    }

    /**
     * Email counterpart of loginWithCellphone, calling the module's login.
     */
    private fun loginWithEmail(
        account: String,
        password: String
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            parentActivity?.loginModule?.login(account, password)
        }
    }

    /**
     * With no style setting, or a default one, the layout's own XML styling is kept unchanged.
     * Otherwise backgrounds, icons, tints, text colors, the remember switch, the login button and
     * the Google button are all restyled.
     */
    private fun setStyleSetting() {
        var loginStyleSetting = parentActivity?.loginStyleSetting ?: return
        if (loginStyleSetting.isDefault) return

        binding.loginPageContainerConstrainLayout.setBackgroundResource(loginStyleSetting.backgroundImgResId)
        binding.customTopLayoutInclude.root.setBackgroundResource(loginStyleSetting.topBackgroundImgResId)
        binding.customTopLayoutInclude.loginCustomTopImageView.setImageResource(loginStyleSetting.topAppLogoImgResId)
        setEditTextStyle(loginStyleSetting, binding.accountEditText)
        setEditTextStyle(loginStyleSetting, binding.passwordEditText)
        setEditTextStyle(loginStyleSetting, binding.captchaInputEditText)
        binding.accountShowHideButton.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), loginStyleSetting.accountShowHideSignColor)
        )
        binding.passwordShowHideButton.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), loginStyleSetting.passwordShowHideSignColor)
        )

        // The negative attribute in the second state matches the unchecked switch, so checked and
        // unchecked each get their own background.
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(
            intArrayOf(android.R.attr.state_checked),
            ContextCompat.getDrawable(requireContext(), loginStyleSetting.loginRememberPasswordSwitchOnBackground)
        )
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_checked),
            ContextCompat.getDrawable(requireContext(), loginStyleSetting.loginRememberPasswordSwitchOffBackground)
        )

        binding.forgotPasswordTextView.setTextColor(
            Tools.getXmlColorResource(loginStyleSetting.forgotPasswordTextColor, requireContext())
        )

        // If the fragment is detached here, the remaining style steps are skipped.
        binding.registryTextView.setTextColor(Tools.getXmlColorResource(loginStyleSetting.registryTextColor, context ?: return))
        binding.rememberPasswordInfoTextView.setTextColor(
            Tools.getXmlColorResource(loginStyleSetting.rememberTextColor, requireContext())
        )
        binding.rememberPasswordSwitch.background = stateListDrawable
        binding.loginButton.background = Tools.getRequestButtonBackground(requireContext(), loginStyleSetting.loginRequestButtonStyleSetting)
        binding.loginButton.setTextColor(Tools.getRequestButtonTextColor(requireContext(), loginStyleSetting.loginRequestButtonStyleSetting))
        (binding.loginOperationAreaView.background.mutate() as? GradientDrawable)?.setColor(
            Tools.getXmlColorResource(loginStyleSetting.operationAreaBackgroundColor, requireContext())
        )
        // The close control is only ever made visible here; when pageCanClose is false the
        // layout's visibility stays.
        if (loginStyleSetting.pageCanClose) {
            binding.pageCloseImageView.visibility = View.VISIBLE
            binding.pageCloseTouchView.visibility = View.VISIBLE
            binding.pageCloseImageView.setImageResource(loginStyleSetting.pageCloseIconDrawable)
        }

        // google
        val dividerAndTextColor = ContextCompat.getColor(requireContext(), loginStyleSetting.loginMethodDividerAndTextColor)
        binding.loginMethodDividerLeftView.setBackgroundColor(dividerAndTextColor)
        binding.loginMethodDividerTextView.setTextColor(dividerAndTextColor)
        binding.loginMethodDividerRightTextView.setBackgroundColor(dividerAndTextColor)

        // The flag chooses between the bordered and the plain light Google button selector.
        binding.googleSignInConstraintLayout.setBackgroundResource(
            if (loginStyleSetting.borderForGoogleLoginButton) {
                R.drawable.login_library_selector_google_sign_in_light_background_with_boder
            } else {
                R.drawable.login_library_selector_google_sign_in_light_background
            }
        )
    }

    /**
     * mutate() gives this field its own copy of the drawable, so recoloring does not change other
     * views that share the same background. If the background is not a GradientDrawable, the fill
     * and stroke are skipped but the text and hint colors are still set.
     */
    private fun setEditTextStyle(loginStyleSetting: LoginStyleSetting, editText: EditText) {
        (editText.background.mutate() as? GradientDrawable)?.let { gradientDrawable ->
            gradientDrawable.setColor(
                ColorStateList.valueOf(Tools.getXmlColorResource(loginStyleSetting.editTextBackgroundColor, requireContext()))
            )
            gradientDrawable.setStroke(
                resources.getDimension(loginStyleSetting.editTextBorderWidth).toInt(),
                Tools.getXmlColorResource(loginStyleSetting.editTextBorderColor, requireContext())
            )
        }
        editText.setTextColor(Tools.getXmlColorResource(loginStyleSetting.editTextTextColor, requireContext()))
        editText.setHintTextColor(Tools.getXmlColorResource(loginStyleSetting.editTextHintColorLogin, requireContext()))
    }

    /**
     * Fills in the account and password, sets the field tags, and wires the delete key, the
     * cached-account replacement, the show/hide toggles and the keyboard submit action. The early
     * return skips all of this when there is no parent activity.
     */
    private fun initEditText() {
        val sharedPreferences = LoginLibrarySharedPreferenceManager
            .getInstance(parentActivity?.applicationContext ?: return)
        accountEditTextTag = getString(R.string.loginlibrary_login_account_editText_tag)
        passwordEditTextTag = getString(R.string.loginlibrary_login_password_editText_tag)

        val cacheAccount = if (loginMode is NormalMode) {
            viewModel.getCacheAccount()
        } else {
            viewModel.getSafeAccount()
        }

        // A blank cache means there is nothing to protect, so typing is treated as editing from
        // the start.
        hasEditAccount = cacheAccount.isBlank()
        binding.accountEditText.setText(cacheAccount)
        binding.accountEditText.tag = accountEditTextTag
        // While the cached account is shown, the first delete key wipes the whole field and
        // consumes the key. After that, delete keys pass through as normal.
        binding.accountEditText.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (!hasEditAccount){
                    hasEditAccount = true
                    binding.accountEditText.text.clear()
                    return@setOnKeyListener true
                } else {
                    hasEditAccount = true
                    return@setOnKeyListener false
                }
            }
            return@setOnKeyListener false
        }
        // Replaces the cached account with only what the user added. For example, with cache
        // "abc", typing "d" gives length 4, which differs from 3, so the text becomes
        // viewModel.getOnlyNewInput("abc", "abcd") and the cursor moves to its end. hasEditAccount
        // is set before setText, so the watcher's re-entry does nothing. A same-length change does
        // not count as an edit.
        binding.accountEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (!hasEditAccount) {
                    val afterString = editable?.toString() ?: String()
                    if(afterString.length != cacheAccount.length) {
                        hasEditAccount = true
                        val afterFillString = viewModel.getOnlyNewInput(cacheAccount, afterString)
                        binding.accountEditText.setText(afterFillString)
                        binding.accountEditText.setSelection(afterFillString.length)
                    }
                }
            }
        })

        // Normal mode shows the account as plain email text with the cursor at its end and no
        // toggle button.
        if (loginMode is NormalMode) {
            binding.accountEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS)
            binding.accountEditText.transformationMethod = null
            binding.accountEditText.setSelection(binding.accountEditText.text.length)
            binding.accountShowHideButton.isVisible = false
        } else {
            // The toggle state lives in this captured local. It starts from the argument and flips
            // on each button tap.
            var isCurrentAccountCiphertextHidden: Boolean = isAccountHidden
            dealWithAccountHiddenStateChanged(isCurrentAccountCiphertextHidden)
            binding.accountShowHideButton.isVisible = true
            binding.accountShowHideButton.setOnClickListener {
                isCurrentAccountCiphertextHidden = !isCurrentAccountCiphertextHidden
                dealWithAccountHiddenStateChanged(isCurrentAccountCiphertextHidden)
            }
        }


        // The password is pre-filled from shared preferences.
        val userPassword = sharedPreferences.userPassword
        binding.passwordEditText.setText(userPassword)
        binding.passwordEditText.tag = passwordEditTextTag
        // Done or Go closes the keyboard and taps login. If there is no activity, it returns true
        // without logging in. Other actions return false, so the system handles them, such as Next
        // moving to the captcha once it is shown.
        binding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            var result = false
            when (actionId) {
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_GO -> {
                    result = true

                    LoginLibraryCommandMethod.closeKeyBoard(activity ?: return@setOnEditorActionListener true)
                    binding.loginButton.callOnClick()
                }
                else -> {
                    result = false
                }
            }
            return@setOnEditorActionListener result
        }
        // The password starts masked. Each tap flips the icon, input type and transformation, and
        // moves the cursor back to the end because the change would otherwise move it.
        var isCurrentPasswordCiphertextHidden = true
        binding.passwordShowHideButton.setOnClickListener {
            isCurrentPasswordCiphertextHidden = !isCurrentPasswordCiphertextHidden
            if (isCurrentPasswordCiphertextHidden) {
                binding.passwordShowHideButton.setImageResource(R.drawable.icon_hide_sign)
                binding.passwordEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                binding.passwordEditText.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.passwordEditText.setSelection(binding.passwordEditText.text.length)
            } else {
                binding.passwordShowHideButton.setImageResource(R.drawable.icon_show_sign)
                binding.passwordEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                binding.passwordEditText.transformationMethod = null
                binding.passwordEditText.setSelection(binding.passwordEditText.text.length)
            }
        }
    }

    /**
     * Applies one visibility state to the account field: masked with the hide icon, or plain with
     * the show icon, keeping the cursor at the end.
     */
    private fun dealWithAccountHiddenStateChanged(isHidden: Boolean) {
        if (isHidden) {
            binding.accountShowHideButton.setImageResource(R.drawable.icon_hide_sign)
            binding.accountEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD)
            binding.accountEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.accountEditText.setSelection(binding.accountEditText.text.length)
        } else {
            binding.accountShowHideButton.setImageResource(R.drawable.icon_show_sign)
            binding.accountEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            binding.accountEditText.transformationMethod = null
            binding.accountEditText.setSelection(binding.accountEditText.text.length)
        }
    }

    /**
     * The reload button draws a new captcha. Done on the captcha input submits through the login
     * button like the password field does.
     */
    private fun initCaptcha() {
        binding.captchaReloadImageButton.setOnClickListener {
            binding.captchaView.refresh()
        }

        binding.captchaInputEditText.setOnEditorActionListener { v, actionId, event ->
            var result = false
            when(actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    result = true
                    LoginLibraryCommandMethod.closeKeyBoard(activity ?: return@setOnEditorActionListener true)
                    binding.loginButton.callOnClick()
                }
                else -> Unit
            }
            result
        }
    }

    /**
     * Enabled only when both fields are non-empty; the pre-filled cached account counts as
     * content.
     */
    private fun checkCanLoginButtonActive(accountChar: CharSequence, passwordChar: CharSequence) {
        binding.loginButton.isEnabled = accountChar.isNotEmpty() && passwordChar.isNotEmpty()
    }

    /**
     * The login type and module UI response are set first, so later dialog callbacks report the
     * right type. With the captcha shown, a correct captcha logs in directly and skips the view
     * model check, while a wrong one shows CAPTCHA_VERIFY_FAILED. Without the captcha, the view
     * model decides through checkInputEvent. Bad arguments or format only show their message.
     */
    private fun dealLoginInputAction(action: LoginInputAction) {
        when (action) {
            is LoginInputAction.EmailLogin -> {
                setLoginType(LoginType.EMAIL)
                setModuleUiResponse()
                if (binding.captchaGroup.isVisible) {
                    if (verifyCaptcha()) {
                        loginWithEmail(
                            account = action.account,
                            password = action.password
                        )
                    } else {
                        showCustomDialogOnUi(
                            code = EventCode.CAPTCHA_VERIFY_FAILED,
                            apiAction = ApiAction.DEFAULT
                        )
                    }
                } else {
                    viewModel.canLoginWithEmail(action.account, action.password)
                }
            }
            is LoginInputAction.PhoneLogin -> {
                setLoginType(LoginType.CELLPHONE)
                setModuleUiResponse()
                if (binding.captchaGroup.isVisible) {
                    if (verifyCaptcha()) {
                        loginWithCellphone(
                            account = action.account,
                            password = action.password
                        )
                    } else {
                        showCustomDialogOnUi(
                            code = EventCode.CAPTCHA_VERIFY_FAILED,
                            apiAction = ApiAction.DEFAULT
                        )
                    }
                } else {
                    viewModel.canLoginWithCellphone(action.account, action.password)
                }
            }
            is LoginInputAction.WrongArgument -> {
                showCustomDialog(message = action.message, action = ApiAction.DEFAULT)
            }
            is LoginInputAction.WrongFormat -> {
                showCustomDialog(message = action.message, action = ApiAction.DEFAULT)
            }
        }
    }

    /**
     * One listener serves both social buttons, dispatched by view id. Each records its login type
     * before starting its flow.
     */
    private val onClickListener = View.OnClickListener {
        when(it.id) {
            R.id.google_sign_in_constraintLayout -> {
                setLoginType(LoginType.GOOGLE_LOGIN)
                setModuleUiResponse()
                viewModel.googleSignIn(fragment = this)
            }
            R.id.fb_sign_in_constraintLayout -> {
                setLoginType(LoginType.FACEBOOK_LOGIN)
                setModuleUiResponse()
                viewLifecycleOwner.lifecycleScope.launch {
                    onFacebookSignInClick(fragment = this@LoginFragment)
                }
            }
        }
    }

    /**
     * Generic form of the captcha branching: with the captcha shown, it verifies and runs the
     * success callback or shows the failure dialog; otherwise it runs the input check.
     */
    private fun checkInputOrVerifyCaptcha(
        checkInputValue: () -> Unit,
        verifyCaptchaSuccessCallback: () -> Unit
    ) {
        if (binding.captchaGroup.isVisible) {
            if (verifyCaptcha()) {
                verifyCaptchaSuccessCallback()
            } else {
                showCustomDialogOnUi(
                    code = EventCode.CAPTCHA_VERIFY_FAILED,
                    apiAction = ApiAction.DEFAULT
                )
            }
        } else {
            checkInputValue()
        }
    }

    /**
     * The captcha view compares the typed text with its current challenge.
     */
    private fun verifyCaptcha(): Boolean {
        return binding.captchaView.verify(binding.captchaInputEditText.text.toString())
    }

    /**
     * Every failed outcome draws a new captcha, so a retry needs a fresh answer; the dialog itself
     * comes from the base class.
     */
    override fun showCustomDialogOnUi(
        code: EventCode,
        apiAction: ApiAction,
        isSuccess: Boolean
    ) {
        if (!isSuccess) {
            viewLifecycleOwner.lifecycleScope.launch {
                binding.captchaView.refresh()
            }
        }
        super.showCustomDialogOnUi(code, apiAction, isSuccess)
    }

    /**
     * Cancel, confirm and dismiss all report the result the same way, with the type set by the
     * last login attempt.
     */
    override fun onCancelClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyLoginResult(getLoginType(), isSuccess, errorCode, apiAction)
    }

    override fun onConfirmClick(isSuccess: Boolean, errorCode: ErrorCode?, apiAction: ApiAction?) {
        notifyLoginResult(getLoginType(), isSuccess, errorCode, apiAction)
    }

    override fun onDismiss(
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {
        notifyLoginResult(getLoginType(), isSuccess, errorCode, apiAction)
    }

    /**
     * Failure events are logged, in English and Chinese, only when both apiAction and errorCode
     * are present. The listener is told either way. For example, a success with a null errorCode
     * logs nothing, and onLoginComplete receives isSuccess true.
     */
    private fun notifyLoginResult(
        loginType: LoginType,
        isSuccess: Boolean,
        errorCode: ErrorCode?,
        apiAction: ApiAction?
    ) {
        val event = if (apiAction != null && errorCode != null) {
            val logEvent = LoginFail(apiAction, errorCode)
            val logLiveEvent = LoginFailChinese(apiAction, errorCode)
            logEvent to logLiveEvent
        } else {
            null to null
        }
        event.first?.let {
            LoggerAdapter.logEvent(it)
        }
        event.second?.let {
            LoggerAdapter.logEvent(it)
        }

        parentActivity?.loginModule?.loginManager?.onLoginResultListener
            ?.onLoginComplete(
                loginType,
                isSuccess,
                errorCode,
                apiAction
            )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * The shared watcher cannot tell which field changed, so it updates the focused EditText. With
     * nothing focused, or focus outside an EditText, it refreshes both fields, then the button
     * state.
     */
    override fun afterTextChanged(s: Editable?) {
        val currentFocusEditText = parentActivity?.currentFocus as? EditText
        if (currentFocusEditText != null) {
            checkHasText(s, currentFocusEditText)
        } else {
            checkHasText(binding.accountEditText.text, binding.accountEditText)
            checkHasText(binding.passwordEditText.text, binding.passwordEditText)
        }
        checkCanLoginButtonActive(binding.accountEditText.text, binding.passwordEditText.text)
    }

    /**
     * Sets only the start drawable; the top, end and bottom positions are cleared with 0.
     */
    private fun checkHasText(s: CharSequence?, currentFocusEditText: EditText) {
        currentFocusEditText.setCompoundDrawablesWithIntrinsicBounds(
            getLeftDrawResId(currentFocusEditText, s?.isNotEmpty() == true),
            0,
            0,
            0
        )
    }

    /**
     * Picks the active or no-input start icon by tag. It returns 0, meaning no icon, when there is
     * no style setting or the field's tag matches neither tag, as with the captcha input.
     */
    private fun getLeftDrawResId(editText: EditText, isActive: Boolean): Int {
        val loginStyleSetting = parentActivity?.loginStyleSetting ?: return 0
        return when(editText.tag) {
            accountEditTextTag -> {
                if (isActive) {
                    loginStyleSetting.editTextLoginAccountStartActiveDrawable
                } else {
                    loginStyleSetting.editTextLoginAccountStartNoInputDrawable
                }
            }
            passwordEditTextTag -> {
                if (isActive) {
                    loginStyleSetting.editTextLoginPasswordStartActiveDrawable
                } else {
                    loginStyleSetting.editTextLoginPasswordStartNoInputDrawable
                }
            }
            else -> 0
        }
    }

    /**
     * The change is posted to the view, and the binding is checked again inside the post because
     * the view may be destroyed before it runs.
     */
    override fun startLoading() {
        _binding?.loadingInclude?.root?.post {
            _binding?.loadingInclude?.root?.isVisible = true
        }
    }

    /**
     * Same guarded post as startLoading, hiding the spinner.
     */
    override fun closeLoading() {
        _binding?.loadingInclude?.root?.post {
            _binding?.loadingInclude?.root?.isVisible = false
        }
    }

    /**
     * Passes activity results on to the view model unchanged after the base handling.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * newInstance stores the hidden flag and the Parcelable login mode in the arguments that
     * onCreate reads back; keys and defaults must stay matched on both sides.
     */
    companion object {
        private const val ARG_IS_ACCOUNT_HIDDEN = "arg:login:is_account_hidden"
        private const val ARG_LOGIN_MODE = "arg:login:login_mode"
        const val TAG = "LoginPage"
        fun newInstance(
            isAccountHidden: Boolean = true,
            loginMode: LoginMode = SecurityMode
        ): LoginFragment {
            return LoginFragment().apply {
                arguments = bundleOf(
                    ARG_IS_ACCOUNT_HIDDEN to isAccountHidden,
                    ARG_LOGIN_MODE to loginMode
                )
            }
        }
    }
}
