/*
 * Holds the layout sizes, colors, fonts and button label used to style a live TV program guide, as
 * mutable static values behind one INSTANCE. Defaults are set when the class is loaded, and each
 * setter overwrites one value for every later reader in the process, so a change made on one
 * screen shows on all of them. Colors come in two forms: some are packed ARGB ints parsed once
 * with Color.parseColor, and others are hex strings left for callers to parse. Font fields hold
 * resource ids from R.font, not loaded typefaces.
 */
package com.zennolia.asiancrush.utils;

import android.graphics.Color;

import com.zennolia.asiancrush.R;

public final class LiveTvStyle {
    /**
     * INSTANCE is created before the static fields below get their defaults. The constructor does
     * nothing, so this order causes no problem only while the constructor keeps reading no fields.
     */
    public static final LiveTvStyle INSTANCE = new LiveTvStyle();

     private LiveTvStyle() {}
    /**
     * Sizes are plain ints with no unit fixed here; how they map to pixels is up to the caller.
     */
    private static int TIME_CELL_WIDTH = 180;
    private static int TIME_CELL_HEIGHT = 40;
    /**
     * Color.parseColor turns the hex text into an int at class load and throws
     * IllegalArgumentException on malformed text, so a bad literal here would make class
     * initialization fail. Eight hex digits put alpha first, and six-digit forms are taken as
     * fully opaque.
     */
    private static int TIME_CELL_TEXT_COLOR = Color.parseColor("#FFFFFFFF");
    private static int  TIME_CELL_TEXT_FONT = R.font.open_sans_semibold;
    /**
     * The _TAB sizes are separate from the plain ones. Choosing between them is left to callers,
     * and setting one does not change the other.
     */
    private static int  TIME_CELL_TEXT_SIZE = 14;
    private static int  TIME_CELL_TEXT_SIZE_TAB = 16;

    private static int  PROGRAM_TEXT_FONT = R.font.open_sans_regular;
    private static int  PROGRAM_TEXT_SIZE = 14;
    private static int  PROGRAM_TEXT_SIZE_TAB = 16;
    /**
     * Title, duration and time colors are kept for each program state (current, past, future) as
     * hex strings, nine in all. They are not validated here, so a caller that passes a bad one to
     * Color.parseColor gets an exception.
     */
    private static String CURRENT_PROGRAM_TITLE_COLOR = "#FFFFFF";
    private static String CURRENT_PROGRAM_DURATION_COLOR = "#FFFFFF";
    private static String CURRENT_PROGRAM_TIME_COLOR = "#FFFFFF";
    private static String PAST_PROGRAM_TITLE_COLOR = "#d4dedb";
    private static String PAST_PROGRAM_DURATION_COLOR = "#767a80";
    private static String PAST_PROGRAM_TIME_COLOR = "#767a80";
    private static String FUTURE_PROGRAM_TITLE_COLOR = "#d4dedb";
    private static String FUTURE_PROGRAM_DURATION_COLOR = "#8e9398";
    private static String FUTURE_PROGRAM_TIME_COLOR = "#8e9398";
    /**
     * NOW_BTN_COLOR and NOW_BTN_TEXT_COLOR are already packed ints, while NOW_BTN_TEXT is plain
     * text.
     */
    private static int NOW_BTN_WIDTH = 150;
    private static int NOW_BTN_HEIGHT = 30;
    private static int NOW_BTN_COLOR = Color.parseColor("#04F9B9");
    private static String NOW_BTN_TEXT = "NOW PLAYING";
    private static int NOW_BTN_TEXT_COLOR = Color.parseColor("#FFFFFFFF");
    private static int NOW_BTN_TEXT_FONT = R.font.open_sans_bold;
    /**
     * Three defaults share the value 40: CHANNEL_LIST_TOP_MARGIN, TIME_INDICATOR_TOP_MARGIN and
     * TIME_CELL_HEIGHT. They are separate fields, so changing one leaves the others at 40.
     */
    private static int CHANNEL_LIST_TOP_MARGIN = 40;
    private static int CHANNEL_ITEM_HEIGHT = 80;
    private static int CHANNEL_ITEM_WIDTH = 100;
    /**
     * Worked example: at the default of 6 per minute, a 30-minute span measures 30 × 6 = 180,
     * equal to the default TIME_CELL_WIDTH, and a 90-minute span measures 540. Changing either
     * value alone breaks that equality.
     */
    private static int PROGRAM_WIDTH_PER_MINUTE = 6;
    private static int TIME_INDICATOR_WIDTH = 2;
    private static int TIME_INDICATOR_COLOR = Color.parseColor("#FFFFFFFF");
    private static int TIME_INDICATOR_TOP_MARGIN = 40;
    private static int LIVE_TV_BACKGROUND_COLOR = Color.parseColor("#181918");

