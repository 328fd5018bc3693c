/*
 * Wraps a Material TabLayout in a horizontal scroll view that ignores touches itself and builds
 * each tab from a CustomTabTextViewComponent. The constructor nests the TabLayout inside a
 * LinearLayout child. It also registers a listener that forwards tab events to whatever
 * OnTabSelectedCallback is set later. Callers set colors, gravity and the indicator through
 * setters, then add tabs one at a time with addTab, which picks the text size from the page name,
 * the screen width and checkTablet. setTabSelectedTextColor adds a further listener that recolors
 * TextView tab views when the selection changes.
 */
package com.zennolia.asiancrush.component.CustomTabComponent

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.getScreenResolution
import com.google.android.material.tabs.TabLayout

/**
 * indicatorHeight becomes the TabLayout's selected-indicator height; the default 0 leaves no
 * visible indicator line.
 */
class CustomTabComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    indicatorHeight: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * Null until setOnTabSelectedCallback runs; tab events that arrive before then are dropped by
     * the safe calls in initListeners.
     */
    private var onTabSelectedCallback: OnTabSelectedCallback? = null

    private val mTabLayout: TabLayout

    init {
        // HorizontalScrollView accepts only one direct child, so the TabLayout goes inside this
        // LinearLayout instead of being added directly.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Create a ViewGroup to hold the custom tab view
        val customTabView = LinearLayout(context)
        customTabView.layoutParams = layoutParams

        // Create the TabLayout
        mTabLayout = TabLayout(context, null)
        mTabLayout.setSelectedTabIndicatorHeight(indicatorHeight)
        // MODE_FIXED divides the available width among all tabs instead of letting the TabLayout
        // scroll them.
        mTabLayout.tabMode = TabLayout.MODE_FIXED
        mTabLayout.background = ContextCompat.getDrawable(context, R.drawable.tabunselected)

        val tabLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f // Weight 1 so the TabLayout fills the row
        )
        mTabLayout.layoutParams = tabLayoutParams

        // Runs before any tab is added, so the forwarding listener is in place before any tab
        // event can fire.
        initListeners()

        // Add the TabLayout to the custom tab view
        customTabView.addView(mTabLayout)

        // Set the custom tab view as a child view of this view
        addView(customTabView)
    }

    /**
     * Each call registers another listener alongside the forwarding one from initListeners. These
     * listeners recolor only tabs whose custom view is a TextView, while setTabTextColors covers
     * the TabLayout's own tab text.
     */
    fun setTabSelectedTextColor(selectedTextColor: Int, unselectedTextColor: Int) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )

        val colors = intArrayOf(
            selectedTextColor,
            unselectedTextColor
        )

        val colorStateList = ColorStateList(states, colors)
        mTabLayout.setTabTextColors(unselectedTextColor, selectedTextColor)

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                if (tabView is TextView) {
                    tabView.setTextColor(selectedTextColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                if (tabView is TextView) {
                    tabView.setTextColor(unselectedTextColor)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * Builds a centered open_sans_regular label, white when selected and light_gray otherwise;
     * setWidth takes pixels, so the 250 does not scale with screen density.
     */
    private fun createCustomTab(
        tabText: String,
        textSize: Float,
        isSelected: Boolean
    ): TextView {
        val customTabText = TextView(context)
        customTabText.text = tabText
        customTabText.width = 250
        customTabText.textAlignment = TEXT_ALIGNMENT_CENTER
        customTabText.textSize = textSize
        customTabText.setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.white else R.color.light_gray
            )
        )

        customTabText.typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)
        return customTabText
    }

    private fun initListeners() {
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                onTabSelectedCallback?.onTabReselected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabSelectedCallback?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabSelectedCallback?.onTabUnselected(tab)
            }
        })
    }

    fun setTabGravity(gravity: Int = TabLayout.GRAVITY_START) {
        mTabLayout.tabGravity = gravity
    }

    /**
     * The tab view comes from CustomTabTextViewComponent, and the tab is inserted at position only
     * when setProperties invokes the callback with that view. isSelected goes both to
     * setProperties and to TabLayout.addTab, which selects the tab when it is true.
     */
    fun addTab(
        tabText: String = "",
        position: Int = 0,
        isSelected: Boolean = false,
        pageName: String,
        tabCount: Int,
    ) {
        val customTabComponent = CustomTabTextViewComponent(context)

        // Details and Account pages get smaller text: with a width of 370 or less, 13f on phones
        // and 18f on tablets; on wider screens, 14f on phones and 18f on tablets. The !! requires
        // the map from getScreenResolution to hold a "width" entry.
        if (pageName == "Details" || pageName == "Account") {
            val screenSize = context.getScreenResolution()
            customTabComponent.setProperties(
                tabText,
                if (screenSize["width"]!! <= 370) if (!context.checkTablet()) 13f else 18f else if (
                    !context.checkTablet()
                    ) 14f else 18f,
                isSelected,
                pageName,
                tabCount
            ) { tabTextView ->
                val tabObj = mTabLayout.newTab()
                tabObj.setCustomView(tabTextView)
                mTabLayout.addTab(tabObj, position, isSelected)
            }
        } else {
            // Every other page uses 18f, or 24f when checkTablet() is true.
            customTabComponent.setProperties(
                tabText,
                if (!context.checkTablet()) 18f else 24f,
                isSelected,
                pageName,
                tabCount
            ) { tabTextView ->
                val tabObj = mTabLayout.newTab()
                tabObj.setCustomView(tabTextView)

                mTabLayout.addTab(tabObj, position, isSelected)
            }
        }
    }

    /**
     * Returning false means touches are never taken from the children, so taps reach the
     * TabLayout.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    /**
     * Returning false means the scroll view never handles a drag itself, so the row does not
     * scroll by touch.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    fun setOnTabSelectedCallback(callback: OnTabSelectedCallback) {
        this.onTabSelectedCallback = callback
    }

    fun setTabIndicatorColor(color: Int) {
        mTabLayout.setSelectedTabIndicatorColor(color)
    }
}
