/*
 * View model for a finished cellphone password reset, adding nothing to its base.
 */
package com.privovio.loginlibrary.view.flowsuccess.cellphone

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel

class CellphoneForgotPasswordFlowSuccessViewModel : FlowSuccessViewModel()
