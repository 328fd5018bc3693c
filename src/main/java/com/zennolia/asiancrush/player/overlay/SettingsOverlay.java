/*
 * Builds a full-screen player settings screen where the user picks an audio track in the left pane
 * and a subtitle track, or Off, in the right pane. The constructor hides the system bars and
 * builds a view tree rooted at parentView: two equal-weight panes and a white centre divider. It
 * shows that tree in a focusable PopupWindow anchored to the passed view, and only then fills the
 * panes, because the list adapters are handed the popup. AudioLanguageAdapter and SubTitleAdapter
 * each receive their track list, the shared controller, the popup and the current selection.
 * onBackButtonClick and onOffTextClick both dismiss the popup, and the Off handler also asks the
 * controller to hide subtitles.
 */
package com.zennolia.asiancrush.player.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolia.asiancrush.R;
import com.zennolia.asiancrush.component.CustomImageViewComponent;
import com.zennolia.asiancrush.component.CustomTextViewComponent.CustomMidTextView;
import com.zennolia.asiancrush.component.PlayerClickDispatcher;
import com.zennolia.asiancrush.player.AudioLanguageAdapter;
import com.zennolia.asiancrush.player.SubTitleAdapter;
import com.zennolia.asiancrush.player.playerComponent.PlayerControllerInterface;
import com.zennolia.asiancrush.player.playerModel.AudioTrackModel;
import com.zennolia.asiancrush.player.playerModel.CCTrackModel;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

/**
 * RelativeLayout subclass whose constructor does all the work: it builds a separate tree rooted at
 * parentView and shows it in a PopupWindow, so the settings screen lives in that popup rather than
 * in this view's own children.
 */
public final class SettingsOverlay extends RelativeLayout {
    public interface SettingInterFace {
        void subTitleManager(boolean enabled);
    }

    /**
     * Controller passed to both adapters and called directly by onOffTextClick to hide subtitles;
     * it and isTablet are the only final fields.
     */
    private final PlayerControllerInterface playerControllerInterface;
    private CustomImageViewComponent backImageView;
    private LinearLayout contentView;
    private CustomImageViewComponent languageImage;
    private RelativeLayout leftContentView;
    private RecyclerView languageRecyclerView;
    private AudioLanguageAdapter audioAdapter;
    private SubTitleAdapter subTitleAdapter;
    private CustomMidTextView languageText;
    private CustomMidTextView offTextView;
    private RelativeLayout parentView;
    /**
     * Assigned only by showPopupWindow. Every later reader null-checks it and throws
     * UninitializedPropertyAccessException when it is missing, so the list helpers and both click
     * handlers rely on showPopupWindow having run first.
     */
    private PopupWindow popupWindow;
    private RelativeLayout rightContentView;
    private CustomImageViewComponent subtitleImage;
    private CustomMidTextView subtitleText;
    private RecyclerView subtitleRecyclerView;
    /**
     * Set once in the constructor and read by every layout helper to choose between tablet and
     * phone dimensions, for example 50dp versus 25dp for the audio icon.
     */
    private final boolean isTablet;

    /**
     * 768 sets both the 256 and the 512 bit of the mask, so the delegate discards the null and 0
     * passed here and substitutes its own null and 0.
     */
    public SettingsOverlay(View view, Context context, PlayerControllerInterface playerControllerInterface, ArrayList<AudioTrackModel> audioTrackList, ArrayList<CCTrackModel> subTitleTrackList, String selectedSubTitle, String selectedAudio, Window window) {
        this(view, context, playerControllerInterface, audioTrackList, subTitleTrackList, selectedSubTitle, selectedAudio, window, null, 0, 768, null);
    }

    public SettingsOverlay(View view, Context context, PlayerControllerInterface playerControllerInterface, ArrayList<AudioTrackModel> audioTrackList, ArrayList<CCTrackModel> subTitleTrackList, String selectedSubTitle, String selectedAudio, Window window, AttributeSet attributeSet) {
        // Mask 512 sets only the defStyleAttr bit, so the given attributeSet is kept while
        // defStyleAttr becomes 0.
        this(view, context, playerControllerInterface, audioTrackList, subTitleTrackList, selectedSubTitle, selectedAudio, window, attributeSet, 0, 512, null);
    }

