/*
 * Collects a new password twice for converting an anonymous account to a cellphone login, using
 * the cellphone number and code passed in the launching intent. Text from both fields is pushed
 * into the view model on every edit, and the view model runs the conversion when the next-step
 * button or the keyboard's Done action on the second field is used. The activity observes the view
 * model's input state and its set of states to enable the button, toggle the error labels, and on
 * success log the event, return RESULT_OK and finish. The nested Contract builds the launch intent
 * and turns the result code into Unit or null.
 */
package com.privovio.member.application.view.anonymousconvert.cellphone.password

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.member.application.R
import com.privovio.member.application.databinding.CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding
import com.privovio.member.application.model.analytics.LoggerAdapter
import com.privovio.member.application.model.analytics.event.Click
import com.privovio.member.application.view.anonymousconvert.cellphone.password.data.ConvertState
import com.privovio.tools_android.extension.hideKeyBoard

class AnonymousConvertCellphonePasswordActivity : AppCompatActivity() {

    private lateinit var binding: CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding
    /**
     * The factory is read lazily on first access to viewModel, so it sees cellphone and code only
     * if onCreate has already assigned them; the retained view model keeps these values across
     * configuration changes.
     */
    private val viewModel: AnonymousConvertCellphonePasswordViewModel by viewModels {
        AnonymousConvertCellphonePasswordViewModelFactory(cellphone, code)
    }

    /**
     * Both fields stay empty strings when the intent lacks the matching extra.
     */
    private var cellphone: String = ""
    private var code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CmoneyMemberActivityAnonymousConvertCellphonePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // These reads must come before initEditText and observeViewModel, which are the first code
        // to touch viewModel and so create it with these values.
        cellphone = intent?.getStringExtra(EXTRA_CELLPHONE) ?: ""
        code = intent?.getStringExtra(EXTRA_CODE) ?: ""
        initToolbar()
        initRoot()
        initEditText()
        initNextStepButton()
        observeViewModel()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbarInclude.normalToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarInclude.normalToolbar.setNavigationOnClickListener {
            finishAfterTransition()
        }
    }

    private fun initRoot() {
        // A tap on the root layout, outside the input fields, dismisses the soft keyboard.
        binding.root.setOnClickListener {
            hideKeyBoard()
        }
    }

    private fun initEditText() {
        binding.passwordInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The full current text is sent on every change, so the view model always holds
                // the latest value rather than a diff.
                viewModel.setPassword(s.toString())
            }
        })

        binding.passwordAgainEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.setPasswordAgain(s.toString())
            }
        })

        // Done on the second field starts the same conversion as the button; returning true
        // consumes the action, and false leaves any other IME action to default handling.
        binding.passwordAgainEditText.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewModel.convertToCellphone()
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun initNextStepButton() {
        binding.nextStepSendRequestButton.setOnClickListener {
            viewModel.convertToCellphone()
        }
    }

    private fun observeViewModel() {
        viewModel.passwordInputState.observe(this) {
            // Both fields must contain non-whitespace text; format and match checks are left to
            // the view model's states.
            binding.nextStepSendRequestButton.isEnabled = (!it.input.isBlank() && !it.again.isBlank())
        }

        viewModel.convertStateSet.observe(this) {
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when an error appears.
            binding.passwordInputErrorInfoTextView.visibility =
                if (it.contains(ConvertState.PasswordWrongFormat)) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
            binding.passwordAgainErrorInfoTextView.visibility =
                if (it.contains(ConvertState.PasswordAgainNotTheSame)) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            // Every state in the set is handled; states other than the two request results fall
            // through the when without effect.
            it.forEach { state ->
                when (state) {
                    ConvertState.Request.Success -> {
                        LoggerAdapter.logEvent(
                            event = Click.anonymousConvertCellphoneRegister(
                                isSuccess = true
                            )
                        )
                        setResult(Activity.RESULT_OK)
                        finishAfterTransition()
                    }
                    is ConvertState.Request.Exception -> {
                        LoggerAdapter.logEvent(
                            event = Click.anonymousConvertCellphoneRegister(
                                isSuccess = false
                            )
                        )
                        // A ServerException's own message becomes the dialog title; any other
                        // failure shows the generic server-error string.
                        if (state.throwable is ServerException) {
                            AlertDialog
                            .Builder(this)
                            .setTitle(state.throwable.message)
                            .show()
                        } else {
                            AlertDialog
                            .Builder(this)
                            .setTitle(R.string.cmoney_member_server_error)
                            .show()
                        }
                    }
                }
            }
        }
    }

    /**
     * A caller gets Unit when the activity finished with RESULT_OK and null for any other result
     * code, such as the user backing out.
     */
    class Contract : ActivityResultContract<Contract.ExtraData, Unit?>() {

        data class ExtraData(val cellphone: String, val code: String)

        override fun createIntent(context: Context, input: ExtraData): Intent {
            /**
             * Delegates to the companion builder so the extra keys written here match the ones
             * onCreate reads.
             */
            return createIntent(context, input.cellphone, input.code)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Unit? {
            return when (resultCode) {
                Activity.RESULT_OK -> {
                    Unit
                }
                else -> {
                    null
                }
            }
        }
    }

    companion object {
        /**
         * These keys are private, so intents must be built through createIntent or Contract.
         */
        private const val EXTRA_CELLPHONE = "extra_cellphone"
        private const val EXTRA_CODE = "extra_code"

        fun createIntent(context: Context, cellphone: String, code: String): Intent {
            return Intent(context, AnonymousConvertCellphonePasswordActivity::class.java)
                .putExtra(EXTRA_CELLPHONE, cellphone)
                .putExtra(EXTRA_CODE, code)
        }
    }
}
