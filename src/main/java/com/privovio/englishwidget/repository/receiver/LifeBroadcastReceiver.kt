/*
 * Abstract BroadcastReceiver base that declares no members of its own.
 */
package com.privovio.englishwidget.repository.receiver

import android.content.BroadcastReceiver

abstract class LifeBroadcastReceiver : BroadcastReceiver()
