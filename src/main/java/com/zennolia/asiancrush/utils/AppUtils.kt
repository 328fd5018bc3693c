/*
 * Shared top-level helpers for the app's screens: navigation through the main nav host, drawable
 * and layout-param builders that turn dp arguments into pixels, formatting of times, prices and
 * progress, and builders of request URLs that swap __JTV__ style macros for URL-encoded values.
 * Most user and device values come from the AppController singleton and SharedPreferencesUtil, so
 * the getters and URL helpers read whatever those hold at call time, and several throw when
 * AppController.getInstance() returns null. The layout helpers all go through
 * calculatedLayoutParamsValue and dpToPx, assign params and padding to the given view and return
 * that view. One process-wide Dialog backs showProgress, isProgress and hideProgress, so
 * showProgress has to run before the other two.
 */
package com.zennolia.asiancrush.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import androidx.navigation.Navigation

import com.zennolia.asiancrush.R
import com.zennolia.asiancrush.component.CustomAlertDialog
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import com.zennolia.asiancrush.network.Constants
import com.zennolia.asiancrush.player.subTitleSupport.SubtitleType
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import com.fasterxml.jackson.core.type.TypeReference

import com.fasterxml.jackson.databind.ObjectMapper

import com.fasterxml.jackson.module.kotlin.KotlinModule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Navigates through the NavController of the nav host with id nav_host_fragment_activity_main in
 * this activity. findNavController throws IllegalStateException when that view is missing or has
 * no controller. Passing null nav options keeps the graph's own options for the destination.
 */
fun Activity.nextFragment(mScreenId:Int, mBundle:Bundle? = null){
    val mNavHelper = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
    mNavHelper.navigate(mScreenId, mBundle, null)
}

/**
 * Same as the Activity version, but it resolves the host through requireActivity. That call throws
 * when the fragment is not attached, so calling this after onDetach fails before any navigation
 * happens.
 */
fun Fragment.nextFragment(mScreenId:Int, mBundle:Bundle? = null){
    val mNavHelper = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
    mNavHelper.navigate(mScreenId, mBundle, null)
}

/**
 * Pops the top destination of the main nav host. The Boolean result of popBackStack is dropped, so
 * when there is nothing to pop the call has no visible effect.
 */
fun Activity.popFragment(){
    val mNavHelper = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
    mNavHelper.popBackStack()
}

/**
 * Fragment form of popFragment, with the same requireActivity precondition as
 * Fragment.nextFragment.
 */
fun Fragment.popFragment(){
    val mNavHelper = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_activity_main)
    mNavHelper.popBackStack()
}

/**
 * Each drawable builder here returns a new GradientDrawable per call, so a caller can change one
 * view's background without touching another. Stroke width and corner radius are raw pixels, not
 * dp, so the 3 px stroke and 20 px corners look thinner on dense screens.
 */
fun productBorder(context: Context): GradientDrawable{
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    gradientDrawable.setStroke(3, ContextCompat.getColor(context, R.color.product_border_clr))
    gradientDrawable.cornerRadius = 20f
    return gradientDrawable
}

/**
 * TOP_BOTTOM puts bg_start_clr at the top edge and bg_end_clr at the bottom. The shape has a 2 px
 * white stroke and 10 px corners.
 */
fun gradientBackground(context: Context): Drawable{
    val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                    ContextCompat.getColor(context,R.color.bg_start_clr),
                    ContextCompat.getColor(context,R.color.bg_end_clr)))
    gradient.setStroke(2,ContextCompat.getColor(context,R.color.white))
    gradient.cornerRadius = 10f
    return gradient
}

/**
 * BOTTOM_TOP places the first color at the bottom. So top_gradient_start_clr sits on the bottom
 * edge, the center color halfway up and top_gradient_end_clr at the top, with square corners.
 */
fun topGradientBG(context: Context): Drawable{
    val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                ContextCompat.getColor(context,R.color.top_gradient_start_clr),
                ContextCompat.getColor(context,R.color.top_gradient_center_clr),
                ContextCompat.getColor(context,R.color.top_gradient_end_clr)))
    gradientDrawable.cornerRadius = 0f
    return gradientDrawable
}

/**
 * Built the same way as topGradientBG: BOTTOM_TOP with three evenly spaced stops, here taken from
 * the bottom_gradient colors.
 */
fun bottomGradientBG(context: Context): Drawable{
    val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                ContextCompat.getColor(context,R.color.bottom_gradient_start_clr),
                ContextCompat.getColor(context,R.color.bottom_gradient_center_clr),
                ContextCompat.getColor(context,R.color.bottom_gradient_end_clr)))
    gradientDrawable.cornerRadius = 0f
    return gradientDrawable
}

/**
 * Two-stop gradient from icon_gradient_first at the bottom to icon_gradient_second at the top,
 * with 9 px corners and a 2 px icon_border stroke.
 */
fun iconButtonBG(context: Context): Drawable{
    val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                ContextCompat.getColor(context,R.color.icon_gradient_first),
                ContextCompat.getColor(context,R.color.icon_gradient_second)))
    gradientDrawable.cornerRadius = 9f
    gradientDrawable.setStroke(2,ContextCompat.getColor(context,R.color.icon_border))
    return gradientDrawable
}

/**
 * RIGHT_LEFT starts program_cell_start_clr at the right edge and ends with program_cell_end_clr on
 * the left. LINEAR_GRADIENT is already the default type and is only set explicitly here.
 */
fun currentProgramCellContainer(context: Context): Drawable{
    val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT,
            intArrayOf(
                ContextCompat.getColor(context,R.color.program_cell_start_clr),
                ContextCompat.getColor(context,R.color.program_cell_center_clr),
                ContextCompat.getColor(context,R.color.program_cell_end_clr)))
    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradientDrawable.cornerRadius = 8f
    return gradientDrawable
}

/**
 * All three stops are program_cell_clr, so the result paints as one flat color. It keeps the same
 * 8 px rounded shape as currentProgramCellContainer.
 */
fun programCellContainer(context: Context): Drawable{
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.BOTTOM_TOP,
        intArrayOf(
            ContextCompat.getColor(context,R.color.program_cell_clr),
            ContextCompat.getColor(context,R.color.program_cell_clr),
            ContextCompat.getColor(context,R.color.program_cell_clr)))
    gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    gradientDrawable.cornerRadius = 8f
    return gradientDrawable
}

/**
 * Solid wallet_background fill with no stroke and 20 px corners.
 */
fun walletBackground(context: Context): GradientDrawable{
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.wallet_background))
    gradientDrawable.cornerRadius = 20f
    return gradientDrawable
}

/**
 * The fill is transparent, so only the 3 px wallet_outline_color border and the 20 px rounded
 * corners show.
 */
fun outlineTransparentBackground(context:Context):GradientDrawable{
    val gradientDrawable = GradientDrawable()
    gradientDrawable.shape = GradientDrawable.RECTANGLE
    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.transparent))
    gradientDrawable.setStroke(3, ContextCompat.getColor(context, R.color.wallet_outline_color))
    gradientDrawable.cornerRadius = 20f
    return gradientDrawable
}

/**
 * Masks screenLayout down to its size bits. LARGE and XLARGE compare at or above
 * SCREENLAYOUT_SIZE_LARGE and return "tab", while SMALL, NORMAL and UNDEFINED return "phone". The
 * test is the same as checkTablet, returned as a string.
 */
fun isTablet(context: Context): String {
    return if ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
        "tab"
    } else {
        "phone"
    }
}

/**
 * Boolean form of isTablet. Many helpers below call it to pick span counts, insets and maximum
 * sizes.
 */
fun checkTablet(context: Context):Boolean{
    return ((context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
}

/**
 * Returns the constant true, whatever state the app is in.
 */
fun getApplicationState(): Boolean{
    return true
}

/**
 * Fixed string read by both replaceAppVersion and replaceApplicationVersion, which put it into two
 * different macros.
 */
fun getApplicationVersion(): String{
    return "16.0.2"
}

/**
 * Returns a new random UUID string on every call, so repeated calls give different values.
 */
fun getUUID():String{
    return java.util.UUID.randomUUID().toString()
}


/**
 * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, hence the
 * switch to Dispatchers.IO; the caller suspends until it finishes. Any exception, such as Play
 * services being unavailable, is logged and turned into null. A null id from the library also
 * comes back as null.
 */
suspend fun getAdvertisingId(context: Context): String? {
    return withContext(Dispatchers.IO) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            android.util.Log.e("text", adInfo.id ?: "unknown")
            adInfo.id // Retrieve the Advertising ID
        } catch (e: Exception) {
            Log.e("text", "Error getting Advertising ID", e)
            null
        }
    }
}

/**
 * Joins two fresh UUIDs, each followed by the current epoch milliseconds, and ends with a fixed
 * literal suffix. The backslash escapes keep the dollar signs literal instead of starting string
 * templates.
 */
fun getDummyTransactionToken():String{
    return "${getUUID()}-"+ Date().time+ "-${getUUID()}-"+ Date().time+ "__\$'\$'__DUMMY"
}

