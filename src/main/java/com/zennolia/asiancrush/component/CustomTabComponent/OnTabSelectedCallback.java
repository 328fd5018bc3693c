package com.zennolia.asiancrush.component.CustomTabComponent;

import com.google.android.material.tabs.TabLayout;

/**
 * Callback interface for handling tab selection events.
 *
 * This interface defines methods to handle events when a tab is selected, reselected, or unselected.
 */
public interface OnTabSelectedCallback {
    /**
     * Called when a tab has been unselected.
     *
     * @param tab The tab that has been unselected.
     */
    void onTabUnselected(TabLayout.Tab tab);

    /**
     * Called when a tab has been selected.
     *
     * @param tab The tab that has been selected.
     */
    void onTabSelected(TabLayout.Tab tab);

    /**
     * Called when the currently selected tab has been re-selected.
     *
     * @param tab The tab that has been re-selected.
     */
    void onTabReselected(TabLayout.Tab tab);
}
