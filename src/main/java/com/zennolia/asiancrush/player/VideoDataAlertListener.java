/*
 * Alert dialog listener whose click handler takes no action.
 */
package com.zennolia.asiancrush.player;

import com.zennolia.asiancrush.utils.AlertDialogUtils;

public final class VideoDataAlertListener implements AlertDialogUtils.AlertDialogListener {
    @Override
    public void OnClick() {
    }
}
