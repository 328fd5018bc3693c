/*
 * Keeps one app-wide record of the screens on display and switches between them through a
 * FragmentManager. showTabFragment reuses a fragment already registered under the requested tag or
 * builds one from a fixed tag table. In a single transaction it then hides the screen last
 * recorded (or, for genre and sub-shelf screens, removes it and pops the back stack) and shows or
 * adds the new one in the main host container. fragmentList and fragmentTagList are parallel
 * lists: each call drops the previous last entry and appends the new one, and currentFragment and
 * currentFragmentTag mirror those tail entries. Deep-link state read from LinkingConfigUtils
 * decides the arguments given to new details, live TV and shelf-details screens.
 */
package com.zennolia.asiancrush.navigation

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.utils.AppController
import com.zennolia.asiancrush.utils.LinkingConfigUtils
import com.zennolia.asiancrush.view.fragment.ActivateDeviceFragment
import com.zennolia.asiancrush.view.fragment.AssetDetailsFragment
import com.zennolia.asiancrush.view.fragment.ChannelFragment
import com.zennolia.asiancrush.view.fragment.GenreFragment
import com.zennolia.asiancrush.view.fragment.HomeFragment
import com.zennolia.asiancrush.view.fragment.LiveTvFragment
import com.zennolia.asiancrush.view.fragment.MovieFragment
import com.zennolia.asiancrush.view.fragment.ProfileFragment
import com.zennolia.asiancrush.view.fragment.RentedFragment
import com.zennolia.asiancrush.view.fragment.SearchFragment
import com.zennolia.asiancrush.view.fragment.ShelfDetailsFragment
import com.zennolia.asiancrush.view.fragment.ShowsFragment
import com.zennolia.asiancrush.view.fragment.SubShelfFragment
import com.zennolia.asiancrush.view.fragment.WatchListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

