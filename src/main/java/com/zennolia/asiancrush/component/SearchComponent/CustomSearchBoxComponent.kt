/*
 * Builds a rounded, bordered search bar: a RelativeLayout with a search icon on the left and a
 * single-line text field to its right. The constructor adds both views and the border. Callers
 * then style the icon with setSearchImageDrawable, which gives it a fresh view id, and only after
 * that call setInputBox, whose RIGHT_OF rule points at that id. Typed text reaches the caller
 * through the callback from setAddTextChangedListener, and clearText sends an empty string down
 * the same path.
 */
package com.zennolia.asiancrush.component.SearchComponent

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat.getColor
import androidx.core.content.res.ResourcesCompat

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.AppUtils
import com.zennolia.asiancrush.utils.dpToPx

class CustomSearchBoxComponent(context: Context, heightDp: Int) : RelativeLayout(context) {
    private val editText = EditText(context)
    private val imageView = ImageView(context)

    /**
     * The outline is a transparent fill with a 1 px stroke in appColor and 15 px corners; both
     * sizes are raw pixels, so screen density does not scale them.
     */
    private fun applyButtonShape() {
        val backGrd = GradientDrawable()
        backGrd.shape = GradientDrawable.RECTANGLE
        backGrd.setColor(getColor(context, R.color.transparent))
        val strokeWidth = 1
        val strokeColor = getColor(context, R.color.appColor)
        backGrd.setStroke(strokeWidth, strokeColor)
        backGrd.cornerRadius = 15f
        background = backGrd
    }
    /**
     * Setting empty text fires afterTextChanged, so a registered callback receives "" only when
     * AppUtils.INSTANCE.searchMessage is empty.
     */
    fun clearText(){
        editText.setText("")
    }
    /**
     * The watcher reports the whole current text after each edit, so typing "ab" calls back with
     * "a" and then "ab". Each call adds one more watcher and keeps the earlier ones, so two calls
     * make every edit invoke both callbacks.
     */
    fun setAddTextChangedListener(myCallback: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An empty query is only reported when no search message is pending
                if (s.toString() != "" || AppUtils.INSTANCE.searchMessage == "") {
                    myCallback(s.toString())
                }
            }
        })
    }
    /**
     * setSearchImageDrawable must run first, because the RIGHT_OF rule copies imageView.id at this
     * moment. The 15/5/5/5 margins are raw pixels.
     */
    fun setInputBox(textColor: Int, hintColor: Int, hintTxt: String) {
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        params.addRule(RIGHT_OF, imageView.id)
        params.addRule(CENTER_VERTICAL)
        params.setMargins(15, 5, 5, 5)
        editText.setTextColor(textColor)
        editText.setHintTextColor(hintColor)
        editText.hint = hintTxt
        editText.textSize = 18f
        val typeface: Typeface? = ResourcesCompat.getFont(
            context,
            R.font.open_sans_medium
        )
        editText.typeface = typeface
        // A transparent background replaces the EditText's default underline, so only the bar's
        // own border shows.
        editText.background = ColorDrawable(Color.TRANSPARENT)
        editText.layoutParams = params
        editText.isSingleLine = true
        // Hide the keyboard when the input loses focus
        editText.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
    /**
     * width and height are in dp and pass through dpToPx, while the 20/5/5/5 margins stay raw
     * pixels. The generated id assigned here is what setInputBox uses to anchor the text field
     * beside the icon.
     */
    fun setSearchImageDrawable(drawableResId: Int, width: Int, height: Int) {
        val widthPx = dpToPx(context, width)
        val heightPx = dpToPx(context, height)
        val params = LayoutParams(
            widthPx,
            heightPx
        )
        params.addRule(CENTER_VERTICAL)
        params.setMargins(20, 5, 5, 5)
        imageView.setImageResource(drawableResId)
        imageView.layoutParams = params
        imageView.id = View.generateViewId()
    }

    init {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(context, heightDp)
        )
        // With this set, the bar itself can hold focus in touch mode, so focus can leave the
        // EditText and trigger the keyboard-hiding listener.
        this.isFocusableInTouchMode = true

        // The icon is added before the text field, and the border becomes the background of the
        // whole bar.
        addView(imageView)
        addView(editText)
        applyButtonShape()
    }
}
