/*
 * Shows a titled grid of shelf items loaded from a URL that arrives in the fragment arguments.
 * onCreateView reads the arguments, sizes the grid by orientation and, only on its first run,
 * creates the adapter and starts the asynchronous fetch. The fetch callback turns each returned
 * map into a SubShelfModel and attaches the filled adapter to the RecyclerView. Configuration
 * changes reset the span count and item dimensions. The back button pops this screen, and asset
 * clicks open either a bottom sheet or a details fragment added on top.
 */
package com.zennolia.asiancrush.view.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.Unit;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.adapter.SubShelfAdapter;
import com.zennolia.asiancrush.databinding.FragmentSubShelfBinding;
import com.zennolia.asiancrush.interface_.AppInterface;
import com.zennolia.asiancrush.model.SubShelfModel;
import com.zennolia.asiancrush.parser.SubShelfParser;
import com.zennolia.asiancrush.utils.AppUtilsKt;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.LazyKt;

public final class SubShelfFragment extends Fragment implements View.OnClickListener, AppInterface, AssetBottomSheet.AssetMoreInfo {
    /**
     * Set to an empty string in the constructor and overwritten from the "url" argument, so a
     * missing argument becomes the text "null".
     */
    private String url;
    private String name;
    private SubShelfAdapter adapter;
    private ArrayList<SubShelfModel> modelList;
    /**
     * Current grid span count, compared against newly computed values to avoid needless span
     * changes.
     */
    private int itemCount;
    private GridLayoutManager gridLayoutManager;
    /**
     * Root view cached on the first onCreateView so that later view recreations reuse it instead
     * of fetching again.
     */
    private View rootView;
    private String deviceCode;
    private int screenWidth;
    private int screenHeight;

    /**
     * The binding is inflated once per fragment instance and then reused, so every getBinding call
     * returns the same views as the cached rootView.
     */
    private final Lazy bindingDelegate = LazyKt.lazy(new Function0<FragmentSubShelfBinding>() {

        @Override
        public final FragmentSubShelfBinding invoke() {
            FragmentSubShelfBinding inflate = FragmentSubShelfBinding.inflate(getLayoutInflater());
            return inflate;
        }
    });

    public SubShelfFragment() {
        url = "";
        name = "";
        deviceCode = "";
        modelList = new ArrayList();
    }

    /**
     * These interface callbacks are left empty, so this screen ignores those events.
     */
    @Override
    public void onDropDownItemClick(int i, String name) {
    }

    @Override
    public void onItemClick(String item_id, JSONObject jsonObject, ArrayList<JSONObject> assetList) {
    }

    @Override
    public void onLiveItemClick(JSONObject jsonObject) {
    }

    @Override
    public void onItemLongClick(String item_id, boolean selected, ArrayList<JSONObject> assetList) {
    }

    private final FragmentSubShelfBinding getBinding() {
        return (FragmentSubShelfBinding) this.bindingDelegate.getValue();
    }

