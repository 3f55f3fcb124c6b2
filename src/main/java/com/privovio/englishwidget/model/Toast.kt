package com.privovio.englishwidget.model

/**
 * 通知訊息
 */
interface Toast
