/*
 * Finishes a watchlist add or remove: it hides the progress indicator, then updates the shared
 * watchlist id collection, the watchlist icon and the fragment's isWatchListAdded flag.
 */
package com.zennolia.asiancrush.view.fragment

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.hideProgress

class AddToWatchListCallback(val status: Boolean, val fragment: AssetDetailsFragment) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        hideProgress()
        // status is the state before the request: false means the item was just added, true means
        // it was removed.
        if (!status) {
            AppUtils.INSTANCE.watchListData.add(fragment.itemId.toString())
            JTVAnalytics.INSTANCE.sendAddToWatchListEvent()
            // Tablets show a separate image button; other devices use the assetInfoDetails layout.
            if (checkTablet(fragment.requireContext())) {
                fragment.watchListButton.setImageResource(R.drawable.watchlishted)
            } else {
                fragment.assetInfoDetails.setWatchlistLayoutDrawable(true)
            }
            fragment.isWatchListAdded = true
        } else {
            AppUtils.INSTANCE.watchListData.remove(fragment.itemId.toString())
            if (checkTablet(fragment.requireContext())) {
                fragment.watchListButton.setImageResource(R.drawable.watchlist)
            } else {
                fragment.assetInfoDetails.setWatchlistLayoutDrawable(false)
            }
            fragment.isWatchListAdded = false
        }
    }
}
