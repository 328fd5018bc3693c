/*
 * Watchlist tap handler for an asset details fragment: with no usable user id it opens
 * registration, otherwise it asks the fragment to add or remove the item, passing its current
 * watchlist state.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import com.zennolia.asiancrush.view.activity.RegistrationActivity

class AddAssetInfoWatchlistAction(val userId: String?, val fragment : AssetDetailsFragment) : Function0<Unit> {
    override fun invoke() {
        if (userId == null || userId == "" || userId == "null") {
            fragment.startActivity(Intent(fragment.requireContext(), RegistrationActivity::class.java))
        } else {
            // Either branch stops with no request if favoriteUrl is null, empty or "null";
            // otherwise the flag equals isWatchListAdded.
            val addToWatchlist: Boolean = if (!fragment.isWatchListAdded) {
                if (fragment.favoriteUrl == null || fragment.favoriteUrl == "" || fragment.favoriteUrl == "null") {
                    return
                }
                false
            } else {
                if (fragment.favoriteUrl == null || fragment.favoriteUrl == "" || fragment.favoriteUrl == "null") {
                    return
                }
                true
            }
            fragment.addToWatchList(
                addToWatchlist,
                fragment.itemId.toString(),
                fragment.assetCustType.toString()
            )
        }
    }
}
