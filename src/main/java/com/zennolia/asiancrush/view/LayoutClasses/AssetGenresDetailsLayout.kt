/*
 * Builds a two-row metadata strip for an asset: a centered horizontal row of year, dot, duration,
 * dot and genre, with a second genre line below it. Both public setters first go through
 * setAssetYearDuration, which writes year and duration and shows the dot after each one.
 * setSpannableResource then puts the genre text inline or on the second line, depending on how
 * many genres there are. Both dots start GONE, so a dot appears only once the value before it is
 * set.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.utils.convertTime
import com.zennolia.asiancrush.utils.dpToPx

@SuppressLint("ViewConstructor")
class AssetGenresDetailsLayout(context: Context) : LinearLayout(context) {

    private val assetYear: CustomSmallTextView = CustomSmallTextView(context)
    private val circleYear: ImageView = ImageView(context)
    private val assetDuration: CustomSmallTextView = CustomSmallTextView(context)
    private val circleDuration: ImageView = ImageView(context)
    private val assetGenre: CustomSmallTextView = CustomSmallTextView(context)
    private val assetGenre2: CustomSmallTextView = CustomSmallTextView(context)

    private val childLinearLayout = LinearLayout(context).apply {
        orientation = HORIZONTAL
    }

    init {
        orientation = VERTICAL

        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        assetYear.apply {
            this.layoutParams = layoutParams
            applyShadowColor()
        }

        childLinearLayout.addView(assetYear)

        // Both dots share this instance: each is a 5dp square with 5dp margins on every side,
        // centered in the row.
        val linearLayoutParams = LayoutParams(
            context.dpToPx(5),
            context.dpToPx(5)
        ).apply {
            setMargins(
                context.dpToPx(5),
                context.dpToPx(5),
                context.dpToPx(5),
                context.dpToPx(5)
            )
            gravity = Gravity.CENTER
        }

        circleYear.apply {
            this.layoutParams = linearLayoutParams
            background = ovalShapeDrawable()
        }

        childLinearLayout.addView(circleYear)

        circleYear.visibility = GONE

        assetDuration.apply {
            this.layoutParams = layoutParams
            applyShadowColor()
        }

        childLinearLayout.addView(assetDuration)

        circleDuration.apply {
            this.layoutParams = linearLayoutParams
            background = ovalShapeDrawable()
        }

        childLinearLayout.addView(circleDuration)
        circleDuration.visibility = GONE

        assetGenre.apply {
            this.layoutParams = layoutParams
            applyShadowColor()
        }

        childLinearLayout.addView(assetGenre)

        childLinearLayout.gravity = Gravity.CENTER

        addView(childLinearLayout)

        // This view is added without params, so it gets the vertical LinearLayout default of full
        // width and wrapped height, and it sits below the inline row.
        assetGenre2.applyShadowColor()
        addView(assetGenre2)
    }

    /**
     * Fills an oval with R.color.appColor. Because the oval is used as a background, the drawn
     * circle stretches to the ImageView's 5dp bounds.
     */
    private fun ovalShapeDrawable(): Drawable {
        val shape = OvalShape()
        val shapeDrawable = ShapeDrawable(shape)
        shapeDrawable.paint.color = ContextCompat.getColor(context, R.color.appColor)
        shapeDrawable.intrinsicHeight = context.dpToPx(height)
        shapeDrawable.intrinsicWidth = context.dpToPx(width)
        return shapeDrawable
    }

    /**
     * Text is written and the following dot shown only for a non-empty year or a non-zero
     * duration. Otherwise the current text and dot stay as they were. For example, year "2019"
     * with duration 0 shows the year dot and leaves the duration untouched.
     */
    private fun setAssetYearDuration(duration: Int = 0, year: String = ""){
        if (year.isNotEmpty()) {
            assetYear.text = year
            circleYear.visibility = VISIBLE
        }
        if (duration != 0) {
            assetDuration.text = convertTime(duration.toString())
            circleDuration.visibility = VISIBLE
        }
    }

    /**
     * Only the size of countGenre is read. With three or more genres, the spannable goes to the
     * second line and the duration dot is hidden because nothing follows it inline. With fewer,
     * the spannable stays inline. The hide must come after setAssetYearDuration, which may have
     * just shown that dot.
     */
    fun setSpannableResource(
        countGenre: List<String>,
        spannable: SpannableString,
        duration: Int,
        pubYear: String
    ){
        setAssetYearDuration(duration, pubYear)
        when {
            countGenre.size >= 3 -> {
                circleDuration.visibility = GONE
                assetGenre.visibility = GONE
                assetGenre2.visibility = View.VISIBLE
                assetGenre2.text = spannable
            }
            else -> {
                assetGenre2.visibility = View.GONE
                assetGenre.visibility = View.VISIBLE
                assetGenre.text = spannable
            }
        }
    }

    /**
     * This sets the inline genre text without changing the visibility of assetGenre or
     * assetGenre2, so what shows depends on any earlier setSpannableResource call.
     */
    fun setStringResource(genreString: String, duration: Int, pubYear: String){
        setAssetYearDuration(duration, pubYear)
        assetGenre.text = genreString
    }

}
