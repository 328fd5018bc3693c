/*
 * Applies the server reply to a dislike rating request to the like and dislike icons after hiding
 * the progress indicator.
 */
package com.zennolia.asiancrush.view.fragment

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.hideProgress

class DisLikeRatingUpdateCallback(val currentRating : Int, val fragment: AssetDetailsFragment) : Function1<Map<String, Any>?, Unit> {
    override fun invoke(result: Map<String, Any>?) {
        hideProgress()
        // A null reply, a missing status or any status other than "success" leaves the icons
        // unchanged.
        if (result != null && result.containsKey("status")) {
            if (result["status"] == "success") {
                // currentRating 1 is a dislike just set, so dislike is highlighted and like
                // cleared; any other value, such as 0, clears both.
                if (currentRating == 1) {
                    // Tablets update the two image buttons; other devices update the
                    // assetInfoDetails layout.
                    if (checkTablet(fragment.requireContext())) {
                        fragment.addLikeButton.setImageResource(R.drawable.like)
                        fragment.disLikeButton.setImageResource(R.drawable.unlike_orange)
                    } else {
                        fragment.assetInfoDetails.setDisLikeLayoutDrawable(true)
                        fragment.assetInfoDetails.setLikeLayoutDrawable(false)
                    }
                } else {
                    if (checkTablet(fragment.requireContext())) {
                        fragment.addLikeButton.setImageResource(R.drawable.like)
                        fragment.disLikeButton.setImageResource(R.drawable.unlike)
                    } else {
                        fragment.assetInfoDetails.setDisLikeLayoutDrawable(false)
                        fragment.assetInfoDetails.setLikeLayoutDrawable(false)
                    }
                }
            }
        }
    }
}
