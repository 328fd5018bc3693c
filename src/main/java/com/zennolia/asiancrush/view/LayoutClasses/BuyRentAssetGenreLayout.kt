/*
 * Builds the small metadata block for an asset: a horizontal row of year, dot, duration, dot and
 * genre, with a second text line below it for lists of several genres. All views are created and
 * attached once in init, with both dots hidden. The only public entry is parseGenres. It goes
 * through setSpannableResource or setStringResource, and each of these first calls
 * setAssetYearDuration and then picks which genre view is shown. Each call changes text and
 * visibility on the same views rather than rebuilding them.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.utils.convertTime
import com.zennolia.asiancrush.utils.dpToPx

/************************************************************
 **  Class       : BuyRentAssetGenreLayout
 **  Description : Layout of Genre
 ************************************************************/
class BuyRentAssetGenreLayout(context: Context) : LinearLayout(context) {

    private val assetYear = CustomSmallTextView(context)
    private val circleYear = ImageView(context)
    private val assetDuration = CustomSmallTextView(context)
    private val circleDuration = ImageView(context)
    private val assetGenre = CustomSmallTextView(context)
    private val assetGenre2 = CustomSmallTextView(context)
    private val childLinearLayout = LinearLayout(context)

    /**
     * Children are added in display order, so the row reads year, dot, duration, dot, genre from
     * left to right.
     */
    init {
        childLinearLayout.orientation = HORIZONTAL
        orientation = VERTICAL

        val layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        with(assetYear) {
            this.layoutParams = layoutParams
            applyShadowColor()
        }
        childLinearLayout.addView(assetYear)
        // Both dots share this single 5dp-square params object with 5dp margins on every side, so
        // changing it resizes both.
        val circleLayoutParams =
            LayoutParams(context.dpToPx(5), context.dpToPx(5))
        with(circleYear) {
            circleLayoutParams.setMargins(
                context.dpToPx(5),
                context.dpToPx(5),
                context.dpToPx(5),
                context.dpToPx(5)
            )
            circleLayoutParams.gravity = Gravity.CENTER
            this.layoutParams = circleLayoutParams
            background = ovalShapeDrawable()
        }

        childLinearLayout.addView(circleYear)
        // The dots start hidden, and only setAssetYearDuration shows them, when the text before
        // each dot is present.
        circleYear.visibility = GONE

        with(assetDuration) {
            this.layoutParams = layoutParams
            applyShadowColor()
        }
        childLinearLayout.addView(assetDuration)

        with(circleDuration) {
            this.layoutParams = circleLayoutParams
            background = ovalShapeDrawable()
        }
        childLinearLayout.addView(circleDuration)
        circleDuration.visibility = GONE
        with(assetGenre) {
            this.layoutParams = layoutParams
            applyShadowColor()
        }
        childLinearLayout.addView(assetGenre)

        // The row fills the parent width with 10dp above and below, which separates it from the
        // multi-genre line added after it.
        val childLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        childLayoutParams.setMargins(0, context.dpToPx(10), 0, context.dpToPx(10))
        childLinearLayout.layoutParams = childLayoutParams
        addView(childLinearLayout)

        assetGenre2.applyShadowColor()
        addView(assetGenre2)

    }

    private fun ovalShapeDrawable(): Drawable {
        val drawable = ShapeDrawable(OvalShape())
        drawable.paint.color = ContextCompat.getColor(context, R.color.appColor)
        drawable.intrinsicHeight = context.dpToPx(height)
        drawable.intrinsicWidth = context.dpToPx(width)
        return drawable
    }

    /**
     * A non-empty value sets its text and shows the dot after it, and duration is passed through
     * convertTime first. The row is hidden only when both values are empty. Nothing here clears
     * text or hides a dot, so values from an earlier call remain unless they are overwritten.
     */
    private fun setAssetYearDuration(assetDuration: String = "", assetYear: String = "") {
        if (assetYear.isNotEmpty()) {
            this.assetYear.text = assetYear
            circleYear.visibility = VISIBLE
        }

        if (assetDuration.isNotEmpty()) {
            this.assetDuration.text = assetDuration.convertTime()
            circleDuration.visibility = VISIBLE
        }

        if(assetDuration.isEmpty() && assetYear.isEmpty() ){
            childLinearLayout.visibility = GONE
        }

    }

    private fun setSpannableResource(
        genreList: List<String>,
        spannableString: SpannableString,
        assetDuration: String,
        assetYear: String
    ) {
        setAssetYearDuration(assetDuration, assetYear)
        // With two or more genres, the list moves to its own line below the row, and the dot after
        // duration is hidden because nothing follows it in the row.
        if (genreList.size >= 2) {
            circleDuration.visibility = GONE
            assetGenre.visibility = GONE
            assetGenre2.visibility = VISIBLE
            assetGenre2.text = spannableString
        } else {
            assetGenre2.visibility = GONE
            assetGenre.visibility = VISIBLE
            assetGenre.text = spannableString
        }

    }

    /**
     * The row is forced visible after setAssetYearDuration, so a single genre still shows even
     * when year and duration are both empty.
     */
    private fun setStringResource(genre: String, assetDuration: String, assetYear: String) {

        setAssetYearDuration(assetDuration, assetYear)
        childLinearLayout.visibility = VISIBLE
        assetGenre.text = genre
    }

    /**
     * Each comma becomes " |". For example, "Drama,Action" becomes "Drama |Action", with the bar
     * at index 6 and two split entries, so it takes the spannable path and lands on the second
     * line.
     */
    fun parseGenres(genres: String = "", duration: String = "", pubYear: String = "") {

        if (genres.isNotEmpty()) {
            val genreArray = genres.split(",")
            val genreTxt = genres.replace(",", " |")
            // A bar at index 0, as from input that starts with a comma, fails the > 0 test and is
            // shown as plain text.
            if (genreTxt.indexOf('|') > 0) {
                val spannableString = SpannableString(genreTxt)
                for (i in 0 until spannableString.length) {
                    // Each bar alone is tinted appColor with a one-character span, so genre names
                    // keep the text view's own color.
                    if (spannableString[i] == '|') {
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context,
                                    R.color.appColor
                                )
                            ),
                            i, i + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }
                setSpannableResource(
                    genreArray,
                    spannableString,
                    assetDuration = duration,
                    assetYear = pubYear
                )

            } else {
                setStringResource(genreTxt, duration, pubYear)
            }
        } else {
            // With no genres, year and duration are not applied at all; only the two genre views
            // are hidden.
            assetGenre2.visibility = GONE
            assetGenre.visibility = GONE
        }


    }
}
