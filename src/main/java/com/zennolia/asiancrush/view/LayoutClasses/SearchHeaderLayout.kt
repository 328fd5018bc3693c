package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import com.zennolia.asiancrush.component.CustomButtonComponent.CustomBackButton
import com.zennolia.asiancrush.component.SearchComponent.CustomSearchBoxComponent
import com.zennolia.asiancrush.utils.dpToPx

/**
 * Header of the search screen: back button on the left and the search box filling the rest of
 * the row. height is the box height in pixels.
 */
class SearchHeaderLayout(context: Context, height: Int) : RelativeLayout(context) {

    private val customBackButton = CustomBackButton(context)
    private val searchBoxComponent =
        CustomSearchBoxComponent(context, (height / context.resources.displayMetrics.density).toInt())

    init {
        val layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // 15dp margin on the left, top and right, none at the bottom.
        layoutParams.setMargins(
            context.dpToPx(15),
            context.dpToPx(15),
            context.dpToPx(15),
            context.dpToPx(0)
        )
        this.layoutParams = layoutParams
        customBackButtonDesign()
        searchBoxDesign(height)
    }

    private fun customBackButtonDesign() {
        val layoutParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParam.addRule(ALIGN_PARENT_LEFT)
        layoutParam.addRule(CENTER_VERTICAL)
        customBackButton.layoutParams = layoutParam
        customBackButton.id = View.generateViewId()
        addView(customBackButton)
    }

    private fun searchBoxDesign(height: Int) {
        val layoutParam = LayoutParams(LayoutParams.MATCH_PARENT, height)
        layoutParam.addRule(RIGHT_OF, customBackButton.id)
        layoutParam.addRule(CENTER_VERTICAL)
        layoutParam.setMargins(context.dpToPx(10), 0, 0, 0)
        searchBoxComponent.layoutParams = layoutParam
        searchBoxComponent.id = View.generateViewId()
        addView(searchBoxComponent)
    }

    fun getCustomSearchBoxComponent(): CustomSearchBoxComponent {
        return searchBoxComponent
    }

    /**
     * Each typed change of the search text goes to listener.
     */
    fun textChangeListener(listener: (String) -> Unit) {
        searchBoxComponent.setAddTextChangedListener(listener)
    }

    fun backBtnClick(listener: () -> Unit) {
        this.customBackButton.setOnClickListener(listener)
    }
}
