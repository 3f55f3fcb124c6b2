/*
 * Holds an optional list of ad items plus three integer settings, and copies them through an
 * Android Parcel with hand-written Parcelable code. The outer writeToParcel writes a null flag,
 * then the item count and each item through AdItem.writeToParcel, then the three ints. Both
 * CREATOR objects read values back in exactly that order, so any new field must be written and
 * read at the same position. isNeedShow reports whether at least one item has isShow set.
 */
package com.privovio.englishwidget.model.remote

import android.os.Parcel
import android.os.Parcelable

data class CustomPopUpsModelV2(
    val adItems: List<AdItem>?,
    var patternID: Int,
    val popupPattern: Int,
    val popupFrequencyInHours: Int
) : Parcelable {
    data class AdItem(
        val orderID: Int,
        val isShow: Boolean = false,
        val targetType: Int,
        val promoID: Int,
        val webUrl: String?,
        val imageURL: String
    ) : Parcelable {

        /**
         * A new Parameter is built from targetType and webUrl on every read; it is not stored and
         * not written to the parcel.
         */
        val parameter: Parameter
            get() = Parameter(targetType, webUrl)


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(this.orderID)
            // The Boolean is stored as an int because createFromParcel reads it back with
            // readInt() != 0.
            dest.writeInt(if (isShow) 1 else 0)
            dest.writeInt(this.targetType)
            dest.writeInt(this.promoID)
            dest.writeString(this.webUrl)
            dest.writeString(this.imageURL)
        }

        companion object CREATOR : Parcelable.Creator<AdItem> {
            override fun createFromParcel(parcel: Parcel): AdItem {
                // Arguments must follow the write order: orderID, isShow, targetType, promoID,
                // webUrl, imageURL. webUrl may come back null, but imageURL is asserted non-null
                // with !!.
                return AdItem(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AdItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns false for a null or empty list, otherwise true if any item has isShow; items with
     * isShow false and true give true.
     */
    fun isNeedShow(): Boolean {
        return if (adItems.isNullOrEmpty().not()) {
            adItems?.any {
                it.isShow
            } ?: false
        } else {
            false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks a null list. An empty list writes 1 and then a size of 0, so the reader
        // can tell null from empty.
        if (adItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(adItems.size)
            for (item in adItems) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(patternID)
        dest.writeInt(popupPattern)
        dest.writeInt(popupFrequencyInHours)
    }

    companion object CREATOR : Parcelable.Creator<CustomPopUpsModelV2> {
        override fun createFromParcel(parcel: Parcel): CustomPopUpsModelV2 {
            return CustomPopUpsModelV2(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val adItemList = mutableListOf<AdItem>()
                    // The count comes right after the flag, and exactly that many AdItems are then
                    // read from the same parcel.
                    val adItemSize = parcel.readInt()
                    repeat(adItemSize) {
                        val adItem = AdItem.createFromParcel(parcel)
                        adItemList.add(adItem)
                    }
                    adItemList
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CustomPopUpsModelV2?> {
            return arrayOfNulls(size)
        }
    }
}
