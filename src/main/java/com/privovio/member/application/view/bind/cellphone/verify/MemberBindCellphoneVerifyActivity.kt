/*
 * Shows the screen where the user types the SMS code sent to a cellphone being bound to the
 * account, and closes with RESULT_OK once the view model reports a successful verification. The
 * number arrives as an intent extra, is shown on screen and is passed to the view model factory.
 * The activity forwards typing, resend and send actions to the view model and redraws itself from
 * the view model's live data: countdown state, verify and resend results, and codes read from
 * incoming SMS. The Contract class lets a caller launch this screen and receive Unit only on
 * success.
 */
package com.privovio.member.application.view.bind.cellphone.verify

import android.app.Activity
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
import com.privovio.member.application.databinding.CmoneyMemberActivityMemberBindCellphoneVerifyBinding
import com.privovio.member.application.model.analytics.LoggerAdapter
import com.privovio.member.application.model.analytics.event.BindSuccess
import com.privovio.member.application.view.bind.cellphone.verify.usecase.MemberBindCellphoneVerifyUseCase
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

/**
 * 驗證手機按鈕點選後觸發的頁面
 */
class MemberBindCellphoneVerifyActivity : AppCompatActivity() {

    companion object {
        private const val CELLPHONE = "EXTRA_CELLPHONE"

        @JvmStatic
        fun createIntent(context: Context, cellphone: String): Intent {
            return Intent(context, MemberBindCellphoneVerifyActivity::class.java)
                .putExtra(CELLPHONE, cellphone)
        }
    }

