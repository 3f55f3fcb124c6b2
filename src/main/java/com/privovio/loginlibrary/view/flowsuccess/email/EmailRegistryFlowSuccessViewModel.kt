package com.privovio.loginlibrary.view.flowsuccess.email

import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel

/**
 * View model for a finished e-mail sign-up, adding nothing to its base.
 */
class EmailRegistryFlowSuccessViewModel : FlowSuccessViewModel()