    public final int getTIME_CELL_WIDTH() {
        return TIME_CELL_WIDTH;
    }

    /**
     * The setters store the new value for every reader at once and do no range check, so zero or
     * negative sizes are kept as given.
     */
    public final void setTIME_CELL_WIDTH(int TIME_CELL_WIDTH) {
        LiveTvStyle.TIME_CELL_WIDTH = TIME_CELL_WIDTH;
    }

    public final int getTIME_CELL_HEIGHT() {
        return TIME_CELL_HEIGHT;
    }

    public final void setTIME_CELL_HEIGHT(int TIME_CELL_HEIGHT) {
        LiveTvStyle.TIME_CELL_HEIGHT = TIME_CELL_HEIGHT;
    }

    public final int getTIME_CELL_TEXT_COLOR() {
        return TIME_CELL_TEXT_COLOR;
    }

    /**
     * Expects a packed ARGB int such as Color.parseColor returns, not a hex string or a color
     * resource id.
     */
    public final void setTIME_CELL_TEXT_COLOR(int TIME_CELL_TEXT_COLOR) {
        LiveTvStyle.TIME_CELL_TEXT_COLOR = TIME_CELL_TEXT_COLOR;
    }

    /*open_sans_semibold*/
    public final int getTIME_CELL_TEXT_FONT() {
        return TIME_CELL_TEXT_FONT;
    }

    /**
     * Expects an R.font resource id and stores it without checking that such a resource exists.
     */
    public final void setTIME_CELL_TEXT_FONT(int TIME_CELL_TEXT_FONT) {
        LiveTvStyle.TIME_CELL_TEXT_FONT = TIME_CELL_TEXT_FONT;
    }

    public final int getTIME_CELL_TEXT_SIZE() {
        return TIME_CELL_TEXT_SIZE;
    }

    public final void setTIME_CELL_TEXT_SIZE(int TIME_CELL_TEXT_SIZE) {
        LiveTvStyle.TIME_CELL_TEXT_SIZE = TIME_CELL_TEXT_SIZE;
    }

    public final int getTIME_CELL_TEXT_SIZE_TAB() {
        return TIME_CELL_TEXT_SIZE_TAB;
    }

    public final void setTIME_CELL_TEXT_SIZE_TAB(int TIME_CELL_TEXT_SIZE_TAB) {
        LiveTvStyle.TIME_CELL_TEXT_SIZE_TAB = TIME_CELL_TEXT_SIZE_TAB;
    }

    /*open_sans_regular*/
    public final int getPROGRAM_TEXT_FONT() {
        return PROGRAM_TEXT_FONT;
    }

    public final void setPROGRAM_TEXT_FONT(int PROGRAM_TEXT_FONT) {
        LiveTvStyle.PROGRAM_TEXT_FONT = PROGRAM_TEXT_FONT;
    }

    public final int getPROGRAM_TEXT_SIZE() {
        return PROGRAM_TEXT_SIZE;
    }

    public final void setPROGRAM_TEXT_SIZE(int PROGRAM_TEXT_SIZE) {
        LiveTvStyle.PROGRAM_TEXT_SIZE = PROGRAM_TEXT_SIZE;
    }

    public final int getPROGRAM_TEXT_SIZE_TAB() {
        return PROGRAM_TEXT_SIZE_TAB;
    }

    public final void setPROGRAM_TEXT_SIZE_TAB(int PROGRAM_TEXT_SIZE_TAB) {
        LiveTvStyle.PROGRAM_TEXT_SIZE_TAB = PROGRAM_TEXT_SIZE_TAB;
    }

    public final String getCURRENT_PROGRAM_TITLE_COLOR() {
        return CURRENT_PROGRAM_TITLE_COLOR;
    }

    /**
     * Stores the hex string as given; whether it is valid only shows when a caller parses it.
     */
    public final void setCURRENT_PROGRAM_TITLE_COLOR( String CURRENT_PROGRAM_TITLE_COLOR) {
        LiveTvStyle.CURRENT_PROGRAM_TITLE_COLOR = CURRENT_PROGRAM_TITLE_COLOR;
    }