/**
 * Prefers the http.agent system property. The literal string "null" is treated the same as a
 * missing property.
 */
fun getDefaultUserAgent(): String? {
    var agent = System.getProperty("http.agent")
    if (agent == null || agent == "null") {
        // The fallback builds "Dalvik/<vm version> (Linux; U; Android <release>; <model>
        // Build/<id>)". For example, release 13, model M1 and build id B2 give "...Android 13; M1
        // Build/B2)". The model is added only on release builds, whose codename is "REL". An empty
        // release becomes "1.0", and an empty build id drops the " Build/" part.
        val buffer = StringBuilder(64)
        buffer.append("Dalvik/")
        buffer.append(System.getProperty("java.vm.version"))
        buffer.append(" (Linux; U; Android ")
        val version = Build.VERSION.RELEASE
        buffer.append(if (version.isNotEmpty()) version else "1.0")
        if ("REL" == Build.VERSION.CODENAME) {
            val model = Build.MODEL
            if (model.isNotEmpty()) {
                buffer.append("; ")
                buffer.append(model)
            }
        }
        val id = Build.ID
        if (id.isNotEmpty()) {
            buffer.append(" Build/")
            buffer.append(id)
        }
        buffer.append(")")
        agent = buffer.toString()
    }
    return agent
}

/**
 * Reads Settings.Secure.ANDROID_ID and, as a side effect, stores it on AppController as the device
 * id. It returns "12-<id>-<epoch ms>", so each call yields a new session string.
 * AppController.getInstance() must be non-null or the !! throws.
 */
fun getSessionId(context: Context):String{
    val android_id = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
    )
    Log.e("@@@@@@@@@@", "getSessionId: $android_id")
    AppController.getInstance()!!.setDeviceId(android_id)
    val currentTime = Date().time
    return "12-$android_id-$currentTime"
}

/**
 * Looks up ANDROID_ID. getString returns null when the setting is absent, which is why the result
 * is nullable.
 */
fun getSerial(contentResolver: ContentResolver): String? {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}


/**
 * A null input returns false before the matcher runs. Otherwise the whole text, not just part of
 * it, must match Patterns.EMAIL_ADDRESS.
 */
fun isValidEmail(target: CharSequence?):Boolean{
    return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}

/**
 * The lookaheads require at least one uppercase letter, one lowercase letter and one digit, and
 * .{8,} requires eight or more characters overall. "Abcdefg1" passes; "abcdefg1" fails for lack of
 * an uppercase letter, and "Abc1" fails on length. Because . does not match a line break, a
 * password containing a newline fails.
 */
fun isPasswordValid(password: String):Boolean{
    val passwordPattern = "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d).{8,}\$"
    return password.matches(passwordPattern.toRegex())
}

/**
 * URLEncoder does HTML form encoding, so its output is adjusted: a space encoded as "+" becomes
 * "%20", "*" (which URLEncoder leaves alone) becomes "%2A", and "%7E" goes back to "~". A literal
 * "+" in the input is already encoded as "%2B", so the first replace only affects spaces. Example:
 * "a b*~" becomes "a+b*%7E", then "a%20b%2A~". Every replace* helper below goes through this
 * function.
 */
fun encodeURIComponent(input: String): String{
    val encodedInput: String
    try {
        encodedInput = URLEncoder.encode(input, StandardCharsets.UTF_8.toString())
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException("UTF-8 encoding not supported", e)
    }

    return encodedInput
        .replace("+", "%20")  // space as %20 instead of +
        .replace("*", "%2A")  // asterisk as %2A
        .replace("%7E", "~")  // tilde as ~
}

/**
 * Hashes the UTF-8 bytes of input with MD5 and returns 32 lowercase hex characters.
 */
fun convertToMD5(input: String):String{
    // Create MessageDigest instance for MD5
    val digest = MessageDigest.getInstance("MD5")

    // Apply MD5 algorithm to the input string
    val hashBytes = digest.digest(input.toByteArray(Charsets.UTF_8))

    // Convert hash bytes to a hex string and return
    val bigInt = BigInteger(1, hashBytes) // 1 indicates positive value
    // BigInteger with signum 1 reads the 16 bytes as a positive number, but toString(16) drops
    // leading zeros. A digest that starts with byte 0x0a yields only 31 characters, and the loop
    // below restores the missing "0".
    var hash = bigInt.toString(16)

    // Ensure the hash is 32 characters long by padding with zeros at the start if needed
    while (hash.length < 32) {
        hash = "0$hash"
    }

    return hash
}

/**
 * Concatenates tag, "|", a fixed numeric string, "|", the email, two more fixed numeric strings
 * and currentTime, then hashes the result with convertToMD5. The email, the last two constants and
 * currentTime are joined with no separator. Any change in order or text gives a different hash.
 */
fun generateMD5token(tag:String,emailAddress:String,currentTime:String): String{
    val generateToken = tag + "|" + "2131951625" + "|" + emailAddress + "2131951626" +
            "2131951627" + currentTime
    return convertToMD5(generateToken)
}

/**
 * These getters read fields of AppController. When getInstance() or the field is null, toString()
 * turns it into the four-letter text "null", not an empty string. That is why later URL helpers
 * test for "null" as well as "".
 */
fun getDeviceCategory():String{
    return AppController.getInstance()?.deviceCategory.toString()
}

fun getDeviceNumber():String{
    return AppController.getInstance()?.deviceNumber.toString()
}

fun getDeviceToken():String{
    return AppController.getInstance()?.deviceToken.toString()
}

fun getBrand():String{
    return Build.BRAND
}

fun getDeviceModel():String{
    return Build.MODEL
}

/**
 * Both getDeviceModel and getDeviceName return Build.MODEL.
 */
fun getDeviceName():String{
    return Build.MODEL
}

fun getDeviceCode():String{
    return AppController.getInstance()?.deviceCode.toString()
}

/**
 * Fixed package name string that replaceMacroInVideoUrl inserts into video URLs.
 */
fun getBundleId():String{
    return "com.zennolia.asiancrush"
}

fun getDeviceAdvertisingId():String{
    return AppController.getInstance()?.deviceAdvertisingId.toString()
}

fun getDeviceType():String{
    return AppController.getInstance()?.deviceType.toString()
}

/**
 * Reads the "plan" entry of AppController's user data, calling getUserData twice. A missing entry
 * or a missing AppController gives "FREE". Non-string values are returned through toString().
 */
fun getUserPlanStatus():String{
    return if (AppController.getInstance()?.getUserData("plan") != null) {
        AppController.getInstance()?.getUserData("plan").toString()
    } else {
        "FREE"
    }
}

/**
 * Same pattern as getUserPlanStatus, but it falls back to an empty string. The getters below do
 * the same for their own keys.
 */
fun getUserStatus():String{
    return if (AppController.getInstance()?.getUserData("status") != null) {
        AppController.getInstance()?.getUserData("status").toString()
    } else {
        ""
    }
}

fun getUserUid():String{
    return if (AppController.getInstance()?.getUserData("UId") != null) {
        AppController.getInstance()?.getUserData("UId").toString()
    } else {
        ""
    }
}

fun getPartnerName():String{
    return if (AppController.getInstance()?.getUserData("partner") != null) {
        AppController.getInstance()?.getUserData("partner").toString()
    } else {
        ""
    }
}

fun getUserFirstName():String{
    return if (AppController.getInstance()?.getUserData("fname") != null) {
        AppController.getInstance()?.getUserData("fname").toString()
    } else {
        ""
    }
}

fun getUserLastName():String{
    return if (AppController.getInstance()?.getUserData("lname") != null) {
        AppController.getInstance()?.getUserData("lname").toString()
    } else {
        ""
    }
}

/**
 * The email is read from the "username" key. replaceSubscriberID, replaceProfileData and
 * replaceCoppaValue treat an empty result as no signed-in user.
 */
fun getUserEmail():String{
    return if (AppController.getInstance()?.getUserData("username") != null) {
        AppController.getInstance()?.getUserData("username").toString()
    } else {
        ""
    }
}

fun getUserSubDevice():String{
    return if (AppController.getInstance()?.getUserData("sub_device") != null) {
        AppController.getInstance()?.getUserData("sub_device").toString()
    } else {
        ""
    }
}

fun getUserRegDevice():String{
    return if (AppController.getInstance()?.getUserData("reg_device") != null) {
        AppController.getInstance()?.getUserData("reg_device").toString()
    } else {
        ""
    }
}

/**
 * Builds a navigation tag from AppController.navCategory. Shelf-based categories join the
 * category, "__$$__" and shelfName; "gerner" gives "menu_" plus genreName; "channel" uses
 * channelName in place of the category; the rest pass through unchanged. For example, "home" with
 * shelfName "Top" yields "home__$$__Top", and an unknown category yields "". Each branch calls
 * getInstance()!!, which throws when there is no instance.
 */
