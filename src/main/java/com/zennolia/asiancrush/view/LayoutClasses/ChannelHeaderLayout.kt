/*
 * Builds a channel detail header with a back button pinned to the left and a 150x70dp logo pinned
 * to the right and centered vertically. init sets the margins and adds both views. Callers then
 * attach the back action with backBtnClick and load the logo with setResource.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton
import com.zennolia.asiancrush.utils.dpToPx

/************************************************************
 **  Class       : ChannelHeaderLayout
 **  Description : Layout of Channel detail Header
 ************************************************************/
class ChannelHeaderLayout(context: Context) : RelativeLayout(context) {
    private val channelLogo = ImageView(context)
    private val customBackButton = CustomBackButton(context)

    init {
        val layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Margins are 15dp on the left, top and right, with no bottom margin, so content below
        // sits directly under the header.
        layoutParams.setMargins(
            context.dpToPx(15),
            context.dpToPx(15),
            context.dpToPx(15),
            context.dpToPx(0)
        )

        this.layoutParams = layoutParams
        customBackButtonDesign()
        channelLogoDesign()
    }

    private fun channelLogoDesign() {
        val width = context.dpToPx(150)
        val height = context.dpToPx(70)
        val layoutParam = LayoutParams(width, height)

        layoutParam.addRule(ALIGN_PARENT_RIGHT)
        layoutParam.addRule(CENTER_VERTICAL)
        channelLogo.layoutParams = layoutParam
        addView(channelLogo)

    }

    private fun customBackButtonDesign() {
        val layoutParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(ALIGN_PARENT_LEFT)
        customBackButton.layoutParams = layoutParam
        addView(customBackButton)
    }

    /**
     * Each call replaces the back button's previous click listener.
     */
    fun backBtnClick(listener: () -> Unit) {
        this.customBackButton.setOnClickListener(listener)
    }

    /**
     * An empty URL leaves the logo as it is; otherwise Glide parses the URL and loads the image
     * into the logo asynchronously.
     */
    fun setResource(imgUrl: String = "") {
        if (imgUrl.isNotEmpty()) {
            Glide.with(context).load(Uri.parse(imgUrl)).into(channelLogo)
        }
    }


}
