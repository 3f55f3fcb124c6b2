package com.privovio.backend2.brokerdatatransmission.model

interface BrokerDataTransmissionSettingAdapter {
    /**
     * Broker data transmission service's domain url, ending with "/".
     */
    val domain: String
}
