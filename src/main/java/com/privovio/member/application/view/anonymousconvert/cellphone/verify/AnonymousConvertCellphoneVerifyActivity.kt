/*
 * Runs the screen where the user types the SMS verification code sent to a cellphone while
 * converting an anonymous account. onCreate reads the cellphone extra before the lazily created
 * view model is first used, because the view model factory captures that value. The view model
 * drives the countdown, the resend cooldown, the auto-filled SMS code and the verify and resend
 * results, all through LiveData observed here. A successful verify opens the password screen, and
 * this activity finishes with RESULT_OK only when that screen returns a non-null result. The
 * give-up and timeout dialogs let the user leave without setting a result.
 */
package com.privovio.member.application.view.anonymousconvert.cellphone.verify

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.member.application.R
import com.privovio.member.application.databinding.CmoneyMemberActivityAnonymousConvertCellphoneVerifyBinding
import com.privovio.member.application.model.analytics.LoggerAdapter
import com.privovio.member.application.model.analytics.event.Click
import com.privovio.member.application.view.anonymousconvert.cellphone.password.AnonymousConvertCellphonePasswordActivity
import com.privovio.member.application.view.anonymousconvert.cellphone.verify.usecase.AnonymousConvertCellphoneVerifyUseCase
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

internal class AnonymousConvertCellphoneVerifyActivity : AppCompatActivity() {

    /**
     * Maps ExtraData to a launch intent and maps the result code back. RESULT_OK becomes Unit, and
     * any other code, such as a cancel or back press, becomes null, so callers test for non-null
     * to detect success.
     */
    class Contract : ActivityResultContract<Contract.ExtraData, Unit?>() {
        data class ExtraData(
            val cellphone: String
        )

        override fun createIntent(context: Context, input: ExtraData): Intent {
            return AnonymousConvertCellphoneVerifyActivity.createIntent(context, input.cellphone)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Unit? {
            return when (resultCode){
                RESULT_OK -> Unit
                else -> null
            }
        }
    }

    companion object {
        /**
         * Intent extra key that createIntent writes and onCreate reads.
         */
        private const val CELLPHONE = "EXTRA_CELLPHONE"

        @JvmStatic
        fun createIntent(
            context: Context,
            cellphone: String
        ): Intent {
            return Intent(context, AnonymousConvertCellphoneVerifyActivity::class.java)
                .putExtra(CELLPHONE, cellphone)
        }
    }

    private lateinit var binding: CmoneyMemberActivityAnonymousConvertCellphoneVerifyBinding
    /**
     * Stays empty until onCreate and remains empty if the extra is absent, because orEmpty
     * replaces null.
     */
    private var cellphone = ""
    /**
     * The viewModels delegate is lazy, so the factory lambda reads cellphone only on first access,
     * which happens in observeViewModel after onCreate has assigned it.
     */
    private val viewModel: AnonymousConvertCellphoneVerifyViewModel by viewModels {
        AnonymousConvertCellphoneVerifyViewModelFactory(cellphone)
    }
    /**
     * Keeps the last give-up dialog so that a repeated tap, or the timeout dialog, can dismiss it
     * before another dialog is shown.
     */
    private var giveUpDialog: AlertDialog? = null

    /**
     * Registered in a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires. Only a non-null result from the password contract passes
     * success back to this screen's caller.
     */
    private val passwordLauncher =
        registerForActivityResult(AnonymousConvertCellphonePasswordActivity.Contract()) {
            if (it != null) {
                setResult(RESULT_OK)
                finishAfterTransition()
            }
        }

    /**
     * Forwards every SMS-related activity result to the view model with the fixed request code
     * 1006, whatever its result code.
     */
    private val smsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onActivityResult(1006, result.resultCode, result.data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CmoneyMemberActivityAnonymousConvertCellphoneVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cellphone = intent?.getStringExtra(CELLPHONE).orEmpty()
        initToolbar()
        initReceiveAccountTextView()
        initInputAbout()
        initResendButton()
        initRequestButton()
        observeViewModel()
    }

