/*
 * Builds a thumbnail tile for a content grid: a rounded card holding the image, a corner label, a
 * selection tint with a tick, an optional strip below with a progress bar, remaining time and
 * season/episode text, and a rental-expiry banner. The constructor creates every view and leaves
 * the optional ones hidden. setStripData then loads the thumbnail with Glide, picks the label
 * through setAssetLabel and setAssetSpecificLabelImage, and shows the strip or rent banner
 * depending on the onlySVOD and onlyGETV flags. assetSelection toggles the selection visuals
 * separately, and taps and long presses go to the listeners set through the two registration
 * methods.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomXSmallTextView
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import com.zennolia.asiancrush.model.Products
import com.zennolia.asiancrush.utils.calculateProgress
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertRentTime
import com.zennolia.asiancrush.utils.convertTime
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutAlignParentBottom
import com.zennolia.asiancrush.utils.relativeLayoutAlignParentRight
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalParentRightAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutRightOfCenterVerticalAlign
import com.google.android.material.card.MaterialCardView

// Kotlin class CustomGridComponent
class CustomGridComponent(context: Context, var widthParam: Int, var heightParam: Int, var additionalHeight: Int) : RelativeLayout(context) {

    /**
     * Called with no arguments on every tap; nothing happens until gridComponentOnClickListener
     * sets it.
     */
    private var onClickListener: (() -> Unit)? = null
    /**
     * Always called with true on a long press.
     */
    private var onLongClickListener: ((Boolean) -> Unit)? = null
    private lateinit var gridTopLayout: RelativeLayout
    private lateinit var gridBottomLayout: RelativeLayout
    private lateinit var progressBar: ProgressBarComponent
    private lateinit var cardView: MaterialCardView
    private lateinit var shelfImageView: ImageView
    private lateinit var selectionImage: ImageView
    private lateinit var selectionOverlay: RelativeLayout
    private lateinit var durationText: CustomXSmallTextView
    private lateinit var durationLayout: RelativeLayout
    private lateinit var durationCircleImage: ImageView
    private lateinit var seasonText: CustomXSmallTextView
    private lateinit var moreImage: ImageView
    private lateinit var derivativeLayout: RelativeLayout
    private lateinit var derivativeTextMessage: CustomSmallTextView
    private lateinit var rentDurationLayout: RelativeLayout
    private lateinit var rentDurationText: CustomXSmallTextView
    private lateinit var typeSpecificImage: ImageView
    private lateinit var row8TypeSpecificImage: ImageView

    /**
     * Every child is created first so the later steps can attach them; optional pieces are added
     * to the tree but stay GONE until setStripData or assetSelection shows them.
     */
    init {
        gridTopLayout = RelativeLayout(context)
        gridBottomLayout = RelativeLayout(context)
        progressBar = ProgressBarComponent(context)
        cardView = MaterialCardView(context)
        shelfImageView = ImageView(context)
        selectionImage = ImageView(context)
        selectionOverlay = RelativeLayout(context)
        durationText = CustomXSmallTextView(context)
        durationLayout = RelativeLayout(context)
        durationCircleImage = ImageView(context)
        seasonText = CustomXSmallTextView(context)
        moreImage = ImageView(context)
        derivativeLayout = RelativeLayout(context)
        derivativeTextMessage = CustomSmallTextView(context)
        rentDurationLayout = RelativeLayout(context)
        rentDurationText = CustomXSmallTextView(context)
        typeSpecificImage = ImageView(context)
        row8TypeSpecificImage = ImageView(context)

        shelfImageView.scaleType = ImageView.ScaleType.FIT_XY
        shelfImageView.setBackgroundColor(Color.BLACK)
        // layoutParams for this container
        this.layoutParams = LayoutParams(widthParam, heightParam + additionalHeight)
        setOnClickListener { onClickListener?.invoke() }
        // Returning true consumes the long press, so a normal click is not also delivered.
        setOnLongClickListener{
            onLongClickListener?.invoke(true)
            true
        }

        // Top layout
        gridTopLayout.layoutParams = LayoutParams(this.widthParam, this.heightParam)
        // The top area is heightParam tall, and its generated id is what relativeLayoutBelowAlign
        // later uses to put the bottom strip under it. The container's total height is split
        // between the two, e.g. heightParam 400 plus additionalHeight 40 gives 440.
        gridTopLayout.id = generateViewId()
        this.addView(gridTopLayout)

        // Corner radius and border width are converted from dp with dpToPx.
        cardView.radius = dpToPx(context, 5).toFloat()
        cardView.strokeColor = ContextCompat.getColor(context, R.color.border)
        cardView.strokeWidth = dpToPx(context, 1)
        gridTopLayout.addView(relativeLayoutNoAlign(context, cardView, -1, -1, 0, 0, 0, 0, 5, 5, 10, 0))
        cardView.addView(relativeLayoutNoAlign(context, shelfImageView, -1, -1))

        typeSpecificImage = ImageView(context)
        typeSpecificImage.scaleType = ImageView.ScaleType.FIT_XY
        // The corner label is larger on tablets, 50 against 30.
        val typeSpecificImageSize = if (checkTablet(context)) 50 else 30
        cardView.addView(relativeLayoutNoAlign(context, typeSpecificImage, typeSpecificImageSize, typeSpecificImageSize, 0, 0, 0, 0, 5, 5, 5, 5))
        typeSpecificImage.visibility = View.GONE

        row8TypeSpecificImage = ImageView(context)
        row8TypeSpecificImage.scaleType = ImageView.ScaleType.FIT_XY
        // The row8 label uses the same 70 and 50 values on every device.
        val row8TypeSpecificImageHeight = if (checkTablet(context)) 70 else 70
        val row8TypeSpecificImageWidth = if (checkTablet(context)) 50 else 50
        cardView.addView(relativeLayoutNoAlign(context, row8TypeSpecificImage, row8TypeSpecificImageHeight, row8TypeSpecificImageWidth, 0, 0, 0, 0, 0, 0, 0, 0))
        row8TypeSpecificImage.visibility = View.GONE

        selectionImage.scaleType = ImageView.ScaleType.FIT_XY
        selectionImage.setImageResource(R.drawable.check)
        // The tick is added to the outer container rather than the card, so it sits at the top
        // right above the card; the tint overlay goes inside the card, over the image.
        addView(relativeLayoutAlignParentRight(context, selectionImage, 22, 22, 0, 0, 0, 0, 10, 10, 15, 0))
        selectionOverlay.background = applyAssetOverlay()
        cardView.addView(relativeLayoutNoAlign(context, selectionOverlay, -1, -1))
        selectionOverlay.visibility = View.GONE
        selectionImage.visibility = View.GONE

        // Derivative layout
        derivativeLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        cardView.addView(derivativeLayout)

        derivativeTextMessage.textAlignment = TEXT_ALIGNMENT_CENTER
        derivativeTextMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.derivative_background))
        // The derivative message is pinned to the bottom of the card and stays hidden in this
        // code.
        derivativeLayout.addView(relativeLayoutAlignParentBottom(context, derivativeTextMessage, -1, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 5, 5, 0, 0, 0, 0))
        derivativeTextMessage.visibility = View.GONE

        // Bottom layout
        addView(relativeLayoutBelowAlign(context, gridTopLayout.id, gridBottomLayout, this.widthParam, additionalHeight, 0, 0, 0, 0, 5, 5, 0, 0))
        // The progress bar gets an id so durationLayout can be placed directly below it; progress
        // values are measured against a max of 100.
        progressBar.id = generateViewId()
        progressBar.max = 100
        gridBottomLayout.addView(relativeLayoutNoAlign(context, progressBar, -1, 5, 0, 0, 0, 0, 0, 0, 0, 0))
        durationLayout.setBackgroundColor(resources.getColor(R.color.progress_bar_bg))
        gridBottomLayout.addView(relativeLayoutBelowAlign(context, progressBar.id, durationLayout, -1, -1))
        // durationText, the dot and seasonText are chained left to right, each placed to the right
        // of the previous id, so each id must be set before the view that depends on it is added.
        durationText.id = generateViewId()
        durationLayout.addView(relativeLayoutCenterVerticalAlign(context, durationText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 3, 0, 0, 0))
        durationCircleImage.id = generateViewId()
        durationCircleImage.background = ovalShapeDrawable()
        durationLayout.addView(relativeLayoutRightOfCenterVerticalAlign(context, durationText.id, durationCircleImage, 5, 5, 0, 0, 0, 0, 5, 5, 0, 0))
        // The dot and season text stay hidden unless an episodic item with a selected entry is
        // bound.
        durationCircleImage.visibility = View.GONE
        seasonText.id = generateViewId()
        durationLayout.addView(relativeLayoutRightOfCenterVerticalAlign(context, durationCircleImage.id, seasonText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0, 0, 0))
        seasonText.visibility = View.GONE
        moreImage.setImageResource(R.drawable.more)
        durationLayout.addView(relativeLayoutCenterVerticalParentRightAlign(context, moreImage, ViewGroup.LayoutParams.WRAP_CONTENT, 15, 0, 0, 0, 0, 0, 8, 0, 0))
        // The whole strip stays hidden unless setStripData runs with onlySVOD true.
        gridBottomLayout.visibility = View.GONE

        // Rent layout
        rentDurationLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        cardView.addView(rentDurationLayout)

        rentDurationText.textAlignment = TEXT_ALIGNMENT_CENTER
        rentDurationText.setBackgroundColor(ContextCompat.getColor(context, R.color.appColor))
        rentDurationLayout.addView(relativeLayoutAlignParentBottom(context, rentDurationText, -1, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 5, 5, 0, 0, 0, 0))
        // The rental banner overlays the bottom of the card in the app colour and is shown only
        // for rented, non-row8 items when onlyGETV is true.
        rentDurationLayout.visibility = View.GONE
    }

    // Functions
    fun gridComponentOnClickListener(listener: () -> Unit) {
        // Registering again replaces the previous listener; each event has a single slot.
        this.onClickListener = listener
    }


    fun gridComponentOnLongClickListener(listener: (Boolean) -> Unit) {
        this.onLongClickListener = listener
    }

    /**
     * Maps the subscriber type to a corner label: live and paid get their icons, and registered
     * hides both label images. Rental and purchase use the row8 image when the sub-channel is
     * row8, and the buy/rent icon otherwise. An empty or unrecognised type changes nothing, so any
     * label shown earlier remains.
     */
    private fun setAssetLabel(type: String = "", subChannel: String = "", product: Products, onlySVOD: Boolean = false, onlyGETV: Boolean = false) {
        if (type.isNotEmpty()) {
            when (type) {
                "live" -> setAssetSpecificLabelImage(R.drawable.live)
                "paid" -> setAssetSpecificLabelImage(R.drawable.premium_assets_icon)
                "registered" -> {
                    typeSpecificImage.visibility = View.GONE
                    row8TypeSpecificImage.visibility = View.GONE
                } // no Label
                "rental" , "purchase" -> {
                    if (subChannel == "row8") {
                        setAssetSpecificLabelImage(R.drawable.row8_up, true)
                    } else {
                        // When the product has both est and vod, the buy/rent icon shows only if
                        // neither only-flag is set. If either is null, it always shows.
                        // setStripData passes its own onlySVOD and onlyGETV flags through.
                        val isHybridType = if (product.est != null && product.vod != null) (!onlySVOD && !onlyGETV) else true
                        // For example, with both est and vod present and onlyGETV true,
                        // isHybridType is false and no icon is set.
                        if (isHybridType) {
                            setAssetSpecificLabelImage(R.drawable.buy_rent_icon)
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaves exactly one of the two label views visible: asRow8 picks the row8 image, otherwise
     * the square corner image. The drawable is set as the background of the chosen view.
     */
    private fun setAssetSpecificLabelImage(drawableResource: Int, asRow8: Boolean = false) {
        if (asRow8) {
            typeSpecificImage.visibility = View.GONE
            row8TypeSpecificImage.visibility = View.VISIBLE
            row8TypeSpecificImage.background = ContextCompat.getDrawable(context, drawableResource)
        } else if (!asRow8) {
            row8TypeSpecificImage.visibility = View.GONE
            typeSpecificImage.visibility = View.VISIBLE
            typeSpecificImage.background = ContextCompat.getDrawable(context, drawableResource)
        }
    }

    /**
     * The tick and tint switch together, so after any call both are visible or both are hidden.
     */
    fun assetSelection(isSelection: Boolean) {
        if (isSelection) {
            selectionImage.visibility = View.VISIBLE
            selectionOverlay.visibility = View.VISIBLE
        } else {
            selectionOverlay.visibility = View.GONE
            selectionImage.visibility = View.GONE
        }
    }

    /**
     * All three gradient stops use the same colour, so the overlay is one flat tint.
     */
    private fun applyAssetOverlay(): GradientDrawable {
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.selected_asset_overlay_color),
            ContextCompat.getColor(context, R.color.selected_asset_overlay_color),
            ContextCompat.getColor(context, R.color.selected_asset_overlay_color)
        )

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            colors
        )

        return gradientDrawable

    }

    /**
     * Builds the app-coloured oval used as the dot between the duration and season text. Its
     * intrinsic size comes from this view's current width and height passed through dpToPx.
     */
    private fun ovalShapeDrawable(): Drawable {
        val drawable = ShapeDrawable(OvalShape())
        drawable.paint.color = ContextCompat.getColor(context, R.color.appColor) // Set the color programmatically
        drawable.intrinsicHeight = dpToPx(context, this@CustomGridComponent.height)
        drawable.intrinsicWidth = dpToPx(context, this@CustomGridComponent.width)
        return drawable
    }

    /**
     * Binds one model to the tile in order: thumbnail, label, optional strip, then rental banner.
     * It only ever makes the strip and banner visible, so a tile bound again keeps anything an
     * earlier call revealed.
     */
    fun setStripData(customGridLayoutModel: CustomGridLayoutModel, onlySVOD: Boolean, onlyGETV: Boolean) {
        // Glide shows the portrait placeholder until the image loads; the thumbnail is turned into
        // a string and parsed as a Uri.
        Glide.with(context).load(Uri.parse(customGridLayoutModel.thumbnail.toString())).placeholder(R.drawable.no_thum_portrait).into(shelfImageView)
            val assetType = customGridLayoutModel.subscriberType_custom
            // Only the first sub-channel is used; an empty list gives an empty string, and a null
            // list throws.
            val assetSubChannel = if (customGridLayoutModel.subChannel_custom!!.isNotEmpty()) customGridLayoutModel.subChannel_custom?.get(0) else ""
            // Throws if subscriberType_custom is null; a missing product counts as neither offer.
            setAssetLabel(assetType!!, assetSubChannel!!, customGridLayoutModel.product ?: Products(), onlySVOD, onlyGETV)

        if(onlySVOD){
            gridBottomLayout.visibility = View.VISIBLE
            // Progress and remaining time both come from duration and pauseTime. For example,
            // duration 3600 and pauseTime 600 give a remaining value of 3000, which convertTime
            // formats. pauseTime must be non-null whenever duration is set.
            progressBar.progress = calculateProgress(customGridLayoutModel.duration?.toDouble(), customGridLayoutModel.pauseTime?.toDouble())
            val remaining = customGridLayoutModel.duration?.minus(customGridLayoutModel.pauseTime!!)
            durationText.setResource(convertTime(remaining.toString()), "#FFFFFF", 10f)

            if (customGridLayoutModel.type == "episodic") {
                if (customGridLayoutModel.selectedList != null && customGridLayoutModel.selectedList!!.isNotEmpty()) {
                    durationCircleImage.visibility = View.VISIBLE
                    seasonText.visibility = View.VISIBLE
                    // Uses the first selected entry, e.g. season 2 and episode 5 give "S2:E5".
                    val seasonEpisodeLabel = "S${customGridLayoutModel.selectedList!![0].season}:E${customGridLayoutModel.selectedList!![0].episode}"
                    seasonText.setResource(seasonEpisodeLabel, "#FFFFFF", 10f)
                }
            }
        }
        // The banner needs all three conditions: isRented exactly true, with null counting as
        // false; no row8 sub-channel; and onlyGETV true. rentInfo must then be non-null.
        if (customGridLayoutModel.isRented == true && !customGridLayoutModel.subChannel_custom!!.contains("row8") && onlyGETV) {
            rentDurationLayout.visibility = View.VISIBLE
            rentDurationText.setResource(convertRentTime(customGridLayoutModel.rentInfo!!.expirationDate_custom.toString()), "#000000", 10f)
        }
    }
}
