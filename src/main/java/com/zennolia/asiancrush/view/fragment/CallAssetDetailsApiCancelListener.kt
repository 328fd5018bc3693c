/*
 * Alert dialog listener whose OnClick does nothing and changes no state.
 */
package com.zennolia.asiancrush.view.fragment

import com.zennolia.asiancrush.utils.AlertDialogUtils

class CallAssetDetailsApiCancelListener:  AlertDialogUtils.AlertDialogListener{
    override fun OnClick() {
        //Ignored
    }
}