    public final String getCURRENT_PROGRAM_DURATION_COLOR() {
        return CURRENT_PROGRAM_DURATION_COLOR;
    }

    public final void setCURRENT_PROGRAM_DURATION_COLOR( String CURRENT_PROGRAM_DURATION_COLOR) {
        LiveTvStyle.CURRENT_PROGRAM_DURATION_COLOR = CURRENT_PROGRAM_DURATION_COLOR;
    }

    public final String getCURRENT_PROGRAM_TIME_COLOR() {
        return CURRENT_PROGRAM_TIME_COLOR;
    }

    public final void setCURRENT_PROGRAM_TIME_COLOR( String CURRENT_PROGRAM_TIME_COLOR) {
        LiveTvStyle.CURRENT_PROGRAM_TIME_COLOR = CURRENT_PROGRAM_TIME_COLOR;
    }

    public final String getPAST_PROGRAM_TITLE_COLOR() {
        return PAST_PROGRAM_TITLE_COLOR;
    }

    public final void setPAST_PROGRAM_TITLE_COLOR( String PAST_PROGRAM_TITLE_COLOR) {
        LiveTvStyle.PAST_PROGRAM_TITLE_COLOR = PAST_PROGRAM_TITLE_COLOR;
    }

    public final String getPAST_PROGRAM_DURATION_COLOR() {
        return PAST_PROGRAM_DURATION_COLOR;
    }

    public final void setPAST_PROGRAM_DURATION_COLOR( String PAST_PROGRAM_DURATION_COLOR) {
        LiveTvStyle.PAST_PROGRAM_DURATION_COLOR = PAST_PROGRAM_DURATION_COLOR;
    }

    public final String getPAST_PROGRAM_TIME_COLOR() {
        return PAST_PROGRAM_TIME_COLOR;
    }

    public final void setPAST_PROGRAM_TIME_COLOR( String PAST_PROGRAM_TIME_COLOR) {
        LiveTvStyle.PAST_PROGRAM_TIME_COLOR = PAST_PROGRAM_TIME_COLOR;
    }

    public final String getFUTURE_PROGRAM_TITLE_COLOR() {
        return FUTURE_PROGRAM_TITLE_COLOR;
    }

    public final void setFUTURE_PROGRAM_TITLE_COLOR( String FUTURE_PROGRAM_TITLE_COLOR) {
        LiveTvStyle.FUTURE_PROGRAM_TITLE_COLOR = FUTURE_PROGRAM_TITLE_COLOR;
    }

    public final String getFUTURE_PROGRAM_DURATION_COLOR() {
        return FUTURE_PROGRAM_DURATION_COLOR;
    }

    public final void setFUTURE_PROGRAM_DURATION_COLOR( String FUTURE_PROGRAM_DURATION_COLOR) {
        LiveTvStyle.FUTURE_PROGRAM_DURATION_COLOR = FUTURE_PROGRAM_DURATION_COLOR;
    }

    public final String getFUTURE_PROGRAM_TIME_COLOR() {
        return FUTURE_PROGRAM_TIME_COLOR;
    }

    public final void setFUTURE_PROGRAM_TIME_COLOR( String FUTURE_PROGRAM_TIME_COLOR) {
        LiveTvStyle.FUTURE_PROGRAM_TIME_COLOR = FUTURE_PROGRAM_TIME_COLOR;
    }

    public final int getNOW_BTN_WIDTH() {
        return NOW_BTN_WIDTH;
    }

    public final void setNOW_BTN_WIDTH(int NOW_BTN_WIDTH) {
        LiveTvStyle.NOW_BTN_WIDTH = NOW_BTN_WIDTH;
    }

    public final int getNOW_BTN_HEIGHT() {
        return NOW_BTN_HEIGHT;
    }

    public final void setNOW_BTN_HEIGHT(int NOW_BTN_HEIGHT) {
        LiveTvStyle.NOW_BTN_HEIGHT = NOW_BTN_HEIGHT;
    }

    public final int getNOW_BTN_COLOR() {
        return NOW_BTN_COLOR;
    }

    public final void setNOW_BTN_COLOR(int NOW_BTN_COLOR) {
        LiveTvStyle.NOW_BTN_COLOR = NOW_BTN_COLOR;
    }

