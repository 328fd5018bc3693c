/*
 * Builds a fixed-size "continue" shelf tile and fills it per item. The constructor assembles the
 * view tree once: a RelativeLayout holding a bordered MaterialCardView, which carries the poster
 * and two corner label slots, with a bottom strip of rental text, progress bar, duration and
 * season/episode text below it. setData then loads the poster with Glide, toggles parts of the
 * strip and picks a label drawable from the subscriber type, the first sub-channel and the
 * products. setSelectedItem overlays a check or uncheck mark on the card, replacing the one it
 * added before. Clicks on the inner container are forwarded to the listener registered through
 * continueShelfComponentClickListener.
 */
package com.zennolia.asiancrush.component.CustomGridShelfComponent

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType.FIT_XY
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.ProgressBarComponent
import com.zennolia.asiancrush.model._Products
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutMatchWrap
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutParentRightAlign
import com.zennolia.asiancrush.utils.relativeLayoutWrapWrap
import com.google.android.material.card.MaterialCardView

/**
 * Width and height arrive in dp and are converted with dpToPx for this view's own layout params.
 */
class ContinueShelfViewComponent(context: Context, width: Int, height: Int,isLabelsEnable:Boolean) : LinearLayout(context) {

    private var onClickListener: (() -> Unit)? = null
    private var onLongClickListener: (() -> Unit)? = null

    private lateinit var relativeLayoutContainer: RelativeLayout
    private lateinit var shelfImageView: ImageView
    private lateinit var assetTypeLabel: ImageView
    private lateinit var row8AssetTypeLabel: ImageView
    private lateinit var moreIcon: ImageView
    private lateinit var cardView: MaterialCardView
    private lateinit var bottomCustomLayout: RelativeLayout
    private lateinit var customProgressBar: ProgressBarComponent
    private lateinit var season: TextView
    private lateinit var circle_season: ImageView
    private lateinit var duration: TextView
    private lateinit var rent_duration: TextView
    /**
     * Holds the sub-channel used for labelling; a null list in setData leaves the value from the
     * previous call in place.
     */
    private var mSubChannel: String = ""
    /**
     * Remembers the overlay added by setSelectedItem so the next call can remove it before adding
     * a new one.
     */
    private var selectedCheckLayout: View? = null


    /**
     * The strip's child views must be created before getBottomCustomLayout runs, because that
     * method styles and positions these fields rather than creating its own.
     */
    init {
        relativeLayoutContainer = RelativeLayout(context)
        duration = TextView(context)
        rent_duration = TextView(context)
        circle_season = ImageView(context)
        season = TextView(context)
        customProgressBar = ProgressBarComponent(context)
        moreIcon = ImageView(context)
        assetTypeLabel = ImageView(context)
        row8AssetTypeLabel = ImageView(context)


        // The card spans the full width and is 270 dp tall on tablets, 173 dp otherwise,
        // independent of the height passed to the constructor.
        val layoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            context.dpToPx(
                if (context.checkTablet()) {
                    270
                } else
                    173
            )
        )


        cardView = MaterialCardView(context, null).apply {
            id = View.generateViewId()
            layoutParams = layoutParam
        }
        // Runs after the card gets its generated id, because the strip's BELOW rule refers to
        // cardView.id.
        bottomCustomLayout = getBottomCustomLayout(cardView)
        shelfImageView = ImageView(context).apply {
            scaleType = FIT_XY
        }
        this.layoutParams = LayoutParams(context.dpToPx(width),context.dpToPx(height))

        val relativeLayoutContainerWrapper = context.linearLayoutNoAlign(
            relativeLayoutContainer,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            0, 0, 0, 0, 0, 6, 5, 5,
        )
        val cardViewWrapper = context.linearLayoutNoAlign(
            shelfImageView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
            0, 0, 0, 0, 0, 0, 0, 0,
        )


        this.addView(relativeLayoutContainerWrapper)
        cardView.radius = context.dpToPx(5).toFloat()
        cardView.strokeColor = ContextCompat.getColor(context, R.color.border)
        cardView.strokeWidth = context.dpToPx(1)
        cardView.addView(cardViewWrapper)

        // This instance replaces the one created above; it is the one added to the card and
        // toggled by the label methods.
        assetTypeLabel = ImageView(context).apply {
            scaleType = FIT_XY
        }

        // The same value is passed as both width and height, giving a square slot of 50 on tablets
        // or 30 on phones.
        val assetTypeLabelSize = if (context.checkTablet()) {
            50
        } else {
            30
        }
        assetTypeLabelSize.let {
            context.relativeLayoutNoAlign(assetTypeLabel, it, it, 0, 0, 0, 0, 5, 5, 5, 5).also {
                cardView.addView(it)
            }
        }

        // Both label slots start hidden; only setAssetSpecificLabelImage makes one visible.
        assetTypeLabel.isVisible = false

