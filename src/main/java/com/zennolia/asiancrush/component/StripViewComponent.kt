/*
 * Builds one horizontal content strip: a title text view above a horizontal RecyclerView, or, for
 * action events, a CustomShelfComponent added below them. setData reads the model's type and picks
 * the path: four regular types go through callShelfApi, continue-watch goes through
 * callContinueShelfApi, and the action-event type builds the custom shelf directly. Both shelf
 * paths pass the model's url and name to HomeMovieShowsNavShelfParser. In its callback they either
 * show the title and list with a newly built adapter, or hide both when the result is null or
 * empty. The three click listeners given to the constructor are only handed on to the adapters and
 * the custom shelf; nothing is loaded until setData is called.
 */
package com.zennolia.asiancrush.component

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.CustomShelfButtonAdapter
import com.zennolia.asiancrush.adapter.StripViewContinueShelfListAdapter
import com.zennolia.asiancrush.adapter.StripViewShelfListAdapter
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.model.Btn
import com.zennolia.asiancrush.model.HomeShelfResponse
import com.zennolia.asiancrush.model.HomeShowsMovieResponseModel
import com.zennolia.asiancrush.parser.HomeMovieShowsNavShelfParser
import com.zennolia.asiancrush.utils.SharedPreferencesUtil
import com.zennolia.asiancrush.utils.checkTablet
import com.zennolia.asiancrush.utils.dpToPx
import com.zennolia.asiancrush.utils.relativeLayoutBelowAlign
import com.zennolia.asiancrush.utils.relativeLayoutNoAlign
import com.zennolia.asiancrush.utils.replaceProfileData

/**
 * A RelativeLayout that owns its title and list views. The listeners are stored as public vars,
 * and each path reads them when it creates its adapter or custom shelf, so replacing one affects
 * only adapters built afterwards.
 */
