/*
 * Builds a title bar in code, with a centered semibold title, a left "Cancel" text or a back
 * button on the left edge, and a "Done" text on the right. The init block adds the four children
 * in a fixed order, and callers then call setResource to fill in the texts and choose which left
 * view shows. The text views' click listeners call stored lambdas, so callbacks registered later
 * through leftTextClick and rightTextClick take effect without re-wiring the views. backBtnClick,
 * by contrast, attaches its listener straight to the button.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.utils.dpToPx

class HeaderLayout(context: Context) : RelativeLayout(context) {

    private val headerText = CustomLargeTextView(context)
    private val leftText = CustomMidTextView(context)
    private val rightText = CustomMidTextView(context)
    private val customBackButton = CustomBackButton(context)
    /**
     * Both listeners start as empty lambdas, so a tap before a callback is registered does nothing
     * instead of failing.
     */
    private var leftTextListener : () -> Unit = {}
    private var rightTextListener : () -> Unit = {}

    init {
        // Full width with height from content; margins are 15dp on the left, top and right and
        // none at the bottom, each passed through dpToPx.
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(dpToPx(context, 15), dpToPx(context, 15), dpToPx(context, 15), dpToPx(context, 0))
        }
        // Children are added in this order, so later ones draw above earlier ones where they
        // overlap. The back button and the left text both align to the left edge, and setResource
        // hides one of them.
        leftTextDesign()
        customBackButtonDesign()
        headerTextDesign()
        rightTextDesign()
    }

    private fun customBackButtonDesign() {
        customBackButton.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        // This wires the right text's click, and it reads rightTextListener at tap time, so a
        // later rightTextClick call still applies.
        rightText.setOnClickListener {
            rightTextListener.invoke()
        }
        addView(customBackButton)
    }

    private fun headerTextDesign() {
        headerText.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        headerText.typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
        addView(headerText)
    }

    private fun leftTextDesign() {
        leftText.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }
        // This is the default label; setResource overwrites it, and its leftTxt default is the
        // same string.
        leftText.text = "Cancel"
        leftText.typeface = ResourcesCompat.getFont(context, R.font.open_sans)
        leftText.setOnClickListener {
            leftTextListener.invoke()
        }
        addView(leftText)
    }

    private fun rightTextDesign() {
        rightText.layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                // Unlike the left text, the right text is also centered vertically.
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        rightText.text = "Done"
        rightText.typeface = ResourcesCompat.getFont(context, R.font.open_sans)
        addView(rightText)
    }


    /**
     * All three labels are set on every call, so an omitted text reverts to "Done" or "Cancel"
     * rather than keeping an earlier value. isEnableBackButton chooses the left view: true makes
     * leftText GONE and shows the back button, and false does the reverse.
     */
    fun setResource(
            headerTxt: String, rightTxt: String = "Done", leftTxt: String = "Cancel",
            isEnableBackButton : Boolean = false
    ) {
        headerText.text = headerTxt
        rightText.text = rightTxt
        leftText.text = leftTxt

        // The back button and the left text share the left slot
        if (isEnableBackButton) {
            leftText.visibility = View.GONE
            customBackButton.visibility = View.VISIBLE
        } else {
            customBackButton.visibility = View.GONE
            leftText.visibility = View.VISIBLE
        }
    }

    /**
     * Only the back button changes here; unlike setResource, the left text's visibility is
     * untouched, so both can be visible at once.
     */
    fun showCustomBackButton() {
        customBackButton.visibility = View.VISIBLE
    }

    fun hideCustomBackButton() {
        customBackButton.visibility = View.GONE
    }

    /**
     * The callback is stored, and the listener set in leftTextDesign invokes whichever was stored
     * last.
     */
    fun leftTextClick(listener : () -> Unit) {
        leftTextListener = listener
    }

    fun rightTextClick(listener : () -> Unit) {
        rightTextListener = listener
    }

    /**
     * This replaces the button's listener directly, so only the most recent callback runs.
     */
    fun backBtnClick(listener : () -> Unit) {
        customBackButton.setOnClickListener(listener)
    }

    /**
     * Only the right label changes; its click callback and the other texts stay as they are.
     */
    fun changeRightText(txt : String) {
        rightText.text = txt
    }

}