        row8AssetTypeLabel = ImageView(context).apply {
            scaleType = FIT_XY
        }
        // The row8 slot is 70 by 50 on both device types.
        val row8AssetTypeLabelSize = Pair(if (context.checkTablet()) 70 else 70, if (context.checkTablet()) 50 else 50)
        val relativeLayout = context.relativeLayoutNoAlign(row8AssetTypeLabel, row8AssetTypeLabelSize.first, row8AssetTypeLabelSize.second, 0, 0, 0, 0, 0, 0, 0, 0)
        cardView.addView(relativeLayout)

        row8AssetTypeLabel.isVisible = false

        // The listener field is read at click time, so a listener registered after construction
        // still takes effect.
        relativeLayoutContainer.setOnClickListener { onClickListener?.invoke() }
        // Returning true consumes the long press, so a normal click is not also delivered for it.
        relativeLayoutContainer.setOnLongClickListener {
            onLongClickListener?.invoke()
            true
        }
        // The card is added before the strip, and the strip's rules place it below the card and at
        // the container bottom.
        relativeLayoutContainer.addView(cardView)
        relativeLayoutContainer.addView(bottomCustomLayout)



    }

    fun continueShelfComponentClickListener(listener: () -> Unit) {
        onClickListener = listener
    }


    /**
     * Sizes and margins set directly in this method are raw pixels, not dp; for example the
     * progress bar is 8 px tall and the dot is 7 by 7 px. Each view receives a generated id before
     * a later sibling's rule refers to it, so the order of these blocks matters.
     */
    fun getBottomCustomLayout(cardView: MaterialCardView): RelativeLayout {
        val relativeLayoutContainer = RelativeLayout(context).apply {
            this.layoutParams =
                relativeLayoutMatchWrap().apply { addRule(RelativeLayout.BELOW, cardView.id) ; addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)}
        }

        val rentDurationLayoutParams = relativeLayoutMatchWrap()
        rentDurationLayoutParams.apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            setMargins(3,2,3,0)
        }
        rent_duration.apply {
            setTextColor(ContextCompat.getColor(context,R.color.white))
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_bold)
            textSize = 10F
            id = View.generateViewId()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            layoutParams = rentDurationLayoutParams
        }

        val rentCustomProgressBarParam = relativeLayoutMatchWrap()
        // Positioned under the rental text by its id; when that text is hidden the bar moves up.
        rentCustomProgressBarParam.apply { addRule(RelativeLayout.BELOW,rent_duration.id) ; height = 8 }
        customProgressBar.apply {
            setMax(100)
            id = View.generateViewId()
            layoutParams = rentCustomProgressBarParam
        }

        // Duration, dot and season sit in one row under the progress bar, each placed to the right
        // of the one before.
        val durationLayoutParams = relativeLayoutWrapWrap()
        durationLayoutParams.apply {
            addRule(RelativeLayout.BELOW,customProgressBar.id)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            setMargins(0,2,10,0)
        }
        duration.apply {
            setTextColor(ContextCompat.getColor(context,R.color.white))
            typeface = ResourcesCompat.getFont(context,R.font.open_sans_regular)
            textSize = 10F
            id = View.generateViewId()
            layoutParams = durationLayoutParams
        }

        val circleSeasonLayoutParams = relativeLayoutWrapWrap()
        circleSeasonLayoutParams.apply {
            height = 7
            width = 7
            addRule(RelativeLayout.BELOW,customProgressBar.id)
            addRule(RelativeLayout.RIGHT_OF,duration.id)
            setMargins(0,15,10,0)
        }
        circle_season.apply {
            background =
                ContextCompat.getDrawable(context, R.drawable.circle_dot)
            id = View.generateViewId()
            layoutParams = circleSeasonLayoutParams
        }

        val seasonParams = relativeLayoutWrapWrap()
        seasonParams.apply {
            addRule(RelativeLayout.BELOW,customProgressBar.id)
            addRule(RelativeLayout.RIGHT_OF,circle_season.id)
            setMargins(0,2,10,0)
        }
        season.apply {
            setTextColor(ContextCompat.getColor(context, R.color.white))
            typeface = ResourcesCompat.getFont(context,R.font.open_sans_regular)
            textSize = 10f
            id = View.generateViewId()
            layoutParams = seasonParams
        }

        // Child order here only sets drawing order; positions come from the rules above.
        relativeLayoutContainer.apply {
            addView(rent_duration)
            addView(customProgressBar)
            addView(duration)
            addView(circle_season)
            addView(season)
        }

        return relativeLayoutContainer
    }


    /**
     * All strip views are reused across calls, so any field this method does not write keeps the
     * value from an earlier call.
     */
    fun setData(imageUrl: String?, type: String,subscriberType: String,mSubChannels:List<String>?,products:_Products?,
                isTransaction: Boolean, isDuration: Boolean, isSeason: Boolean,
                rentDuration: String,progress:Int,durationValue: String,seasonNumber:String = "",episodeNumber:String = "") {
          Glide.with(context)
            .load(imageUrl?.let { Uri.parse(it) })
            .placeholder(R.drawable.no_thum_portrait)
            .into(shelfImageView)
        // An empty rental string hides the rental line; any other value is shown as given.
        if(rentDuration == ""){
            rent_duration.isVisible = false
        }
        else{
            rent_duration.isVisible = true
            rent_duration.text = rentDuration
        }
        bottomCustomLayout.isVisible = true
        // Progress and duration are set only when both isTransaction and isDuration are true, and
        // season text only when isTransaction and isSeason are true. For seasonNumber "2" and
        // episodeNumber "5", the text becomes "S2E5".
        if (isTransaction) {
            if(isDuration) {
                circle_season.isVisible = false
                customProgressBar.setProgress(progress)
                duration.text = durationValue
            }
            if(isSeason){
                val seasonLabel = "S$seasonNumber"
                this.season.text = "${seasonLabel}E${episodeNumber}"
                circle_season.isVisible = true
            }
        }
        // An empty list clears the sub-channel, a non-empty one takes its first entry, and null
        // keeps the previous value.
        if(mSubChannels != null) {
            if(mSubChannels.isNotEmpty())
                mSubChannel = mSubChannels[0].toString()
            else
                mSubChannel =""
        }

        // Without products the item is labelled as one with neither offer.
        setAssetLabel(labelType = subscriberType, mSubChannel = mSubChannel, products ?: _Products())
    }
    /**
     * Builds a new mark image on each call; top and right default to 25 and are passed straight to
     * relativeLayoutParentRightAlign.
     */
    fun setSelectedItem(selected:Boolean,right:Int = 25,top:Int = 25) {

            val checkImage = ImageView(context).apply {
                scaleType = FIT_XY
            }
            checkImage.background =
                ContextCompat.getDrawable(context, if(selected)R.drawable.check else R.drawable.uncheck)

            // Removing the earlier overlay keeps repeated calls from stacking marks on the card.
            selectedCheckLayout?.let { cardView.removeView(it) }
            val relativeLayout = context.relativeLayoutParentRightAlign(checkImage, top, right, 0, 0, 0, 0, 5, 0, 5, 0)
                cardView.addView(relativeLayout)
                selectedCheckLayout = relativeLayout

    }

    /**
     * An empty labelType, or one not matched below, leaves both slots exactly as they were. For
     * purchase and rental, a "row8" sub-channel shows the row8 drawable in its own slot;
     * otherwise, with isEST and isVOD at their false defaults, both inner branches end in
     * buy_rent_icon whether or not est and vod are set.
     */
    private fun setAssetLabel(labelType: String = "", mSubChannel: String = "",mProducts:_Products, isEST: Boolean = false, isVOD : Boolean = false) {
        if (labelType.isNotEmpty()) {
            when (labelType) {
                "purchase" -> {
                    if (mSubChannel == "row8")
                        setAssetSpecificLabelImage(R.drawable.row8_up, isRow8 = true)
                    else {
                       if(mProducts.est != null && mProducts.vod != null)
                                if(isEST || isVOD){}
                                else
                                    setAssetSpecificLabelImage(R.drawable.buy_rent_icon)
                         else
                            setAssetSpecificLabelImage(R.drawable.buy_rent_icon)

                    }
                }

                "rental" -> {
                    if (mSubChannel == "row8")
                        setAssetSpecificLabelImage(R.drawable.row8_up, isRow8 = true)
                    else {
                        if(mProducts.est != null && mProducts.vod != null)
                                if(isEST || isVOD){}
                                else
                                    setAssetSpecificLabelImage(R.drawable.buy_rent_icon)
                      else
                            setAssetSpecificLabelImage(R.drawable.buy_rent_icon)
                    }

                }

                "paid" -> {
                    // Paid and live items use the regular slot, so any row8 label shown earlier is
                    // hidden.
                    setAssetSpecificLabelImage(R.drawable.premium_assets_icon)
                }

                "live" -> {
                    setAssetSpecificLabelImage(R.drawable.live)
                }

                "registered" -> {
                    // Registered items show no label at all.
                    assetTypeLabel.isVisible = false
                    row8AssetTypeLabel.isVisible = false
                }


            }
        }
    }

    /**
     * Shows the given drawable as the asset label; with isRow8 it goes into the
     * row8 label slot, otherwise into the regular label slot.
     */
    private fun setAssetSpecificLabelImage(assetType: Int, isRow8: Boolean = false) {
        // Showing one slot always hides the other, so at most one label is visible after this
        // call.
        if (isRow8) {
            assetTypeLabel.isVisible = false
            row8AssetTypeLabel.isVisible = true
            row8AssetTypeLabel.background = ContextCompat.getDrawable(context,assetType)
        } else {
            if (isRow8)
                return

            row8AssetTypeLabel.isVisible = false
            assetTypeLabel.isVisible = true
            assetTypeLabel.background = ContextCompat.getDrawable(context, assetType)
        }
    }
}
