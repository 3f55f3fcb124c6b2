package com.privovio.loginlibrary.view.password

import androidx.lifecycle.ViewModel

/**
 * 設定密碼頁 without any operation
 */
class NoOperationPasswordViewModel : ViewModel()
