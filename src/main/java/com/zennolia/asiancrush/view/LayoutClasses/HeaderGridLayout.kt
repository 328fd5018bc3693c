/*
 * Builds a header bar with a centered title, a left slot that shows either a text such as "Cancel"
 * or a back button, and a right text such as "Done". Clicks on the left and right texts call
 * listeners stored in nullable fields, so handlers can be set at any time after construction. A
 * click before that does nothing. setResource sets all three labels and picks which of the two
 * left views is visible.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.utils.dpToPx

@SuppressLint("ViewConstructor")
class HeaderGridLayout(context: Context) : RelativeLayout(context) {

    private val headerText = CustomLargeTextView(context)
    private val leftText = CustomMidTextView(context)
    private val rightText = CustomMidTextView(context)
    private val customBackButton = CustomBackButton(context)

    init {
        // The margins are 15 dp on the left, top and right, and none at the bottom.
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(
            dpToPx(context, 15),
            dpToPx(context, 15),
            dpToPx(context, 15),
            dpToPx(context, 0)
        )
        this.layoutParams = layoutParams
        // The left text and the back button both align to the parent's left edge; setResource
        // keeps only one of them visible.
        this.leftTextDesign()
        this.customBackButtonDesign()
        this.headerTextDesign()
        this.rightTextDesign()
    }

    private fun headerTextDesign() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(CENTER_IN_PARENT)
        this.headerText.layoutParams = layoutParams

        headerText.typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
        this.addView(headerText)
    }

    private fun leftTextDesign() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(ALIGN_PARENT_LEFT)
        this.leftText.layoutParams = layoutParams

        this.leftText.text = "Cancel"

        leftText.typeface = ResourcesCompat.getFont(context, R.font.open_sans)
        this.leftText.setOnClickListener {
            leftTextListener?.invoke()
        }

        this.addView(leftText)
    }

    private fun customBackButtonDesign() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(ALIGN_PARENT_LEFT)
        this.customBackButton.layoutParams = layoutParams


        // This handler is attached to rightText. It reads rightTextListener at click time, so
        // rightTextClick can be called later.
        this.rightText.setOnClickListener {
            rightTextListener?.invoke()
        }

        this.addView(customBackButton)
    }

    private fun rightTextDesign() {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(ALIGN_PARENT_RIGHT)
        layoutParams.addRule(CENTER_VERTICAL)
        this.rightText.layoutParams = layoutParams

        this.rightText.text = "Done"
        rightText.typeface = ResourcesCompat.getFont(context, R.font.open_sans)
        this.addView(rightText)
    }


    /**
     * The defaults restore "Done" and "Cancel". If useBackButton is true, the left text is GONE
     * and the back button is shown; otherwise the reverse.
     */
    fun setResource(
        headerTxt: String,
        rightTxt: String = "Done",
        leftTxt: String = "Cancel",
        useBackButton: Boolean = false
    ) {
        headerText.text = headerTxt
        rightText.text = rightTxt
        leftText.text = leftTxt
        if (useBackButton) {
            leftText.visibility = GONE
            customBackButton.visibility = VISIBLE
        } else {
            customBackButton.visibility = GONE
            leftText.visibility = VISIBLE
        }
    }

    /**
     * Sets the listener directly on the back button and replaces any earlier one. The text
     * handlers instead go through the stored fields.
     */
    fun backBtnClick(listener: () -> Unit) {
        customBackButton.setOnClickListener(listener)
    }

    fun changeRightText(txt: String) {
        this.rightText.text = txt
    }

    /**
     * Null until the matching registration method runs; the click handlers use ?.invoke(), so an
     * unset listener is skipped.
     */
    private var leftTextListener: (() -> Unit)? = null

    private var rightTextListener:(()->Unit)?=null

    fun leftTextClick(listener: () -> Unit) {
        leftTextListener = listener
    }

    fun rightTextClick(listener:()-> Unit){
        rightTextListener = listener
    }

}
