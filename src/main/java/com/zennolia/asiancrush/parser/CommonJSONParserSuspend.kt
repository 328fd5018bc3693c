package com.zennolia.asiancrush.parser

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun CommonJSONParser.callApiForGetMethodReturnMap(url: String?): Map<String, Any?>? =
    suspendCoroutineUninterceptedOrReturn { callApiForGetMethodReturnMap(url, it) }
