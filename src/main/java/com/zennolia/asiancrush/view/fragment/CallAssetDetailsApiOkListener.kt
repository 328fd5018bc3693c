package com.zennolia.asiancrush.view.fragment

import com.zennolia.asiancrush.utils.AlertDialogUtils
import com.zennolia.asiancrush.utils.AppController

class CallAssetDetailsApiOkListener(val fragment: AssetDetailsFragment) : AlertDialogUtils.AlertDialogListener {
    /**
     * On OK, closes details and clears navCategory and shelfName. Throws if AppController.instance
     * is null.
     */
    override fun OnClick() {
        fragment.requireActivity().supportFragmentManager.R("__DETAILS_FRAGMENT__")
        AppController.instance!!.navCategory = ""
        AppController.instance!!.shelfName = ""
    }
}
