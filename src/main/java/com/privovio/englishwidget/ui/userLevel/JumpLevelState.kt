/*
 * Holds one jump-level test question together with whether the test has finished and whether it
 * was passed. It is written to and read from a Parcel by hand so it can be passed in Bundles, and
 * the SerializedName annotations fix the Gson keys to the field names.
 */
package com.privovio.englishwidget.ui.userLevel

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import androidx.annotation.Keep
import com.privovio.englishwidget.model.test.LevelTestQuizModel
import com.google.gson.annotations.SerializedName

/**
 * 跳級測驗狀態
 *
 * @param questionModel 題目
 * @param isFinish 是否測驗結束
 * @param isPassed 是否通過
 */
@Keep
data class JumpLevelState(
    @SerializedName("questionModel")
    val questionModel: LevelTestQuizModel,
    @SerializedName("isFinish")
    val isFinish: Boolean,
    @SerializedName("isPassed")
    val isPassed: Boolean
) : Parcelable {

    /**
     * The write order must match the read order in CREATOR: the question first, then isFinish,
     * then isPassed, with each Boolean written as 1 or 0. Reordering either side would mix up the
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        questionModel.writeToParcel(parcel, flags)
        parcel.writeInt(if (isFinish) 1 else 0)
        parcel.writeInt(if (isPassed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JumpLevelState> {
        override fun createFromParcel(parcel: Parcel) = JumpLevelState(
            parcelableCreator<LevelTestQuizModel>().createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<JumpLevelState>(size)
    }
}
