/*
 * Wraps the list of listening-quiz answers and parcels it as a count followed by each answer in
 * list order.
 */
package com.privovio.englishwidget.ui.userLevel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.privovio.englishwidget.model.test.ListeningTestQuizModel
import com.google.gson.annotations.SerializedName

/**
 * 第一題答案
 */
@Keep
data class ListeningState(
    @SerializedName("answer")
    val answer: List<ListeningTestQuizModel.ListeningQuizAnswer>
) : Parcelable {

    /**
     * The size prefix tells createFromParcel how many answers to read, and an empty list writes
     * only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(answer.size)
        for (i in answer) {
            i.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListeningState> {

        /**
         * Reads the count, presizes the list, then rebuilds that many answers through the answer
         * type's own CREATOR. A count of 3, for example, reads three answer records in a row.
         */
        override fun createFromParcel(source: Parcel): ListeningState {
            val size = source.readInt()
            return ListeningState(ArrayList<ListeningTestQuizModel.ListeningQuizAnswer>(size).apply {
                for (i in 0 until size) {
                    add(ListeningTestQuizModel.ListeningQuizAnswer.CREATOR.createFromParcel(source))
                }
            })
        }

        override fun newArray(size: Int): Array<ListeningState?> {
            return arrayOfNulls(size)
        }
    }
}