fun getQualifiedNavCat(): String {
    return when (AppController.getInstance()!!.navCategory) {
        "deeplinking" -> "deeplinking"
        "RECO_SEARCH" -> "RECO_SEARCH"
        "gerner" -> "menu_" + AppController.getInstance()!!.genreName
        "livetv" -> "livetv"
        "movies" -> "movies__\$\$__" + AppController.getInstance()!!.shelfName
        "rented" -> "rented__\$\$__" + AppController.getInstance()!!.shelfName
        "search" -> "search"
        "watchlist" -> "watchlist__\$\$__" + AppController.getInstance()!!.shelfName
        "NEXT_PLAY" -> "NEXT_PLAY"
        "home" -> "home__\$\$__" + AppController.getInstance()!!.shelfName
        "shows" -> "shows__\$\$__" + AppController.getInstance()!!.shelfName
        "related_shelf" -> "related_shelf"
        "channel" -> AppController.getInstance()!!.channelName + "__\$\$__" + AppController.getInstance()!!.shelfName
        else -> ""
    }
}

/**
 * Returns everything after the last dot: "movie.en.srt" gives "srt" and "file." gives "". With no
 * dot, lastIndexOf returns -1 and substring(0) returns the whole name, so "video" gives "video".
 */
fun getFileExtension(file: String): String {
    return try {
        file.substring(file.lastIndexOf(".") + 1)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Unlike getFileExtension, a name without a dot, or one ending in a dot, returns "" instead of the
 * whole name.
 */
fun checkFileExtension(fileName: String): String {
    if (fileName.isNotEmpty()) {
        val dotIndex = fileName.lastIndexOf(".")
        // Only a dot that is followed by at least one character marks an extension
        if (dotIndex != -1 && dotIndex < fileName.length - 1) {
            val extension = fileName.substring(dotIndex + 1)
            Log.d("File_Extension", extension)
            return extension
        }
    }
    return ""
}

/**
 * File(...).extension takes the text after the last dot of the last path segment, and the
 * comparison ignores case, so "subs/EN.VTT" maps to VTT. A query string stays attached:
 * "x.srt?t=1" has the extension "srt?t=1" and returns null, as does any other unknown extension.
 */
fun checkSubTitleType(subTitleUrl: String): SubtitleType? {
    val extension = File(subTitleUrl).extension
    return when {
        extension.equals("srt", ignoreCase = true) -> SubtitleType.SRT
        extension.equals("vtt", ignoreCase = true) -> SubtitleType.VTT
        extension.equals("ttml", ignoreCase = true) -> SubtitleType.TTML
        else -> null
    }
}

/**
 * Integer division truncates. For example, 3,725,999 ms is 3725 s, split into 1 h, 2 min and 5 s
 * and shown as "01:02:05". Under one hour the hours field is dropped, so 65,000 ms gives "01:05".
 * Hours are not capped at 24, and formatting uses the default locale.
 */
fun formatMillisecondsToHMS(milliseconds: Long): String {
    val totalSeconds = milliseconds / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60

    return if (hours != 0L) {
        java.lang.String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        java.lang.String.format("%02d:%02d", minutes, seconds)
    }
}

/**
 * Parses the text as milliseconds; non-numeric text throws NumberFormatException. It floors into
 * whole minutes and hours and keeps hours modulo 24 and minutes modulo 60, so whole days never
 * appear. "5400000" becomes " 1h 30m" with a leading space, "1800000" becomes " 30m", 90,000,000
 * ms (25 h) becomes " 1h", and anything under a minute becomes "".
 */
fun convertTime(timeString: String): String {
    val totalSeconds = floor(timeString.toDouble() / 1000)
    val totalMinutes = floor(totalSeconds / 60)
    val totalHours = floor(totalMinutes / 60)
    val minutes = totalMinutes % 60
    val days = floor(totalHours / 24)
    val hours = totalHours % 24
    var time = ""
    if (hours != 0.0) {
        time = " " + hours.toInt() + "h"
    }
    return if (minutes != 0.0) time + " " + minutes.toInt() + "m" else time
}

/**
 * timeString is an epoch time in milliseconds. The distance to now is taken as an absolute value,
 * so a past time reads the same as the same distance ahead. An empty string returns "", and
 * non-numeric text throws.
 */
fun convertRentTime(timeString: String): String {
    if (timeString == "") {
        return ""
    }
    val currentDate = Date()
    val totalMinutes = (abs(timeString.toLong() - currentDate.time) / 1000 / 60).toInt()
    val totalHours = totalMinutes / 60
    val minutes = totalMinutes % 60
    val days = totalHours / 24
    val hours = totalHours % 24
    // A day or more shows the days plus any leftover hours. For example, 50 hours gives "Expires
    // in 2 days 2 hours", and exactly 24 hours gives "Expires in 1 day".
    return if (days >= 1) {
        val dayText = "$days" + if (days > 1) " days" else " day"
        "Expires in " + dayText + (if (hours > 0) " $hours hours" else "")
    } else if (days < 1) {
        // Under an hour, 5 or more minutes show the count, as in "Expires in 12 minutes", while 0
        // to 4 minutes show "Expires in few minutes"; exactly 5 matches the first test. From one
        // hour up, both hours and minutes appear, even when minutes is 0.
        if (hours < 1 && minutes >= 5) {
            "Expires in $minutes minutes"
        } else if (hours < 1 && minutes <= 5) {
            "Expires in few minutes"
        } else {
            "Expires in $hours hours $minutes minutes"
        }
    } else {
        ""
    }
}

fun calculateProgress(duration: Double?, position: Double?): Int {
    val progress = if (duration != null && duration != 0.0 && position != null && position != 0.0) {
        val ratio = (position / duration).toString().toDoubleOrNull()
        if (ratio != null) {
            String.format(Locale.US, "%.2f", ratio).toDouble()
        } else {
            0.0
        }
    } else {
        0.0
    }
    // A finished item reports no progress
    return ((if (progress >= 1.0) 0.0 else progress) * 100).toInt()
}

/**
 * Multiplying by 100 in double arithmetic can land just below the true value: 19.99 × 100 is
 * 1998.9999999999998. Math.round gives 1999 here, where a plain toInt would give 1998. Amounts
 * above about 21.4 million overflow the Int conversion.
 */
fun convertToCents(amount: Double): Int {
    return Math.round(100 * amount).toInt()
}

/**
 * Returns the cell "width" and "height" in pixels for a grid. deviceType 1 and 2 are the handled
 * layouts; any other value returns 0 for both.
 */
fun calculateWidthHeight(deviceType: Int, context: Context, activity: Activity): HashMap<String, Int> {

    return when (deviceType) {
        1 -> {
            val metrics = DisplayMetrics()
            // From API 30 on, the context's display supplies real metrics, which include the
            // system bar areas; earlier versions read the activity's default display through its
            // window manager. context.display throws when the context is not associated with a
            // display.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                context.display!!.getRealMetrics(metrics)
            }else{
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(metrics)
            }
            var width = metrics.widthPixels
            val height = metrics.heightPixels
            // A phone in landscape uses its shorter side as the width, so cells stay the size they
            // have in portrait. Tablets keep their real width.
            if (!checkTablet(context) && width > height) {
                width = height
            }
            // The span count comes from calculateSpanCount with the current orientation: 3 on a
            // portrait phone, 4 on a portrait tablet and 5 in landscape. For a portrait phone 1080
            // px wide, 1080 / 3 = 360, so the width is 360 − 15 = 345 and the height (360 − 15) ×
            // 1.5 = 517.5, rounded to 518. A portrait tablet 1600 px wide gives a width of 400 and
            // a height of (400 − 20) × 1.5 = 570.
            val cellSize =
                ((width / calculateSpanCount(context.resources.configuration.orientation, context)) - if (checkTablet(context)) 0 else 15)
            val cellHeight = ((width / calculateSpanCount(context.resources.configuration.orientation, context)) - if (checkTablet(context)) 20 else 15) * 1.5
            hashMapOf("height" to cellHeight.roundToInt(), "width" to cellSize)

        }

        2 -> {
            val metrics = DisplayMetrics()
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                context.display!!.getRealMetrics(metrics)
            }else{
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(metrics)
            }
            var width = metrics.widthPixels
            val height = metrics.heightPixels
            if (!checkTablet(context) && width > height) {
                width = height
            }
            // Type 2 differs from type 1 only on tablets, where neither size gets an inset, so a
            // portrait tablet 1600 px wide gets 400 × 600. Phones get the same values as in type
            // 1.
            val cellSize =
                ((width / calculateSpanCount(context.resources.configuration.orientation, context)) - if (!checkTablet(context)) 15 else 0)
            val cellHeight = ((width / calculateSpanCount(context.resources.configuration.orientation, context)) - if (checkTablet(context)) 0 else 15) * 1.5
            HashMap<String, Int>().apply {
                put("width", cellSize)
                put("height", cellHeight.roundToInt())
            }
        }

        else -> {
            hashMapOf("width" to 0, "height" to 0)
        }
    }
}

/**
 * The first parameter is compared with Configuration orientation values, and callers here pass
 * configuration.orientation. Portrait gives 4 columns on tablets and 3 on phones, while landscape
 * and ORIENTATION_UNDEFINED both give 5.
 */