    /**
     * Null checks cover every argument except attributeSet and the two selection strings, so
     * selectedSubTitle and selectedAudio may arrive as null.
     */
    public SettingsOverlay(View view, Context context, PlayerControllerInterface playerControllerInterface, ArrayList<AudioTrackModel> audioTrackList, ArrayList<CCTrackModel> subTitleTrackList, String selectedSubTitle, String selectedAudio, Window window, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(playerControllerInterface, "playerControllerInterface");
        Intrinsics.checkNotNullParameter(audioTrackList, "audioTrackList");
        Intrinsics.checkNotNullParameter(subTitleTrackList, "subTitleTrackList");
        Intrinsics.checkNotNullParameter(window, "window");

        this.playerControllerInterface = playerControllerInterface;
        // Computed before any layout helper runs, since they all read it.
        isTablet = AppUtilsKt.checkTablet(context);
        // hide the system bars and show the overlay fullscreen
        window.getDecorView().setSystemUiVisibility(4098);
        window.addFlags(1024);

        // parentView, not this view, becomes the popup content; its black background fills the
        // whole popup.
        parentView = new RelativeLayout(context);
        parentView.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        parentView.setLayoutParams(AppUtilsKt.relativeLayoutMatchMatch());

        contentView = new LinearLayout(context);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With a weight sum of 2 and each pane at weight 1, the two panes split the width evenly,
        // side by side, because a LinearLayout is horizontal by default.
        contentView.setWeightSum(2.0f);
        contentView.setLayoutParams(contentLayout);

        leftContentView = new RelativeLayout(context);
        leftContentView.setId(View.generateViewId());
        LinearLayout.LayoutParams leftContentLayout = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        // This 10dp right margin and the right pane's 10dp left margin leave a 20dp gap between
        // the panes, around the centred divider.
        leftContentLayout.rightMargin = AppUtilsKt.dpToPx(context, 10);
        leftContentView.setLayoutParams(leftContentLayout);

        rightContentView = new RelativeLayout(context);
        LinearLayout.LayoutParams rightContentLayout = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        rightContentLayout.leftMargin = AppUtilsKt.dpToPx(context, 10);
        rightContentView.setLayoutParams(rightContentLayout);

        contentView.addView(leftContentView);
        contentView.addView(rightContentView);
        parentView.addView(contentView);

        // All child views exist before any helper runs because the helpers refer to one another's
        // views; for example, the audio header is positioned by backImageView's ID.
        backImageView = new CustomImageViewComponent(context);
        languageImage = new CustomImageViewComponent(context);
        languageText = new CustomMidTextView(context);
        subtitleImage = new CustomImageViewComponent(context);
        subtitleText = new CustomMidTextView(context);
        languageRecyclerView = new RecyclerView(context);
        subtitleRecyclerView = new RecyclerView(context);
        offTextView = new CustomMidTextView(context);

        // Order matters. showPopupWindow must come first because both list helpers hand
        // popupWindow to their adapters and throw if it is null. setBackBtnLayout must precede the
        // audio layout so the back button's ID exists for the RIGHT_OF rule. Later views go into
        // parentView, which the popup already holds as its content.
        showPopupWindow(view);
        setBackBtnLayout();
        setAudioLanguageImageTextLayout(audioTrackList, selectedAudio);
        setSubTitleImageTextLayout(subTitleTrackList, selectedSubTitle);
        // The divider is added to parentView after contentView, so it is drawn over the panes.
        setLineViewLayout();
    }

    // defaultsMask bits 0x100 and 0x200 replace attributeSet and defStyleAttr with their defaults
    public SettingsOverlay(View view, Context context, PlayerControllerInterface playerControllerInterface, ArrayList<AudioTrackModel> audioTrackList, ArrayList<CCTrackModel> subTitleTrackList, String selectedSubTitle, String selectedAudio, Window window, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
    this(
        view,
        context,
        playerControllerInterface,
        audioTrackList,
        subTitleTrackList,
        selectedSubTitle,
        selectedAudio,
        window,
        (defaultsMask & 256) != 0 ? null : attributeSet,
        (defaultsMask & 512) != 0 ? 0 : defStyleAttr
    );
    }

