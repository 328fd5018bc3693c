/*
 * Builds a full-screen vertical placeholder that stacks a fixed image above white "No Data Found"
 * text, each child wrapped through linearLayoutNoAlign before being added.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.utils.linearLayoutNoAlign

class NoDataFoundLayout(context:Context):LinearLayout(context) {

    private val noDataFoundImage = ImageView(context)
    private val noDataFoundText = CustomMidTextView(context)

    init {
        // MATCH_PARENT in both directions lets the placeholder take all the space its parent gives
        // it.
        layoutParams =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        orientation = LinearLayout.VERTICAL
        noDataFoundImage.setImageResource(R.drawable.no_data_found_cineverse)
        addView(linearLayoutNoAlign(context,noDataFoundImage,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
        noDataFoundText.setResource("No Data Found", R.color.white)
        // The text wrapper spans the full width, while the image wrapper above only wraps its
        // content.
        addView(linearLayoutNoAlign(context,noDataFoundText,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
