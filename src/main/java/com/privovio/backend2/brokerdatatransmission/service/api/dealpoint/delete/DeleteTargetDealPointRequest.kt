/*
 * Request body that picks the one deal point to delete by its numeric id.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.dealpoint.delete

import com.google.gson.annotations.SerializedName

data class DeleteTargetDealPointRequest(
    @SerializedName("dealPointId") val dealPointId: Long
)
