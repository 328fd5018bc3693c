/*
 * Builds a top bar whose contents depend on the device type and on a constructor flag. A hidden
 * back button is always added first. On tablets the center holds a logo followed by the header
 * image, and the bar adds search and profile icons when isEnableSearch_Profile is true or a share
 * button when it is false. On phones the bar holds the header image, a share button and a poster
 * image. setResource then picks the header drawable and shows or hides parts, while the click
 * setters store lambdas that the icons' listeners invoke at tap time.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutCenterInParentAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalParentLeftAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalParentRightAlign
import com.zennolia.asiancrush.utils.relativeLayoutRightOfCenterVerticalAlign

class HeaderLayoutWithImage(context: Context, private val isEnableSearch_Profile : Boolean) : RelativeLayout(context) {

    /**
     * This is read once at construction, and the arrangement chosen in init is fixed for the life
     * of the view.
     */
    private val isTablet = checkTablet(context)
    private val headerImage = ImageView(context)
    private val customBackButton = CustomBackButton(context)
    private val shareButton = ImageView(context)
    private val posterImage = ImageView(context)
    private val logoImage = ImageView(context)
    private val searchIcon = ImageView(context)
    private val profileIcon = ImageView(context)

    /**
     * All three click lambdas default to empty, so taps before registration do nothing.
     */
    private var searchClickListener : () -> Unit = {}
    private var shareClickListener : () -> Unit = {}
    private var profileClickListener : () -> Unit = {}

    init {
        // Full width with height from content; margins are 15dp left and right, 5dp top and none
        // at the bottom.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(context, 15), dpToPx(context, 5), dpToPx(context, 15), 0)
        }
        customBackButtonDesign()
        // Call order matters: searchIconDesign places the search icon against customBackButton.id,
        // so the back button has to be added and given its id first.
        if (isTablet) {
            if (isEnableSearch_Profile) {
                searchIconDesign()
            }
            headerImageTabDesign()
            if (isEnableSearch_Profile) {
                profileIconDesign()
            } else {
                shareButtonDesign()
            }
        } else {
            headerImageDesign()
            shareButtonDesign()
            posterImageDesign()
        }
    }

    private fun customBackButtonDesign() {
        customBackButton.apply {
            // A generated id lets sibling views be placed relative to this button.
            id = generateViewId()
        }

        addView(
            relativeLayoutCenterVerticalParentLeftAlign(
                context, customBackButton,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        // The back button starts hidden and is shown by setResource when isEnableBackButton is
        // true.
        customBackButton.visibility = GONE
    }

    private fun headerImageDesign() {
        addView(
            relativeLayoutCenterInParentAlign(
                context, headerImage, 80, 65, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
    }

    /**
     * On tablets the logo and header image go into their own RelativeLayout, and that wrapper is
     * centered, so the two stay side by side as one centered group.
     */
    private fun headerImageTabDesign() {
        val layout = RelativeLayout(context)

        addView(
            relativeLayoutCenterInParentAlign(
                context, layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        logoImage.apply {
            // The logo needs an id because the header image is placed relative to it inside the
            // same wrapper.
            id = generateViewId()
            setImageResource(R.drawable.cineverse_tab_icon)
        }

        layout.addView(
            relativeLayoutCenterVerticalAlign(context, logoImage, 100, 70, 0, 0, 0, 0, 0, 0, 0, 0)
        )
        // This step depends on logoImage.id having been set just above.
        layout.addView(
            relativeLayoutRightOfCenterVerticalAlign(
                context, logoImage.id, headerImage, 80, 65, 0, 0, 0, 0, 20, 0, 0, 0
            )
        )
    }

    private fun posterImageDesign() {
        posterImage.apply {
            setImageResource(R.drawable.cineverse_tab_icon)
        }
        addView(
            relativeLayoutCenterVerticalParentRightAlign(context, posterImage, 80, 40, 0, 0, 0, 0, 0, 0, 0, 0)
        )
        // The poster starts hidden and only shows when setResource gets isShowPoster true.
        posterImage.visibility = GONE
    }

    private fun profileIconDesign() {
        profileIcon.apply {
            setImageResource(R.drawable.profile_tab_icon)
            setOnClickListener {
                profileClickListener.invoke()
            }
        }

        val width = if (isTablet) 55 else 40

        val height = if (isTablet) 55 else 40

        addView(
            relativeLayoutCenterVerticalParentRightAlign(context, profileIcon, width, height, 0, 0, 0, 0, 0, 0, 0, 0)
        )
    }

    private fun searchIconDesign() {
        searchIcon.apply {
            setImageResource(R.drawable.search_tab_icon)
            setOnClickListener {
                searchClickListener.invoke()
            }
        }

        val width = if (isTablet) 55 else 40

        val height = if (isTablet) 55 else 40

        // The search icon is positioned using the back button's generated id as its anchor.
        addView(
            relativeLayoutRightOfCenterVerticalAlign(
                context,
                customBackButton.id,
                searchIcon,
                width,
                height,
                0, 0, 0, 0, 20, 0, 0, 0
            )
        )
    }

    private fun shareButtonDesign() {
        shareButton.apply {
            setImageResource(R.drawable.share)
        }
        addView(
            relativeLayoutCenterVerticalParentRightAlign(context, shareButton, 30, 30, 0, 0, 0, 0, 0, 0, 0, 0)
        )
        shareButton.setOnClickListener {
            shareClickListener.invoke()
        }
        // The share button starts hidden and only shows when setResource gets isShowShareBtn true.
        shareButton.visibility = GONE
    }

    /**
     * The flags only move visibility one way. A true isShowShareBtn, isEnableBackButton or
     * isShowPoster shows its view, and a false isShowProfile or isShowSearch hides its view. The
     * opposite values leave the current state, so a later call cannot undo an earlier change.
     */
    fun setResource(
            imageType : String = "", rightTxt: String = "Done", leftTxt: String = "Cancel",
            isEnableBackButton : Boolean = false, isShowPoster : Boolean = false, isShowShareBtn : Boolean = false,
            isShowSearch : Boolean = true, isShowProfile : Boolean = true,
    ) {

        // An empty imageType leaves the header image untouched. Any other value makes the image
        // visible, but only "vod", "episodic" and "row8" change its drawable, so an unknown value
        // keeps whatever image was already set.
        if (imageType.isNotEmpty()) {
            headerImage.visibility = VISIBLE
            when (imageType) {
                "vod" -> {
                    headerImage.setImageResource(R.drawable.movies)
                }
                "episodic" -> {
                    headerImage.setImageResource(R.drawable.shows_icon_text)
                }
                "row8" -> {
                    headerImage.setImageResource(R.drawable.row8_small)
                }
            }

        }

        if (isShowShareBtn) {
            shareButton.visibility = VISIBLE
        }

        if (isEnableBackButton) {
            customBackButton.visibility = View.VISIBLE
        }

        if (isShowPoster) {
            posterImage.visibility = VISIBLE
        }

        // On phones, profileIcon and searchIcon are never added to the layout, so these two flags
        // have no visible effect there.
        if (!isShowProfile) {
            profileIcon.visibility = GONE
        }

        if (!isShowSearch) {
            searchIcon.visibility = GONE
        }

    }

    /**
     * The listener set in shareButtonDesign invokes whatever lambda is stored here at tap time.
     */
    fun shareOnClick(listener : () -> Unit) {
        shareClickListener = listener
    }

    fun searchOnClick(listener : () -> Unit) {
        searchClickListener = listener
    }

    fun profileOnClick(listener : () -> Unit) {
        profileClickListener = listener
    }

    /**
     * Unlike the other setters, this attaches the listener straight to the button, replacing any
     * earlier one.
     */
    fun backBtnClick(listener : () -> Unit) {
        customBackButton.setOnClickListener(listener)
    }

}