    public final String getNOW_BTN_TEXT() {
        return NOW_BTN_TEXT;
    }

    /**
     * Any string, null included, is stored as the label.
     */
    public final void setNOW_BTN_TEXT( String NOW_BTN_TEXT) {
        LiveTvStyle.NOW_BTN_TEXT = NOW_BTN_TEXT;
    }

    public final int getNOW_BTN_TEXT_COLOR() {
        return NOW_BTN_TEXT_COLOR;
    }

    public final void setNOW_BTN_TEXT_COLOR(int NOW_BTN_TEXT_COLOR) {
        LiveTvStyle.NOW_BTN_TEXT_COLOR = NOW_BTN_TEXT_COLOR;
    }

    public final int getNOW_BTN_TEXT_FONT() {
        return NOW_BTN_TEXT_FONT;
    }

    public final void setNOW_BTN_TEXT_FONT(int NOW_BTN_TEXT_FONT) {
        LiveTvStyle.NOW_BTN_TEXT_FONT = NOW_BTN_TEXT_FONT;
    }

    public final int  getCHANNEL_LIST_TOP_MARGIN() {
        return CHANNEL_LIST_TOP_MARGIN;
    }

    public final void  setCHANNEL_LIST_TOP_MARGIN(int CHANNEL_LIST_TOP_MARGIN) {
        LiveTvStyle.CHANNEL_LIST_TOP_MARGIN = CHANNEL_LIST_TOP_MARGIN;
    }

    public final int  getCHANNEL_ITEM_HEIGHT() {
        return CHANNEL_ITEM_HEIGHT;
    }

    public final void  setCHANNEL_ITEM_HEIGHT(int CHANNEL_ITEM_HEIGHT) {
        LiveTvStyle.CHANNEL_ITEM_HEIGHT = CHANNEL_ITEM_HEIGHT;
    }

    public final int getCHANNEL_ITEM_WIDTH() {
        return CHANNEL_ITEM_WIDTH;
    }

    public final void setCHANNEL_ITEM_WIDTH(int CHANNEL_ITEM_WIDTH) {
        LiveTvStyle. CHANNEL_ITEM_WIDTH = CHANNEL_ITEM_WIDTH;
    }

    public final int getPROGRAM_WIDTH_PER_MINUTE() {
        return PROGRAM_WIDTH_PER_MINUTE;
    }

    /**
     * Any int is accepted here, including 0.
     */
    public final void setPROGRAM_WIDTH_PER_MINUTE(int PROGRAM_WIDTH_PER_MINUTE) {
        LiveTvStyle.PROGRAM_WIDTH_PER_MINUTE = PROGRAM_WIDTH_PER_MINUTE;
    }

    public final int getTIME_INDICATOR_WIDTH() {
        return TIME_INDICATOR_WIDTH;
    }

    public final void setTIME_INDICATOR_WIDTH(int TIME_INDICATOR_WIDTH) {
        LiveTvStyle.TIME_INDICATOR_WIDTH = TIME_INDICATOR_WIDTH;
    }

    public final int getTIME_INDICATOR_COLOR() {
        return TIME_INDICATOR_COLOR;
    }

    public final void setTIME_INDICATOR_COLOR(int TIME_INDICATOR_COLOR) {
        LiveTvStyle.TIME_INDICATOR_COLOR = TIME_INDICATOR_COLOR;
    }

    public final int getTIME_INDICATOR_TOP_MARGIN() {
        return TIME_INDICATOR_TOP_MARGIN;
    }

    /**
     * Stores addonLaunchImageUrl as TIME_INDICATOR_TOP_MARGIN, so that margin no longer matches
     * the other two defaults of 40 unless they are changed as well.
     */
    public final void setTIME_INDICATOR_TOP_MARGIN(int addonLaunchImageUrl) {
        LiveTvStyle.TIME_INDICATOR_TOP_MARGIN = addonLaunchImageUrl;
    }

    public final int getLIVE_TV_BACKGROUND_COLOR() {
        return LIVE_TV_BACKGROUND_COLOR;
    }

    /**
     * Expects a packed ARGB int, like the other int colors in this class.
     */
    public final void setLIVE_TV_BACKGROUND_COLOR(int LIVE_TV_BACKGROUND_COLOR) {
        LiveTvStyle.LIVE_TV_BACKGROUND_COLOR = LIVE_TV_BACKGROUND_COLOR;
    }
}
