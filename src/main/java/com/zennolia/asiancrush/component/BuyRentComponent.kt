/*
 * Builds a bordered vertical card for one purchase option: an upper row holding a title and a tick
 * image, and a lower RecyclerView that lists products through BuyRentProductListAdapter. The
 * layout is assembled in init. The two child rows are attached first, then createUpperLayout and
 * createLowerLayout fill them. Callers push data through setEstData or setIvodData. These pick the
 * title from the option's type, hide the upper row for "vod" assets, and hand products, season,
 * type and description to the adapter. Product taps go to the ProductClick passed to the
 * constructor.
 */
package com.zennolia.asiancrush.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.adapter.BuyRentProductListAdapter
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView
import com.zennolia.asiancrush.model.Est
import com.zennolia.asiancrush.model.Ivod
import com.zennolia.asiancrush.model.Product
import com.zennolia.asiancrush.utils.linearLayoutNoAlign
import com.zennolia.asiancrush.utils.productBorder
import com.zennolia.asiancrush.utils.walletBackground

class BuyRentComponent(context: Context, var productClick: BuyRentProductListAdapter.ProductClick) :
    LinearLayout(context) {

    /**
     * The adapter is created with the caller's ProductClick, so taps on product rows are reported
     * there rather than handled by this view.
     */
    private var buyRentProductListAdapter = BuyRentProductListAdapter(context, productClick)
    private var productRecyclerView = RecyclerView(context)
    private var childUpperLinearLayout = LinearLayout(context)
    private var childLowerLinearLayout = LinearLayout(context)
    private var tickImage = ImageView(context)


    private var titleText = CustomMidTextView(context)


    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
        background = productBorder(context)

        // The upper row is added first, so it sits above the lower row in this vertical card.
        childUpperLinearLayout.apply {
            orientation = HORIZONTAL
            background = walletBackground(context)
            this@BuyRentComponent.addView(
                linearLayoutNoAlign(
                    context,
                    this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 0, paddingLeft = 0,
                    paddingRight = 0, paddingBottom = 0
                )
            )
        }


        childLowerLinearLayout.apply {
            orientation = VERTICAL
            this@BuyRentComponent.addView(
                linearLayoutNoAlign(
                    context,
                    this,
                    width = ViewGroup.LayoutParams.MATCH_PARENT,
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }





        // Runs after both rows are attached, so the title, the tick and the RecyclerView are
        // placed inside rows that already belong to this card.
        createUpperLayout()
        createLowerLayout()
    }




    /**
     * Only the exact string "vod" hides the upper title row; any other asset type leaves its
     * visibility as it is.
     */
    private fun checkAssetType(assetType : String) {
        if (assetType == "vod") {
            childUpperLinearLayout.visibility = View.GONE
        }
    }

    private fun createLowerLayout() {
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // A LinearLayoutManager, vertical by default, stacks one product per row inside the lower
        // section.
        val linearLayoutManager = LinearLayoutManager(context)
        productRecyclerView.layoutManager = linearLayoutManager
        productRecyclerView.adapter = buyRentProductListAdapter
        childLowerLinearLayout.addView(
            linearLayoutNoAlign(
                context,
                productRecyclerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

    }

    private fun createUpperLayout() {


        childUpperLinearLayout.addView(
            linearLayoutNoAlign(
                context, titleText, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, marginTop = 0, marginLeft = 0,
                marginRight = 0, marginBottom = 0,
                paddingTop = 10, paddingLeft = 10,
                paddingRight = 10, paddingBottom = 10
            )
        )
        // The tick is added to the upper row beside the title but hidden straight away.
        tickImage.apply {
            setImageResource(R.drawable.green_tick)
            childUpperLinearLayout.addView(
                linearLayoutNoAlign(
                    context,
                    this,
                    15,
                    15,
                    marginTop = 0, marginLeft = 0,
                    marginRight = 0, marginBottom = 0,
                    paddingTop = 10, paddingLeft = 0,
                    paddingRight = 15, paddingBottom = 0
                )
            )
            visibility = GONE
        }
    }


    /**
     * Maps the type to a title: "season_bundle" gives Season, "single" gives Episode and
     * "episodic_bundle" gives Series. Any other type leaves the earlier title in place.
     */
    @SuppressLint("SetTextI18n")
    fun setEstData(currentItem: Est,assetType : String) {
        checkAssetType(assetType)
        when (currentItem.type) {
            "season_bundle" -> titleText.setResource(
                txt = "Season",
                textColorId = R.color.appColor,
                fontId = R.font.open_sans_regular
            )
            "single" -> titleText.setResource(
                txt = "Episode",
                textColorId = R.color.appColor,
                fontId = R.font.open_sans_regular
            )
            "episodic_bundle" -> titleText.setResource(
                txt = "Series",
                textColorId = R.color.appColor,
                fontId = R.font.open_sans_regular
            )
        }
        // A missing season is passed as 0. Type and description must be non-null, since !! throws
        // NullPointerException otherwise. Products must be an ArrayList at runtime, or the cast
        // fails.
        val season = currentItem.season ?: 0
        val type = currentItem.type!!
        val description = currentItem.description!!
        val productList = currentItem.products as ArrayList<Product>
        buyRentProductListAdapter.updateList(productList, season, type, description)
    }

    /**
     * Takes the same steps as setEstData for an Ivod: the same type-to-title mapping, the same
     * null rules and the same adapter update.
     */
    @SuppressLint("SetTextI18n")
    fun setIvodData(currentIvod: Ivod,assetType : String) {
        checkAssetType(assetType)
        when (currentIvod.type) {
            "season_bundle" -> titleText.setResource(
                txt = "Season",
                textColorId = R.color.appColor,
                fontId = R.font.open_sans_regular
            )
            "single" -> titleText.setResource(
                txt = "Episode",
                textColorId = R.color.appColor,
                fontId = R.font.open_sans_regular
            )
            "episodic_bundle" -> titleText.setResource(
                txt = "Series",
                textColorId = R.color.appColor,
                fontId = R.font.open_sans_regular
            )
        }
        val season = currentIvod.season ?: 0
        val type = currentIvod.type!!
        val description = currentIvod.description!!
        val productList = currentIvod.products as ArrayList<Product>
        buyRentProductListAdapter.updateList(productList, season, type, description)
    }
}
