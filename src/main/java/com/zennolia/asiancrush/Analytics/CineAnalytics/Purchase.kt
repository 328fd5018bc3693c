/*
 * Holds one purchase's details in singleton state and builds a JSON analytics payload from them.
 * config must run before payload is read, because payload only reads the stored fields; each
 * config call replaces the previous purchase.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics

import org.json.JSONObject

object Purchase {
    private var productId: String = ""
    private var productType: String = ""
    private var price: Int = 0
    private var currency: String = ""
    private var token: String = ""
    private var period: Int = 0

    fun config(product_id: String, product_type: String, price: Int, product_currency: String, offer_token: String, period: Int = 0) {
        productId = product_id
        productType = product_type
        this.price = price
        currency = product_currency
        token = offer_token
        this.period = period
        // Any type other than "buy" or "rent" maps to SUBSCRIPTION (for example "monthly"). This
        // replaces the raw value stored just above.
        productType = if (product_type == "buy") {
            AnalyticsConfig.PurchaseType.BUT
        } else if (product_type == "rent") {
            AnalyticsConfig.PurchaseType.RENT
        } else {
            AnalyticsConfig.PurchaseType.SUBSCRIPTION
        }
    }

    val payload: JSONObject get() {
        val payload = JSONObject()
        payload.put("product_id",productId)
        payload.put("product_type",productType)
        payload.put("price",price)
        payload.put("currency",currency)
        payload.put("offer_token",token)
        // period is sent only for subscriptions, so a "buy" configured with period 30 leaves it
        // out.
        if (productType == AnalyticsConfig.PurchaseType.SUBSCRIPTION) {
            payload.put("period",period)
        }
        return payload
    }
}