object NavigationSingleton {
    /**
     * Index i here and in fragmentTagList describe the same screen; the last entries are treated
     * as the screen currently on display.
     */
    var fragmentList: ArrayList<Fragment> = ArrayList()
    var fragmentTagList = ArrayList<String>()
    lateinit var drawer_layout: DrawerLayout
    /**
     * Starts as a plain Fragment instance rather than null, and showTabFragment overwrites it from
     * the list tails whenever the lists are non-empty.
     */
    var currentFragment: Fragment? = Fragment()
    var currentFragmentTag: String = ""
    var isLiveTv: Boolean = false
    lateinit var navView: BottomNavigationView
    fun showTabFragment(tag: String, fragmentManager: FragmentManager, bundle: Bundle = Bundle()) {
        try {
            // Takes the screen being left from the tail of the lists; when both lists are empty,
            // the values from the previous call stay in place.
            if (fragmentList.size > 0 && fragmentTagList.size > 0) {
                currentFragment = fragmentList.last()
                currentFragmentTag = fragmentTagList.last()
            }
            // A fragment already attached under this tag is reused with its state, and
            // fragmentFound sends it down the show path below instead of the add path.
            var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
            val fragmentFound = fragment != null
            // An unknown tag leaves fragment null, so the previous screen is still hidden and
            // dropped from the lists below, but nothing is added in its place.
            if (fragment == null) when (tag) {
                "__HOME_FRAGMENT__" -> fragment = HomeFragment()
                "__MOVIE_FRAGMENT__" -> fragment = MovieFragment()
                "__SHOWS_FRAGMENT__" -> fragment = ShowsFragment()
                "__SEARCH_FRAGMENT__" -> fragment = SearchFragment()
                "__PROFILE_FRAGMENT__" -> fragment = ProfileFragment()
                "__DETAILS_FRAGMENT__" -> fragment = AssetDetailsFragment()
                "__CHANNEL_FRAGMENT__" -> fragment = ChannelFragment()
                "__LIVE_TV_FRAGMENT__" -> fragment = LiveTvFragment()
                "__RENT_FRAGMENT__" -> fragment = RentedFragment()
                "__WATCHLIST_FRAGMENT__" -> fragment = WatchListFragment()
                "__ACTIVATE_DEVICE_FRAGMENT__" -> fragment = ActivateDeviceFragment()
                "__GENRE_FRAGMENT__" -> fragment = GenreFragment()
                "__SHELF_DETAILS_FRAGMENT__" -> fragment = ShelfDetailsFragment()
                "__SUB_SHELF_FRAGMENT__" -> fragment = SubShelfFragment()

            }
            // Arguments are set only for a non-empty bundle, so the default Bundle() leaves a
            // reused fragment's existing arguments untouched.
            if (!bundle.isEmpty) {
                fragment?.setArguments(bundle)
            }

            var transaction = fragmentManager.beginTransaction()
            if (currentFragment != null) {
                if (fragmentList.size > 0 && fragmentTagList.size > 0) {
                    // Example: leaving GENRE for HOME removes and pops the genre screen, while
                    // leaving MOVIE for HOME only hides the movie screen.
                    when (currentFragmentTag) {
                        "__GENRE_FRAGMENT__" -> {
                            // Genre and sub-shelf screens are removed and committed at once, then
                            // the back stack is popped, so they are not kept for a return; a
                            // committed transaction cannot be reused, hence the fresh one.
                            fragmentTagList.remove(currentFragmentTag)
                            fragmentList.remove(currentFragment)
                            transaction.remove((currentFragment)!!)
                            transaction.commit()
                            fragmentManager.popBackStackImmediate()
                            transaction = fragmentManager.beginTransaction()
                        }
                        "__SUB_SHELF_FRAGMENT__" -> {
                            fragmentTagList.remove(currentFragmentTag)
                            fragmentList.remove(currentFragment)
                            transaction.remove((currentFragment)!!)
                            transaction.commit()
                            fragmentManager.popBackStackImmediate()
                            transaction = fragmentManager.beginTransaction()
                        }
                        else -> {
                            // Other screens are only hidden, and the transaction is put on the
                            // back stack under the new tag, so back can bring them to view again.
                            fragmentTagList.remove(currentFragmentTag)
                            fragmentList.remove(currentFragment)
                            transaction.hide((currentFragment)!!)
                            transaction.addToBackStack(tag)
                        }
                    }
                }
            }

            // A reused fragment is appended to the tail of both lists again and shown in the same
            // transaction that hid the old screen.
            if (fragmentFound){
                if (fragment != null) {
                    fragmentList.add(fragment)
                    fragmentTagList.add(tag)
                    transaction.show((fragment)!!)
                    currentFragment = fragment
                    currentFragmentTag = tag

                }
            }else{
                // The isAdded check keeps a fragment from being added to the container a second
                // time.
                if (fragment != null && !fragment.isAdded){
                    // Deep links hand their target to the new fragment through its arguments
                    if (LinkingConfigUtils.INSTANCE.isDeepLinking && tag == "__DETAILS_FRAGMENT__") {
                        // Only the details and live TV deep-link paths set navCategory; the
                        // shelf-details path leaves it as it was.
                        AppController.getInstance()!!.navCategory="deeplinking"
                        val bundle = Bundle()
                        bundle.putString("item_id", LinkingConfigUtils.INSTANCE.deepLinkingLastPath)
                        // The arguments are replaced outright, so any caller bundle set above is
                        // discarded for a deep-linked details screen.
                        fragment!!.arguments = bundle
                        fragmentList.add(fragment!!)
                        fragmentTagList.add(tag)
                        currentFragment = fragment!!
                        currentFragmentTag = tag
                        transaction.add(R.id.nav_host_fragment_activity_main, fragment!!, tag)
                        transaction.addToBackStack(tag)
                    } else if (LinkingConfigUtils.INSTANCE.isDeepLinking && tag == "__LIVE_TV_FRAGMENT__") {
                        AppController.getInstance()!!.navCategory="deeplinking"
                        if (LinkingConfigUtils.INSTANCE.deepLinkingQuery != null) {
                            val bundle = Bundle()
                            // Example: a query "q=abc" gives the channel name "abc"; replace
                            // strips every "q=" occurrence, not only a leading one.
                            bundle.putString("channel_name", LinkingConfigUtils.INSTANCE.deepLinkingQuery!!.replace("q=",""))
                            fragment!!.arguments = bundle
                        }
                        fragmentList.add(fragment!!)
                        fragmentTagList.add(tag)
                        currentFragment = fragment!!
                        currentFragmentTag = tag
                        transaction.add(R.id.nav_host_fragment_activity_main, fragment!!, tag)
                        transaction.addToBackStack("__LIVE_TV_FRAGMENT__")
                    } else if (LinkingConfigUtils.INSTANCE.isDeepLinking && tag == "__SHELF_DETAILS_FRAGMENT__") {
                        val bundle = Bundle()
                        bundle.putString("path", LinkingConfigUtils.INSTANCE.deepLinkingLastPath)
                        fragment!!.arguments = bundle
                        fragmentList.add(fragment!!)
                        fragmentTagList.add(tag)
                        currentFragment = fragment!!
                        currentFragmentTag = tag
                        transaction.add(R.id.nav_host_fragment_activity_main, fragment!!, tag)
                        transaction.addToBackStack("__SHELF_DETAILS_FRAGMENT__")
                    } else {
                        fragmentList.add(fragment!!)
                        fragmentTagList.add(tag)
                        currentFragment = fragment!!
                        currentFragmentTag = tag
                        // No back-stack entry is added here, but when a previous screen was hidden
                        // above, the whole transaction, this add included, is already on the back
                        // stack.
                        transaction.add(R.id.nav_host_fragment_activity_main, fragment!!, tag)
                    }

                }
            }
            // For genre and sub-shelf screens the removal was committed above; otherwise hiding the
            // old screen and showing or adding the new one take effect together.
            transaction.commit()
        } catch (e: Exception) {
            // Any failure is printed and swallowed, so callers get no signal and the lists may be
            // left partly updated.
            e.printStackTrace()
        }
    }
}
