/*
 * Like tap handler: with no usable user id, the string "null" included, it opens registration;
 * otherwise it toggles the fragment item's like rating and logs it to analytics.
 */
package com.zennolia.asiancrush.view.fragment

import android.content.Intent
import com.zennolia.asiancrush.Analytics.CineAnalytics.JTVAnalytics
import com.zennolia.asiancrush.view.activity.RegistrationActivity

class AddAssetInfoLikeAction(val userId: String?, val fragment : AssetDetailsFragment) : Function0<Unit> {
    override fun invoke() {
        if (userId == null || userId == "" || userId == "null") {
            fragment.startActivity(Intent(fragment.requireContext(), RegistrationActivity::class.java))
        } else {
            var rating = 0
            // currentrating 0 sends 10 to set a like; anything else sends 0 to clear it.
            if (fragment.currentrating == 0){
                rating = 10
            }
            fragment.callLikeRatingUpdateUrl(
                fragment.itemId.toString(),
                fragment.assetType.toString(),
                rating,
                fragment.assetCustType.toString()
            )
            JTVAnalytics.INSTANCE.sendAssetRatingEvent(rating, "thumbsup")
            // Resetting dislikerating makes a later dislike tap send 1.
            fragment.dislikerating = 0
        }
    }
}