fun calculateSpanCount(deviceType: Int, context: Context): Int {
    return if (deviceType == Configuration.ORIENTATION_PORTRAIT) {

        if (checkTablet(context)) {
            4
        } else {
            3
        }
    }else{
        5
    }
}

/**
 * Serializes the strings as a JSON array such as ["a","b"]; convertJsonToArrayList reads it back.
 */
fun convertArrayListToJson(arrayList: ArrayList<String>): String {
    return Gson().toJson(arrayList)
}

/**
 * A null json makes Gson return null. The cast is unchecked: elements are whatever Gson's untyped
 * reading yields, so only an array of strings gives String elements, and a JSON number inside
 * would arrive as a Double.
 */
@Suppress("UNCHECKED_CAST")
fun convertJsonToArrayList(json: String?): ArrayList<String>? {
    return Gson().fromJson(json, ArrayList::class.java) as ArrayList<String>?
}

/**
 * Goes through the JSONObject's string form and Jackson with the Kotlin module. Nested objects
 * become maps and arrays become lists. A new ObjectMapper is built on every call.
 */
fun convertJSONObjectToMap(jsonObject: JSONObject): Map<String, Any> {
    val mapper = ObjectMapper()
    mapper.registerModule(KotlinModule.Builder().build())
    val mapType = object : TypeReference<Map<String, Any>>() {}
    return mapper.readValue(jsonObject.toString(), mapType)
}

/**
 * Round-trips the map through a Gson tree and Gson's adapter for Any. By default that adapter
 * reads every JSON number as a Double, so 5 comes back as 5.0, and nested objects come back as
 * LinkedTreeMap.
 */
@Suppress("UNCHECKED_CAST")
fun convertIntegersToInteger(map: Map<String, Any>): Map<String, Any> {
    val gson = Gson()
    val jsonElement = gson.toJsonTree(map)
    return gson.getAdapter(TypeToken.get(Any::class.java)).fromJsonTree(jsonElement) as Map<String, Any>
}

/**
 * Array form of convertJSONObjectToMap. Every element must be a JSON object, or Jackson throws
 * while mapping to List<Map>.
 */
fun convertJSONArrayToMap(jsonArray: JSONArray): List<Map<String, Any>> {
    val mapper = ObjectMapper()
    mapper.registerModule(KotlinModule.Builder().build())
    val mapType = object : TypeReference<List<Map<String, Any>>>() {}
    return mapper.readValue(jsonArray.toString(), mapType)
}

/**
 * A null or empty list yields an empty JSONArray. Each map is wrapped by JSONObject's Map
 * constructor.
 */
fun convertListToJsonArray(dataList: List<Map<String, Any>>?): JSONArray {
    val jsonArray = JSONArray()
    dataList?.forEach { item ->
        jsonArray.put(JSONObject(item))
    }
    return jsonArray
}

fun convertMapToJSON(map: Map<*, *>):JSONObject{
    return JSONObject(map)
}

/**
 * Converts the org.json object to a Gson JsonObject by printing it and parsing the text again.
 */
fun convertToGsonJsonObject(jsonObject: JSONObject): JsonObject {
    val jsonString = jsonObject.toString()
    return JsonParser().parse(jsonString).asJsonObject
}

/**
 * A null height passes through as null. Otherwise dp become pixels through TypedValue and are
 * truncated: 10 dp at density 2.625 is 26.25, which gives 26. convertWidth does the same.
 */
fun convertHeight(context: Context, height: Int?): Int? {
    return height?.let {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), context.resources.displayMetrics).toInt()
    }
}

fun convertWidth(context: Context, width: Int?): Int? {
    return width?.let {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), context.resources.displayMetrics).toInt()
    }
}

/**
 * A null input returns null, while an empty list returns an empty list. Each map is written to
 * JSON and read into a CustomGridLayoutModel. Under Gson's default settings, entries whose value
 * is null are left out of that JSON.
 */
fun parseToListOfCustomModel(dataList: List<Map<String, Any?>>?): List<CustomGridLayoutModel>? {
    val gson = GsonBuilder().create()
    val customModelList = mutableListOf<CustomGridLayoutModel>()
    if (dataList != null) {
        dataList.forEach { map ->
            val jsonString = gson.toJson(map)
            val customModel = gson.fromJson(jsonString, CustomGridLayoutModel::class.java)
            customModelList.add(customModel)
        }
        return customModelList
    }
    return null
}

/**
 * String.replace swaps every occurrence of the placeholder, here and in each helper of this
 * family. A URL without the placeholder comes back unchanged.
 */
fun replaceEmailID(url: String, email: String):String  {
    val encodeEmail = encodeURIComponent(email)
    val replacedURL =  url.replace("EMAIL__ID", encodeEmail)
    return replacedURL
}

/**
 * Fills __JTV__STORE__TYPE__ with "12". replaceJTVStoreType fills the same macro with "google", so
 * whichever runs first decides the value.
 */
fun replaceStoreType(url: String):String  {
    val encodeStoreType = encodeURIComponent("12")
    val replacedURL =  url.replace("__JTV__STORE__TYPE__", encodeStoreType)
    return replacedURL
}

/**
 * The text "null", as produced by the AppController getters, and an empty id both leave the URL
 * unchanged, with the macro still in it.
 */
fun replaceSubID(url: String, sub_id: String):String {
    if (sub_id == "null" || sub_id == "" || sub_id.count() <= 0)
        return url

    val replacedURL =  url.replace("__JTV__SUBSCRIBER__ID__", encodeURIComponent(sub_id))
    return replacedURL
}

/**
 * Requires AppController.getInstance() to be non-null. The profile id is URL encoded here, while
 * replaceSubProfileMacro inserts it raw.
 */
fun replaceProfileID(url: String):String{
    val profileID = encodeURIComponent(AppController.getInstance()!!.profileId)
    val replacedURL =  url.replace("__JTV__PROFILE__ID__", profileID)
    return replacedURL
}

/**
 * The Int rating is turned into text first, so 13 becomes "13".
 */
fun replaceProfileRating(url: String):String{
    val profileRating = encodeURIComponent(AppController.getInstance()!!.profileRating.toString())
    val replacedURL =  url.replace("__JTV__PROFILE__RATING__", profileRating)
    return replacedURL
}

fun replaceProfileData(url: String):String{
    val userEmailData = getUserEmail()
    if (userEmailData == null || userEmailData == "null" || userEmailData == "" || userEmailData.count() <= 0)
        return url

    // The email is URL encoded, as in replaceSubscriberID, which fills the same macro.
    val replacedURL =  url.replace("__JTV__SUBSCRIBER__ID__", encodeURIComponent(userEmailData))
    return replacedURL
}

/**
 * getDeviceToken can return "null" when AppController is absent, and that text is what goes into
 * the URL.
 */
fun replaceDeviceToken(url: String):String{
    val encodeDeviceToken = encodeURIComponent(getDeviceToken())
    val replacedURL =  url.replace("__JTV__PUSH__TOKEN__", encodeDeviceToken)
    return replacedURL
}
/**
 * Encodes "true" or "false", which encoding leaves unchanged.
 */
fun replaceTrueFalseValue(url: String, value: Boolean):String  {
    val encodeValue = encodeURIComponent(if(value)"true" else "false")
    val replacedURL =  url.replace("__JTV__TRUE__FALSE__", encodeValue)
    return replacedURL
}

fun replaceDeviceType(url: String):String{
    val encodeDeviceType = encodeURIComponent(getDeviceType())
    val replacedURL =  url.replace("__JTV__DEVICE__TYPE__", encodeDeviceType)
    return replacedURL
}

fun replaceAssetType(url:String,assetType:String):String{
    val encodeAssetType = encodeURIComponent(assetType)
    val replacedURL =  url.replace("__JTV__ASSET__TYPE__", encodeAssetType)
    return replacedURL
}

fun replaceAssetID(url:String,item_id:String):String{
    val encodeValue = encodeURIComponent(item_id)
    val replacedURL =  url.replace("__JTV__ASSET__ID__", encodeValue)
    return replacedURL
}

fun replaceSubUID(url:String,sub_uid:String):String{
    val encodeValue = encodeURIComponent(sub_uid)
    val replacedURL =  url.replace("__JTV__SUB__UID__", encodeValue)
    return replacedURL
}

/**
 * getUserSubDevice already returns a String, so toString changes nothing.
 */
fun replaceSubDevice(url: String):String{
    val encodeDeviceName = encodeURIComponent(getUserSubDevice().toString())
    val replacedURL =  url.replace("__JTV__SUB__DEVICE__", encodeDeviceName)
    return replacedURL
}

fun replaceDesignType(url: String,type:String):String{
    val encodeValue = encodeURIComponent(type)
    val replacedURL =  url.replace("__JTV__UI__DESIGN__TYPE__", encodeValue)
    return replacedURL
}

/**
 * Uses the same source value as replaceApplicationVersion but fills __JTV__APP__VER__ instead of
 * __JTV__APP__VERSION__.
 */
