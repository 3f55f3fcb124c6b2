/*
 * Carries four strings together: icon image id, name, description and pass code for a group.
 */
package com.privovio.englishwidget.repository.request

data class RequestCreateGroup(
    val iconImageId: String,
    val name: String,
    val description: String,
    val passCode: String
)
