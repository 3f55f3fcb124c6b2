/*
 * Holds today's test count and reward points, mapped from JSON by Gson field names and parcelled
 * as two ints. writeToParcel writes testCount and then rewardPoints, and CREATOR reads them back
 * by position in that same order, so changing the order on either side alone would silently swap
 * the two values.
 */
package com.privovio.englishwidget.model.test

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TodayStatistics(
    @SerializedName("testCount")
    val testCount: Int,
    @SerializedName("rewardPoints")
    val rewardPoints: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TodayStatistics> =
            object : Parcelable.Creator<TodayStatistics> {
                override fun createFromParcel(parcel: Parcel) =
                    TodayStatistics(parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<TodayStatistics>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(testCount)
        writeInt(rewardPoints)
    }
}
