/*
 * Describes the JSON shape of a filtered-media response so Gson can read it into nested data
 * classes, matching each key through its @SerializedName. The nesting runs from the root through
 * data and filteredMedia to a list of media entries plus paging details. Nearly every field is
 * nullable, so callers must check each level as they walk down.
 */
package com.privovio.backend2.productdataprovider.service.api.getfilteredmedia

import com.google.gson.annotations.SerializedName

data class GetFilteredMediaResponseBody(
    @SerializedName("data")
    val data: Data?
) {

    data class Data(
        @SerializedName("filteredMedia")
        val filteredMedia: FilteredMedia?
    ) {

        /**
         * Only mediaInfos is declared non-null here, while pageInfo can be null when the key is
         * missing.
         */
        data class FilteredMedia(
            @SerializedName("mediaInfos")
            val mediaInfos: List<MediaInfo>,
            @SerializedName("pageInfo")
            val pageInfo: PageInfo?
        ) {

            /**
             * The single saleInfo and the saleInfos list are separate keys, and nothing in this
             * class keeps them consistent with each other.
             */
            data class MediaInfo(
                @SerializedName("mediaId")
                val mediaId: String?,
                @SerializedName("displayName")
                val displayName: String?,
                @SerializedName("previewImageUrl")
                val previewImageUrl: String?,
                @SerializedName("mediaDuration")
                val mediaDuration: Int?,
                @SerializedName("viewCount")
                val viewCount: Int?,
                @SerializedName("mediaSourceType")
                val mediaSourceType: Int?,
                @SerializedName("mediaSaleType")
                val mediaSaleType: Int?,
                @SerializedName("authorMemberId")
                val authorMemberId: Long?,
                @SerializedName("mediaPlayUrl")
                val mediaPlayUrl: String?,
                @SerializedName("mediaPlayPath")
                val mediaPlayPath: String?,
                @SerializedName("createUnixTimeMs")
                val createUnixTimeMs: Long?,
                @SerializedName("openUnixTimeMs")
                val openUnixTimeMs: Long?,
                @SerializedName("liveEndUnixTimeMs")
                val liveEndUnixTimeMs: Long?,
                @SerializedName("isVIP")
                val isVIP: Boolean?,
                @SerializedName("authorizationInfo")
                val authorizationInfo: AuthorizationInfo?,
                @SerializedName("saleInfo")
                val saleInfo: SaleInfo?,
                @SerializedName("saleInfos")
                val saleInfos: List<SaleInfo>?,
                @SerializedName("mediaTags")
                val mediaTags: List<MediaTag>
            ) {

                // Every field here is nullable, so a missing key yields null rather than false or
                // zero.
                data class AuthorizationInfo(
                    @SerializedName("hasAuthorization")
                    val hasAuthorization: Boolean?,
                    @SerializedName("expiredUnixTimeMs")
                    val expiredUnixTimeMs: Long?,
                    @SerializedName("unactivatedAuthDays")
                    val unactivatedAuthDays: Long?
                )

                // These fields have no @SerializedName, so Gson matches them by the property names
                // id and name under its field naming policy.
                data class MediaTag(
                    val id: String?,
                    val name: String?
                )

                // Each field is optional, so a sale entry may carry a price without any path or
                // platform value.
                data class SaleInfo(
                    @SerializedName("price")
                    val price: Double?,
                    @SerializedName("checkoutUrlWithCart")
                    val checkoutUrlWithCart: String?,
                    @SerializedName("salePath")
                    val salePath: String?,
                    @SerializedName("salePlatform")
                    val salePlatform: Int?
                )
            }

            /**
             * Both paging fields are nullable, so a missing hasNextPage is null and not false.
             */
            data class PageInfo(
                @SerializedName("endCursor")
                val endCursor: String?,
                @SerializedName("hasNextPage")
                val hasNextPage: Boolean?
            )
        }
    }
}
