/*
 * Describes a popup, with an optional target parameter, an image URL, a promo id, a pattern and a
 * frequency in hours, and parcels it by hand. writeToParcel and createFromParcel must keep the
 * same order: a presence flag with the optional Parameter, then isShow, imageURL, promoID,
 * popupPattern and popupFrequencyInHours. Parameter parcels its target type and optional web URL
 * in the same way, and the outer model calls its writeToParcel and CREATOR directly.
 */
package com.privovio.englishwidget.model.remote

import android.os.Parcel
import android.os.Parcelable

data class CustomPopUpsModel(
    val parameter: Parameter?,
    val isShow: Boolean = false,
    val imageURL: String?,
    val promoID: Int,
    val popupPattern: Int,
    val popupFrequencyInHours: Int
) : Parcelable {
    data class Parameter(
        val targetType: Int,
        val webUrl: String?
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(targetType)
            // writeString accepts null, so a missing webUrl comes back as null from readString.
            parcel.writeString(webUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameter> = object : Parcelable.Creator<Parameter> {
                override fun createFromParcel(parcel: Parcel): Parameter {
                    return Parameter(
                        targetType = parcel.readInt(),
                        webUrl = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Parameter?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 or 1 flag goes ahead of the nested parameter so the reader knows whether a Parameter
        // block follows; with 0, nothing else is written for it.
        if (parameter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parameter.writeToParcel(parcel, flags)
        }
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isShow) 1 else 0)
        parcel.writeString(imageURL)
        parcel.writeInt(promoID)
        parcel.writeInt(popupPattern)
        parcel.writeInt(popupFrequencyInHours)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomPopUpsModel> = object : Parcelable.Creator<CustomPopUpsModel> {

            override fun createFromParcel(parcel: Parcel): CustomPopUpsModel {
                // Kotlin evaluates named arguments in the order written here, so these reads
                // follow the write order; swapping two of them would misread every later field.
                return CustomPopUpsModel(
                    parameter = if (parcel.readInt() == 0) null else Parameter.CREATOR.createFromParcel(parcel),
                    isShow = parcel.readInt() != 0,
                    imageURL = parcel.readString(),
                    promoID = parcel.readInt(),
                    popupPattern = parcel.readInt(),
                    popupFrequencyInHours= parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CustomPopUpsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
