/*
 * Callback through which a list reports the text of the row the user picked.
 */
package com.zennolia.asiancrush.adapter;

public interface OnItemSelected {
    void getSelectedItem(String item);
}
