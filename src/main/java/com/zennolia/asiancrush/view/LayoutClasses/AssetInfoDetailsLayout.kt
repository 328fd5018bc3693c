/*
 * Builds an asset detail panel that stacks, top to bottom: a row of like, dislike and watchlist
 * buttons, a description capped at three lines, a "directed by" row and a "starring" row. Button
 * clicks go to lambdas that the host registers through onLikeClick, onDislikeClick and
 * onAddWatchlistClick. The setLike, setDisLike and setWatchlist drawable methods swap icons to
 * reflect state. setResource fills the text sections and hides any section whose string is empty.
 * Every view is created in init, so the setters work right after construction.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomButtonComponent.AssetButtonComponent
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.utils.linearLayoutHorizontalAlign
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.dpToPx

@SuppressLint("ViewConstructor")
class AssetInfoDetailsLayout(context: Context) : LinearLayout(context) {

    // Declare the lambda functions
    private var likeClickListener: (() -> Unit)? = null
    private var dislikeClickListener: (() -> Unit)? = null
    private var watchListClickListener: (() -> Unit)? = null

    /**
     * Every lateinit field here is assigned in init, so no public method can reach one unassigned.
     */
    private lateinit var subParentLayout: LinearLayout

    private lateinit var likeLayout: AssetButtonComponent
    private lateinit var dislikeLayout: AssetButtonComponent
    private lateinit var watchlistLayout: AssetButtonComponent
    private lateinit var descriptionTextView: CustomSmallTextView
    private lateinit var directorNameTextView: CustomSmallTextView
    private lateinit var starringTextView: CustomSmallTextView
    private lateinit var directedLinearLayout: LinearLayout
    private lateinit var starringLinearLayout: LinearLayout

    init {

        val mainLayoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 3f)
        subParentLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
            layoutParams = mainLayoutParams
        }

        // Each button gets width 0 and weight 1, so the three split the row width equally.
        val layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        likeLayout = AssetButtonComponent(
            context = context,
            R.drawable.like,
            stringText = R.string.like_text
        ).apply {
            this.layoutParams = layoutParams
        }

        val dislayLayoutParams =
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        dislikeLayout =
            AssetButtonComponent(
                context = context,
                R.drawable.unlike,
                stringText = R.string.dislike_text
            ).apply {
                this.layoutParams = dislayLayoutParams
            }

        val watchListLayoutParams =
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        watchlistLayout = AssetButtonComponent(
            context = context,
            R.drawable.watchlist,
            stringText = R.string.watchlist_text
        ).apply {
            this.layoutParams = watchListLayoutParams
        }

        descriptionTextView = CustomSmallTextView(context)
        directorNameTextView = CustomSmallTextView(context)
        starringTextView = CustomSmallTextView(context)

        directedLinearLayout = LinearLayout(context)
        starringLinearLayout = LinearLayout(context)

        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        // Each listener is read when the click happens, so a lambda registered later still takes
        // effect. A click before registration does nothing because of the ?.invoke.
        likeLayout.setOnClickListener {
            likeClickListener?.invoke()
        }
        dislikeLayout.setOnClickListener {
            dislikeClickListener?.invoke()
        }
        watchlistLayout.setOnClickListener {
            watchListClickListener?.invoke()
        }

        subParentLayout.addView(likeLayout)
        subParentLayout.addView(dislikeLayout)
        subParentLayout.addView(watchlistLayout)

        subParentLayout.id = View.generateViewId()
        addView(subParentLayout)

        descriptionTextView.id = View.generateViewId()
        descriptionTextView.maxLines = 3
        descriptionTextView.ellipsize = TextUtils.TruncateAt.END
        // The description is added inside the layout returned by linearLayoutNoAlign. setResource
        // toggles the inner TextView, not that wrapper.
        addView(linearLayoutNoAlign(context, descriptionTextView, -2, -2, 0, 0, 0, 0, 15, 15, 15, 0))

        // These calls run after the description is added, so the director row appears below it and
        // the starring row comes last.
        createDirectedLinearLayout()
        createStarringLinearLayout()
    }

    /**
     * Builds a horizontal row with a size-13 label in the title color, followed by the given value
     * view, each wrapped by linearLayoutNoAlign. Callers pass their own field as textView, so a
     * later setResource on that field changes the text shown in this row.
     */
    private fun assetTextLayout(name: String, textView: CustomSmallTextView): LinearLayout {
        val layout = LinearLayout(context)
        val linearLayout =
            linearLayoutHorizontalAlign(context, layout, -2, -2, 0, 0, 0, 0, 0, 0, 10, 0)

        val textViewDirectedBy = CustomSmallTextView(context)
        textViewDirectedBy.applyShadowColor()
        textViewDirectedBy.setResource(
            name,
            R.color.asset_info_title_text_clr,
            R.font.open_sans_regular,
            13f
        )
        // Add the additional TextView to the LinearLayout
        linearLayout.addView(linearLayoutNoAlign(context, textViewDirectedBy, -2, -2, 0, 0, 0, 0, 0, 0, 0, 0))

        textView.applyShadowColor()
        linearLayout.addView(linearLayoutNoAlign(context, textView, -2, -2, 0, 0, 0, 0, 5, 10, 0, 0))
        return linearLayout

    }

    private fun createDirectedLinearLayout() {
        val text = resources.getString(R.string.directed_by_text)
        // This replaces the LinearLayout assigned in init with the built row, so setResource shows
        // or hides this row.
        directedLinearLayout = assetTextLayout(text, directorNameTextView)
        directedLinearLayout.id = View.generateViewId()
        addView(linearLayoutNoAlign(context, directedLinearLayout, -2, -2, 0, 0, 0, 0, 15, 15, 10, 0))
    }

    private fun createStarringLinearLayout() {
        val text = resources.getString(R.string.starring_text)
        // As with the director row, the field is replaced so that setResource can hide the whole
        // starring row.
        starringLinearLayout = assetTextLayout(text, starringTextView)
        addView(linearLayoutNoAlign(context,starringLinearLayout, -2, -2, 0, 0, 0, 0, 15, 15, 10, 0))
    }

    /**
     * Returns a column that takes an equal weight-1 share of width in a horizontal parent: a 25dp
     * icon with 5dp margins above a centered white label. The column is not added to this layout;
     * the caller must add it.
     */
    fun createItemLayout(iconResId: Int, stringResId: Int): LinearLayout {
        val linearLayout = LinearLayout(context).apply {
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            orientation = VERTICAL
            gravity = Gravity.CENTER
        }

        val imageView = ImageView(context).apply {
            layoutParams = LayoutParams(context.dpToPx(25), context.dpToPx(25)).apply {
                setMargins(
                    context.dpToPx(5),
                    context.dpToPx(5),
                    context.dpToPx(5),
                    context.dpToPx(5)
                )
            }
            id = View.generateViewId()
            setImageResource(iconResId)
        }

        val textView = CustomSmallTextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setResource(
                resources.getString(stringResId),
                textColorId = R.color.white,
                fontId = R.font.open_sans_medium
            )
        }

        linearLayout.addView(imageView)
        linearLayout.addView(textView)

        return linearLayout
    }

    /**
     * Builds the same 25dp icon with 5dp margins that createItemLayout uses. context must not be
     * null, since the !! throws on null.
     */
    fun getImageView(context: Context?, iconResId: Int) = ImageView(context).apply {
        layoutParams = LayoutParams(context!!.dpToPx(25), context.dpToPx(25)).apply {
            setMargins(
                context.dpToPx(5),
                context.dpToPx(5),
                context.dpToPx(5),
                context.dpToPx(5)
            )
        }
        id = View.generateViewId()
        setImageResource(iconResId)
    }


    // Setters for the lambda functions
    fun onLikeClick(listener: () -> Unit) {
        // Each registration replaces the previous lambda, so only one listener per button is kept.
        likeClickListener = listener
    }

    fun onDislikeClick(listener: () -> Unit) {
        dislikeClickListener = listener
    }

    fun onAddWatchlistClick(listener: () -> Unit) {
        watchListClickListener = listener
    }

    /**
     * true shows the orange like icon and false the default icon. isEnable is true in both cases,
     * and the dislike button is left untouched.
     */
    fun setLikeLayoutDrawable(status: Boolean) {
        if (status) {
            Log.e("statusOne", status.toString())
            likeLayout.setImageDrawable(
                isEnable = true,
                drawableResId = R.drawable.like_orange
            )
        } else {
            likeLayout.setImageDrawable(isEnable = true, drawableResId = R.drawable.like)
        }
    }

    /**
     * Mirrors setLikeLayoutDrawable: true shows the orange dislike icon, false the default. The
     * like button is not changed.
     */
    fun setDisLikeLayoutDrawable(status: Boolean) {
        if (status) {
            dislikeLayout.setImageDrawable(
                isEnable = true,
                drawableResId = R.drawable.unlike_orange
            )
        } else {
            dislikeLayout.setImageDrawable(isEnable = true, drawableResId = R.drawable.unlike)
        }
    }

    /**
     * Besides the icon, this swaps the button label between the "added" and the default watchlist
     * strings, so both image and text follow status.
     */
    fun setWatchlistLayoutDrawable(status: Boolean) {
        Log.e("status", status.toString())
        if (status) {
            Log.e("status", status.toString())
            watchlistLayout.setImageDrawable(
                isEnable = true,
                drawableResId = R.drawable.watchlishted
            )
            watchlistLayout.setText(R.string.watchlist_added_text)
        } else {
            watchlistLayout.setImageDrawable(isEnable = true, drawableResId = R.drawable.watchlist)
            watchlistLayout.setText(R.string.watchlist_text)
        }
    }

    /**
     * Each section is shown and filled only when its string is non-empty; an empty string hides
     * it, so blank metadata leaves no empty row. The description uses the light font at size 15,
     * and the names use the regular font at size 15. For example, setResource("", "X", "") hides
     * the description and starring sections and shows only the director row.
     */
    fun setResource(descText: String, directorName: String, starringName: String) {
        when {
            descText.isNotEmpty() -> {
                descriptionTextView.visibility = VISIBLE
                descriptionTextView.setResource(
                    descText,
                    R.color.white,
                    R.font.open_sans_light,
                    15f
                )
            }
            descText.isEmpty() -> {
                descriptionTextView.visibility = GONE
            }
        }

        when {
            directorName.isNotEmpty() -> {
                directedLinearLayout.visibility = VISIBLE
                directorNameTextView.setResource(
                    directorName,
                    R.color.white,
                    R.font.open_sans_regular,
                    15f
                )
            }
            directorName.isEmpty() -> {
                directedLinearLayout.visibility = GONE
            }
        }

        when {
            starringName.isNotEmpty() -> {
                starringLinearLayout.visibility = VISIBLE
                starringTextView.setResource(starringName, R.color.white, R.font.open_sans_regular, 15f)
            }
            starringName.isEmpty() -> {
                starringLinearLayout.visibility = GONE
            }
        }
    }
}
