/*
 * Draws a checkbox as two stacked images and shows one at a time to reflect its state. checkedBox
 * and unCheckedBox swap the images, store the flag and return the new state. A tap only reports
 * the stored flag to the listener, so the caller must call one of them to change the state.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

class CustomCheckBoxComponent(context: Context) : RelativeLayout(context) {
private var onClickListener: ((Boolean) -> Unit)? = null
private var isChecked: Boolean = false
private var checkBox: ImageView = ImageView(context)
private var uncheckBox: ImageView = ImageView(context)
init {
layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
// Reports the state before any change; the tap itself toggles nothing.
setOnClickListener { onClickListener?.invoke(isChecked) }

checkBox.setImageResource(R.drawable.check_active)
addView(relativeLayoutNoAlign(context, checkBox, 25, 25))
// Starts unchecked, with only the inactive image shown.
checkBox.visibility = GONE

uncheckBox.setImageResource(R.drawable.check_inactive)
addView(relativeLayoutNoAlign(context, uncheckBox, 25, 25))
}
fun checkedBox(): Boolean {
uncheckBox.visibility = GONE
checkBox.visibility = VISIBLE
isChecked = true
return true
}

fun unCheckedBox(): Boolean {
checkBox.visibility = GONE
uncheckBox.visibility = VISIBLE
isChecked = false
return false
}

fun onCheckBoxClick(listener: (Boolean) -> Unit) {
this.onClickListener = listener
}
}
