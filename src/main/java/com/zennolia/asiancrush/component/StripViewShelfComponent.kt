/*
 * Builds one rounded, bordered thumbnail card for a shelf strip, sized from the dp width and
 * height given to the constructor. The constructor assembles every layer once: the thumbnail, a
 * corner label for the asset type, a larger label used only for row8 channels, and a bottom
 * message band. The labels and the band stay hidden until data turns them on. setStripData,
 * setEpisodeData and setImageData load a thumbnail through Glide. The first two also choose a
 * label through setAssetLabel, which shows it via setAssetSpecificLabelImage, so at most one label
 * is visible. Taps reach the callback stored by shelfComponentClickListener.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.model.Episode
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model._Products
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutAlignParentBottom
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.google.android.material.card.MaterialCardView

class StripViewShelfComponent : RelativeLayout {
    /**
     * Card size in dp, converted to pixels once in the constructor; changing these values
     * afterwards does not resize the card.
     */
    var widthParam: Int = 0
    var heightParam: Int = 0

    constructor(contextVal: Context, widthParam: Int, heightParam: Int) : super(contextVal) {
        this.widthParam = widthParam
        this.heightParam = heightParam
        cardView = MaterialCardView(context, null)
        shelfImageView = ImageView(context)
        typeSpecificImage = ImageView(context)
        row8TypeSpecificImage = ImageView(context)
        derivativeTextMessage = CustomSmallTextView(context)
        derivativeLayout = RelativeLayout(context)

        // Thumbnail image
        shelfImageView.scaleType = ImageView.ScaleType.FIT_XY
        // FIT_XY stretches the thumbnail to the card's exact size and ignores its aspect ratio;
        // the black background fills the card while no image is drawn.
        shelfImageView.setBackgroundColor(Color.BLACK)
        val layoutParams =
            LayoutParams(
                dpToPx(context, this.widthParam),
                dpToPx(context, this.heightParam)
            )
        // Sets margins of 5 dp on three sides and 10 dp below.
        layoutParams.setMargins(
            dpToPx(context, 5),
            dpToPx(context, 5),
            dpToPx(context, 5),
            dpToPx(context, 10)
        )
        setLayoutParams(layoutParams)
        // Reads onClickListener at tap time, so registering the callback after construction works;
        // with none set, a tap does nothing.
        setOnClickListener {
            if (onClickListener != null) {
                onClickListener?.invoke()
            }
        }
        cardView.radius = dpToPx(context, 5).toFloat()
        cardView.strokeColor = ContextCompat.getColor(context, R.color.border)
        cardView.strokeWidth = dpToPx(context, 1)

        // Card View
        addView(
                relativeLayoutNoAlign(
                context, cardView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )
        cardView.addView(
                relativeLayoutNoAlign(
                context, shelfImageView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
            )
        )

        // Type of asset label (live, paid, buy/rent)
        typeSpecificImage = ImageView(context)
        typeSpecificImage.scaleType = ImageView.ScaleType.FIT_XY
        // The corner label is 50 square on tablets and 30 elsewhere.
        val dimension = if (checkTablet(context)) 50 else 30
        cardView.addView(
                relativeLayoutNoAlign(
                context, typeSpecificImage,
                dimension, dimension, 0, 0, 0, 0, 5, 5, 5, 5
            )
        )
        typeSpecificImage.visibility = GONE

        //ROW 8 Type of Asset Tag (Only for ROW-8)
        row8TypeSpecificImage = ImageView(context)
        row8TypeSpecificImage.scaleType = ImageView.ScaleType.FIT_XY
        // Both branches give the same value, so the row8 label is 70 by 50 on every device.
        val imgDimensionWidth = if (checkTablet(context)) 70 else 70
        val imgDimensionHeight = if (checkTablet(context)) 50 else 50
        cardView.addView(
                relativeLayoutNoAlign(
                context, row8TypeSpecificImage,
                imgDimensionWidth, imgDimensionHeight, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        row8TypeSpecificImage.visibility = GONE

        // This layer covers the whole card, so the message can pin to its
        // bottom edge.
        derivativeLayout.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        cardView.addView(derivativeLayout)

        // Derivative Message
        derivativeTextMessage.textAlignment = View.TEXT_ALIGNMENT_CENTER
        derivativeTextMessage.setBackgroundColor(
                ContextCompat.getColor(
                context,
                R.color.derivative_background
            )
        )
        // Pinned to the bottom of the full-card layer, the message spans the card's width and is
        // only as tall as its text.
        derivativeLayout.addView(
                relativeLayoutAlignParentBottom(
                context, derivativeTextMessage,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 5, 5, 0, 0, 0, 0
            )
        )
        // Stays hidden until setStripData receives a non-empty message.
        derivativeTextMessage.visibility = GONE
    }

    private lateinit var cardView: MaterialCardView
    private lateinit var shelfImageView: ImageView
    private lateinit var typeSpecificImage: ImageView
    private lateinit var row8TypeSpecificImage: ImageView
    private lateinit var derivativeTextMessage: CustomSmallTextView
    private lateinit var derivativeLayout: RelativeLayout

    private var onClickListener: (() -> Unit)? = null

    fun shelfComponentClickListener(onClick: () -> Unit) {
        this.onClickListener = onClick
    }

    /**
     * Picks the label from assetType. live and paid get their own icons, and registered hides both
     * labels. purchase or rental shows the row8 label on a row8 channel; otherwise it shows the
     * buy/rent icon, unless the item has both est and vod offers and is rented or owned. An empty
     * or unmatched type changes neither label, so a reused card keeps the label it showed before.
     */
    private fun setAssetLabel(assetType: String = "", channel: String = "", _product: _Products, isRented : Boolean = false, isOwned :Boolean = false) {
        // Set only in the purchase/rental branch. For example, a rental on channel web with est
        // and vod present and isRented true leaves it false, so no icon is set. A missing est sets
        // it true and shows the buy/rent icon.
        var fallthrough = false
        if (assetType.isNotEmpty()) {
            when (assetType) {
                "live" -> setAssetSpecificLabelImage(R.drawable.live)

                "paid" -> setAssetSpecificLabelImage(R.drawable.premium_assets_icon)
                "registered" -> {
                    typeSpecificImage.visibility = GONE
                    row8TypeSpecificImage.visibility = GONE
                }
                "purchase","rental" -> {
                    if( channel == "row8" ){
                        setAssetSpecificLabelImage(R.drawable.row8_up,  true)
                    }
                    else{
                        if( _product.est != null && _product.vod != null){
                            if( isRented ){
                                fallthrough = false
                            }
                            else if(isOwned){
                                fallthrough = false
                            }
                            else{
                                fallthrough = true
                            }
                        }
                        else{
                            fallthrough = true
                        }
                    }

                }

            }
            if(fallthrough){
                setAssetSpecificLabelImage(R.drawable.buy_rent_icon)
            }

        }
    }

    // Shows the given label image on the regular or the Row 8 label view
    private fun setAssetSpecificLabelImage(assetType: Int, isRow8: Boolean = false) {
        // Shows the chosen view and hides the other one. The drawable goes on the view's
        // background, which the FIT_XY scale type does not affect.
        val imageView = if (isRow8) {
           typeSpecificImage.visibility = GONE
           row8TypeSpecificImage.visibility = VISIBLE
            row8TypeSpecificImage
       } else {
            if(!isRow8){
                row8TypeSpecificImage.visibility = GONE
                typeSpecificImage.visibility = VISIBLE
                typeSpecificImage
            }
            else{
                return
            }

        }
        imageView.background =
            ContextCompat.getDrawable(context, assetType)
    }

    fun setEpisodeData(episodeData: Episode) {
        // The thumbnail is converted to text before parsing, and the portrait placeholder shows
        // until Glide delivers the image.
        Glide.with(context)
            .load(Uri.parse(episodeData.thumbnail.toString()))
            .placeholder(R.drawable.no_thum_portrait)
            .into(shelfImageView)


        // subscriberType, subChannel, isRented and isOwn must all be non-null, or this throws; a
        // missing product counts as neither offer. Only the first sub-channel counts; an empty
        // list gives "" and so never matches row8.
        setAssetLabel(
            episodeData.subscriberType!!,
            if (episodeData.subChannel!!.isNotEmpty()) episodeData.subChannel!![0] else "",
            episodeData.product ?: _Products(),
            episodeData.isRented!!,
            episodeData.isOwn!!
        )

    }

    /**
     * The check is true for any input, so the thumbnail, empty or not, is always handed to Glide
     * with the portrait placeholder; the labels and the message are left untouched.
     */
    fun setImageData(assetThumbnail: String = "") {
        var imgThumb = assetThumbnail.isNotEmpty()

        if (imgThumb || !imgThumb) {
            Glide.with(context)
                    .load(Uri.parse(assetThumbnail))
                    .placeholder(R.drawable.no_thum_portrait)
                    .into(shelfImageView)
        }
    }


    fun setStripData(homeShelfResponse: HomeShelfResponse) {
        Glide.with(context)
            .load(Uri.parse(homeShelfResponse.thumbnail.toString()))
            .placeholder(R.drawable.no_thum_portrait)
            .into(shelfImageView)


        // No rented or owned flags are passed, so both default to false: a purchase or rental item
        // that is not on row8 always gets the buy/rent icon here.
        setAssetLabel(
            homeShelfResponse.subscriberType!!,
            if (homeShelfResponse.subChannel!!.isNotEmpty()) homeShelfResponse.subChannel!![0] else "",
            homeShelfResponse.product ?: _Products()
        )

        // Derivative Code
        if (homeShelfResponse.derivativeMessage!!.isNotEmpty()){
            // derivativeMessage must be non-null. An empty one leaves the band's visibility
            // unchanged: GONE on a fresh card, but still visible on a card that showed a message
            // before.
            derivativeTextMessage.visibility = VISIBLE
            derivativeTextMessage.setResource(homeShelfResponse.derivativeMessage!!)
        }


    }

}
