/*
 * A process-wide debug switch: LoggerAdapter writes event logs to Logcat only while it is true.
 */
package com.privovio.member.application.model

object MemberEnvironment {

    var DEBUG = false
}
