/*
 * Holds a user id, device id and concurrency item id together.
 */
package com.zennolia.asiancrush.model

data class Row8LockModel(var userId: String,var deviceId: String,var concurrencyItemId: String)
