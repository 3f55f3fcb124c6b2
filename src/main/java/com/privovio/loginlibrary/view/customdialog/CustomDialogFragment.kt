/*
 * Shows an AlertDialog whose title and message come from the EventCode. It reports the user's
 * choice to an OnCustomDialogDismissListener with the success flag, ErrorCode.from of the code and
 * the ApiAction. newInstance stores the code and action as ordinals in the arguments and sets the
 * listener directly, and onCreate reads them back. isHandled lets each dialog report at most once,
 * so a button click and the dismiss that follows it give one call.
 */
package com.privovio.loginlibrary.view.customdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.callback.OnCustomDialogDismissListener
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode

/**
 * The library's message dialog for an EventCode
 */
class CustomDialogFragment : DialogFragment() {

    private var eventCode: EventCode = EventCode.DEFAULT_ERROR
    private var apiAction: ApiAction = ApiAction.DEFAULT
    private var listener: OnCustomDialogDismissListener? = null
    private var isHandled = false

    private val isSuccess: Boolean
        get() = eventCode == EventCode.SUCCESS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // values() is indexed with the stored ordinal, so the enum order must match what
            // newInstance wrote; with no stored value, DEFAULT_ERROR is used.
            eventCode = EventCode.values()[it.getInt(ARG_EVENT_CODE, EventCode.DEFAULT_ERROR.ordinal)]
            apiAction = ApiAction.values()[it.getInt(ARG_API_ACTION, ApiAction.DEFAULT.ordinal)]
            // A forced update cannot be cancelled by Back or by a touch outside the dialog.
            isCancelable = !it.getBoolean(ARG_FORCE_UPDATE, false)
        }
        // Made again by the system (a rotation, a restored process), the dialog has lost its
        // listener: the page that showed it is its listener again, and without a page (the
        // activity's close prompt) it closes, so that a back press can open it again.
        listener = listener ?: parentFragment as? OnCustomDialogDismissListener
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(eventCode.titleResId)
            .setMessage(eventCode.messageResId)
            .setPositiveButton(R.string.login_library_dialog_confirm) { _, _ ->
                isHandled = true
                listener?.onConfirmClick(isSuccess, ErrorCode.from(eventCode), apiAction)
            }
        // Only the close prompt has a cancel button; every other code offers confirm alone.
        if (eventCode == EventCode.APPLICATION_CLOSE) {
            builder.setNegativeButton(R.string.login_library_dialog_cancel) { _, _ ->
                isHandled = true
                listener?.onCancelClick(isSuccess, ErrorCode.from(eventCode), apiAction)
            }
        }
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Torn down for a rotation, the dialog is not dismissed: the one made again reports.
        if (!isHandled && activity?.isChangingConfigurations != true) {
            isHandled = true
            listener?.onDismiss(isSuccess, ErrorCode.from(eventCode), apiAction)
        }
    }

    /**
     * With allowingStateLoss, the add is committed even after the state is saved; otherwise
     * DialogFragment.show is used, which throws in that case.
     */
    fun show(manager: FragmentManager, tag: String, allowingStateLoss: Boolean) {
        if (allowingStateLoss) {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } else {
            show(manager, tag)
        }
    }

    companion object {
        private const val ARG_EVENT_CODE = "arg:custom_dialog:event_code"
        private const val ARG_API_ACTION = "arg:custom_dialog:api_action"
        private const val ARG_FORCE_UPDATE = "arg:custom_dialog:force_update"

        fun newInstance(
            eventCode: EventCode,
            forceUpdate: Boolean,
            apiAction: ApiAction,
            onCustomDialogDismissListener: OnCustomDialogDismissListener
        ): CustomDialogFragment {
            return CustomDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_EVENT_CODE, eventCode.ordinal)
                    putInt(ARG_API_ACTION, apiAction.ordinal)
                    putBoolean(ARG_FORCE_UPDATE, forceUpdate)
                }
                // A plain field, not kept in the arguments, which is why onCreate falls back to
                // the parent fragment.
                listener = onCustomDialogDismissListener
            }
        }
    }
}
