/*
 * Builds a clickable button whose content, an icon followed by a text label, sits in an inner
 * RelativeLayout centred inside this one. Appearance is applied after construction. The
 * setResource methods set background, font, size and icon in one call, while the small setters
 * each change one property. A click anywhere on the outer view runs the single lambda stored by
 * onButtonClick, and a later call replaces it.
 */
package com.zennolia.asiancrush.component.CustomButtonComponent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.dpToPx

class CustomButtonIconWithText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val parentView: RelativeLayout
    private val imageView: ImageView
    /**
     * Null until onButtonClick is called, so clicks before that do nothing.
     */
    private var onClickListener: (() -> Unit)? = null
    val textView: TextView
    init {
        // Registered once and reads the field at click time, so a later onButtonClick takes effect
        // without re-registering. Setting a listener also makes the view clickable from the start.
        setOnClickListener { onClickListener?.invoke() }
        // Create a parent RelativeLayout to hold both the image and text
        parentView = RelativeLayout(context)
        val parentParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_IN_PARENT)
        }
        parentView.layoutParams = parentParams

        // Initialize the ImageView
        imageView = ImageView(context).apply {
            // The generated id lets the text's RIGHT_OF rule refer to this image.
            id = View.generateViewId()
            val imageParams = LayoutParams(dpToPx(context, 25), dpToPx(context, 25)).apply {
                addRule(CENTER_VERTICAL)
                // dpToPx converts the sizes, so the icon is 25 dp square with a 10 dp gap before
                // the text.
                rightMargin = dpToPx(context, 10) // Add spacing between the image and text
            }
            // Set layout parameters for the ImageView
            layoutParams = imageParams
        }
        parentView.addView(imageView)

        // Initialize the TextView
        textView = TextView(context).apply {
            id = View.generateViewId()
            val textParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(CENTER_VERTICAL)
                addRule(RIGHT_OF, imageView.id) // Position the text to the right of the image
            }
            layoutParams = textParams
            this.isAllCaps = false
            // Starts at 22 sp with black text until a setter changes it.
            this.textSize = 22f
            this.setTextColor(Color.BLACK)
        }
        parentView.addView(textView)

        // Add the parent view to the current layout
        addView(parentView)
    }

    // Method to set the text
    fun setText(text: String) {
        textView.text = text
    }

    // Method to set the text color
    fun setTextColor(colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * A null fontRes falls back to open_sans_bold. getFont loads the font synchronously and throws
     * if the resource is missing.
     */
    fun setTextFont(context: Context, fontRes: Int?) {
        textView.typeface = ResourcesCompat.getFont(context, (fontRes?:R.font.open_sans_bold))
    }

    /**
     * A non-null size is read in sp, but null sets 20 raw pixels, so the two branches use
     * different units.
     */
    fun setButtonTextSize(size: Float?) {
        size?.let {
            textView.textSize = it
        } ?: run {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20f)
        }
    }

    // Method to set the image resource
    fun setImageResource(drawableRes: Int) {
        imageView.setImageResource(drawableRes)
    }

    // Method to hide the image
    fun hideImage() {
        imageView.visibility = View.GONE
    }

    // Method to show the image
    fun showImage(){
        imageView.visibility = View.VISIBLE
    }

    /**
     * Passes an Int, so this calls View's overload rather than itself; it fills the view with
     * plain appColor.
     */
    fun setBackgroundColor() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.appColor))
    }

    /**
     * A null drawable falls back to the bordered resource.
     */
    fun setButtonDrawable(drawable: Drawable?) {
        background = drawable ?: ContextCompat.getDrawable(context, R.drawable.button_with_border)
    }

    // Method to handle button click event
    fun onButtonClick(listener: () -> Unit) {
        onClickListener = listener
    }

    /**
     * Text color is always applied from colorRes. setButtonTextSize is only called with a value,
     * so a null textSize keeps the current size and its pixel fallback is never reached from here.
     */
    fun setResourceForOutlineButton(
        btnTxt: String,
        font: Int?,
        textSize: Float?,
        drawableRes: Int,
        colorRes: Int
    ) {
        applyOutlineBackground()
        setTextFont(context, font)
        textSize?.let { setButtonTextSize(it) }
        setText(btnTxt)
        setTextColor(colorRes)
        setImageResource(drawableRes)
    }
    /**
     * Transparent fill with a 2 px info_border stroke and 20 px corners; GradientDrawable takes
     * these in pixels.
     */
    private fun applyOutlineBackground() {
        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, R.color.transparent))
            setStroke(2, ContextCompat.getColor(context, R.color.info_border))
            cornerRadius = 20f
        }
        background = gradientDrawable
    }

    /**
     * Order matters: the base background is set first, and hasTrailer then replaces it with the
     * gray gradient, so hasTrailer wins over isWhiteBG. The label text is not touched, and its
     * color only changes when hasTrailer is true.
     */
    fun setResourceForSolidButton(
        fontId: Int?,
        textSize: Float?,
        iconResId: Int,
        isWhiteBG: Boolean = false,
        hasTrailer: Boolean = false
    ){
        if(isWhiteBG){
            applySolidRow8Background()
        }else{
            applySolidBackground()
        }

        if(hasTrailer){
            textView.setTextColor(Color.WHITE)
            applySolidTrailerBackground()
        }
        setTextFont(context, fontId)
        textSize?.let { setButtonTextSize(it) }
        setImageResource(iconResId)
    }
    /**
     * Every call builds a fresh top-to-bottom two-color gradient with 20 px corners; the row8 and
     * trailer variants follow the same pattern with other colors.
     */
    private fun applySolidBackground() {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context, R.color.appColor),
                ContextCompat.getColor(context, R.color.appColor_gradient)
            )
        )
        gradientDrawable.cornerRadius = 20f
        background = gradientDrawable
    }

    private fun applySolidRow8Background() {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context, R.color.row8_button_start_color),
                ContextCompat.getColor(context, R.color.row8_button_end_color)
            )
        )
        gradientDrawable.cornerRadius = 20f
        background = gradientDrawable
    }

    private fun applySolidTrailerBackground() {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context, R.color.gray_top),
                ContextCompat.getColor(context, R.color.gray_bottom)
            )
        )
        gradientDrawable.cornerRadius = 20f
        background = gradientDrawable
    }
}
