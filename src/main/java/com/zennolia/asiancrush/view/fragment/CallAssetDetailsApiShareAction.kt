/*
 * Share action that passes the given item id and the fragment's asset title to shareOnClick.
 */
package com.zennolia.asiancrush.view.fragment

class CallAssetDetailsApiShareAction(val fragment: AssetDetailsFragment, val itemId: String) : Function0<Unit> {
    override fun invoke() {
        fragment.shareOnClick(itemId, fragment.assetDetailsModel.title.toString())
    }
}
