/*
 * Switches the account screen between the profile panel and the password panel based on the
 * selected tab's position. Position 0 shows the profile panel and also clears the three password
 * fields of the given AccountActivity. Position 1 shows the password panel. Any other position,
 * and every reselect or unselect event, leaves both panels as they are.
 */
package com.zennolia.asiancrush.view.activity

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout

import com.zennolia.asiancrush.component.CustomTabComponent.OnTabSelectedCallback
import com.google.android.material.tabs.TabLayout

class AccountTabSelectedCallback (private val editProfileLayout:RelativeLayout,
                                 private val passwordEditLayout:RelativeLayout,private val activity :AccountActivity): OnTabSelectedCallback {

    override fun onTabSelected(tab: TabLayout.Tab) {
        when(tab.position){
            0->{
                /**
                 * Edit profile layout show and password edit layout visibility gone.
                 * Clear all password fields
                 * clear edit text focus.
                 */
                editProfileLayout.visibility = View.VISIBLE
                passwordEditLayout.visibility = View.GONE
                // One empty builder is shared by all three setText calls. Leaving the password tab
                // wipes anything typed there, so it is gone when the tab is reopened.
                val spruceBuilder = SpannableStringBuilder("")
                activity.currentPwdEditText.setText(spruceBuilder)
                activity.newPwdEditText.setText(spruceBuilder)
                activity.confirmPwdEditText.setText(spruceBuilder)
                // Focus is dropped as well, so no password field stays focused while its panel is
                // hidden.
                activity.currentPwdEditText.clearFocus()
                activity.newPwdEditText.clearFocus()
                activity.confirmPwdEditText.clearFocus()

            }
            1->{
                // Edit profile layout gone and password edit layout visible
                editProfileLayout.visibility = View.GONE
                // The fields are not reset on this path; they are cleared only when the user moves
                // back to tab 0.
                passwordEditLayout.visibility = View.VISIBLE
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }


}