class StripViewComponent(context: Context,
                         var shelfComponentClick: StripViewShelfListAdapter.ShelfComponentClick,
                         var actionButtonClick: CustomShelfButtonAdapter.ActionButtonClick,
                         var continueShelfComponentClick: StripViewContinueShelfListAdapter.ContinueShelfComponentClick) :
    RelativeLayout(context) {
    lateinit var stripViewTitleText: CustomMidTextView
    lateinit var stripViewShelfList: RecyclerView
    /**
     * Assigned only inside callShelfApi's callback. Reading it before that callback has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stripViewShelfListAdapter: StripViewShelfListAdapter
    /**
     * Assigned only inside callContinueShelfApi's callback. Like the regular adapter, it stays
     * uninitialized until that path has delivered a non-empty result.
     */
    internal lateinit var stripViewContinueShelfListAdapter: StripViewContinueShelfListAdapter

    private var shelfHeight: Int = 0
    private var shelfWidth: Int = 0

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        stripViewTitleText = CustomMidTextView(context)
        stripViewShelfList = RecyclerView(context)

        // The title needs an id before the list is added at the end of init, because the list is
        // positioned below it by that id.
        stripViewTitleText.id = generateViewId()
        addView(
            relativeLayoutNoAlign(context, stripViewTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 15, 0, 0, 5)
        )
        // Device defaults: a tablet gets 180 wide by 270 high, a phone 115 by 173. These match the
        // fallbacks used in callShelfApi.
        shelfHeight = if (context.checkTablet()) {
            shelfWidth = 180
            270
        } else {
            shelfWidth = 115
            173
        }
        // Horizontal and not reversed, so items scroll left to right in list order.
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        stripViewShelfList.layoutManager = layoutManager
        // relativeLayoutBelowAlign gets the title's id, so the list sits under the title.
        addView(
            relativeLayoutBelowAlign(context, stripViewTitleText.id, stripViewShelfList, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                0, 0, 0, 0, 5, 5, 0, 0)
        )
    }

    /**
     * url and name are forced non-null, so a model missing either throws NullPointerException
     * before the parser runs. The result is applied only inside the callback.
     */
    private fun callShelfApi(homeShowsMovieResponseModel: HomeShowsMovieResponseModel, shelfType: String = "",
                             shelfName: String = "", isFromMoreLikeThis: Boolean = false) {
        val homeShelfParserModel = HomeMovieShowsNavShelfParser()
        homeShelfParserModel.callNavShelfParser(homeShowsMovieResponseModel.url!!,
            homeShowsMovieResponseModel.name!!) { homeShelfParserModel, _ ->
            if (!homeShelfParserModel.isNullOrEmpty()) {
                stripViewTitleText.visibility = View.VISIBLE
                stripViewTitleText.setResource(homeShowsMovieResponseModel.name!!,
                        R.color.white_90,
                        R.font.open_sans_regular)
                stripViewShelfList.visibility = View.VISIBLE
                var thumbHeight: Int
                var thumbWidth: Int
                // A shelf style, when present, must carry non-null thumbHeight and thumbWidth, or
                // the !! throws. Without a style, a phone ends up with 173 by 115.
                if (context.checkTablet()) {
                    thumbHeight = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbHeight!! else 270
                    thumbWidth = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbWidth!! else 180
                } else {
                    thumbHeight = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbHeight!! else 173
                    thumbWidth = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbWidth!! else 115
                }

                // These locals shadow the class fields of the same names for the rest of the
                // callback.
                val shelfHeight: Int
                val shelfWidth: Int
                // A zero size from the style falls back to the device default. For example, a
                // tablet style with thumbHeight 0 and thumbWidth 200 gives 270 by 200. Any
                // non-zero value, including a negative one, is used as is.
                if (thumbHeight == 0) {
                    shelfHeight = if (context.checkTablet()) {
                        270
                    } else {
                        173
                    }
                } else {
                    shelfHeight = thumbHeight
                }
                if (thumbWidth == 0) {
                    shelfWidth = if (context.checkTablet()) {
                        180
                    } else {
                        115
                    }
                } else {
                    shelfWidth = thumbWidth
                }

                // Each call builds a new adapter and installs it, which replaces whatever adapter
                // the list held before.
                stripViewShelfListAdapter =
                    StripViewShelfListAdapter(context, shelfWidth, shelfHeight, shelfComponentClick)
                stripViewShelfList.adapter = stripViewShelfListAdapter
                // The cast requires the parsed result to be an ArrayList of HomeShelfResponse; any
                // other list type throws ClassCastException.
                val shelfList = homeShelfParserModel as ArrayList<HomeShelfResponse>
                // map is used only for its side effect: each item is changed in place and the
                // returned list is thrown away. On the more-like-this path, every item keeps the
                // given shelfType but its shelfName is replaced with "related_shelf".
                if (isFromMoreLikeThis) {
                    shelfList.map {
                        it.shelfType = shelfType
                        it.shelfName = "related_shelf"
                    }
                } else {
                    shelfList.map {
                        it.shelfType = shelfType
                        it.shelfName = shelfName
                    }
                }

                shelfList.let { stripViewShelfListAdapter.updateList(it) }
            } else {
                // An empty or null result hides both views, so the strip takes no space in a
                // layout that skips GONE children.
                stripViewTitleText.visibility = View.GONE
                stripViewShelfList.visibility = View.GONE
            }
        }
    }

    /**
     * Works like callShelfApi but uses the continue-watching adapter and listener. It has no
     * more-like-this variant and no zero-size fallback.
     */
    private fun callContinueShelfApi(homeShowsMovieResponseModel: HomeShowsMovieResponseModel, shelfType: String = "",
                                     shelfName: String = "") {
        val homeShelfParserModel = HomeMovieShowsNavShelfParser()
        homeShelfParserModel.callNavShelfParser(homeShowsMovieResponseModel.url!!,
            homeShowsMovieResponseModel.name!!) { homeShelfParserModel, _ ->
            // Remember the continue-watching URL with the profile data filled in
            if (homeShowsMovieResponseModel.type == "JTV_CONTINUE_WATCH") {
                // This runs before the emptiness check, so the URL is saved even when the parser
                // returns nothing.
                val sharedPreferencesUtil = SharedPreferencesUtil()
                sharedPreferencesUtil.setContinueWatchUrl(homeShowsMovieResponseModel.url!!.replaceProfileData(),
                    context)
            }
            if (!homeShelfParserModel.isNullOrEmpty()) {
                stripViewTitleText.visibility = View.VISIBLE
                stripViewTitleText.setResource(homeShowsMovieResponseModel.name!!,
                        R.color.white_90,
                        R.font.open_sans_regular)
                stripViewShelfList.visibility = View.VISIBLE
                val thumbHeight: Int
                val thumbWidth: Int
                // A configured thumb height gets extra room for the resume text
                if (context.checkTablet()) {
                    // The fallbacks 305 and 205 are taller than the regular 270 and 173. A style
                    // value of 0 is not replaced here: on a phone, thumbHeight 0 gives just
                    // dpToPx(15), and thumbWidth 0 stays 0.
                    thumbHeight = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbHeight!! + context.dpToPx(35) else 305
                    thumbWidth = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbWidth!! else 180
                } else {
                    thumbHeight = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbHeight!! + context.dpToPx(15) else 205
                    thumbWidth = if (homeShowsMovieResponseModel.shelfStyle != null)
                        homeShowsMovieResponseModel.shelfStyle!!.thumbWidth!! else 115
                }
                val shelfHeight = thumbHeight
                val shelfWidth = thumbWidth

                // A different adapter class from the regular path, wired to
                // continueShelfComponentClick, replaces any adapter already on the list.
                stripViewContinueShelfListAdapter =
                    StripViewContinueShelfListAdapter(context, shelfWidth, shelfHeight, continueShelfComponentClick)
                stripViewShelfList.adapter = stripViewContinueShelfListAdapter

                // Same ArrayList cast requirement as the regular path. Every item is tagged with
                // the passed type and name.
                val shelfList = homeShelfParserModel as ArrayList<HomeShelfResponse>
                shelfList.map {
                    it.shelfType = shelfType
                    it.shelfName = shelfName
                }

                shelfList.let { stripViewContinueShelfListAdapter.updateList(it) }
            } else {
                stripViewTitleText.visibility = View.GONE
                stripViewShelfList.visibility = View.GONE
            }
        }
    }

    /**
     * A null type, or any type not listed below, does nothing, and the views keep their current
     * state. For every listed type, name must be non-null. isFromMoreLikeThis reaches only the
     * four regular types; continue-watch ignores it.
     */
    fun setData(homeShowsMovieResponseModel: HomeShowsMovieResponseModel, isFromMoreLikeThis: Boolean = false) {
        if (homeShowsMovieResponseModel.type != null) {
            when (homeShowsMovieResponseModel.type) {
                "JTV_LEAF" -> {
                    callShelfApi(homeShowsMovieResponseModel, homeShowsMovieResponseModel.type!!,
                        homeShowsMovieResponseModel.name!!, isFromMoreLikeThis)
                }
                "JTV_TOP_TEN" -> {
                    callShelfApi(homeShowsMovieResponseModel, homeShowsMovieResponseModel.type!!,
                        homeShowsMovieResponseModel.name!!, isFromMoreLikeThis)
                }
                "JTV_SHELVE" -> {
                    callShelfApi(homeShowsMovieResponseModel, homeShowsMovieResponseModel.type!!,
                        homeShowsMovieResponseModel.name!!, isFromMoreLikeThis)
                }
                "JTV_RECOMMENDED" -> {
                    callShelfApi(homeShowsMovieResponseModel, homeShowsMovieResponseModel.type!!,
                        homeShowsMovieResponseModel.name!!, isFromMoreLikeThis)
                }
                "JTV_CONTINUE_WATCH" -> {
                    callContinueShelfApi(homeShowsMovieResponseModel, homeShowsMovieResponseModel.type!!,
                        homeShowsMovieResponseModel.name!!)
                }
                "JTV_ACTION_EVENT" -> {
                    // Without customShelf, this type adds nothing. This branch never changes the
                    // title's or list's visibility either.
                    if (homeShowsMovieResponseModel.customShelf != null) {
                        // Base height is 530 on a tablet and 426 on a phone. It shrinks when the
                        // device's background image is empty: a tablet halves it to 265, and a
                        // phone takes 0.6 of it, 255.6, truncated to 255. bgImage and the device's
                        // image string must be non-null.
                        var bgImageHeight: Int = if (context.checkTablet()) {
                            530
                        } else {
                            426
                        }
                        if (context.checkTablet()) {
                            if (homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgTab!!.isEmpty()) bgImageHeight /= 2
                        } else {
                            if (homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgPhone!!.isEmpty()) bgImageHeight = (0.6 * bgImageHeight).toInt()
                        }
                        val customShelfComponent =
                            CustomShelfComponent(context, actionButtonClick, bgImageHeight)

                        if (context.checkTablet()) {
                            if (homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgTab!!.isNotEmpty()) {

                            }
                        } else {
                            if (homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgPhone!!.isNotEmpty()) {

                            }
                        }
                        // Each call that reaches this point adds another CustomShelfComponent
                        // child; none is ever removed, so calling setData twice on an action event
                        // stacks two.
                        addView(
                            relativeLayoutNoAlign(context, customShelfComponent, LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT,
                                0, 0, 0, 0, 10, 10, 10, 10)
                        )
                        // Only the image for the current device is used. If it is empty, the solid
                        // bgColor is applied instead, and bgColor must then be non-null.
                        var isImageAttached = false
                        if (context.checkTablet()) {
                            if (homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgTab!!.isNotEmpty()) {
                                customShelfComponent.setActionImageResource(homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgTab!!)//bgTab
                                isImageAttached = true
                            }
                        } else {
                            if (homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgPhone!!.isNotEmpty()) {
                                customShelfComponent.setActionImageResource(homeShowsMovieResponseModel.customShelf!!.bgImage!!.bgPhone!!)//bgPhone
                                isImageAttached = true
                            }
                        }

                        if (!isImageAttached) {
                            customShelfComponent.setActionImageBackground(homeShowsMovieResponseModel.customShelf!!.bgColor!!)
                        }

                        // Each button is tagged with the shelf's name, and that change is made on
                        // the model's own Btn objects. The copy is a new list holding the same
                        // objects. The cast works because mutableListOf returns an ArrayList on
                        // the JVM.
                        if (homeShowsMovieResponseModel.customShelf!!.btn!!.isNotEmpty()) {
                            val actionButtonData: MutableList<Btn> = mutableListOf()
                            for (i in 0 until homeShowsMovieResponseModel.customShelf!!.btn!!.size) {
                                homeShowsMovieResponseModel.customShelf!!.btn!![i].actionShelfName =
                                    homeShowsMovieResponseModel.name!!
                                actionButtonData.add(homeShowsMovieResponseModel.customShelf!!.btn!![i])
                            }
                            customShelfComponent.setActionButtonData(actionButtonData as ArrayList<Btn>)
                        }
                        // Description and title are set only when non-empty. Each requires
                        // textColor to be non-null, or the !! throws.
                        if (homeShowsMovieResponseModel.customShelf!!.eventDescription.isNotEmpty())
                            customShelfComponent.setActionDescription(homeShowsMovieResponseModel.customShelf!!.eventDescription,
                                homeShowsMovieResponseModel.customShelf!!.textColor!!)
                        if (homeShowsMovieResponseModel.customShelf!!.eventTitle.isNotEmpty())
                            customShelfComponent.setActionTitle(homeShowsMovieResponseModel.customShelf!!.eventTitle,
                                homeShowsMovieResponseModel.customShelf!!.textColor!!)
                    }
                }
            }
        }
    }
}
