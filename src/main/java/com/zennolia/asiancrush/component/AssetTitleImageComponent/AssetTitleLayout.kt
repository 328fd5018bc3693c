/*
 * Shows a title either as a remote image or as styled text in a horizontal container, never both
 * at once. The constructor measures the screen once to fix size limits for the image and adds both
 * children hidden. setResource later picks which child to reveal. For an image it sizes the view
 * from those limits and the caller's dimensions, then hands the URL to Coil to load
 * asynchronously.
 */
package com.zennolia.asiancrush.component.AssetTitleImageComponent

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import coil.Coil
import coil.request.ImageRequest
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertHeight
import com.zennolia.asiancrush.utils.convertWidth
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.setAssetTitleImage
import kotlin.math.roundToInt

class AssetTitleLayout(context: Context): LinearLayout(context) {

    /**
     * Size limits set once in init and passed to setAssetTitleImage for every image title; nothing
     * here recomputes them after rotation.
     */
    private var maxHeight: Int = 0
    private var maxWidth: Int = 0
    private val assetTitleText: CustomLargeTextView
    private val assetTitleImage: ImageView

    init {
        assetTitleText = CustomLargeTextView(context)
        assetTitleImage = ImageView(context)

        val windowResolution = getScreenResolution(context)
        // On phones the shorter screen side is used, so the limit is the same in either
        // orientation; for example 2400x1080 gives 1080. Tablets use the reported width as is.
        // Each !! throws if the map lacks that key.
        val screenWidth = if (!checkTablet(context)) {
            val width = windowResolution["width"]!!
            val height = windowResolution["height"]!!
            if (width > height) {
                height
            } else {
                width
            }
        } else {
            windowResolution["width"]!!
        }

        maxHeight = if (checkTablet(context)) 50 else 100
        // Phone example: a screenWidth of 1080 gives (1080 - 50) * 0.75 = 772.5, rounded to 773.
        // Tablets use a fixed 300 instead, and a height cap of 50 instead of 100.
        maxWidth = if (checkTablet(context)) 300 else (((screenWidth - 50) * 0.75).roundToInt())

        val rootLayout = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        this.layoutParams = rootLayout

        assetTitleText.applyShadowColor()
        // The text is added before the image, so in this horizontal layout it sits to the left.
        // Both children start GONE, so an empty layout takes no space until setResource runs.
        this.addView(assetTitleText)
        assetTitleText.visibility = GONE

        val assetTitleImageLayout = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        assetTitleImage.layoutParams = assetTitleImageLayout
        assetTitleImage.scaleType = ImageView.ScaleType.FIT_XY
        this.addView(assetTitleImage)
        assetTitleImage.visibility = GONE
    }

    /**
     * Hides both children first so a reused layout never keeps the previous title. A non-empty URL
     * then wins over text, and with both strings empty nothing is shown. width and height go
     * straight to setAssetTitleImage together with the limits.
     */
    fun setResource(
        titleTxt: String = "",
        titleImageUrl: String = "",
        width: Int = 0,
        height: Int = 0
    ) {
        assetTitleText.visibility = GONE
        assetTitleImage.visibility = GONE

        if (titleImageUrl.isNotEmpty()) {
            assetTitleImage.visibility = VISIBLE
            val currentImageResolution = setAssetTitleImage(
                width = width,
                height = height,
                maxWidth = maxWidth,
                maxHeight = maxHeight,
            )
            // Edits in place the params object assigned in init. The !! throws if the helper's map
            // lacks a key or a converter returns null.
            assetTitleImage.layoutParams.height = convertHeight(context, currentImageResolution["currentHeight"])!!
            assetTitleImage.layoutParams.width = convertWidth(context, currentImageResolution["currentWidth"])!!
            assetTitleImage.scaleType = ImageView.ScaleType.FIT_XY
            // Coil loads in the background. The view already has its final size, so FIT_XY
            // stretches the bitmap to it.
            Coil.imageLoader(assetTitleImage.context).enqueue(
                ImageRequest.Builder(assetTitleImage.context)
                    .data(titleImageUrl)
                    .target(assetTitleImage)
                    .build()
            )
        } else if (titleTxt.isNotEmpty()) {
            assetTitleText.visibility = VISIBLE
            // The float textSize property is in sp.
            assetTitleText.textSize = if (checkTablet(context)) 50f else 33f
            assetTitleText.textAlignment = TEXT_ALIGNMENT_CENTER
            assetTitleText.setResource(titleTxt, R.color.white, R.font.open_sans_bold, true)
        } else {
            assetTitleImage.visibility = GONE
            assetTitleText.visibility = GONE
        }
    }
}
