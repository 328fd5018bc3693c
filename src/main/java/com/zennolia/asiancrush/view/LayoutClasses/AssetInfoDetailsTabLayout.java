/*
 * Shows two label-and-value rows, directed-by and starring, stacked vertically, each built from a
 * string resource label and a value text view kept in a field. The constructor creates the value
 * views first and then builds the rows around them; setResource later fills the values and hides
 * any row whose value is empty.
 */
package com.zennolia.asiancrush.view.LayoutClasses;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomSmallTextView;
import com.zennolia.asiancrush.utils.AppUtilsKt;

public final class AssetInfoDetailsTabLayout extends LinearLayout {
    private LinearLayout directedLinearLayout;
    private CustomSmallTextView directorNameTextView;

    private LinearLayout starringLinearLayout;
    private CustomSmallTextView starringTextView;

    public AssetInfoDetailsTabLayout(Context context) {
        super(context);
        // Value views are created before the rows because assetTextLayout places these same
        // instances inside them.
        directorNameTextView = new CustomSmallTextView(context);
        starringTextView = new CustomSmallTextView(context);
        directedLinearLayout = new LinearLayout(context);
        starringLinearLayout = new LinearLayout(context);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        createDirectedLinearLayout();
        createStarringLinearLayout();
    }

    /**
     * Builds one horizontal row: a shadowed title in the info title colour at size 13, then the
     * given value view; the caller keeps that value view so setResource can fill its text later.
     */
    private final LinearLayout assetTextLayout(String title, CustomSmallTextView textview) {
        LinearLayout createLayout = AppUtilsKt.linearLayoutHorizontalAlign(getContext(), new LinearLayout(getContext()), -2, -2, 0, 0, 0, 0, 0, 0, 10, 0);
        CustomSmallTextView textTitle = new CustomSmallTextView(getContext());
        textTitle.applyShadowColor();
        textTitle.setResource(title, R.color.asset_info_title_text_clr, R.font.open_sans_regular, 13.0f);
        createLayout.addView(AppUtilsKt.linearLayoutNoAlign(getContext(), textTitle, -2, -2, 0, 0, 0, 0, 0, 0, 0, 0));
        textview.applyShadowColor();
        createLayout.addView(AppUtilsKt.linearLayoutNoAlign(getContext(), textview, -2, -2, 0, 0, 0, 0, 5, 10, 0, 0));
        return createLayout;
    }

    private final void createDirectedLinearLayout() {
        String string = getResources().getString(R.string.directed_by_text);
        directedLinearLayout = assetTextLayout(string, directorNameTextView);
        // Only the directed-by row gets a generated id; the starring row is left without one.
        directedLinearLayout.setId(View.generateViewId());
        LinearLayout directedTabLinearLayout = directedLinearLayout;
        Context context = getContext();
        addView(AppUtilsKt.linearLayoutNoAlign(context, directedTabLinearLayout, -2, -2, 0, 0, 0, 0, 15, 15, 10, 0));
    }

    private final void createStarringLinearLayout() {
        String string = getResources().getString(R.string.starring_text);
        starringLinearLayout = assetTextLayout(string, starringTextView);
        LinearLayout starringTabLayout = starringLinearLayout;
        Context context = getContext();
        addView(AppUtilsKt.linearLayoutNoAlign(context, starringTabLayout, -2, -2, 0, 0, 0, 0, 15, 15, 10, 0));
    }


    /**
     * Both arguments must be non-null, since length() is called on each. A non-empty value is
     * shown in white at size 15, and an empty one hides its whole row. Rows are only ever hidden
     * here, never made visible again, so a row hidden by one call stays hidden after later calls.
     */
    public final void setResource(String directorName, String starringName) {
        boolean hasStarring = false;
        boolean hasDirector = directorName.length() > 0;
        if (hasDirector) {
            directorNameTextView.setResource(directorName, R.color.white, R.font.open_sans_regular, 15.0f);
        } else if (!hasDirector) {
            directedLinearLayout.setVisibility(View.GONE);
        }
        if (starringName.length() > 0) {
            hasStarring = true;
        }
        if (hasStarring) {
            starringTextView.setResource(starringName, R.color.white, R.font.open_sans_regular, 15.0f);
        } else if (!hasStarring) {
            starringLinearLayout.setVisibility(View.GONE);
        }
    }
}
