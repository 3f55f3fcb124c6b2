/*
 * Holds one group returned by a repository response: its settings, milestone counters and a list
 * of members, where each member nests profile details and learning statistics. Every type here is
 * Parcelable, so the whole tree can be flattened into one Android Parcel and rebuilt from it.
 * Nested objects do not go through writeParcelable. Each one writes its fields straight into the
 * parent's parcel, and the parent reads them back by calling the child's CREATOR at the same
 * point. Because of this, every read sequence must match its write sequence field for field. If
 * one is reordered on its own, every later value is misread.
 */
package com.privovio.englishwidget.repository.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Only passCode is nullable. Every other String is read back with a non-null assertion, so a null
 * in any of those slots makes reading throw NullPointerException.
 */
data class ResponseMyGroup(
        /**
         * 建立時間
         */
        val createDateTime: String,
        /**
         * 個人描述
         */
        val description: String,
        /**
         * 顯示的圖片id
         */
        val iconImageId: String,
        /**
         * 顯示的圖片URL
         */
        val iconImageUrl: String,
        /**
         * 個人Id
         */
        val id: String,
        /**
         * 是否公開
         */
        val isPublic: Boolean,
        /**
         * 是否為有效
         */
        val isValid: Boolean,
        /**
         * 最大成員數
         */
        val maxMember: Int,
        /**
         * 成員
         */
        val members: List<Member>,
        /**
         * 名稱
         */
        val name: String,
        /**
         * 加入畫面的密碼
         */
        val passCode: String?,

        /**
         * 群體總貢獻度
         */
        val totalContribution: Int,

        /**
         * 更新時間
         */
        val updateDateTime: String,
        /**
         * 下次晉級群體貢獻度
         */
        val nextMileStone: Int,
        /**
         * 群體最高等級
         */
        val mileStoneGoal: Int
) : Parcelable {
    /**
     * In the parcel this appears as one int followed by three strings. Only the last string,
     * avatarFrame, may be null.
     */
    data class Info(
            /**
             * 會員Id
             */
            val id: Int,
            /**
             * 大頭貼
             */
            val image: String,
            /**
             * 暱稱
             */
            val nickname: String,

            /**
             * avatar框
             */
            val avatarFrame: String?
    ) : Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. avatarFrame has no
         * assertion because readString can return null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(image)
            parcel.writeString(nickname)
            parcel.writeString(avatarFrame)
        }

        /**
         * Returning 0 tells Android that the flattened data contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR so that Android's Parcelable machinery finds it under
         * that static field name. newArray returns an array of the requested size with every slot
         * null.
         */
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the parcel this is five ints: the two from Contribution, then currentLevel, stage and
     * totalStage.
     */
    data class LearningStat(
            /**
             * 貢獻度
             */
            val contribution: Contribution,
            /**
             * 等級
             */
            val currentLevel: Int,
            /**
             * 段位
             */
            val stage: Int,
            /**
             * 總段位
             */
            val totalStage: Int
    ) : Parcelable {
        /**
         * Contribution's CREATOR reads exactly the two ints that Contribution wrote, which leaves
         * the parcel positioned at currentLevel.
         */
        constructor(parcel: Parcel) : this(
                Contribution.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
        )

        /**
         * The child writes no header or null marker, so the reader cannot tell where it starts.
         * The reader has to call Contribution's CREATOR at this exact position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            contribution.writeToParcel(parcel, flags)
            parcel.writeInt(currentLevel)
            parcel.writeInt(stage)
            parcel.writeInt(totalStage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LearningStat> {
            override fun createFromParcel(parcel: Parcel): LearningStat {
                return LearningStat(parcel)
            }

            override fun newArray(size: Int): Array<LearningStat?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The layout is createDateTime, then the Info block, then the isAdmin and isValid ints, then
     * the five-int LearningStat block, then memberType, then updateDateTime.
     */
    data class Member(
            /**
             * 建立時間
             */
            val createDateTime: String,
            /**
             * 個人資料
             */
            val info: Info,
            /**
             * 是否為管理員
             */
            val isAdmin: Boolean,
            /**
             * 是否為有效
             */
            val isValid: Boolean,
            /**
             * 學習統計
             */
            val learningStat: LearningStat,
            /**
             * 會員類別
             */
            val memberType: Int,
            /**
             * 更新時間
             */
            val updateDateTime: String
    ) : Parcelable {
        /**
         * Booleans are read as int != 0, so any nonzero value becomes true, not only the 1 that
         * writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                Info.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                LearningStat.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(createDateTime)
            info.writeToParcel(parcel, flags)
            // Parcel has no boolean slot used here, so true is written as 1 and false as 0.
            parcel.writeInt(if (isAdmin) 1 else 0)
            parcel.writeInt(if (isValid) 1 else 0)
            learningStat.writeToParcel(parcel, flags)
            parcel.writeInt(memberType)
            parcel.writeString(updateDateTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Member> {
            override fun createFromParcel(parcel: Parcel): Member {
                return Member(parcel)
            }

            override fun newArray(size: Int): Array<Member?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * In the parcel this is two ints: allWordTotal first, then todayWordTotal.
     */
    data class Contribution(val allWordTotal: Int, val todayWordTotal: Int) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(allWordTotal)
            parcel.writeInt(todayWordTotal)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Contribution> {
            override fun createFromParcel(parcel: Parcel): Contribution {
                return Contribution(parcel)
            }

            override fun newArray(size: Int): Array<Contribution?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This write order is the contract that createFromParcel below must follow exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createDateTime)
        parcel.writeString(description)
        parcel.writeString(iconImageId)
        parcel.writeString(iconImageUrl)
        parcel.writeString(id)
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeInt(if (isValid) 1 else 0)
        parcel.writeInt(maxMember)
        // The member count goes before the members so the reader knows how many Member blocks
        // follow. For example, three members give the count 3 and then three blocks. An empty list
        // writes only 0.
        parcel.writeInt(members.size)
        members.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeString(name)
        // writeString accepts null, and readString returns it as null, so a missing passCode
        // survives the round trip.
        parcel.writeString(passCode)
        parcel.writeInt(totalContribution)
        parcel.writeString(updateDateTime)
        parcel.writeInt(nextMileStone)
        parcel.writeInt(mileStoneGoal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResponseMyGroup> {
        override fun createFromParcel(parcel: Parcel): ResponseMyGroup {
            // Kotlin evaluates arguments in the order they appear at the call site, even when they
            // are named. So the order of these named arguments is the read order, and it must stay
            // aligned with writeToParcel.
            return ResponseMyGroup(
                    createDateTime = parcel.readString()!!,
                    description = parcel.readString()!!,
                    iconImageId = parcel.readString()!!,
                    iconImageUrl = parcel.readString()!!,
                    id = parcel.readString()!!,
                    isPublic = parcel.readInt() != 0,
                    isValid = parcel.readInt() != 0,
                    maxMember = parcel.readInt(),
                    members = mutableListOf<Member>().apply {
                        // The count is read before the loop. A count of 0 yields an empty list and
                        // consumes nothing else.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(Member.CREATOR.createFromParcel(parcel))
                        }
                    },
                    name = parcel.readString()!!,
                    passCode = parcel.readString(),
                    totalContribution = parcel.readInt(),
                    updateDateTime = parcel.readString()!!,
                    nextMileStone = parcel.readInt(),
                    mileStoneGoal = parcel.readInt()
            )
        }

        /**
         * Returns a null-filled array of the given size, for Android to fill when it unparcels
         * arrays of groups.
         */
        override fun newArray(size: Int): Array<ResponseMyGroup?> {
            return arrayOfNulls(size)
        }
    }
}
