package com.privovio.loginlibrary.view.flowsuccess

import androidx.lifecycle.ViewModel

/**
 * 流程完成頁 without any operation
 */
class NoOperationFlowSuccessViewModel : ViewModel()
