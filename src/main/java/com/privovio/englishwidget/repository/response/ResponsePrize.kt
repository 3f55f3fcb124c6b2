/*
 * Holds one prize record that can be passed between Android components as a Parcelable, and
 * classifies it by its raw tag string. tagType maps four known tags to TagType objects;
 * isStarPrize covers three of them and isLotteryPrize the fourth.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResponsePrize(
    val id: String,
    val memberId: String,
    val tag: String,
    val isAccepted: Boolean,
    val createDateTime: String,
    val updateDateTime: String,
) : Parcelable {

    val isStarPrize: Boolean
        get() = tagType() == TagType.FirsJoin ||
            tagType() == TagType.HostLv1 ||
            tagType() == TagType.HostLvMax

    val isLotteryPrize: Boolean
        get() = tagType() == TagType.TeamMission

    /**
     * The match is exact and case-sensitive; any other tag gives Unknown, so both flags read
     * false.
     */
    fun tagType(): TagType = when (tag) {
        "GroupWordMemorized_AvatarFrame" -> TagType.TeamMission
        "Group_FirstJoin" -> TagType.FirsJoin
        "GroupHost_Member_lv_max" -> TagType.HostLvMax
        "GroupHost_Member_lv_1" -> TagType.HostLv1
        else -> TagType.Unknown
    }

    sealed class TagType {
        object TeamMission : TagType()
        object FirsJoin : TagType()
        object HostLvMax : TagType()
        object HostLv1 : TagType()
        object Unknown : TagType()
    }
}
