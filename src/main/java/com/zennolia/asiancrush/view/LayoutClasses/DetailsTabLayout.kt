/*
 * Builds a horizontal details panel for one asset from an AssetDetailsModel: a left column with
 * the title and description, a one-pixel light-gray divider, and a right area split into two equal
 * columns of label and value rows. Every view is built once in init from the model, so later
 * changes to the model do not show. Column widths come from the screen width read at construction.
 * The order of the addView calls in init sets the left-to-right order of the three parts.
 */
package com.zennolia.asiancrush.view.LayoutClasses

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView
import com.zennolia.asiancrush.model.AssetDetailsModel
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.getScreenResolution
import com.zennolia.asiancrush.utils.linearLayoutNoAlign

@SuppressLint("ViewConstructor")
class DetailsTabLayout(context: Context, private val assetModel: AssetDetailsModel) :
    LinearLayout(context) {

    /**
     * The left column is half the screen width minus 40, the right area is half, and each of its
     * two columns is a quarter. A width of 1920 gives 920, 960 and 480. The "width" entry is read
     * with !!, so a map without it throws during construction.
     */
    private var deviceWidthForFirstLayout = (getScreenResolution(context).get("width")!!
        .toInt() / 2) - 40
    private var deviceWithForSecondLayout = (getScreenResolution(context).get("width")!!
        .toInt()) / 2
    private var widthForChild = deviceWithForSecondLayout / 2

    private val firstLinearLayout: LinearLayout = LinearLayout(context)
    private val secondLinearLayout: LinearLayout = LinearLayout(context)
    /**
     * The right-hand columns: linearLayout1 gets the release year, genres and rating rows;
     * linearLayout2 gets the director, starring and edited-version rows.
     */
    private val linearLayout1: LinearLayout = LinearLayout(context)
    private val linearLayout2: LinearLayout = LinearLayout(context)

    private val assetTitle: CustomMidTextView = CustomMidTextView(context)
    private val assetDescription: CustomSmallTextView = CustomSmallTextView(context)

    init {

        val layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Only the top margin is non-zero (20 dp).
        layoutParams.setMargins(0, dpToPx(context, 20), 0, dpToPx(context, 0))
        this.layoutParams = layoutParams
        this.orientation = LinearLayout.HORIZONTAL
        this.createFirstLayout()

        // The divider is 1 px wide and as tall as the panel. It is added between the two create
        // calls so that it lands between the columns.
        val verticalLine = View(context)
        verticalLine.layoutParams = LayoutParams(1, LayoutParams.MATCH_PARENT)
        verticalLine.setBackgroundColor(Color.LTGRAY)
        this.addView(verticalLine)

        this.createSecondLayout()

    }

    /**
     * Adds the vertical left column to the panel first and then fills it, so the title and
     * description stack inside it.
     */
    private fun createFirstLayout() {

        this.firstLinearLayout.orientation = LinearLayout.VERTICAL
        this.addView(
            linearLayoutNoAlign(
                context,
                this.firstLinearLayout,
                deviceWidthForFirstLayout,
                LayoutParams.WRAP_CONTENT
            )
        )
        this.createTitleAndDescLayout()

    }

    /**
     * Adds a label view and then a value view to the given column: the label in the medium font
     * and the value in the light font, both at size 20. The pair is skipped when either string is
     * empty, so an empty value also hides its label. A string template turns a null field into
     * "null", which is not empty, so only an empty value removes a row.
     */
    private fun createItemLayout(title: String, desc: String, linearLayout: LinearLayout) {
        if (title.isNotEmpty() && desc.isNotEmpty()) {
            var itemLayout = CustomSmallTextView(context)
            itemLayout.setResource(
                title, R.color.white, R.font.open_sans_medium, 20F
            )
            linearLayout.addView(
                linearLayoutNoAlign(
                    context,
                    itemLayout,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 0, 0, 15, 0
                )
            )

            itemLayout = CustomSmallTextView(context)
            itemLayout.setResource(
                desc, R.color.white, R.font.open_sans_light, 20F
            )
            linearLayout.addView(
                linearLayoutNoAlign(
                    context,
                    itemLayout,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    0, 0, 0, 0, 0, 0, 0, 0
                )
            )
        }
    }

    /**
     * Adds the horizontal right area, fills its two columns with rows in call order, top to
     * bottom, and then places the two columns side by side, each widthForChild wide.
     */
    private fun createSecondLayout() {
        this.secondLinearLayout.orientation = LinearLayout.HORIZONTAL
        this.addView(
            linearLayoutNoAlign(
                context,
                this.secondLinearLayout,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        )

        var stringDict = resources.getString(R.string.release_year_text)
        createItemLayout(
            stringDict,
            "${assetModel.pubYear}",
            linearLayout1
        )

        stringDict = resources.getString(R.string.genres_text)
        createItemLayout(
            stringDict,
            "${assetModel.genres}",
            linearLayout1
        )

        stringDict = resources.getString(R.string.rating_text)
        createItemLayout(
            stringDict,
            "${assetModel.ratingCode}",
            linearLayout1
        )

        stringDict = resources.getString(R.string.directed_by_text)
        createItemLayout(
            stringDict,
            "${assetModel.directors}",
            linearLayout2
        )

        // Cast entries separated by ", " in the cast's string form go on separate lines, so "A, B"
        // shows as two lines. A null or empty cast gives "", and the starring row is skipped.
        val starring = if (assetModel.cast != null && assetModel.cast!!.isNotEmpty()) {
            assetModel.cast.toString().replace(", ", "\n")
        } else {
            ""
        }
        stringDict = resources.getString(R.string.starring_text)
        createItemLayout(
            stringDict,
            starring,
            linearLayout2
        )

        stringDict = resources.getString(R.string.edited_version)
        createItemLayout(
            stringDict,
            "${assetModel.derivativeMessage}",
            linearLayout2
        )

        // Orientation is set after the rows were added but before layout, so the rows still stack
        // vertically.
        linearLayout1.orientation = LinearLayout.VERTICAL
        secondLinearLayout.addView(
            linearLayoutNoAlign(
                context,
                linearLayout1,
                widthForChild,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 0, 0, 0
            )
        )
        linearLayout2.orientation = LinearLayout.VERTICAL
        secondLinearLayout.addView(
            linearLayoutNoAlign(
                context,
                linearLayout2,
                widthForChild,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 0, 0, 0
            )
        )
    }

    /**
     * The title uses the bold font, and its size is set to 20 after setResource. The description
     * uses the light font at 20, with extra spacing values passed for it.
     */
    private fun createTitleAndDescLayout() {

        this.assetTitle.setResource(
            assetModel.title.toString(),
            R.color.white,
            R.font.open_sans_bold,
        )
        this.assetTitle.textSize = 20F
        this.firstLinearLayout.addView(
            linearLayoutNoAlign(
                context,
                this.assetTitle,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 0, 0, 0
            )
        )

        this.assetDescription.setResource(
            assetModel.description.toString(),
            R.color.white,
            R.font.open_sans_light,
            20F
        )

        this.firstLinearLayout.addView(
            linearLayoutNoAlign(
                context,
                this.assetDescription,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 20, 0, 20, 0
            )
        )
    }
}
