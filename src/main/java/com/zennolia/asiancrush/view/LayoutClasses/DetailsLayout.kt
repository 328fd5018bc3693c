/*
 * Builds the asset details panel from the AssetDetailsModel passed at construction. It shows a
 * title, a description, and then an info block with a thin gray line on its left and label/value
 * rows such as release year, genres and cast. Everything is built once in init, so later changes
 * to the model do not update the views. createChildLinearLayout fills verticalLinearLayout through
 * createItemLayout and only then attaches it beside the line.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.linearLayoutHorizontalAlign
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.linearLayoutVerticalAlign

/************************************************************
 **  Class       : DetailsLayout
 **  Description : Layout of Asset detail description
 ************************************************************/
class DetailsLayout(context: Context, private val assetModel: AssetDetailsModel) : LinearLayout(context) {
    private val assetTitle = CustomMidTextView(context)
    private val assetDescription = CustomSmallTextView(context)
    private val childLinearLayout = LinearLayout(context)
    private val verticalLinearLayout = LinearLayout(context)

    init {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The 20dp bottom margin separates the panel from whatever follows it in its parent.
        layoutParams.setMargins(0,0,0,context.dpToPx(20))
        this.layoutParams = layoutParams
        orientation = VERTICAL


        // The title uses the bold font and the description the light font, both in white; -2
        // passed to the wrapper is WRAP_CONTENT.
        assetTitle.setResource(assetModel.title.toString(), R.color.white, R.font.open_sans_bold)
        this.addView(linearLayoutNoAlign(context, assetTitle, -2, -2, 0, 0, 0, 0, 15, 15, 15, 15))

        assetDescription.setResource(assetModel.description.toString(), R.color.white, R.font.open_sans_light)
        this.addView(linearLayoutNoAlign(context, assetDescription, -2, -2, 0, 0, 0, 0, 15, 15, 0, 0))

        createChildLinearLayout()
        this.addView(linearLayoutHorizontalAlign(context, childLinearLayout, -2, -2, 0, 0, 0, 0, 15, 15, 20, 0))

    }

    private fun createChildLinearLayout() {
        //View to show line before information
        val view =  View(context)
        // The line is 1px wide and as tall as the info block, so it runs beside every row added to
        // its right.
        view.layoutParams = LayoutParams(1, LayoutParams.MATCH_PARENT)
        view.setBackgroundColor(Color.LTGRAY)
        childLinearLayout.addView(view)

        //Create Item Layout
        createItemLayout(resources.getString(R.string.release_year_text), assetModel.pubYear.toString())
        createItemLayout(resources.getString(R.string.genres_text), assetModel.genres.toString())
        createItemLayout(resources.getString(R.string.rating_text), assetModel.ratingCode.toString())
        createItemLayout(resources.getString(R.string.directed_by_text), assetModel.directors.toString())

        // Cast names separated by ", " are put one per line, so "A, B" becomes "A\nB". A null or
        // empty cast stays empty, and its row is omitted.
        var cast = ""
        if(assetModel.cast != null) {
            if (assetModel.cast!!.isNotEmpty()) {
                cast = assetModel.cast!!.replace(", ", "\n")
            }
        }
        createItemLayout(resources.getString(R.string.starring_text), cast)
        createItemLayout(resources.getString(R.string.edited_version), assetModel.derivativeMessage.toString())


        // The column is attached only after all rows are built, next to the line added first.
        childLinearLayout.addView(linearLayoutVerticalAlign(context, verticalLinearLayout,
            -2, -2, 0, 0, 0, 0, 15, 15, 5, 15))

    }

    /**
     * Each kept pair adds two lines to the column: the label in the medium font, then the value in
     * the light font.
     */
    private fun createItemLayout(key: String, value: String) {
        if(key.isNotEmpty() && value.isNotEmpty()) {
            val keyTextView = CustomSmallTextView(context)
            keyTextView.setResource(key, R.color.white, R.font.open_sans_medium)
            verticalLinearLayout.addView(linearLayoutNoAlign(context, keyTextView, -2, -2,
                0, 0, 0, 0, 0, 0, 15, 0))

            val valueTextView = CustomSmallTextView(context)
            valueTextView.setResource(value, R.color.white, R.font.open_sans_light)
            verticalLinearLayout.addView(linearLayoutNoAlign(context, valueTextView, -2, -2,
                0, 0, 0, 0, 0, 0, 0, 0))
        }
    }


}
