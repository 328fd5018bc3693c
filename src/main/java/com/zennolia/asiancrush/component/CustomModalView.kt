/*
 * Shows a full-screen popup that lists string options in a vertical RecyclerView, with one marked
 * as selected, and closes it from the cross button. Each showPopupWindow call inflates a new
 * layout and creates a new popup. The adapter receives the list, the selected value, the
 * AppInterface callback and the PopupWindow itself.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.CustomModalAdapter
import com.zennolia.asiancrush.interface_.AppInterface

class CustomModalView {
    private lateinit var adapter: CustomModalAdapter
    private lateinit var mContext: Context

    fun showPopupWindow(
        view: View,
        context: Context,
        modelList: ArrayList<String>,
        selectedItem: String,
        appInterface: AppInterface
    ) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.custom_modal_view_layout, null)
        mContext = context

        // Fills the screen and is focusable (the last argument), shown centred in the window of
        // the given view.
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)

        val recyclerView: RecyclerView = popupView.findViewById(R.id.rec_modal)
        val closeButton: ImageView = popupView.findViewById(R.id.cross)
        adapter = CustomModalAdapter(context, modelList, selectedItem, appInterface, popupWindow)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // The cross only dismisses the popup; it reports nothing through appInterface.
        closeButton.setOnClickListener{
            popupWindow.dismiss()
        }


    }
}