    @Override
    public final void onClick(View v) {
        // A null view gives a null Integer, which fails the first check and skips the comparison.
        Integer valueOf = v != null ? v.getId() : null;
        if (valueOf != null && valueOf.intValue() == R.id.back) {
            // The inclusive pop removes the entry with this name and every entry above it.
            requireActivity().getSupportFragmentManager().popBackStack("__SUB_SHELF_FRAGMENT__", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public final void onAssetItemClickForBottomSheet(JSONObject jsonObject) throws JSONException {
        // Tags the asset with the shelf name behind a fixed prefix before it is serialized into
        // the sheet's arguments.
        jsonObject.put("shelfName", "Collections__$$__" + this.name);
        Bundle bundle = new Bundle();
        bundle.putString("jsonObject", jsonObject.toString());
        // This fragment is passed in as the AssetBottomSheet.AssetMoreInfo implementation.
        AssetBottomSheet assetBottomSheet = new AssetBottomSheet(this);
        assetBottomSheet.setArguments(bundle);
        assetBottomSheet.show(getParentFragmentManager(), assetBottomSheet.getTag());
    }

    @Override
    public final void onAssetMoreInfoClick(String itemId, JSONObject response) {
        try {
            response.put("shelfName", "Collections__$$__" + this.name);
            // The response is tagged even when navigation is skipped for a null, empty or literal
            // "null" id.
            if (itemId != null && !itemId.equals("null") && !itemId.equals("")) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", itemId);
                bundle.putString("shelfResponse", response.toString());
                AssetDetailsFragment assetDetailsFragment = new AssetDetailsFragment();
                assetDetailsFragment.setArguments(bundle);
                FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // add, not replace, keeps this fragment underneath, and the named back-stack entry
                // lets back navigation remove the details screen.
                transaction.add(R.id.nav_host_fragment_activity_main, assetDetailsFragment, "__DETAILS_FRAGMENT__");
                transaction.addToBackStack("__DETAILS_FRAGMENT__");
                transaction.commit();
            }
        } catch (JSONException e) {
            // Rethrows the checked JSONException from a method that cannot declare it; the throw
            // keyword tells Java this path never returns.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Needs onCreateView to have run first, because gridLayoutManager is set there; adapter
        // only when url is set.
        int calculateSpanCount = AppUtilsKt.calculateSpanCount(newConfig.orientation, requireContext());
        HashMap<String, Integer> calculateWidthHeight = AppUtilsKt.calculateWidthHeight(newConfig.orientation, requireContext(), requireActivity());
        // The span count is changed only when the new orientation yields a different value.
        if (calculateSpanCount != this.itemCount) {
            this.itemCount = calculateSpanCount;
            GridLayoutManager gridLayoutManager = this.gridLayoutManager;
            gridLayoutManager.setSpanCount(this.itemCount);
        }
        SubShelfAdapter subShelfAdapter = this.adapter;
        if (subShelfAdapter == null) {
            return;
        }
        // A missing "width" or "height" key would unbox null and throw NullPointerException.
        Integer num = calculateWidthHeight.get("width");
        int intValue = num.intValue();
        Integer num2 = calculateWidthHeight.get("height");
        subShelfAdapter.setScreenDimensions(intValue, num2.intValue());
        SubShelfAdapter subShelfAdapter2 = this.adapter;
        // A full refresh makes every visible item redraw at the new size.
        subShelfAdapter2.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // String.valueOf turns an absent argument into the text "null", which is why the url
            // check below also tests for "null".
            this.url = String.valueOf(arguments.getString("url"));
            this.name = String.valueOf(arguments.getString("name"));
        }
        getBinding().txt.setText(this.name);
        getDataFromLocalStorage();
        this.itemCount = AppUtilsKt.calculateSpanCount(getResources().getConfiguration().orientation, requireContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), this.itemCount);
        this.gridLayoutManager = gridLayoutManager;
        getBinding().recSubShelf.setLayoutManager(gridLayoutManager);
        HashMap<String, Integer> calculateWidthHeight = AppUtilsKt.calculateWidthHeight(getResources().getConfiguration().orientation, requireContext(), requireActivity());
        Integer num = calculateWidthHeight.get("width");
        this.screenWidth = num.intValue();
        // Width and height are stored so the fetch callback can pass them to the adapter later.
        Integer num2 = AppUtilsKt.calculateWidthHeight(getResources().getConfiguration().orientation, requireContext(), requireActivity()).get("height");
        this.screenHeight = num2.intValue();
        // On the first call the root is cached and the fetch starts. On later calls, the cached
        // root is detached from its old parent, because a view with a parent cannot be attached
        // again.
        if (this.rootView == null) {
            this.rootView = getBinding().getRoot();
            String str = this.url;
            if (!(str == null || str.equals("") || this.url.equals("null"))) {
                Context requireContext = requireContext();
                SubShelfAdapter subShelfAdapter = new SubShelfAdapter(requireContext, this);
                this.adapter = subShelfAdapter;
                // The progress indicator shown here is hidden at the start of the fetch callback,
                // whatever the result.
                AppUtilsKt.showProgress(requireContext());
                getSubShelfItems(this.url);
            }
        } else {
            Log.d("inside after first time", "");
            View view = this.rootView;
            ViewParent parent = view != null ? view.getParent() : null;
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(this.rootView);
            }
        }
        getBinding().back.setOnClickListener(this);
        RelativeLayout root = getBinding().getRoot();
        return root;
    }

    @Override
    public final void subShelfItemClick(String shelfId, String from) {
    }

    private void getSubShelfItems(String str) {
        new SubShelfParser().getSubShelfAssets(str, new Function1<List<? extends Map<String, ? extends Object>>, Unit>() {

            @Override
            public final Unit invoke(List<? extends Map<String, ? extends Object>> list) {
                AppUtilsKt.hideProgress();
                Gson create = new GsonBuilder().create();
                // Each callback replaces the list rather than appending to it.
                modelList = new ArrayList();
                if (list != null) {
                    for (Map<String, ? extends Object> map : list) {
                        // Each map is round-tripped through JSON so Gson can map its keys onto
                        // SubShelfModel fields.
                        Object fromJson = create.fromJson(create.toJson(map), SubShelfModel.class);
                        modelList.add((SubShelfModel) fromJson);
                    }
                    // A null or empty result leaves the RecyclerView without an adapter.
                    if (!modelList.isEmpty()) {
                        // adapter is non-null here, because the fetch only starts after
                        // onCreateView has assigned it.
                        SubShelfAdapter adapter = SubShelfFragment.this.adapter;
                        adapter.updatedList(modelList);
                        SubShelfAdapter adapter1 = SubShelfFragment.this.adapter;
                        adapter1.setScreenDimensions(screenWidth, screenHeight);
                        RecyclerView recyclerView = getBinding().recSubShelf;
                        SubShelfAdapter adapter2 = SubShelfFragment.this.adapter;
                        recyclerView.setAdapter(adapter2);
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

    private void getDataFromLocalStorage() {
        // Runs on every onCreateView and overwrites deviceCode each time.
        String deviceId = AppUtilsKt.getDeviceCode();
        this.deviceCode = deviceId;
    }

    // Rethrows a checked exception unchanged, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the cast is unchecked and the original throwable
        // propagates unchanged; the method never returns normally.
        throw (T) thrown;
    }
}
