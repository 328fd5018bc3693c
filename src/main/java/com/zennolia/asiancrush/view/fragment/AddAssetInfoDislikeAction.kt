/*
 * Dislike tap handler for an asset details fragment: with no usable user id it opens registration,
 * otherwise it toggles the item's dislike rating and logs it to analytics.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.view.activity.RegistrationActivity

class AddAssetInfoDislikeAction(val userId: String?, val fragment : AssetDetailsFragment) : Function0<Unit> {
    override fun invoke() {
        if (userId == null || userId == "" || userId == "null") {
            fragment.startActivity(Intent(fragment.requireContext(), RegistrationActivity::class.java))
        } else {
            // dislikerating 0 sends 1 to set a dislike; anything else sends 0 to clear it.
            var rating = 0
            if (fragment.dislikerating == 0){
                rating = 1
            }
            fragment.callDisLikeRatingUpdateUrl(
                fragment.itemId.toString(),
                fragment.assetType.toString(),
                rating,
                fragment.assetCustType.toString()
            )
            JTVAnalytics.INSTANCE.sendAssetRatingEvent(rating, "thumbsup")
            // Resetting currentrating makes a later like tap send 10.
            fragment.currentrating = 0
        }
    }
}
