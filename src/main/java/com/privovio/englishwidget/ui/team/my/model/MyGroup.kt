/*
 * Holds one group as a data class, with its members and each member's profile and learning stats
 * as nested data classes, and flattens the whole tree into an Android Parcel and back. Each class
 * writes its fields in a fixed order in writeToParcel and reads them back in that same order in
 * its Parcel constructor. Nested objects are written inline by calling their own writeToParcel, so
 * a reader must consume them at the matching point. The members list goes out as a count followed
 * by each member's block. The CREATOR companions are the entry points Android uses to rebuild
 * instances.
 */
package com.privovio.englishwidget.ui.team.my.model

import android.os.Parcel
import android.os.Parcelable

data class MyGroup(
    val createDateTime: String,
    val description: String,
    val iconImageId: String,
    val iconImageUrl: String,
    val id: String,
    val isPublic: Boolean,
    val isValid: Boolean,
    val maxMember: Int,
    val members: List<Member>,
    val name: String,
    val passCode: String?,
    val totalContribution: Int,
    val updateDateTime: String,
    val nextMileStone: Int, // 下一個里程碑
    val mileStoneGoal: Int // 里程碑需要的要求
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel below writes them; the non-null string
     * fields use !!, so a null at any of those positions throws instead of producing a group.
     */
    constructor(parcel: Parcel) : this(
            createDateTime = parcel.readString()!!,
            description = parcel.readString()!!,
            iconImageId = parcel.readString()!!,
            iconImageUrl = parcel.readString()!!,
            id = parcel.readString()!!,
            isPublic = parcel.readInt() != 0,
            isValid = parcel.readInt() != 0,
            maxMember = parcel.readInt(),
            members = mutableListOf<Member>().apply {
                // The count written just before the member blocks tells how many Member blocks
                // follow; with a count of 0 the list stays empty and reading moves straight on to
                // name.
                val size = parcel.readInt()
                repeat(size) {
                    // Each Member consumes its whole nested block, including its Info and
                    // LearningStat, before the next member or the group's name is read.
                    add(Member(parcel))
                }
            },
            name = parcel.readString()!!,
            passCode = parcel.readString(),
            totalContribution = parcel.readInt(),
            updateDateTime = parcel.readString()!!,
            nextMileStone = parcel.readInt(),
            mileStoneGoal = parcel.readInt()
    )

    data class Member(
        val createDateTime: String,
        val info: Info,
        val isAdmin: Boolean,
        val isValid: Boolean,
        val learningStat: LearningStat,
        val memberType: Int,
        val updateDateTime: String,
        val needHelp: Boolean,
        val hasHelp: Boolean = false
    ) : Parcelable {
        // Info and LearningStat are read inline at their positions, matching the order of
        // Member.writeToParcel. hasHelp is always read from the parcel here, so its default of
        // false only applies when a Member is built in code.
        constructor(parcel: Parcel) : this(
                createDateTime = parcel.readString()!!,
                info = Info.CREATOR.createFromParcel(parcel),
                isAdmin = parcel.readInt() != 0,
                isValid = parcel.readInt() != 0,
                learningStat = LearningStat.CREATOR.createFromParcel(parcel),
                memberType = parcel.readInt(),
                updateDateTime = parcel.readString()!!,
                needHelp = parcel.readInt() != 0,
                hasHelp = parcel.readInt() != 0
        )

        // A member block holds, in order: a string, Info (an int and three strings), two booleans
        // as ints, LearningStat (Contribution's two ints and then three ints), an int, a string
        // and two boolean ints.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(createDateTime)
            info.writeToParcel(parcel, flags)
            parcel.writeInt(if (isAdmin) 1 else 0)
            parcel.writeInt(if (isValid) 1 else 0)
            learningStat.writeToParcel(parcel, flags)
            parcel.writeInt(memberType)
            parcel.writeString(updateDateTime)
            parcel.writeInt(if (needHelp) 1 else 0)
            parcel.writeInt(if (hasHelp) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
        // up when it unparcels this type.
        companion object CREATOR : Parcelable.Creator<Member> {
            override fun createFromParcel(parcel: Parcel): Member {
                return Member(parcel)
            }

            override fun newArray(size: Int): Array<Member?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Info(
        val id: Int,
        val image: String,
        val nickname: String,
        val avatarFrame: String?
    ) : Parcelable {
        /**
         * avatarFrame is read without !!, so a null written by writeToParcel comes back as null.
         */
        constructor(parcel: Parcel) : this(
                id = parcel.readInt(),
                image = parcel.readString()!!,
                nickname = parcel.readString()!!,
                avatarFrame = parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(image)
            parcel.writeString(nickname)
            parcel.writeString(avatarFrame)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                return Info(parcel)
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LearningStat(
        val contribution: Contribution,
        val currentLevel: Int,
        val stage: Int,
        val totalStage: Int
    ) : Parcelable {
        /**
         * Contribution comes first because writeToParcel writes it before currentLevel, stage and
         * totalStage.
         */
        constructor(parcel: Parcel) : this(
                contribution = Contribution.CREATOR.createFromParcel(parcel),
                currentLevel = parcel.readInt(),
                stage = parcel.readInt(),
                totalStage = parcel.readInt()
        )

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

    data class Contribution(
        val allWordTotal: Int,
        val todayWordTotal: Int
    ) : Parcelable {
        /**
         * The arguments are positional, so the first int becomes allWordTotal and the second
         * todayWordTotal, which is the order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
        )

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
     * Any change to this order, or any added field, must be made in the Parcel constructor at the
     * same position, or every later field is read from the wrong bytes.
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
        // The size prefix lets the constructor know how many member blocks to read. For example,
        // with two members this writes 2 followed by two complete Member blocks.
        parcel.writeInt(members.size)
        members.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        // passCode may be null; the constructor reads it without !!, so a null survives the round
        // trip.
        parcel.writeString(passCode)
        parcel.writeInt(totalContribution)
        parcel.writeString(updateDateTime)
        parcel.writeInt(nextMileStone)
        parcel.writeInt(mileStoneGoal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyGroup> {
        override fun createFromParcel(parcel: Parcel): MyGroup {
            return MyGroup(parcel)
        }

        override fun newArray(size: Int): Array<MyGroup?> {
            return arrayOfNulls(size)
        }
    }
}
