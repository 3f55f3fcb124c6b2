package com.privovio.backend2.billing.model

interface BillingSettingAdapter {
    /**
     * Billing service's domain url, ending with "/".
     */
    val domain: String
}
