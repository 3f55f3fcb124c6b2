/*
 * Wraps one page of study groups with paging counts and a next-page flag.
 */
package com.privovio.englishwidget.repository.response

data class ResponseGroupModel(
    val currentPage : Int,
    val totalPage : Int,
    val haveNextPage : Boolean,
    val pageSize : Int,
    val studyGroups : List<ResponseMyGroup>
)