    /**
     * Builds the left pane. A header row with the language icon and the "AUDIO LANGUAGE" label
     * sits right of the back button, and the audio track list goes below it. str is the selected
     * audio, passed unchanged to the adapter, and may be null.
     */
    private final void setAudioLanguageImageTextLayout(ArrayList<AudioTrackModel> arrayList, String str){
        Context context = (getContext());
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams styleParams = (AppUtilsKt.relativeLayoutWrapWrap());
        // This depends on backImageView already having its generated ID.
        styleParams.addRule(RelativeLayout.RIGHT_OF, backImageView.getId());
        styleParams.topMargin = AppUtilsKt.dpToPx(getContext(), 20);
        relativeLayout.setLayoutParams(styleParams);

        // A square icon, 50dp on tablets and 25dp on phones.
        int widthOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 50):AppUtilsKt.dpToPx(getContext(), 25);
        int heightOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 50):AppUtilsKt.dpToPx(getContext(), 25);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthOfImage, heightOfImage);

        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int imgLeftMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 50):AppUtilsKt.dpToPx(getContext(), 30);
        int imgTopMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 30):AppUtilsKt.dpToPx(getContext(), 20);
        int imgRightMargin=AppUtilsKt.dpToPx(getContext(), 0);
        layoutParams.setMargins(imgLeftMargin, imgTopMargin, imgRightMargin, AppUtilsKt.dpToPx(getContext(), 0));

        languageImage.setId(View.generateViewId());
        languageImage.setDrawable(R.drawable.language);
        languageImage.setLayoutParams(layoutParams);
        relativeLayout.addView(languageImage);


        RelativeLayout.LayoutParams params1 = (AppUtilsKt.relativeLayoutWrapWrap());
        // The label sits right of the icon, so the icon's ID has to be generated before this rule,
        // as it is just above.
        params1.addRule(RelativeLayout.RIGHT_OF, languageImage.getId());
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        int tvLefMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 20):AppUtilsKt.dpToPx(getContext(), 10);
        int tvTopMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 30):AppUtilsKt.dpToPx(getContext(), 20);
        int tvRightMargin=AppUtilsKt.dpToPx(getContext(), 0);
        params1.setMargins(tvLefMargin,tvTopMargin , tvRightMargin,AppUtilsKt.dpToPx(getContext(), 0));
        languageText.setId(View.generateViewId());
        languageText.setResource("AUDIO LANGUAGE", R.color.white, R.font.open_sans_bold);
        languageText.setLayoutParams(params1);
        relativeLayout.addView(languageText);

        // The header goes into leftContentView, the same parent as backImageView; RelativeLayout
        // rules such as RIGHT_OF resolve only among siblings.
        leftContentView.addView(relativeLayout);

        RelativeLayout.LayoutParams params2 = (AppUtilsKt.relativeLayoutMatchWrap());
        // This needs the header's generated ID from above.
        params2.addRule(RelativeLayout.BELOW,relativeLayout.getId());
        params2.topMargin = AppUtilsKt.dpToPx(getContext(), 20);
        // Indents the list 200dp on tablets and 100dp on phones.
        params2.leftMargin = isTablet? AppUtilsKt.dpToPx(getContext(), 200): AppUtilsKt.dpToPx(getContext(), 100);
        // When there are no audio tracks, no layout manager or adapter is attached, but the empty
        // RecyclerView is still added below, so the pane shows only the header.
        if(!arrayList.isEmpty()) {
            Context context2 = (getContext());
            PlayerControllerInterface playerControllerInterface2 = this.playerControllerInterface;
            PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 == null) {
                // Intrinsics throws here, so the following throw null is never reached; the same
                // pattern repeats in each null check below.
                Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                throw null;
            }
            this.audioAdapter = new AudioLanguageAdapter(context2, arrayList, playerControllerInterface2, popupWindow2, str);
            // Orientation 1 is vertical, and false keeps the items in normal, non-reversed order.
            LinearLayoutManager adapterLayoutManager = (new LinearLayoutManager(getContext(), 1, false));
            this.languageRecyclerView.setLayoutManager(adapterLayoutManager);
            RecyclerView recyclerView2 = this.languageRecyclerView;
            AudioLanguageAdapter audioLanguageAdapter = this.audioAdapter;
            if (audioLanguageAdapter != null) {
                recyclerView2.setAdapter(audioLanguageAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("audioAdapter");
                throw null;
            }
        }
        languageRecyclerView.setLayoutParams(params2);
        leftContentView.addView(languageRecyclerView);
    }

    /**
     * Places the back button at the top left of the left pane, 60dp square on tablets and 50dp on
     * phones. The ID it gets here is the one the audio header's RIGHT_OF rule uses.
     */
    private final void setBackBtnLayout() {
        int widthOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 60):AppUtilsKt.dpToPx(getContext(), 50);
        int heightOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 60):AppUtilsKt.dpToPx(getContext(), 50);
        RelativeLayout.LayoutParams layoutParams = (new RelativeLayout.LayoutParams(widthOfImage, heightOfImage));
        int imgLeftMargin=AppUtilsKt.dpToPx(getContext(), 15);
        int imgTopMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 30):AppUtilsKt.dpToPx(getContext(), 20);
        int imgRightMargin=AppUtilsKt.dpToPx(getContext(), 0);
        layoutParams.setMargins(imgLeftMargin, imgTopMargin, imgRightMargin, AppUtilsKt.dpToPx(getContext(), 0));
        backImageView.setId(View.generateViewId());
        backImageView.setDrawable(R.drawable.back);
        backImageView.setLayoutParams(layoutParams);
        leftContentView.addView(backImageView);
        // Clicks go through a PlayerClickDispatcher built with this overlay and the code 4.
        backImageView.setOnClickListener(new PlayerClickDispatcher(this, 4));
    }

    /**
     * Static and given the overlay explicitly. Dismissing the popup removes the whole settings
     * screen, since parentView is its content. It throws UninitializedPropertyAccessException if
     * showPopupWindow never ran.
     */
    public static final void onBackButtonClick(SettingsOverlay overlay, View view){
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        PopupWindow popupWindow2 = overlay.popupWindow;
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
            throw null;
        }
    }

    /**
     * The 2-wide vertical divider is centred in parentView. On
     * tablets it is 600 tall instead of 300.
     */
    private final void setLineViewLayout(){
        int widthOfImage=AppUtilsKt.dpToPx(getContext(), 2);
        int heightOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 600):AppUtilsKt.dpToPx(getContext(), 300);
        RelativeLayout.LayoutParams layoutParams = (new RelativeLayout.LayoutParams(widthOfImage, heightOfImage));
        layoutParams.topMargin=AppUtilsKt.dpToPx(getContext(), 30);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        View lineView = new View(getContext());
        lineView.setBackgroundColor(getContext().getColor(R.color.white));
        lineView.setLayoutParams(layoutParams);
        parentView.addView(lineView);
    }

    /**
     * Builds the right pane: a header row with the subtitle icon and the "SUBTITLE" label, then an
     * "Off" option, then the subtitle track list. str is the selected subtitle and may be null.
     */
    private final void setSubTitleImageTextLayout(ArrayList<CCTrackModel> arrayList, String str) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setId(View.generateViewId());
        // No horizontal rule is added, so the header starts at the left edge of the right pane
        // rather than beside another view.
        RelativeLayout.LayoutParams params = (AppUtilsKt.relativeLayoutWrapWrap());
        params.topMargin = AppUtilsKt.dpToPx(getContext(), 20);
        relativeLayout.setLayoutParams(params);

        // 40dp on tablets, smaller than the 50dp audio icon, and 25dp on phones.
        int widthOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 40):AppUtilsKt.dpToPx(getContext(), 25);
        int heightOfImage=isTablet?AppUtilsKt.dpToPx(getContext(), 40):AppUtilsKt.dpToPx(getContext(), 25);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthOfImage, heightOfImage);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int imgLeftMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 50):AppUtilsKt.dpToPx(getContext(), 30);
        int imgTopMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 30):AppUtilsKt.dpToPx(getContext(), 20);
        int imgRightMargin=AppUtilsKt.dpToPx(getContext(), 0);
        layoutParams.setMargins(imgLeftMargin, imgTopMargin, imgRightMargin, AppUtilsKt.dpToPx(getContext(), 0));

        subtitleImage.setId(View.generateViewId());
        subtitleImage.setDrawable(R.drawable.subtitle);
        subtitleImage.setLayoutParams(layoutParams);
        relativeLayout.addView(subtitleImage);


        RelativeLayout.LayoutParams params1 = (AppUtilsKt.relativeLayoutWrapWrap());
        params1.addRule(RelativeLayout.RIGHT_OF, subtitleImage.getId());
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        int tvLefMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 20):AppUtilsKt.dpToPx(getContext(), 10);
        int tvTopMargin=isTablet?AppUtilsKt.dpToPx(getContext(), 30):AppUtilsKt.dpToPx(getContext(), 20);
        int tvRightMargin=AppUtilsKt.dpToPx(getContext(), 0);
        params1.setMargins(tvLefMargin, tvTopMargin, tvRightMargin, AppUtilsKt.dpToPx(getContext(), 0));
        subtitleText.setId(View.generateViewId());
        subtitleText.setResource("SUBTITLE", R.color.white, R.font.open_sans_bold);
        subtitleText.setLayoutParams(params1);
        relativeLayout.addView(subtitleText);
        rightContentView.addView(relativeLayout);

        RelativeLayout.LayoutParams params2 = (AppUtilsKt.relativeLayoutWrapWrap());
        params2.addRule(RelativeLayout.BELOW, relativeLayout.getId());
        params2.topMargin = AppUtilsKt.dpToPx(getContext(), 20);
        params2.leftMargin = isTablet?AppUtilsKt.dpToPx(getContext(), 120):AppUtilsKt.dpToPx(getContext(), 40);
        offTextView.setId(View.generateViewId());
        offTextView.setText("Off");
        // "Off" is highlighted when no subtitle is selected
        offTextView.setTextColor(
            "".equals(str)
                ? offTextView.getContext().getColor(R.color.appColor)
                : offTextView.getContext().getColor(R.color.white)
        );
        // setTextSize(float) reads the value as scaled pixels (sp).
        offTextView.setTextSize(20f);
        offTextView.setLayoutParams(params2);
        rightContentView.addView(offTextView);
        // A click calls onOffTextClick with this overlay.
        offTextView.setOnClickListener(v -> onOffTextClick(this, v));

        RelativeLayout.LayoutParams params3 = (AppUtilsKt.relativeLayoutMatchWrap());
        // The list goes below "Off", whose ID was generated above. It shares Off's indent of 120dp
        // on tablets or 40dp on phones, so the two line up.
        params3.addRule(RelativeLayout.BELOW, offTextView.getId());
        params3.topMargin = AppUtilsKt.dpToPx(getContext(), 5);
        params3.leftMargin = isTablet?AppUtilsKt.dpToPx(getContext(), 120):AppUtilsKt.dpToPx(getContext(), 40);
        // With no subtitle tracks, only the header and "Off" appear; the empty RecyclerView is
        // still added without an adapter.
        if (!arrayList.isEmpty()) {
            Context context2 = (getContext());
            PlayerControllerInterface playerControllerInterface2 = this.playerControllerInterface;
            PopupWindow popupWindow2 = this.popupWindow;
            if (popupWindow2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                throw null;
            }
            // Gets the same controller and popup as the audio adapter, plus the selected subtitle.
            this.subTitleAdapter = new SubTitleAdapter(context2, arrayList, playerControllerInterface2, popupWindow2, str);
            LinearLayoutManager adapterLayoutManager = (new LinearLayoutManager(getContext(), 1, false));
            this.subtitleRecyclerView.setLayoutManager(adapterLayoutManager);
            RecyclerView recyclerView2 = this.subtitleRecyclerView;
            SubTitleAdapter subTitleAdapter2 = this.subTitleAdapter;
            if (subTitleAdapter2 != null) {
                recyclerView2.setAdapter(subTitleAdapter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("subTitleAdapter");
                throw null;
            }
        }
        subtitleRecyclerView.setLayoutParams(params3);
        rightContentView.addView(subtitleRecyclerView);
    }

    public final PlayerControllerInterface getPlayerControllerInterface() {
        return playerControllerInterface;
    }

    /**
     * Creates a focusable PopupWindow holding parentView at MATCH_PARENT (-1) width and height. A
     * second call would overwrite the field, which would then refer only to the newest popup.
     */
    public final void showPopupWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        RelativeLayout relativeLayout = this.parentView;
        this.popupWindow = new PopupWindow(relativeLayout, -1, -1, true);
        // Centred, with no offset, anchored to the window of the given view.
        this.popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Handler for "Off": it dismisses the popup, then colours "Off" with appColor, then asks the
     * controller to hide subtitles. If popupWindow is null it throws before any of these, so
     * neither the colour nor the subtitle state changes.
     */
    public static final void onOffTextClick(SettingsOverlay overlay, View view){
        Intrinsics.checkNotNullParameter(overlay, "this$0");

        PopupWindow popupWindow2 = overlay.popupWindow;
        if (popupWindow2 != null) {
            popupWindow2.dismiss();
            overlay.offTextView.setTextColor(overlay.getContext().getColor(R.color.appColor));
            overlay.playerControllerInterface.hideSubTitle();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
        throw null;
    }
}
