/*
 * Reply that holds a public key string, null when publicKey is absent.
 */
package com.privovio.backend2.brokerdatatransmission.service.api.encryptionkey

import com.google.gson.annotations.SerializedName

data class GetEncryptionKeyResponse(
    @SerializedName("publicKey") val publicKey: String?
)