    /**
     * 綁定手機 activity 的 [androidx.activity.result.contract.ActivityResultContract]
     */
    class Contract :
        ActivityResultContract<Contract.ExtraData, Unit?>() {
        data class ExtraData(val cellphone: String)

        override fun createIntent(context: Context, input: ExtraData): Intent {
            return MemberBindCellphoneVerifyActivity.createIntent(
                context,
                input.cellphone
            )
        }

        /**
         * Gives Unit only for RESULT_OK, which the success branch of the verify observer sets;
         * back navigation, giving up and timeout all finish without it, so the caller gets null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Unit? {
            return if (resultCode == Activity.RESULT_OK) {
                Unit
            } else {
                null
            }
        }
    }

    private lateinit var binding: CmoneyMemberActivityMemberBindCellphoneVerifyBinding
    /**
     * Starts empty and is filled in onCreate; the lazy viewModels factory reads it on first use,
     * so viewModel must not be touched before onCreate sets it.
     */
    private var cellphone: String = ""

    private val viewModel: MemberBindCellphoneVerifyViewModel by viewModels {
        MemberBindCellphoneVerifyViewModelFactory(cellphone = cellphone)
    }

    /**
     * 放棄驗證 (dialog 會出現)
     */
    private var giveUpDialog: AlertDialog? = null

    /**
     * 簡訊驗證碼抓取
     */
    private val smsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // The launcher is registered as a field initializer, so registration happens before the
        // activity starts, and each result is handed to the view model with a fixed first
        // argument.
        viewModel.onActivityResult(
            1006,
            resultCode = it.resultCode,
            data = it.data
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            CmoneyMemberActivityMemberBindCellphoneVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra leaves the number as an empty string, which is then shown and given to
        // the view model factory.
        cellphone = intent?.getStringExtra(CELLPHONE) ?: ""

        initToolbar()
        initReceiveAccountTextView()
        initInputAbout()
        initResendButton()
        initRequestButton()
        // This runs last because it is the first code to touch viewModel, and by now cellphone
        // holds the intent value.
        observeViewModel()
    }

    //region initial func...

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
        // The conversion truncates, so a maximum of 300000 ms shows as 5 minutes, while 330000 ms
        // would also show as 5.
        val maxCountDownTimeMinute =
            TimeUnit.MILLISECONDS.toMinutes(MemberBindCellphoneVerifyUseCase.COUNT_DOWN_TIME_MAX)
        binding.verifyCodeInputInfoTextView.text = getString(
            R.string.cmoney_member_verify_code_edit_info,
            maxCountDownTimeMinute
        )

        //　verify code edit text check
        binding.verifyCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                /*no body*/
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                /*no body*/
            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only input counts as blank and keeps the send button disabled.
                binding.sendRequestButton.isEnabled = !s.isNullOrBlank()
            }
        })

        // verify code keyboard action
        binding.verifyCodeEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The keyboard send action calls verify directly, without the non-blank check that
                // guards the button.
                viewModel.verify(v.text.toString())
                true
            } else {
                false
            }
        }
    }

    private fun showGiveUpDialog() {
        // Any dialog still showing is dismissed before a new one is built, so dialogs do not stack
        // after repeated presses.
        giveUpDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }

        giveUpDialog = AlertDialog.Builder(this@MemberBindCellphoneVerifyActivity)
            .setTitle(R.string.cmoney_member_give_up_verify)
            .setMessage(R.string.cmoney_member_you_do_not_finish_verify_sure_to_go_back)
            .setPositiveButton(R.string.cmoney_member_continue_verify) { _, _ -> }
            .setNegativeButton(R.string.cmoney_member_give_up) { _, _ ->
                finishAfterTransition()
            }.show()
    }

    private fun initResendButton() {
        binding.reSendVerifyCodeButton.setOnClickListener {
            // SMS listening is restarted before the resend request, so the new message can be
            // captured and written into the input.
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
        viewModel.viewState.observe(this) { state ->
            val canSend = state.resendState.canSend

            // A remaining time of exactly 0 ms means the countdown has run out; resend is then
            // disabled on the button and only offered through the timeout dialog.
            if (state.countDownState.lastTime == 0L) {
                binding.reSendVerifyCodeButton.isEnabled = false
                showCountdownEndDialog()
            } else {
                // Any other value only redraws the resend button from the resend state.
                setResendAbout(canSend = canSend, state.resendState.canSendWaitingTime)
            }
        }
        viewModel.verifyEvent.observe(this) {
            // Each thrown type maps to a message: a ServerException shows its own message, no
            // network shows the unknown-host string, and anything else shows the generic server
            // error.
            it.onFailure { throwable ->
                val message = when (throwable) {
                    is ServerException -> {
                        throwable.message
                    }
                    is UnknownHostException -> {
                        getString(R.string.cmoney_member_unknown_host_error)
                    }
                    else -> {
                        getString(R.string.cmoney_member_server_error)
                    }
                }

                AlertDialog.Builder(this@MemberBindCellphoneVerifyActivity)
                    .setMessage(message)
                    .setPositiveButton(R.string.cmoney_member_confirm) { _, _ -> }
                    .show()
            }
            // On success the bind event is logged, RESULT_OK is set for the Contract, and the
            // screen closes.
            it.onSuccess {
                LoggerAdapter.logEvent(BindSuccess.mobile())
                //通知Activity已綁定手機
                setResult(AppCompatActivity.RESULT_OK )
                finishAfterTransition()
            }
        }
        // Resend failures use the same message mapping; a successful resend needs no handling here
        // because the countdown and resend state come through viewState.
        viewModel.resendEvent.observe(this) {
            it.onFailure { throwable ->
                val message = when (throwable) {
                    is ServerException -> {
                        throwable.message
                    }
                    is UnknownHostException -> {
                        getString(R.string.cmoney_member_unknown_host_error)
                    }
                    else -> {
                        getString(R.string.cmoney_member_server_error)
                    }
                }

                AlertDialog.Builder(this@MemberBindCellphoneVerifyActivity)
                    .setMessage(message)
                    .setPositiveButton(R.string.cmoney_member_confirm) { _, _ -> }
                    .show()
            }
        }
        viewModel.smsCodeEvent.observe(this) {
            // A null code clears the input, which in turn disables the send button through the
            // text watcher.
            it.onSuccess { code ->
                binding.verifyCodeEditText.setText(code ?: "")
            }
        }

        // The countdown and SMS listening start once, after all observers are in place, so the
        // first states and codes are not missed.
        viewModel.countDown()
        viewModel.listenSmsCode(this, smsLauncher)
    }

    /**
     * 設置最後的驗證資訊
     * 計算當前是否可以重新發送
     */
    private fun setResendAbout(canSend: Boolean, waitingTime: Long) {
        with(binding) {
            // When sending is allowed the button is underlined and reads "resend"; otherwise the
            // underline bit is cleared with a mask and the label shows the wait.
            reSendVerifyCodeButton.isEnabled = canSend
            reSendVerifyCodeButton.setTextAppearanceBy(canSend)


            if (canSend) {
                reSendVerifyCodeButton.paintFlags =
                    reSendVerifyCodeButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                reSendVerifyCodeButton.setText(R.string.cmoney_member_resend)
            } else {
                reSendVerifyCodeButton.paintFlags =
                    reSendVerifyCodeButton.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                // The wait is in milliseconds and is truncated to whole seconds, so 45999 ms shows
                // as 45.
                val currentWaitingTime = TimeUnit.MILLISECONDS.toSeconds(waitingTime)
                reSendVerifyCodeButton.text =
                    getString(R.string.cmoney_member_resend_waitingTime_text, currentWaitingTime)
            }
        }
    }

    private fun showCountdownEndDialog() {
        // Only the give-up dialog is dismissed here; the timeout dialog built below is not stored.
        giveUpDialog?.let {
            if (it.isShowing)
                it.dismiss()
        }

        // The dialog cannot be cancelled, so the user must choose either to resend or to leave the
        // screen.
        AlertDialog.Builder(this)
            .setTitle(R.string.cmoney_member_operation_is_overTime)
            .setMessage(R.string.cmoney_member_please_resend_verify_code_or_go_back_to_re_do)
            .setPositiveButton(R.string.cmoney_member_resend_verify_code) { _, _ ->
                viewModel.listenSmsCode(this, smsLauncher)
                // This follows the same order as the resend button: listen first, then request a
                // new code.
                viewModel.resend()
            }
            .setNegativeButton(R.string.cmoney_member_back_to_before_page_text) { _, _ ->
                finishAfterTransition()
            }
            .setCancelable(false)
            .show()
    }

    //endregion
}
