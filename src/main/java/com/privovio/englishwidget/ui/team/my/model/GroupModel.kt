/*
 * Carries one page of study groups plus its paging state.
 */
package com.privovio.englishwidget.ui.team.my.model

data class GroupModel(
    val currentPage: Int,
    val totalPage: Int,
    val haveNextPage: Boolean,
    val pageSize: Int,
    val studyGroups: List<MyGroup>
)
