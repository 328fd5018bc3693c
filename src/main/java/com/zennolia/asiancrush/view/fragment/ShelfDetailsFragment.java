/*
 * Shows one shelf's titles as a grid, driven by the "path" argument. The path goes to
 * getShelfDetails, whose callback sets the title and passes the shelf's "url" to
 * getShelfAssetData; that callback turns each asset map into a SubShelfModel and, if any exist,
 * builds the adapter. The grid's column count and the per-item pixel size are derived from screen
 * orientation and tablet status, then recomputed in onConfigurationChanged. Taps either pop the
 * back stack, open an AssetBottomSheet, or push AssetDetailsFragment.
 */
package com.zennolia.asiancrush.view.fragment;

import kotlin.math.MathKt;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.Lazy;
import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.SubShelfAdapter;
import com.zennolia.asiancrush.databinding.FragmentShelfDetailsBinding;
import com.zennolia.asiancrush.interface_.AppInterface;
import com.zennolia.asiancrush.model.SubShelfModel;
import com.zennolia.asiancrush.navigation.NavigationSingleton;
import com.zennolia.asiancrush.parser.ShelfDetailsParser;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.utils.LinkingConfigUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.LazyKt;

/**
 * Serves as the back button's click listener and as the callback target handed to both the adapter
 * and the bottom sheet. Of the overridden callbacks, only the bottom-sheet and more-info handlers
 * act; the rest are empty.
 */
