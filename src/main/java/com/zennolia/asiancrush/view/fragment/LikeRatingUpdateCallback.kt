/*
 * Applies the server reply to a like rating request to the like and dislike icons after hiding the
 * progress indicator.
 */
package com.zennolia.asiancrush.view.fragment

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.hideProgress

class LikeRatingUpdateCallback(val currentRating: Int, val fragment: AssetDetailsFragment) : Function1<Map<String, Any>?, Unit> {
    override fun invoke(result: Map<String, Any>?) {
        hideProgress()
        // Nothing changes unless the reply has a status key equal to "success".
        if (result != null && result.containsKey("status")) {
            if (result["status"] == "success") {
                // currentRating 10 is a like just set, so like is shown orange and dislike plain;
                // any other value, such as 0, shows both plain.
                if (currentRating == 10) {
                    // checkTablet picks the image buttons; otherwise the assetInfoDetails layout
                    // drawables change.
                    if (checkTablet(fragment.requireContext())) {
                        fragment.addLikeButton.setImageResource(R.drawable.like_orange)
                        fragment.disLikeButton.setImageResource(R.drawable.unlike)
                    } else {
                        fragment.assetInfoDetails.setLikeLayoutDrawable(true)
                        fragment.assetInfoDetails.setDisLikeLayoutDrawable(false)
                    }
                } else {
                    if (checkTablet(fragment.requireContext())) {
                        fragment.addLikeButton.setImageResource(R.drawable.like)
                        fragment.disLikeButton.setImageResource(R.drawable.unlike)
                    } else {
                        fragment.assetInfoDetails.setLikeLayoutDrawable(false)
                        fragment.assetInfoDetails.setDisLikeLayoutDrawable(false)
                    }
                }
            }
        }
    }
}