fun replaceAppVersion(url:String):String{
    val encodeApp = encodeURIComponent(getApplicationVersion())
    val replacedURL =  url.replace("__JTV__APP__VER__", encodeApp)
    return replacedURL
}

fun replaceApplicationVersion(url:String):String{
    val encodeVersion = encodeURIComponent(getApplicationVersion())
    val replacedURL =  url.replace("__JTV__APP__VERSION__", encodeVersion)
    return replacedURL
}

fun replaceUID(url:String,uid:String):String{
    val encodeValue = encodeURIComponent(uid)
    val replacedURL =  url.replace("__JTV__UID__", encodeValue)
    return replacedURL
}

/**
 * Fills a bare USER_UID placeholder without the __JTV__ wrapping, so any other text in the URL
 * that contains USER_UID is replaced as well.
 */
fun replaceUID_LetterBoxd(url:String,uid:String):String{
    val encodeValue = encodeURIComponent(uid)
    val replacedURL =  url.replace("USER_UID", encodeValue)
    return replacedURL
}

/**
 * The search text is encoded once, so a space becomes %20 and "big cat" gives "big%20cat".
 */
fun replaceSearchString(url:String,str:String):String{
    val encodeValue = encodeURIComponent(str)
    val replacedURL =  url.replace("__JTV__SEARCH__STRING__", encodeValue)
    return replacedURL
}

/**
 * Encodes twice, so the value stays encoded after one round of decoding. "a b" becomes "a%20b" and
 * then "a%2520b", because the % is itself encoded as %25. replacePauseTime and replaceSessionID do
 * the same.
 */
fun replaceChannelID(url:String,channel_id:String): String {
    val channelID = encodeURIComponent(encodeURIComponent(channel_id))
    val replacedURL =  url.replace("__JTV__CHANNEL__ID__", channelID)
    return replacedURL
}

fun replacePauseTime(url: String, time: String): String {
    val pauseTime = encodeURIComponent(encodeURIComponent(time))
    val replacedURL =  url.replace("__JTV__PAUSE__TIME__", pauseTime)
    return replacedURL
}

/**
 * Writes the Boolean as "true" or "false" into a lowercase macro that lacks the __JTV__ form.
 */
fun replaceYounifyCreate(url:String,value:Boolean):String{
    val encodeValue = encodeURIComponent(value.toString())
    val replacedURL =  url.replace("younify_create", encodeValue)
    return replacedURL
}

fun replaceAssetRatingValue(url:String,rating:String): String {
    val encodeValue = encodeURIComponent(rating)
    val replacedURL =  url.replace("__JTV__RATE__VALUE__", encodeValue)
    return replacedURL
}

/**
 * Returns 1 only for a signed-in user (non-empty email) whose selected profile age rating is at
 * most AppController.maxKidAge; guests always get 0. For example, rating 7 with maxKidAge 12 gives
 * 1, and rating 16 gives 0. maxKidAge!! throws when AppController or its value is null.
 */
fun replaceCoppaValue(context:Context):Int {
    return if (getUserEmail() != "") {
        if (SharedPreferencesUtil().getSelectedProfileAgeRating(context) <= AppController.getInstance()?.maxKidAge!!) {
            1
        } else {
            0
        }
    } else {
        0
    }
}

/**
 * The COPPA flag is computed once and written into both the upper and lower case spellings of its
 * macro. Every other value is URL encoded, and __JTV__IAB__ID__ is removed by replacing it with an
 * empty string. The device number comes from AppController and can be "null".
 */
fun replaceMacroInVideoUrl(context: Context, videoURL: String, genres: String): String {
    val coppaValue = replaceCoppaValue(context)
    return videoURL
        .replace("__JTV__APP__BUNDLE__", encodeURIComponent(getBundleId()))
        .replace("__JTV__APP__NAME__", encodeURIComponent("Asiancrush"))
        .replace("__JTV__STORE__URL__", encodeURIComponent("https://play.google.com/store/apps/details?id=com.zennolia.asiancrush"))
        .replace("__JTV__WEBSITE__URL__", encodeURIComponent(Constants.WEB_URL))
        .replace("__JTV__CONTENT__GENRE__", encodeURIComponent(genres))
        .replace("__JTV__IAB__ID__", "")
        .replace("__JTV__DEVICE__NUM__", encodeURIComponent(getDeviceNumber()))
        .replace("__JTV__COPPA__VALUE__", coppaValue.toString())
        .replace("__jtv__coppa__value__", coppaValue.toString())
}

/**
 * MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through as sentinels. Any other value, including 0,
 * is treated as dp and converted with dpToPx.
 */
fun calculatedLayoutParamsValue(value:Int,context:Context): Int {
    return when (value) {
        ViewGroup.LayoutParams.MATCH_PARENT -> {
            value
        }
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            value
        }
        else -> {
            context.dpToPx(value)
        }
    }
}

/**
 * Truncates rather than rounds: 15 dp at density 2.625 is 39.375, which gives 39. Negative dp give
 * negative pixels.
 */
fun Context.dpToPx(dp:Int):Int{
    val density = resources.displayMetrics.density
    return (dp * density).toInt()
}

/**
 * The layout helpers from here on share one contract. Width and height are dp or the MATCH_PARENT
 * / WRAP_CONTENT sentinels, margins and padding are dp, and the same view is returned after its
 * params are replaced. They do not add the view to a parent, and the params class must match the
 * parent the view will sit in, here a FrameLayout.
 */
