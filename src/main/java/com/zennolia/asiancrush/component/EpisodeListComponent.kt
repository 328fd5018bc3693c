/*
 * Lays out one episode row, arranged according to checkTablet. On tablets it is a vertical stack
 * of thumbnail, title, duration and description. On phones the thumbnail and a title/duration
 * column sit side by side, with the description underneath. The constructor builds the whole tree
 * once using the private create helpers, and setData later fills the views from an Episode. The
 * thumbnail is an EpisodeShelfComponent with a play icon centered over it, kept hidden until
 * setData finds the episode playable. Thumbnail clicks are forwarded to whatever lambda
 * onEpisodeClickListener last stored.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.model.Episode
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.convertTime
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.getButtonLabel
import com.zennolia.asiancrush.utils.getUserStatus
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterInParentAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

class EpisodeListComponent : LinearLayout {

    private lateinit var episodeItem: EpisodeShelfComponent
    private lateinit var playButton: ImageView
    private lateinit var episodeDurationText: CustomSmallTextView
    private lateinit var episodeTitleText: CustomSmallTextView
    private lateinit var episodeDetailsText: CustomSmallTextView
    /**
     * This is initialized only in the phone branch of the constructor. The two helpers that add to
     * it must run only there, or lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var innerLinearLayout: LinearLayout
    private var onClickListener: (() -> Unit)? = null
    /**
     * These sizes are passed to both the thumbnail component and its wrapping layout. A default of
     * 0 is forwarded unchanged.
     */
    var episodeItemWidth = 0
    var episodeItemHeight = 0

    /**
     * Every view is created before either branch runs, because the helpers and setData rely on all
     * of them existing.
     */
    constructor(context: Context, episodeItemWidth:Int=0,episodeItemHeight:Int=0) : super(context) {
        this.episodeItemWidth=episodeItemWidth
        this.episodeItemHeight=episodeItemHeight
        episodeItem = EpisodeShelfComponent(context,episodeItemWidth,episodeItemHeight)
        playButton = ImageView(context)
        episodeDurationText = CustomSmallTextView(context)
        episodeTitleText = CustomSmallTextView(context)
        episodeDetailsText = CustomSmallTextView(context)

        Log.e("checkTablet--->>>", " " + checkTablet(context))
        // The value goes through dpToPx, giving the tablet row 10 dp of margin on its left and
        // right.
        var marginHorizontal = 10
        if (checkTablet(context)) {
            var layoutParams =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(
                dpToPx(context, marginHorizontal), dpToPx(context, 0),
                dpToPx(context, marginHorizontal), dpToPx(context, 0)
            )
            this.layoutParams = layoutParams

            orientation = LinearLayout.VERTICAL
            // The thumbnail is added first, so the order from top to bottom is thumbnail, title,
            // duration, details.
            createEpisodePlayImageTabLayout()
            addView(
                linearLayoutNoAlign(
                    context,
                    episodeTitleText,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 15, 0, 10, 0
                )
            )

            addView(
                linearLayoutNoAlign(
                    context,
                    episodeDurationText,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 15, 0, 10, 0
                )
            )
            addView(
                linearLayoutNoAlign(
                    context,
                    episodeDetailsText,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 15, 0, 10, 0
                )
            )
        } else if (!checkTablet(context)) {
            // In the phone layout, innerLinearLayout holds the thumbnail and the text column side
            // by side. The details are added after it so they span the full width below.
            innerLinearLayout = LinearLayout(context)

            layoutParams =
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            orientation = LinearLayout.VERTICAL

            innerLinearLayout.orientation = LinearLayout.HORIZONTAL
            innerLinearLayout.id = generateViewId()

            addView(
                linearLayoutNoAlign(
                    context,
                    innerLinearLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 10, 10, 10, 0
                )
            )
            // Order matters here: the thumbnail goes into innerLinearLayout before the text
            // column, which places it on the left.
            createEpisodePlayImageLayout()
            createEpisodeTitleDuration()
            addView(
                linearLayoutNoAlign(
                    context,
                    episodeDetailsText,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 15, 15, 10, 0
                )
            )

        }

    }

    /**
     * Builds the phone thumbnail as a RelativeLayout sized episodeItemWidth by episodeItemHeight.
     * The episode image fills it and the play icon is centered on top.
     */
    private fun createEpisodePlayImageLayout() {
        var layoutImage = RelativeLayout(context)
        var layout =
            linearLayoutNoAlign(context, layoutImage, episodeItemWidth, episodeItemHeight, 0, 0, 0, 0, 0, 0, 0, 0)
        innerLinearLayout.addView(layout)

        // The lambda reads onClickListener when the click happens, so a listener set later through
        // onEpisodeClickListener is still used. With no listener set, the click does nothing.
        episodeItem.shelfComponentClickListener {
            onClickListener?.invoke()
        }
        layoutImage.addView(
            relativeLayoutNoAlign(
                context,
                episodeItem,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        playButton.setImageResource(R.drawable.play_icon_epi)
        // This is reached from the phone branch, where checkTablet was false, so the value is 30.
        // The tablet thumbnail uses 80 instead.
        var mPlaySize = if (checkTablet(context)) 40 else 30
        layoutImage.addView(
            relativeLayoutCenterInParentAlign(
                context,
                playButton,
                mPlaySize,
                mPlaySize
            )
        )

        // The icon starts hidden, and setData shows it only for a PLAY label.
        playButton.visibility = View.GONE

    }


    /**
     * The tablet counterpart is added directly to this row rather than to innerLinearLayout, with
     * a top margin of 10 and an 80-by-80 play icon.
     */
    private fun createEpisodePlayImageTabLayout() {
        var layoutImage = RelativeLayout(context)
        var layout =
            linearLayoutNoAlign(context, layoutImage, episodeItemWidth, episodeItemHeight,
                0, 0, 0, 0, 10, 0, 0, 0)
        addView(layout)

        episodeItem.shelfComponentClickListener {
            onClickListener?.invoke()
        }
        layoutImage.addView(
            relativeLayoutNoAlign(
                context,
                episodeItem,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        playButton.setImageResource(R.drawable.play_icon_epi)
        layoutImage.addView(relativeLayoutCenterInParentAlign(context, playButton, 80, 80))

        playButton.visibility = View.GONE

    }

    /**
     * This vertical column sits to the right of the thumbnail, with the title above the duration.
     */
    private fun createEpisodeTitleDuration() {
        var layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        innerLinearLayout.addView(
            linearLayoutNoAlign(
                context,
                layout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 10, 0, 10, 0
            )
        )
        layout.addView(
            linearLayoutNoAlign(
                context,
                episodeTitleText,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 5, 0, 0, 0
            )
        )
        layout.addView(
            linearLayoutNoAlign(
                context,
                episodeDurationText,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 0, 0, 5, 0
            )
        )
    }

    /**
     * The listener is stored as is, and the thumbnail click lambdas look it up on every click.
     */
    fun onEpisodeClickListener(listener: (() -> Unit)) {
        onClickListener = listener
    }

    fun setData(episodeData: Episode) {
        episodeItem.setEpisodeData(episodeData)
        // The !! operators make a null subscriberType, isRented or isOwn throw
        // NullPointerException before any text is set, although episodeItem has already received
        // the data.
        var subscriberType = episodeData.subscriberType!!
        var f = episodeData.isRented!!
        var subs = episodeData.isOwn!!
        var isLoggedInUser = getUserStatus()
        val btnLabel = getButtonLabel(subscriberType, f, subs, isLoggedInUser)
        Log.e("btnLabel____", "" + btnLabel)


        // Only the exact label PLAY reveals the icon; any other value leaves its visibility as it
        // was.
        if (btnLabel == "PLAY") {
            playButton.visibility = View.VISIBLE
        }

        // String concatenation turns a null field into the text "null". For episode 3 titled
        // Pilot, the title reads "3. Pilot".
        var epiNo: String = "" + episodeData.episode
        var epiTitle: String = "" + episodeData.title
        val titleText = epiNo + ". " + epiTitle

        // Tablets pass 22f to setResource for all three texts. Phones use setResource's default
        // size and only set the description's text, with no color or font.
        if (checkTablet(context)) {
            episodeTitleText.setResource(titleText, R.color.white, R.font.open_sans_bold, 22f)
            episodeDurationText.setResource(
                convertTime(
                    "" + episodeData.duration
                ), R.color.lightgrey, R.font.open_sans_light, 22f
            )
            episodeDetailsText.setResource(
                ("" + episodeData.description),
                R.color.white, R.font.open_sans_light, 22f
            )
        } else if (!checkTablet(context)) {
            episodeTitleText.setResource(titleText, R.color.white, R.font.open_sans_semibold)
            episodeDurationText.setResource(
                convertTime(
                    "" + episodeData.duration
                ), R.color.lightgrey
            )
            episodeDetailsText.text=("" + episodeData.description)
        }

    }


}
