/*
 * Fetches a home-screen shelf list from a URL after profile data and external-partner macros are
 * replaced, running the GET on an IO coroutine. Each returned JSON map is converted into a
 * HomeShelfResponse. The callback gets the list with the caller's name echoed back, or (null,
 * null) when the response is null.
 */
package com.zennolia.asiancrush.parser

import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.utils.replaceExternalPartner
import com.zennolia.asiancrush.utils.replaceProfileData
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeMovieShowsNavShelfParser {
	fun callNavShelfParser(
		url: String,
		name: String,
		callback: ((List<HomeShelfResponse>?, String?) -> Unit)
	) {
		try {
			// The url parameter is a non-null String, so only "" and "null" are rejected; in those
			// cases the callback is never invoked.
			if (url != "" && url != "null") {
				val replaceProfile = replaceProfileData(url)
				val replaceURL = replaceExternalPartner(replaceProfile)

				CoroutineScope(Dispatchers.IO).launch {
					CommonJSONParser().callApiForGetMethodArrayReturnMap(replaceURL) { result ->
						if (result != null) {
							val gsonBuilder = GsonBuilder().create()
							val shelfList: MutableList<HomeShelfResponse> = java.util.ArrayList()
							if(result.isNotEmpty()) {
								for (map in result) {
									// Each map is serialized back to JSON and parsed again, so
									// Gson fills HomeShelfResponse fields from the map's keys.
									val jsonElement = gsonBuilder.toJson(map)
									val product = gsonBuilder.fromJson(jsonElement, HomeShelfResponse::class.java)
									shelfList.add(product)
								}
							}
							// An empty array still produces a call with an empty list, unlike
							// GenresDetailsParser, which reports null.
							callback(shelfList,name)
						} else {
							callback(null,null)
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}


}