public final class ShelfDetailsFragment extends Fragment implements View.OnClickListener,
        AppInterface, AssetBottomSheet.AssetMoreInfo {
    /**
     * The binding is inflated on the first getBinding call and kept for this fragment instance, so
     * every later call reaches the same views.
     */
    private final Lazy bindingDelegate = LazyKt.lazy(new Function0<FragmentShelfDetailsBinding>() {
        public FragmentShelfDetailsBinding invoke() {
            FragmentShelfDetailsBinding inflate = FragmentShelfDetailsBinding.inflate(getLayoutInflater());
            return inflate;
        }
    });
    /**
     * Replaced by a fresh list on each asset response, before the isAdded check.
     */
    private ArrayList<SubShelfModel> modelList = new ArrayList();
    /**
     * Stays empty if the fragment has no arguments.
     */
    private String path = "";
    private GridLayoutManager gridLayoutManager;
    private SubShelfAdapter adapter;
    /**
     * Current grid column count; onConfigurationChanged compares against it so the layout manager
     * is only touched when the count really changes.
     */
    private int itemCount;
    /**
     * Per-item pixel size handed to the adapter; calculateWidthHeight also writes these fields
     * directly as a side effect.
     */
    private int _mWidth;
    private int _mHeight;

    private FragmentShelfDetailsBinding getBinding() {
        return (FragmentShelfDetailsBinding)this.bindingDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationSingleton.INSTANCE.getDrawer_layout().setDrawerLockMode(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // String.valueOf turns a missing key into the text "null", not a null reference.
            this.path = String.valueOf(arguments.getString("path"));
        }

        // The fetch starts before the grid is configured; its results arrive later through
        // callbacks that check isAdded first.
        getShelfDetails(this.path);

        this.itemCount = this.calculateSpanCount(
                getResources().getConfiguration().orientation);
        requireContext();
        this.gridLayoutManager = new GridLayoutManager(requireContext(), this.itemCount);

        getBinding().recShelf.setLayoutManager(gridLayoutManager);

        // Each calculateWidthHeight call recomputes and stores both fields itself, so these
        // assignments read back the values just written.
        this._mWidth = ((Number)this.calculateWidthHeight(
                getResources().getConfiguration().orientation).get("width")).intValue();
        this._mHeight = ((Number)this.calculateWidthHeight(
                getResources().getConfiguration().orientation).get("height")).intValue();

        getBinding().back.setOnClickListener(this);

        RelativeLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which the next line ignores.
        Integer id = view != null ? view.getId() : null;
        if (id != null && id == R.id.back) requireActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Portrait gives 4 columns on tablets and 3 on phones; landscape and any other orientation
     * give 5.
     */
    private int calculateSpanCount(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            return AppUtilsKt.checkTablet(requireContext()) ? 4 : 3;
        else return 5;
    }

    /**
     * The reply map may carry "name" for the header text and "url" for the asset list; if there is
     * no "url", no asset request is made.
     */
    private void getShelfDetails(String path) {
        (new ShelfDetailsParser()).getShelfData(path, new Function1() {
            // Untyped entry point the parser calls; it casts and forwards to the typed overload.
            public Object invoke(Object value) {
                this.invoke((Map)value); return Unit.INSTANCE;
            }

            public final void invoke(Map<String, ? extends Object> map) {
                // A reply that arrives after the user left the page is dropped.
                if (map != null && isAdded()) {
                    if (map.containsKey("name")) {
                        getBinding().txt.setText(String.valueOf(map.get("name")));
                    }

                    if (map.containsKey("url")) {
                        LinkingConfigUtils linkingConfigUtil = LinkingConfigUtils.INSTANCE;
                        if (!linkingConfigUtil.isDeepLinking()) {
                            // The spinner shown here is dismissed in getShelfAssetData's callback
                            // under the same deep-linking test.
                            AppUtilsKt.showProgress(requireContext());
                        } else {
                            linkingConfigUtil.clearAllData();
                        }

                        getShelfAssetData(String.valueOf(map.get("url")));
                    }
                }

            }
        });
    }

    private void getShelfAssetData(String shelfPath) {

        (new ShelfDetailsParser()).getShelfAssetData(shelfPath, new Function1() {
            public Object invoke(Object value) {
                this.invoke((List) value); return Unit.INSTANCE;
            }

            public final void invoke(List<? extends Map<String, ? extends Object>> list) {
                // Runs before the isAdded check, so the spinner is hidden even if the page has
                // already been left.
                if (!LinkingConfigUtils.INSTANCE.isDeepLinking()) AppUtilsKt.hideProgress();

                Gson gson = new Gson();
                modelList = new ArrayList<>();

                if (list != null && isAdded()) {
                    for (Map<String, ? extends Object> map1 : list) {

                        // Round-trips each map through JSON so Gson can map its keys onto
                        // SubShelfModel fields.
                        String data = gson.toJson(map1);
                        SubShelfModel item = gson.fromJson(data, SubShelfModel.class);

                        modelList.add(item);
                    }

                    // An empty result leaves the grid without an adapter and the adapter field
                    // null, which onConfigurationChanged then skips.
                    if (!modelList.isEmpty()) {
                        adapter = new SubShelfAdapter(requireContext(), ShelfDetailsFragment.this);
                        adapter.updatedList(modelList);
                        // Uses the size from onCreateView or from the latest configuration change.
                        adapter.setScreenDimensions(_mWidth, _mHeight);
                        getBinding().recShelf.setAdapter(adapter);
                    }
                }
            }
        });
    }


    @Override
    public void onAssetItemClickForBottomSheet(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        // The asset travels as a string argument; passing this as the listener routes the sheet's
        // more-info tap back to onAssetMoreInfoClick.
        bundle.putString("jsonObject", jsonObject.toString());

        AssetBottomSheet bottomSheet = new AssetBottomSheet(this);
        bottomSheet.setArguments(bundle);
        bottomSheet.show(getParentFragmentManager(), bottomSheet.getTag());
    }

    @Override
    public void onItemClick(String item_id, JSONObject jsonObject, ArrayList<JSONObject> assetList) {
    }

    @Override
    public void onAssetMoreInfoClick(String item_id, JSONObject jsonObject) {
        Log.e("item_id___", " "+item_id);
        Log.e("jsonObject___", " "+jsonObject);
        // Ids that are null, empty, or the text "null" do nothing.
        if(item_id!=null && !item_id.equals("null") && !item_id.equals("")) {

            Bundle bundle = new Bundle();
            bundle.putString("item_id", item_id);
            bundle.putString("shelfResponse", jsonObject.toString());

            Fragment fragment = new AssetDetailsFragment();
            fragment.setArguments(bundle);

            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // Adding rather than replacing keeps this shelf underneath; the back-stack entry lets
            // back return to it.
            fragmentTransaction.add(R.id.nav_host_fragment_activity_main, fragment, "__DETAILS_FRAGMENT__");
            fragmentTransaction.addToBackStack("__DETAILS_FRAGMENT__");
            fragmentTransaction.commit();

        }
    }

    @Override
    public void onLiveItemClick(JSONObject jsonObject) {
    }

    @Override
    public void onDropDownItemClick(int position, String name) {
    }

    @Override
    public void onItemLongClick(String item_id, boolean onLongClick, ArrayList<JSONObject> assetList) {
    }

    @Override
    public void subShelfItemClick(String url, String name) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both values come from the new configuration, not the one in effect when the view was
        // created.
        int newSpanCount = this.calculateSpanCount(newConfig.orientation);
        HashMap<String, Integer> sizeMap = this.calculateWidthHeight(newConfig.orientation);

        if (newSpanCount != this.itemCount) {
            this.itemCount = newSpanCount;

            GridLayoutManager layoutManager = this.gridLayoutManager;
            layoutManager.setSpanCount(this.itemCount);
        }


        // Before the titles have loaded there is no adapter; it takes the new size when created.
        if (this.adapter != null) {
            // The map's Integer values are unboxed here; they are always set because
            // calculateWidthHeight puts both keys.
            this.adapter.setScreenDimensions((Integer)sizeMap.get("width"), (Integer)sizeMap.get("height"));
            this.adapter.notifyDataSetChanged();
        }
    }


    /**
     * Computes item width and height in pixels, stores them in _mWidth/_mHeight, and returns them
     * as a map. The divisor comes from the resources' current orientation, not from the argument.
     */
    private HashMap<String, Integer> calculateWidthHeight(int orientation) {
        HashMap<String, Integer> myMap = new HashMap<String, Integer>();
        DisplayMetrics metrics = new DisplayMetrics();

        switch (orientation){

            case Configuration.ORIENTATION_PORTRAIT:

                int widthPixels;
                int heightPixels;

                // API 30 and up read real metrics from the context's display; older versions use
                // the window manager's default display.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Display display = requireContext().getDisplay();
                    display.getRealMetrics(metrics);
                } else requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);


                // On phones the item size is based on the shorter screen side
                if (AppUtilsKt.checkTablet(requireContext())){
                    widthPixels = metrics.widthPixels;
                    heightPixels = metrics.heightPixels;
                }else {
                    widthPixels = metrics.widthPixels;
                    heightPixels = metrics.heightPixels;
                    if (widthPixels > heightPixels) {
                        widthPixels = metrics.heightPixels;
                    }
                }

                // Integer division runs first. Phone portrait 1080x2340 with 3 columns:
                // 1080/3=360, minus 15 gives 345; a 1600-wide tablet with 4 columns gives 400.
                _mWidth  = (widthPixels / calculateSpanCount(getResources().getConfiguration().orientation))
                        - ( AppUtilsKt.checkTablet(requireContext()) ? 0 : 15);

                // Height is 1.5 times the column width less a margin. Phone: (360-15)*1.5=517.5,
                // rounded to 518; tablet: (400-20)*1.5=570.
                _mHeight = MathKt.roundToInt(
                        ((widthPixels / calculateSpanCount(getResources().getConfiguration().orientation))
                        - ( AppUtilsKt.checkTablet(requireContext()) ? 20 : 15)) * 1.5
                );

                break;

            case Configuration.ORIENTATION_LANDSCAPE:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Display display = requireContext().getDisplay();
                    display.getRealMetrics(metrics);
                } else requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                if (AppUtilsKt.checkTablet(requireContext())){
                    widthPixels = metrics.widthPixels;
                    heightPixels = metrics.heightPixels;
                }else {
                    widthPixels = metrics.widthPixels;
                    heightPixels = metrics.heightPixels;
                    // On phones the shorter side is used in landscape too. For 2340x1080 with 5
                    // columns: 1080/5=216, so width is 201 and height is round(301.5)=302.
                    if (widthPixels > heightPixels) {
                        widthPixels = metrics.heightPixels;
                    }
                }

                _mWidth  = (widthPixels / calculateSpanCount(getResources().getConfiguration().orientation))
                        - ( AppUtilsKt.checkTablet(requireContext()) ? 0 : 15);

                _mHeight = MathKt.roundToInt(
                        ((widthPixels / calculateSpanCount(getResources().getConfiguration().orientation))
                                - ( AppUtilsKt.checkTablet(requireContext()) ? 20 : 15)) * 1.5
                );


                Log.d( "newL_mWidth", "onCreateView: " +_mWidth);
                Log.d( "newL_mHeight", "onCreateView: " +_mHeight);

                break;

            // Other orientations leave the fields unchanged, so the map returns their previous
            // values, which are 0 before any calculation.
            default:
                break;
        }

        myMap.put("width", _mWidth);
        myMap.put("height", _mHeight);

        return myMap;
    }
}
