package com.privovio.loginlibrary.view.flowsuccess

import androidx.lifecycle.ViewModel

/**
 * 流程完成頁
 */
open class FlowSuccessViewModel : ViewModel()