    /**
     * The toolbar's up arrow asks for confirmation through the give-up dialog instead of finishing
     * at once.
     */
    private fun initToolbar() {
        setSupportActionBar(binding.toolbarInclude.normalToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarInclude.normalToolbar.setNavigationOnClickListener {
            showGiveUpDialog()
        }
    }

    private fun initReceiveAccountTextView() {
        binding.verifyAccountTextView.text = cellphone
    }

    private fun initInputAbout() {
        // COUNT_DOWN_TIME_MAX is in milliseconds and toMinutes truncates, so 300000 shows 5 and
        // 330000 also shows 5.
        val maxMinute =
            TimeUnit.MILLISECONDS.toMinutes(AnonymousConvertCellphoneVerifyUseCase.COUNT_DOWN_TIME_MAX)
        binding.verifyCodeInputInfoTextView.text =
            getString(R.string.cmoney_member_verify_code_edit_info, maxMinute)
        binding.verifyCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Enables sending only for non-blank text, so input such as three spaces keeps the
                // button disabled.
                binding.sendRequestButton.isEnabled = s.isNullOrBlank().not()
            }
        })
        binding.verifyCodeEditText.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // The keyboard send action calls verify directly, without the blank check that
                // gates the button.
                EditorInfo.IME_ACTION_SEND -> {
                    viewModel.verify(v.text.toString())
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun showGiveUpDialog() {
        // Closes a dialog that is already showing before the reference is replaced, so no older
        // dialog is left orphaned on screen.
        if (giveUpDialog?.isShowing == true) {
            giveUpDialog?.dismiss()
        }
        giveUpDialog = AlertDialog.Builder(this)
            .setTitle(R.string.cmoney_member_give_up_verify)
            .setMessage(R.string.cmoney_member_you_do_not_finish_verify_sure_to_go_back)
            .setPositiveButton(R.string.cmoney_member_continue_verify) { dialog, which ->
                // Do nothing
            }
            .setNegativeButton(R.string.cmoney_member_give_up) { dialog, which ->
                finishAfterTransition()
            }
            .show()
    }

    private fun initResendButton() {
        binding.reSendVerifyCodeButton.setOnClickListener {
            // Re-arms SMS listening before each resend so the new code can be filled in
            // automatically.
            viewModel.listenSmsCode(this, smsLauncher)
            viewModel.resend()
        }
    }

    private fun initRequestButton() {
        binding.sendRequestButton.setOnClickListener {
            viewModel.verify(binding.verifyCodeEditText.text.toString())
        }
    }

    private fun observeViewModel() {
        viewModel.viewState.observe(this) {
            // A lastTime of 0 means the code has expired. The resend button is disabled and the
            // timeout dialog offers the only way to resend. Otherwise the button reflects the
            // current cooldown.
            if (it.countDownState.lastTime == 0L) {
                binding.reSendVerifyCodeButton.isEnabled = false
                showCountdownEndDialog()
            } else {
                setResendAbout(
                    it.resendState.canSend,
                    it.resendState.canSendWaitingTime
                )
            }
        }
        viewModel.verifyEvent.observe(this) {
            // The success value is the verified code string, which goes on to the password screen
            // together with the cellphone.
            it.onSuccess {
                LoggerAdapter.logEvent(Click.anonymousConvertCellphoneVerifySms())
                goToPassword(it)
            }.onFailure {
                // A ServerException shows its own message, an UnknownHostException shows the
                // no-network text, and any other error shows the generic server error.
                val message = when (it) {
                    is ServerException -> {
                        it.message
                    }
                    is UnknownHostException -> {
                        getString(R.string.cmoney_member_unknown_host_error)
                    }
                    else -> {
                        getString(R.string.cmoney_member_server_error)
                    }
                }
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.cmoney_member_confirm) { dialog, which ->
                        // do nothing
                    }
                    .show()
            }
        }
        viewModel.resendEvent.observe(this) {
            // Only resend failures produce UI here; a successful resend shows nothing from this
            // observer.
            it.onFailure {
                val message = when (it) {
                    is ServerException -> {
                        it.message
                    }
                    is UnknownHostException -> {
                        getString(R.string.cmoney_member_unknown_host_error)
                    }
                    else -> {
                        getString(R.string.cmoney_member_server_error)
                    }
                }
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.cmoney_member_confirm) { dialog, which ->
                        // do nothing
                    }
                    .show()
            }
        }
        viewModel.smsCodeEvent.observe(this) {
            // Fills the field only on success and turns a null value into empty text. Setting the
            // text also triggers the watcher, which enables the send button.
            if(it.isSuccess){
                binding.verifyCodeEditText.setText(it.getOrNull() ?: "")
            }
        }
        // The countdown and SMS listening start only after every observer is registered.
        viewModel.countDown()
        viewModel.listenSmsCode(this, smsLauncher)
    }

    private fun setResendAbout(canSend: Boolean, waitingTime: Long) {
        binding.reSendVerifyCodeButton.isEnabled = canSend
        binding.reSendVerifyCodeButton.setTextAppearanceBy(canSend)
        if (canSend) {
            // OR sets the underline bit while keeping the other paint flags.
            binding.reSendVerifyCodeButton.paintFlags =
                binding.reSendVerifyCodeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.reSendVerifyCodeButton.text = getString(R.string.cmoney_member_resend)
        } else {
            // Clearing with the inverse removes only the underline bit. The waiting time is
            // truncated to seconds, so 59999 ms shows 59.
            binding.reSendVerifyCodeButton.paintFlags =
                binding.reSendVerifyCodeButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            binding.reSendVerifyCodeButton.text = getString(
                R.string.cmoney_member_resend_waitingTime_text,
                TimeUnit.MILLISECONDS.toSeconds(waitingTime)
            )
        }
    }

    private fun showCountdownEndDialog() {
        if (giveUpDialog?.isShowing == true) {
            giveUpDialog?.dismiss()
        }
        // Cannot be cancelled, so the user must choose between resending and going back.
        AlertDialog.Builder(this)
            .setTitle(R.string.cmoney_member_operation_is_overTime)
            .setMessage(R.string.cmoney_member_please_resend_verify_code_or_go_back_to_re_do)
            .setPositiveButton(R.string.cmoney_member_resend_verify_code) { dialog, which ->
                viewModel.listenSmsCode(this, smsLauncher)
                // Resending from here restarts listening first, the same order used by the resend
                // button.
                viewModel.resend()
            }
            .setNegativeButton(R.string.cmoney_member_back_to_before_page_text) { dialog, which ->
                finishAfterTransition()
            }
            .setCancelable(false)
            .show()
    }

    private fun goToPassword(code: String) {
        // Pairs the cellphone from the intent with the verified code for the password screen.
        val data = AnonymousConvertCellphonePasswordActivity.Contract.ExtraData(
            cellphone,
            code
        )
        passwordLauncher.launch(data)
    }
}