fun frameLayoutAlign(context: Context, childView: View, width: Int=ViewGroup.LayoutParams.MATCH_PARENT, height: Int=ViewGroup.LayoutParams.MATCH_PARENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = FrameLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    // Parameters are declared left, right, bottom, top, but setPadding takes left, top, right,
    // bottom. Positional callers must follow the declaration order; named arguments avoid mixing
    // them up.
    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * Sets the LinearLayout's own params for a LinearLayout parent, then makes it stack its children
 * vertically with gravity CENTER. That gravity centers the children inside this layout, not the
 * layout within its parent.
 */
fun linearLayoutVerticalCenterAlign(context: Context, layout: LinearLayout, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): LinearLayout {
    val layoutParam = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layout.layoutParams = layoutParam

    layout.orientation = LinearLayout.VERTICAL

    layout.gravity = Gravity.CENTER

    layout.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return layout
}

/**
 * Sets vertical orientation without touching gravity, so the children keep the layout's existing
 * gravity.
 */
fun linearLayoutVerticalAlign(context: Context, layout: LinearLayout, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): LinearLayout {
    val layoutParam = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layout.layoutParams = layoutParam

    layout.orientation = LinearLayout.VERTICAL

    layout.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return layout
}

/**
 * Horizontal counterpart of linearLayoutVerticalAlign.
 */
fun linearLayoutHorizontalAlign(context: Context, layout: LinearLayout, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): LinearLayout {
    val layoutParam = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layout.layoutParams = layoutParam

    layout.orientation = LinearLayout.HORIZONTAL

    layout.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return layout
}

/**
 * Here the gravity goes on the child's LayoutParams, so it positions this view within its
 * LinearLayout parent. The parent honors only the cross-axis part, for example horizontal
 * centering inside a vertical parent.
 */
fun linearLayoutCenterAlign(context: Context, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.gravity = Gravity.CENTER
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * Same as the helpers around it, but without any gravity.
 */
fun linearLayoutNoAlign(context: Context, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * Gravity.BOTTOM only takes effect when the parent is a horizontal LinearLayout, where the cross
 * axis is vertical.
 */
fun linearLayoutBottomAlign(context: Context, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.gravity = Gravity.BOTTOM
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * BOTTOM or CENTER_HORIZONTAL: the parent applies whichever half matches its cross axis.
 */
fun linearLayoutCenterBottomAlign(context: Context, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * The gravity is set after the params object is assigned, but the view holds that same object, so
 * BOTTOM | START still ends up in its params. The layout's orientation is left unchanged.
 */
fun linearLayoutAlignBottomLeft(context: Context, layout: LinearLayout, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): LinearLayout {
    val layoutParam = LinearLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layout.layoutParams = layoutParam

    layoutParam.gravity = Gravity.BOTTOM or Gravity.START

    layout.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return layout
}

/**
 * Writes parent start, end and top constraints into the layout's own
 * ConstraintLayout.LayoutParams. These only matter when this layout sits inside another
 * ConstraintLayout.
 */
fun constraintLayoutStartEndTopParentAlign(context: Context, layout: ConstraintLayout, width: Int=ViewGroup.LayoutParams.MATCH_PARENT, height: Int=ViewGroup.LayoutParams.MATCH_PARENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): ConstraintLayout {
    val constraintParam = ConstraintLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
            calculatedLayoutParamsValue(height,context))
    constraintParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
            context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layout.layoutParams = constraintParam
    layout.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
            context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    val cs = ConstraintSet().apply { clone(layout) }
    // The ConstraintSet is cloned from the layout, so applyTo keeps the constraints of its
    // existing children.
    constraintParam.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    constraintParam.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    constraintParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    cs.applyTo(layout)
    return layout
}

/**
 * Sets only sizes, margins and padding. No constraints are added here.
 */
fun constraintLayoutWithNoAlign(context: Context, layout: ConstraintLayout, width: Int=ViewGroup.LayoutParams.MATCH_PARENT, height: Int=ViewGroup.LayoutParams.MATCH_PARENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): ConstraintLayout {
    val constraintParam = ConstraintLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
            calculatedLayoutParamsValue(height,context))
    constraintParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
            context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layout.layoutParams = constraintParam
    layout.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
            context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return layout
}

/**
 * Adds childView to parentLayout, constrains it to the parent's start, end and top edges, and
 * crops its image with CENTER_CROP. With the default MATCH_PARENT sizes the child spans the
 * parent. addView throws if childView already has a parent.
 */
fun imageViewConstraintStartEndTopParentCenterAlign(context: Context, parentLayout: ConstraintLayout, childView: ImageView, width: Int=ViewGroup.LayoutParams.MATCH_PARENT, height: Int=ViewGroup.LayoutParams.MATCH_PARENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): ImageView {
    val constraintParam = ConstraintLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    constraintParam.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = constraintParam
    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    childView.scaleType = ImageView.ScaleType.CENTER_CROP
    parentLayout.addView(childView)
    // Both ids are assigned after addView and before clone(), because ConstraintSet.clone requires
    // every child of the layout to have an id. The parent keeps an existing id and only gets a new
    // one when it has none.
    if (parentLayout.id == View.NO_ID) parentLayout.id = View.generateViewId()
    childView.id = View.generateViewId()
    val cs = ConstraintSet().apply { clone(parentLayout) }
    cs.connect(childView.id, ConstraintSet.START, parentLayout.id, ConstraintSet.START)
    cs.connect(childView.id, ConstraintSet.END, parentLayout.id, ConstraintSet.END)
    cs.connect(childView.id, ConstraintSet.TOP, parentLayout.id, ConstraintSet.TOP)
    cs.applyTo(parentLayout)
    return childView
}

/**
 * Uses xdpi / 160, the physical horizontal dots per inch, rather than the density bucket. At xdpi
 * 320, 100 px gives 50 dp, rounded to the nearest whole number.
 */
fun convertPxToDp(context:Context,pxValue:Int):Int{
    val density = context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT
    return (pxValue / density).roundToInt()
}

/**
 * Works in dp taken from getScreenResolution. On phones the shorter side counts as the width;
 * maxWidth is (width − 50) × 0.75 rounded, so a phone 411 dp wide gives 271, and maxHeight is 100.
 * Tablets get fixed bounds of 300 wide and 50 high.
 */
fun getMaxWidthAndHeight(context: Context): HashMap<String, Int> {
    val screenResolutionData = getScreenResolution(context)
    val screenWidth = if(!checkTablet(context)){
        if(screenResolutionData["width"]!!>screenResolutionData["height"]!!){
            screenResolutionData["height"]
        }else{
            screenResolutionData["width"]
        }
    }else{
        screenResolutionData["width"]
    }
    val maxHeight = if(checkTablet(context)){
        50
    }else{
        100
    }

    val maxWidth = if(!checkTablet(context)){
        (((screenWidth!! - 50) * 0.75).roundToInt())
    }else{
        300
    }

    return hashMapOf(
        Pair("maxHeight", maxHeight),
        Pair("maxWidth",maxWidth)
    )
}

/**
 * Scales a title image proportionally into the bounds and never enlarges it. A portrait or square
 * image taller than maxHeight is fitted by height, so 100 × 300 with maxHeight 100 gives 33 × 100;
 * in that case the width limit is not checked. Otherwise only a width above maxWidth is fitted, so
 * 600 × 150 with maxWidth 300 gives 300 × 75. Results are truncated to Int.
 */
fun setAssetTitleImage(width: Int, height: Int, maxWidth: Int, maxHeight: Int): HashMap<String, Int> {
    var currentWidth = width.toFloat()
    var currentHeight = height.toFloat()
    // Scale down proportionally to fit within the given bounds
    if (currentHeight >= currentWidth && currentHeight > maxHeight.toFloat()) {
        currentWidth = currentWidth / currentHeight * maxHeight.toFloat()
        currentHeight = maxHeight.toFloat()
    } else if (currentWidth > maxWidth.toFloat()) {
        currentHeight = currentHeight / currentWidth * maxWidth.toFloat()
        currentWidth = maxWidth.toFloat()
    }
    return hashMapOf(
        Pair("currentHeight", currentHeight.toInt()),
        Pair("currentWidth", currentWidth.toInt())
    )
}


/**
 * Returns false only when a running process named after this package reports
 * IMPORTANCE_FOREGROUND. A missing ActivityManager or a null process list counts as background.
 */
fun isAppInBackground(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val appProcesses = activityManager?.runningAppProcesses ?: return true
    for (appProcess in appProcesses) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
            appProcess.processName == context.packageName) {
            return false
        }
    }
    return true
}

/**
 * Counts only connected networks whose typeName is WIFI or MOBILE, compared without case, so other
 * kinds such as ethernet give false. cm!! throws when the connectivity service is unavailable.
 */
fun haveNetworkConnection(context: Context): Boolean {
    var haveConnectedWifi = false
    var haveConnectedMobile = false
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val netInfo = cm!!.allNetworkInfo
    for (ni in netInfo) {
        if (ni.typeName.equals("WIFI", ignoreCase = true) && ni.isConnected) {
            haveConnectedWifi = true
        }
        if (ni.typeName.equals("MOBILE", ignoreCase = true) && ni.isConnected) {
            haveConnectedMobile = true
        }
    }
    return haveConnectedWifi || haveConnectedMobile
}

/**
 * Returns the display size in dp by dividing pixels by density and truncating, so 1080 × 2400 px
 * at density 2.625 gives 411 × 914. The context must be able to provide WINDOW_SERVICE, or the
 * cast throws.
 */
fun getScreenResolution(context: Context): HashMap<String, Int> {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = wm.defaultDisplay

    val displayMetrics = DisplayMetrics()
    display.getMetrics(displayMetrics)

    val density = displayMetrics.density
    val dpWidth = (displayMetrics.widthPixels / density).toFloat()
    val dpHeight = (displayMetrics.heightPixels / density).toFloat()

    return hashMapOf(
        Pair("width",(dpWidth).toInt()),
        Pair("height", (dpHeight).toInt())
    )
}

/**
 * Builds a fresh untitled Dialog with a transparent window and progress_dialog_layout, tints its
 * indeterminate ProgressBar with appColor, and shows it. setCancelable(false) blocks dismissal by
 * the back button, so hideProgress is the way to close it.
 */
fun showProgress(context: Context): Dialog {
    // The earlier dialog's screen may be gone already, and then dismiss throws.
    if (::dialog.isInitialized && dialog.isShowing) try { dialog.dismiss() } catch (e: Exception) { e.printStackTrace() }
    dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialog.setContentView(R.layout.progress_dialog_layout)

    val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)
    progressBar.indeterminateDrawable.setColorFilter(
        /* color = */ ContextCompat.getColor(context,R.color.appColor),
        /* mode = */ PorterDuff.Mode.MULTIPLY
    )
    dialog.setCancelable(false)
    dialog.show()
    return dialog
}

/**
 * One dialog is shared by the whole process. A second showProgress dismisses a dialog that is
 * still showing before replacing the reference. Calling isProgress or hideProgress before
 * any showProgress throws UninitializedPropertyAccessException.
 */
private lateinit var dialog: Dialog
fun isProgress():Boolean{return dialog.isShowing}
/**
 * Dismissing a dialog that is no longer showing does nothing.
 */
fun hideProgress(){dialog.dismiss()}

/**
 * Shows a message-only alert whose "Ok" button cancels the dialog. The empty strings fill the
 * title and negative-button slots of the CustomAlertDialog constructor.
 */
fun customAlertCalling(context: Context, alertMsg: String) {
    val responseAlert = CustomAlertDialog(context, "", alertMsg, "", "Ok")
    responseAlert.positiveClick {
        responseAlert.cancel()
    }
}

/**
 * The constructor receives negativeText before positiveText, so the arguments are swapped relative
 * to this function's order. A positive click passes "positive" to alertCallback and does not
 * cancel the dialog in this code. A negative click only cancels, with no callback.
 */
fun customAlertCallingWithCallback(context: Context, alertTitle: String, alertMsg: String, positiveText: String, negativeText: String, alertCallback: (String) -> Unit) {
    val responseAlert = CustomAlertDialog(context, alertTitle, alertMsg, negativeText, positiveText)
    responseAlert.positiveClick {
        alertCallback("positive")
    }
    responseAlert.negativeClick {
        responseAlert.cancel()
    }
}

fun replaceActivationCode(url:String,code:String):String{
    val encodeCode = encodeURIComponent(code)
    val replacedURL =  url.replace("__JTV__ACTIVATION__CODE__", encodeCode)
    return replacedURL
}

/**
 * Fills __JTV__CHANNEL__NAME__ with a fixed lowercase channel name.
 */
