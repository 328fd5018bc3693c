package com.zennolia.asiancrush.view.LayoutClasses

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.adapter.ProfileListAdapter
import com.zennolia.asiancrush.model.ProfileModel
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign

import java.util.ArrayList

/**
 * Grid of the account's profiles, four to a row on tablets and two on phones. A tap reports the
 * profile through profileClick; in edit mode the rows show the edit overlay.
 */
class ProfilesListLayout(context: Context, profileClick: ProfileListAdapter.ProfileClick) : RelativeLayout(context) {

    private val recyclerView = RecyclerView(context)
    private val profileListAdapter = ProfileListAdapter(context, profileClick)

    init {
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = GridLayoutManager(context, if (checkTablet(context)) 4 else 2)
        recyclerView.adapter = profileListAdapter
        addView(relativeLayoutNoAlign(context, recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Hands the profiles and the edit mode to the adapter.
     */
    fun setData(profiles: ArrayList<ProfileModel>, isEditMode: Boolean) {
        profileListAdapter.updateList(profiles, isEditMode)
    }
}
