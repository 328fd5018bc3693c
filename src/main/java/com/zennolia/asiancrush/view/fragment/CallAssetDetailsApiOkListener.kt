/*
 * Alert dialog listener that closes the details screen and clears the app-wide navigation category
 * and shelf name.
 */
package com.zennolia.asiancrush.view.fragment

import androidx.fragment.app.FragmentManager
import com.zennolia.asiancrush.utils.AlertDialogUtils
import com.zennolia.asiancrush.utils.AppController

class CallAssetDetailsApiOkListener(val fragment: AssetDetailsFragment) : AlertDialogUtils.AlertDialogListener {
    override fun OnClick() {
        // Inclusive pop removes the "__DETAILS_FRAGMENT__" entry and all entries above it.
        fragment.requireActivity().supportFragmentManager.popBackStack("__DETAILS_FRAGMENT__", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        AppController.instance!!.navCategory = ""
        AppController.instance!!.shelfName = ""
    }
}
