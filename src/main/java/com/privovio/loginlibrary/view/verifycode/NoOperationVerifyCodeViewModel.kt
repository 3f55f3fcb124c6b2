package com.privovio.loginlibrary.view.verifycode

import androidx.lifecycle.ViewModel

/**
 * 驗證碼頁 without any operation
 */
class NoOperationVerifyCodeViewModel : ViewModel()