fun replaceChannelName(url: String): String{
    val encodeChannelName = encodeURIComponent("asiancrush")
    val replacedURL =  url.replace("__JTV__CHANNEL__NAME__", encodeChannelName)
    return replacedURL
}

/**
 * Puts the encoded user UId into the subscriber macro. A missing UId (getUserUid returns "")
 * leaves the URL unchanged.
 */
fun replaceJTVUserID(url: String): String {
    var user_idJTV = getUserUid()
    if (user_idJTV != null && user_idJTV != "null" && user_idJTV != "" && user_idJTV.count() > 0) {
        user_idJTV = encodeURIComponent(getUserUid())
        val replacedURL =  url.replace("__JTV__SUBSCRIBER__ID__", user_idJTV)
        return replacedURL
    } else {
        return url
    }
}

fun replaceSubscriberID(url: String): String {
    var subscriber_id = getUserEmail()
    if (subscriber_id != null && subscriber_id != "null" && subscriber_id != "" && subscriber_id.count() > 0) {
        // Three other functions write into this same __JTV__SUBSCRIBER__ID__ macro with different
        // values: the user UId, the email, or a sub id. Only the first one applied has any
        // effect, because after that the macro no longer appears in the URL.
        subscriber_id = encodeURIComponent(getUserEmail())
        val replacedURL =  url.replace("__JTV__SUBSCRIBER__ID__", subscriber_id)
        return replacedURL
    } else {
        return url
    }
}

/**
 * Encodes the caller's subscriber type into __JTV__SUBSCRIBER__TYPE__.
 */
fun replaceSubscriberType(url:String,sub_type:String):String {
    val encodeValue = encodeURIComponent(sub_type)
    val replacedURL =  url.replace("__JTV__SUBSCRIBER__TYPE__", encodeValue)
    return replacedURL
}

/**
 * replaceDeviceCategory, replaceDeviceNumber, replaceDeviceCode and replaceDeviceIDFA read
 * AppController values, which become the text "null" when no instance exists.
 */
fun replaceDeviceCategory(url:String):String{
    val encodeCategory = encodeURIComponent(getDeviceCategory())
    val replacedURL =  url.replace("__JTV__DEVICE__CAT__", encodeCategory)
    return replacedURL
}

fun replaceDeviceNumber(url:String):String{
    val encodeNumber = encodeURIComponent(getDeviceNumber())
    val replacedURL =  url.replace("__JTV__DEVICE__NUM__", encodeNumber)
    return replacedURL
}

fun replaceDeviceCode(url:String):String{
    val encodeCode = encodeURIComponent(getDeviceCode())
    val replacedURL =  url.replace("__JTV__DEVICE__CODE__", encodeCode)
    return replacedURL
}

fun replaceFavAssetIDs(url:String,item:String):String{
    val encodeValue = encodeURIComponent(item)
    val replacedURL =  url.replace("__JTV__ASSET__IDS__", encodeValue)
    return replacedURL
}

fun replaceDeviceIDFA(url: String): String {
    val encodeIDFA = encodeURIComponent(getDeviceAdvertisingId())
    val replacedURL =  url.replace("__JTV__DEVICE__IDFA__", encodeIDFA)
    return replacedURL
}

/**
 * Removes the placeholder by replacing it with an empty string; replaceDeviceUdId does the same
 * for its own macro.
 */
fun replaceDeviceCustId(url: String): String {
    return url.replace("__JTV__DEVICE__CUST__ID__", "")
}


fun replaceDeviceUdId(url: String): String {
    return url.replace("__JTV__DEVICE__UDID__", "")
}

/**
 * Fills __JTV__STORE__TYPE__ with "google"; see replaceStoreType for the competing value.
 */
fun replaceJTVStoreType(url: String): String {
    val encodeStoreType = encodeURIComponent("google")
    val replacedURL =  url.replace("__JTV__STORE__TYPE__", encodeStoreType)
    return replacedURL
}

fun replaceAssetCustType(url: String,type:String): String {
    val encodeCustType = encodeURIComponent(type)
    val replacedURL =  url.replace("__JTV__CUST__TYPE__", encodeCustType)
    return replacedURL
}

fun replaceShelfUname(url: String,name:String): String {
    val encodeValue = encodeURIComponent(name)
    val replacedURL =  url.replace("__JTV__SHELF__UNAME__", encodeValue)
    return replacedURL
}

/**
 * Double encoded, like replaceChannelID.
 */
fun replaceSessionID(url: String,session_id:String): String {
    val encodeSessionID = encodeURIComponent(encodeURIComponent(session_id))
    val replacedURL =  url.replace("__JTV__SESSION__ID__", encodeSessionID)
    return replacedURL
}

/**
 * Runs only when the URL is non-empty and AppController holds a non-empty external user token. The
 * partner name comes from the "partner" user data entry, and getInstance()!! throws when there is
 * no instance.
 */
fun replaceExternalPartner(url: String): String {
    var updatedURL = url
    if (updatedURL.count() > 0 && AppController.getInstance()!!.externalUserToken.count() > 0) {
        updatedURL = updatedURL.replace("__JTV__PARTNER__NAME__", encodeURIComponent(getPartnerName()))
    }
    return updatedURL
}

/**
 * Uses the same guard as replaceExternalPartner, then encodes the token itself into
 * __JTV__USER__TOKEN__.
 */
fun replaceExternalUserToken(url: String): String {
    var updatedURL = url
    if (updatedURL.count() > 0 && AppController.getInstance()!!.externalUserToken.count() > 0) {
        updatedURL = updatedURL.replace("__JTV__USER__TOKEN__", encodeURIComponent(AppController.getInstance()!!.externalUserToken))
    }
    return updatedURL
}

/**
 * Fills both profile macros only when the URL is non-empty, multiProfileFeature is on, the profile
 * id is non-empty and the rating is not 0; otherwise the macros stay. Unlike replaceProfileID and
 * replaceProfileRating, the values are inserted without URL encoding.
 */
fun replaceSubProfileMacro(url: String):String {
    var Data = url
    if (Data.count() > 0) {
        if (AppController.getInstance()!!.multiProfileFeature) {
            if (AppController.getInstance()!!.profileId.count() > 0 && AppController.getInstance()!!.profileRating != 0) {
                Data = Data.replace("__JTV__PROFILE__ID__", AppController.getInstance()!!.profileId)
                Data = Data.replace("__JTV__PROFILE__RATING__", AppController.getInstance()!!.profileRating.toString())
            }
        }
    }
    return Data
}

/**
 * Playable cases are rental with a subscription or pass, paid with status "active", registered
 * with any status other than "" or "free", and free. Blocked cases are rental with neither flag,
 * registered with "free" or "", and paid with "free" or "registered". Anything else falls to the
 * final true, for example paid with status "expired" or an unknown type. getButtonLabel uses the
 * same tests, so the two must change together.
 */
fun checkVideoPlayable(subscriberType :String,subscription:Boolean,pass_flag:Boolean ,userStatus:String):Boolean {
    val playable = if ((subscriberType == "rental" && (subscription || pass_flag)) || (subscriberType == "paid" && userStatus == "active")
        || (subscriberType == "registered" && (userStatus != "" && userStatus != "free")) || subscriberType == "free") {
        true
    } else if ((subscriberType == "rental" && !subscription && !pass_flag)
        || (subscriberType == "registered" && (userStatus == "free" || userStatus == ""))
        || (subscriberType == "paid" && (userStatus == "free" || userStatus == "registered"))) {
        false
    } else
        true

    return playable
}

/**
 * Labels follow checkVideoPlayable's branches: "GET" for a rental without subscription or pass,
 * "REGISTER TO WATCH" and "SUBSCRIBE TO WATCH" for the blocked registered and paid cases, and
 * "PLAY" for everything else, including combinations that match no branch.
 */
fun getButtonLabel(subscriberType :String,subscription:Boolean,pass_flag:Boolean ,userStatus:String):String {
    var buttonLabel = "PLAY"
    if ((subscriberType == "rental" && (subscription || pass_flag)) || (subscriberType == "paid" && userStatus == "active")
        || (subscriberType == "registered" && (userStatus != "" && userStatus != "free")) || subscriberType == "free") {
        buttonLabel = "PLAY"
    } else if (subscriberType == "rental" && !subscription && !pass_flag) {
        buttonLabel = "GET"
    } else if (subscriberType == "registered" && (userStatus == "free" || userStatus == "")) {
        buttonLabel = "REGISTER TO WATCH"
    } else if (subscriberType == "paid" && (userStatus == "free" || userStatus == "registered")) {
        buttonLabel = "SUBSCRIBE TO WATCH"
    }
    return buttonLabel
}

/**
 * Starts the given Activity class with its window transition animation suppressed.
 */
fun navigateToActivity(context: Context, activity:Class<*>){
    val intent = Intent(context, activity)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    context.startActivity(intent)
}

/**
 * Clears the persisted user, the in-memory watch list and AppController's user data, then resets
 * the selected profile id to "" and its age rating to 0. AppController is reached through ?., so a
 * missing instance just skips its clear calls.
 */
