/*
 * Builds a shelf card on a black background: an image area of fixed height with a white gradient
 * across its bottom, then a title, a description and a list of action buttons stacked beneath it.
 * Every child view is created and placed once in init. The public setters only fill in content, so
 * they can be called in any order after construction. Button taps go to the ActionButtonClick
 * handed to the button list at construction, and the button data reaches that list through
 * setActionButtonData.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.component.CustomGradientComponent.BottomGradientComponent
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomLargeTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.relativeLayoutAlignParentBottom
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.view.LayoutClasses.CustomShelfButtonListLayout

import java.util.ArrayList

/**
 * heightParam sets the image height given to relativeLayoutNoAlign, with 426 as the default.
 */
class CustomShelfComponent
    (
    context: Context,
    actionButtonClick: CustomShelfButtonAdapter.ActionButtonClick,
    heightParam: Int = 426,
    // Not used by the layout.
    widthParam: Int = -1
) : RelativeLayout(context) {
    private var customShelfImage: ImageView
    // Reassigning this later does not reach the button list, which was built with the constructor
    // argument in init.
    var actionButtonClick: CustomShelfButtonAdapter.ActionButtonClick = actionButtonClick
    private var imageLayout: RelativeLayout
    private var customShelfDescription: CustomSmallTextView
    private var customShelfTitle: CustomLargeTextView
    private var actionButtonLayout: LinearLayout
    private var actionButtonListLayout: CustomShelfButtonListLayout
    private var bottomGradientComponent: BottomGradientComponent

    private var listener: (() -> Unit)? = null
    // Changing this after construction does not resize the image, because init reads the
    // constructor parameter only once.
    var heightParam: Int = heightParam

    init {
        customShelfImage = ImageView(context)
        imageLayout = RelativeLayout(context)
        customShelfDescription = CustomSmallTextView(context)
        customShelfTitle = CustomLargeTextView(context)
        actionButtonLayout = LinearLayout(context)

        actionButtonListLayout = CustomShelfButtonListLayout(context, actionButtonClick)
        bottomGradientComponent = BottomGradientComponent(context, Color.WHITE, 100)
        customShelfImage.scaleType = ImageView.ScaleType.FIT_XY
        setBackgroundColor(Color.BLACK)
        var screenResolution = getScreenResolution(context)
        var width = screenResolution["width"]!!.toFloat()
        // imageLayout needs an id before the title is added, because the title is placed below it
        // by that id.
        imageLayout.id = generateViewId()

        imageLayout.addView(
            relativeLayoutNoAlign(
                context, customShelfImage, RelativeLayout.LayoutParams.MATCH_PARENT,
                heightParam, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )
        actionButtonListLayout.id = generateViewId()
        // The gradient is added after the image inside the same RelativeLayout, so the 50-high
        // gradient draws over the image's bottom edge.
        imageLayout.addView(
            relativeLayoutAlignParentBottom(
                context, bottomGradientComponent,
                RelativeLayout.LayoutParams.MATCH_PARENT, 50, 0, 0, 0, 0, 0, 0, 0, 0
            )
        )

        addView(imageLayout)

        // Ids are set before the addView calls below because each BelowAlign call anchors to an
        // earlier view's id: the title goes under imageLayout, the description under the title,
        // and the buttons under the description.
        customShelfDescription.id = View.generateViewId()
        customShelfTitle.id = View.generateViewId()

        addView(
            relativeLayoutBelowAlign(
                context, imageLayout.id, customShelfTitle,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 20, 20, 0, 15
            )
        )
        addView(
            relativeLayoutBelowAlign(
                context, customShelfTitle.id, customShelfDescription, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 20, 20, 0, 15
            )
        )

        addView(
            relativeLayoutBelowAlign(context,
                customShelfDescription.id,
                actionButtonListLayout,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 20, 0, 20)
        )
    }

    // Hands the list to the button list layout, which was built with the constructor's
    // ActionButtonClick.
    fun setActionButtonData(actionButtonList: ArrayList<Btn>) {
            actionButtonListLayout.setData(actionButtonList)
    }

    // An empty textDescription leaves the description unchanged. txtColor is applied after
    // setResource, so it sets the final text color. Color.parseColor throws
    // IllegalArgumentException for a string it cannot parse, such as "#GG0000".
    fun setActionDescription( textDescription: String = "", txtColor: String) {
        if (textDescription.isNotEmpty()) {
            customShelfDescription.setResource(textDescription,  R.color.white, R.font.open_sans_regular)
            customShelfDescription.setTextColor(Color.parseColor(txtColor))
            customShelfDescription.setTextAlignment(TEXT_ALIGNMENT_TEXT_START)
        }
    }

    // Nothing in this class sets the image back to VISIBLE. The background color is applied only
    // when color is non-empty and is not the literal text "null"; in either of those cases the
    // background stays as it was.
    fun setActionImageBackground(color: String) {
        customShelfImage.visibility = View.GONE
            if (color.isNotEmpty() && color != "null") {
                imageLayout.setBackgroundColor(Color.parseColor(color))
            }
    }

    // Glide shows no_thum_portrait until the URI loads, then draws the result into the image,
    // which FIT_XY stretches to the full width and to heightParam in height.
    fun setActionImageResource(actionImage: String) {
        if (customShelfImage != null) {
            Glide.with(context).load(Uri.parse(actionImage)).placeholder(R.drawable.no_thum_portrait)
                .into(customShelfImage!!)
        }
    }

    // Follows the same rules as setActionDescription, using the bold font.
    fun setActionTitle(textTitle: String = "", txtColor: String) {
        if (textTitle.isNotEmpty()) {
            customShelfTitle.setResource(textTitle,  R.color.white, R.font.open_sans_bold)
            customShelfTitle.setTextColor(Color.parseColor(txtColor))
            customShelfTitle.setTextAlignment(TEXT_ALIGNMENT_TEXT_START)
        }
    }

    fun setBtnOnClick(onlistener: () -> Unit) {
        listener = (onlistener)
    }

}
