/*
 * Renders a title as either a remote image or centred text, at most one visible at a time, inside
 * a horizontal container. Size limits for the image come from a single screen measurement in the
 * constructor, which also adds both children hidden. Each setResource call resets them and reveals
 * one. For an image, the view is sized through setAssetTitleImage and the converters before Coil
 * fetches the URL asynchronously. The image carries a bottom margin that the text does not.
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

class ExternalAssetTitleLayout(context: Context): LinearLayout(context) {

    /**
     * Computed once in init from the screen and device type, then reused by every setResource
     * call.
     */
    private var maxHeight: Int = 0
    private var maxWidth: Int = 0
    private val assetTitleText: CustomLargeTextView
    private val assetTitleImage: ImageView

    init {
        assetTitleText = CustomLargeTextView(context)
        assetTitleImage = ImageView(context)

        val windowResolution = getScreenResolution(context)
        // Phones take the smaller of width and height, so portrait and landscape give the same
        // value; for example 1080x2400 gives 1080. Tablets take the width directly. A missing key
        // makes !! throw.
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
        // Phone example: 1080 becomes (1080 - 50) * 0.75 = 772.5, which rounds to 773. Tablets get
        // a fixed 300 wide and 50 high, phones 100 high.
        maxWidth = if (checkTablet(context)) 300 else (((screenWidth - 50) * 0.75).roundToInt())

        val rootLayout = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        this.layoutParams = rootLayout

        assetTitleText.applyShadowColor()
        // Added before the image, so the text sits first in the horizontal row. Hidden immediately
        // so the empty layout occupies no space.
        this.addView(assetTitleText)
        assetTitleText.visibility = GONE

        val assetTitleImageLayout = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        // Raw pixel margin below the image title: 15 on tablets, 110 on phones.
        assetTitleImageLayout.bottomMargin = if (checkTablet(context)) 15 else 110
        assetTitleImage.layoutParams = assetTitleImageLayout
        assetTitleImage.scaleType = ImageView.ScaleType.FIT_XY
        this.addView(assetTitleImage)
        assetTitleImage.visibility = GONE
    }

    /**
     * Both children are hidden first so switching between image and text never leaves both
     * visible. A non-empty URL takes precedence over text, and two empty strings leave the layout
     * blank. width and height are forwarded unchanged to setAssetTitleImage.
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
            // Mutates the params object installed in init. This throws if the helper's map lacks a
            // key or a converter returns null.
            assetTitleImage.layoutParams.height = convertHeight(context, currentImageResolution["currentHeight"])!!
            assetTitleImage.layoutParams.width = convertWidth(context, currentImageResolution["currentWidth"])!!
            assetTitleImage.scaleType = ImageView.ScaleType.FIT_XY
            // The request runs asynchronously. The view size is already fixed, and FIT_XY
            // stretches the loaded bitmap to fill it.
            Coil.imageLoader(assetTitleImage.context).enqueue(
                ImageRequest.Builder(assetTitleImage.context)
                    .data(titleImageUrl)
                    .target(assetTitleImage)
                    .build()
            )
        } else if (titleTxt.isNotEmpty()) {
            assetTitleText.visibility = VISIBLE
            // Set via the float property, so the value is in sp: 50 on tablets, 33 on phones.
            assetTitleText.textSize = if (checkTablet(context)) 50f else 33f
            assetTitleText.textAlignment = TEXT_ALIGNMENT_CENTER
            assetTitleText.setResource(titleTxt, R.color.white, R.font.open_sans_bold, true)
        } else {
            assetTitleImage.visibility = GONE
            assetTitleText.visibility = GONE
        }
    }
}