fun clearAllUserData(context:Context){
    SharedPreferencesUtil().deleteUser(context)
    AppUtils.INSTANCE.watchListData.clear()
    AppController.getInstance()?.clearUserData()
    AppController.getInstance()?.clearUserJsonData()
    SharedPreferencesUtil().deleteUser(context)
    SharedPreferencesUtil().setSelectedProfileID(context,"")
    SharedPreferencesUtil().setSelectedProfileAgeRating(context,0)
    AppUtils.INSTANCE.watchListData.clear()
}

/**
 * First resets the external-user status and token in both SharedPreferences and AppController,
 * then runs the same steps as clearAllUserData. Here getInstance()!! throws when there is no
 * AppController.
 */
fun clearAllExternalUserData(context:Context){
    SharedPreferencesUtil().setExternalUserStatus(context,false)
    SharedPreferencesUtil().setExternalUserToken(context,"")
    AppController.getInstance()!!.externalUserToken = ""
    AppController.getInstance()!!.setExternalUserStatus(false)
    SharedPreferencesUtil().deleteUser(context)
    AppUtils.INSTANCE.watchListData.clear()
    AppController.getInstance()?.clearUserData()
    AppController.getInstance()?.clearUserJsonData()
    SharedPreferencesUtil().deleteUser(context)
    SharedPreferencesUtil().setSelectedProfileID(context,"")
    SharedPreferencesUtil().setSelectedProfileAgeRating(context,0)
    AppUtils.INSTANCE.watchListData.clear()
}

/**
 * Returns an oval ShapeDrawable painted by a radial shader centred at (width / 2, height / 2) with
 * a fixed 250 px radius. The color runs from appColor at the center to circle_gradient at the
 * radius, and CLAMP keeps circle_gradient beyond it. width and height should match the drawn
 * bounds in pixels, or the center shifts.
 */
fun ovalSolidGradient(context:Context, width: Int, height:Int): Drawable? {
    val shapeDrawable = ShapeDrawable(OvalShape())
    val bgShader =  RadialGradient(
       (width) /2.0f, (height)/2.0f, 250f,
        ContextCompat.getColor(context,R.color.appColor),
        ContextCompat.getColor(context,R.color.circle_gradient),
        Shader.TileMode.CLAMP)
    shapeDrawable.paint.shader = bgShader
    return shapeDrawable
}

/**
 * A 15 px rounded rectangle going from appColor_gradient at the top to appColor at the bottom.
 */
fun applyButtonSolidGradient(context: Context): Drawable{
    val gradient = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                ContextCompat.getColor(context,R.color.appColor_gradient),
                ContextCompat.getColor(context,R.color.appColor)))
    gradient.shape = GradientDrawable.RECTANGLE
    gradient.cornerRadius = 15f
    return gradient
}

/**
 * Builds params straight from the sentinels, with no dp conversion and no margins. The three
 * LinearLayout shortcuts here differ only in which sides match the parent.
 */
fun linearLayoutMatchWrap(): LinearLayout.LayoutParams {
    return  LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

fun linearLayoutWrapWrap(): LinearLayout.LayoutParams {
    return  LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

fun linearLayoutMatchMatch(): LinearLayout.LayoutParams {
    return  LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

/**
 * A bar 5 px wide that fills the parent's height. The width is raw pixels, not dp, and plain
 * ViewGroup.LayoutParams carry no margins.
 */
fun createHorizontalLine(context: Context, color:Int):View {
    return View(context).apply {
        layoutParams = ViewGroup.LayoutParams(5,
            ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(color)
    }
}

/**
 * Fills the parent's width at 1 px tall in raw pixels, using LinearLayout params.
 */
fun createVerticalLine(context: Context,color:Int):View {
    return View(context).apply {
        layoutParams =LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        setBackgroundColor(color)
    }
}

fun isUrlStartingWithKeyword(url: String, keyword: String): Boolean {
    return url.startsWith(keyword)
}

/**
 * RelativeLayout helpers take the id of an anchor sibling in the same RelativeLayout. If no
 * sibling has that id, the rule has no effect.
 */
fun relativeLayoutAboveAlign(context: Context,id:Int, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.ABOVE, id)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * Places the view above the anchor and centers it horizontally in the parent.
 */
fun relativeLayoutAboveHorizontalCenterAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.ABOVE, id)
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * Sets CENTER_VERTICAL together with ABOVE the anchor.
 */
fun relativeLayoutCenterVerticalAboveAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    layoutParams.addRule(RelativeLayout.ABOVE, id)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * ALIGN_PARENT_RIGHT is absolute, unlike ALIGN_PARENT_END, so the view stays on the right in
 * right-to-left locales.
 */
fun relativeLayoutParentRightAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Aligns the view to the parent's right edge and centers it vertically.
 */
fun relativeLayoutCenterVerticalParentRightAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Aligns the view to the parent's left edge. Like ALIGN_PARENT_RIGHT, this is absolute rather than
 * start-based.
 */
fun relativeLayoutParentLeftAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

fun relativeLayoutCenterVerticalParentLeftAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Pins the view to the parent's bottom edge. With no horizontal rule, it sits at the left.
 */
fun relativeLayoutAlignParentBottom(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

fun relativeLayoutAlignParentBottomLeft(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Produces the same params as relativeLayoutParentRightAlign.
 */
fun relativeLayoutAlignParentRight(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Places the view below the anchor; the top margin then offsets it from the anchor's bottom edge.
 */
fun relativeLayoutBelowAlign(context: Context,id:Int, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.BELOW, id)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))

    return childView
}

/**
 * Places the view below the anchor and centers it horizontally.
 */
fun relativeLayoutBelowHorizontalCenterAlign(context: Context,id:Int, childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.BELOW, id)
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Places the view right of the anchor and pins it to the parent's bottom.
 */
fun relativeLayoutRightOfAlignParentBottom(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.RIGHT_OF, id)
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

fun relativeLayoutCenterVerticalAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Both horizontal edges are constrained: the left to the parent and the right to the anchor's left
 * side. With a MATCH_PARENT width, the view fills exactly that gap.
 */
fun relativeLayoutLeftOfCenterVerticalAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.LEFT_OF, id)
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * CENTER_IN_PARENT centers the view on both axes.
 */
fun relativeLayoutCenterInParentAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Places the view below the anchor, with CENTER_VERTICAL also set.
 */
fun relativeLayoutBelowVerticalCenterAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.BELOW, id)
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * relativeLayoutCenterAlignParentBottom, relativeLayoutCenterHorizontalAlignParentBottom and
 * relativeLayoutAlignParentBottomCenterHorizontal build the same bottom and horizontal-center
 * rules in different order.
 */
fun relativeLayoutCenterAlignParentBottom(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

fun relativeLayoutCenterHorizontalAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

fun relativeLayoutCenterHorizontalAlignParentBottom(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Sets BELOW the anchor together with CENTER_IN_PARENT.
 */
fun relativeLayoutBelowCenterInParentAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.BELOW, id)
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Aligns the view to the parent's left edge and places it below the anchor.
 */
fun relativeLayoutBelowParentLeftAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    layoutParams.addRule(RelativeLayout.BELOW, id)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Plain sentinel params with no margins or rules; the shortcuts below differ only in which sides
 * match the parent.
 */
fun relativeLayoutMatchMatch(): RelativeLayout.LayoutParams {
    return  RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

fun relativeLayoutMatchWrap(): RelativeLayout.LayoutParams {
    return  RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Returns base ViewGroup.LayoutParams rather than RelativeLayout params. A RelativeLayout parent
 * converts them, and they carry no rules or margins.
 */
fun relativeLayoutWrapMatch(): ViewGroup.LayoutParams {
    return  ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

fun relativeLayoutWrapWrap(): RelativeLayout.LayoutParams {
    return  RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

fun relativeLayoutAlignParentBottomCenterHorizontal(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Sets only sizes, margins and padding. With no rules, the view sits at the parent's top left.
 */
fun relativeLayoutNoAlign(context: Context,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Places the view right of the anchor and centers it vertically.
 */
fun relativeLayoutRightOfCenterVerticalAlign(context: Context,id:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    layoutParams.addRule(RelativeLayout.RIGHT_OF, id)
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}

/**
 * Uses two anchors: below id and to the right of id2, both siblings in the same RelativeLayout.
 */
fun relativeLayoutBelowRightOfAlign(context: Context,id:Int,id2:Int,childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT,paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0):View{
    val layoutParams = RelativeLayout.LayoutParams(calculatedLayoutParamsValue(width,context),
        calculatedLayoutParamsValue(height,context))
    layoutParams.addRule(RelativeLayout.BELOW, id)
    layoutParams.addRule(RelativeLayout.RIGHT_OF, id2)
    layoutParams.setMargins(context.dpToPx(marginLeft), context.dpToPx(marginTop),
        context.dpToPx(marginRight), context.dpToPx(marginBottom))
    childView.layoutParams = layoutParams

    childView.setPadding(context.dpToPx(paddingLeft), context.dpToPx(paddingTop),
        context.dpToPx(paddingRight), context.dpToPx(paddingBottom))
    return childView
}
