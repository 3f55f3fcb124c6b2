/*
 * Pairs a group id with a type string, both kept as plain strings.
 */
package com.privovio.englishwidget.repository.request

data class RequestInvitationParam(val groupId: String, val type: String)
