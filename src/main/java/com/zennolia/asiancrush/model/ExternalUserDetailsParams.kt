/*
 * Bundles token, item id, view time, type, series title and device together.
 */
package com.zennolia.asiancrush.model

data class ExternalUserDetailsParams(var token: String, var item_id: String, var view_time: Long, var type: String, var series_title: String, var device: String)
