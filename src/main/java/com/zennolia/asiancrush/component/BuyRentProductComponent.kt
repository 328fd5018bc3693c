/*
 * Draws one tappable product row: a message on the left, centred vertically, and a price with a
 * right arrow grouped at the right edge. Taps on the row, the price text or the message text all
 * route to handleProductClick, which runs the single listener stored by productComponentListener.
 * setData fills both texts and can be called again to replace them.
 */
package com.zennolia.asiancrush.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.linearLayoutCenterAlign
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.relativeLayoutCenterVerticalAlign
import com.zennolia.asiancrush.utils.relativeLayoutParentRightAlign

@SuppressLint("ViewConstructor")
class BuyRentProductComponent(context: Context) :

    RelativeLayout(context) {


    private val productPrice = CustomSmallTextView(context)
    private val productMessage = CustomSmallTextView(context)
    private val arrowImage = ImageView(context)
    private val childLinearLayout = LinearLayout(context)
    /**
     * Stays null until productComponentListener is called, so a tap before then does nothing.
     */
    private var onClickListener: (() -> Unit)? = null


    init {

        layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // dpToPx converts 10 dp to pixels, leaving that gap below each row.
            setMargins(0, 0, 0, context.dpToPx(10))
        }
        setOnClickListener{
            handleProductClick(it)

        }
        // Taps on the price and the message go to the same handler as taps on the row, so each
        // reaches the one stored listener.
        productPrice.setOnClickListener(::handleProductClick)
        productMessage.setOnClickListener(::handleProductClick)
        productMessage.let {
            it.id = View.generateViewId()
            addView(
                relativeLayoutCenterVerticalAlign(
                    context, it,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 10, paddingLeft = 0,
                    paddingRight = 0, paddingBottom = 10
                )
            )
        }
        // Price and arrow share a horizontal group aligned to the parent's right edge. The price
        // is added before the arrow, so it sits to the arrow's left.
        childLinearLayout.let {
            it.orientation = LinearLayout.HORIZONTAL
            addView(
                relativeLayoutParentRightAlign(
                    context,
                    it,
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 0, paddingLeft = 0,
                    paddingRight = 0, paddingBottom = 0
                )
            )
            it.addView(
                linearLayoutCenterAlign(
                    context, productPrice,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 0, paddingLeft = 5,
                    paddingRight = 0, paddingBottom = 0
                )
            )
        }
        arrowImage.let {
            it.setImageResource(R.drawable.rightarrow)
            childLinearLayout.addView(
                linearLayoutNoAlign(
                    context, it,
                    30, 30,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 0, paddingLeft = 0,
                    paddingRight = 0, paddingBottom = 0
                )
            )
        }

    }
    /**
     * The view argument is ignored: whichever view was tapped, the same listener runs.
     */
    fun handleProductClick(view: View?) {
        onClickListener?.invoke()
    }
    /**
     * Replaces any earlier listener, since only one is stored.
     */
    fun productComponentListener(listener: () -> Unit) {
        onClickListener = listener
    }
    @SuppressLint("SetTextI18n")
    fun setData(priceText: String, messageText: String) {

        // In "$$priceText" the first $ is printed as it stands and the second starts the template,
        // so "4.99" shows as "$4.99".
        productPrice.setResource(txt = "$$priceText", textColorId = R.color.appColor)
        productMessage.setResource(txt = messageText)

    }



}
