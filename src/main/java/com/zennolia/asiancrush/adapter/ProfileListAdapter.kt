/*
 * Lists user profiles as ProfileComponent rows showing image, name and lock state, and hands the
 * tapped ProfileModel to ProfileClick. The edit-mode flag is shared by all rows and is set
 * together with the list in updateList.
 */
package com.zennolia.asiancrush.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.component.ProfileComponent
import com.zennolia.asiancrush.model.ProfileModel

class ProfileListAdapter(
    private val context: Context,
    private val profileClick: ProfileClick
) : RecyclerView.Adapter<ProfileListAdapter.ViewHolder>() {

    private val modelList = ArrayList<ProfileModel>()
    private var isEditMode = false

    interface ProfileClick {
        fun onClickProfile(profile: ProfileModel)
    }

    class ViewHolder(val profileComponent: ProfileComponent) :
        RecyclerView.ViewHolder(profileComponent)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ProfileComponent(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = modelList[position]
        // A null image URL or name is shown as empty, and secure counts only when it is exactly
        // true, so null is treated as false.
        holder.profileComponent.setData(item.imgUrl ?: "", item.profileName ?: "", item.secure == true, isEditMode, false)
        holder.profileComponent.profileClickListener {
            profileClick.onClickProfile(item)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Stores the edit flag before the redraw, so every row picks up the new mode.
     */
    fun updateList(list: ArrayList<ProfileModel>, isEditMode: Boolean) {
        this.isEditMode = isEditMode
        modelList.clear()
        modelList.addAll(list)
        notifyDataSetChanged()
    }
}
