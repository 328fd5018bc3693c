/*
 * These are Kotlin-style entry points to helper functions. Most of them forward to a function of
 * the same name that takes the receiver as its first argument, so callers can write
 * context.showProgress() or url.replaceDeviceType(). dpToPx and popFragment work the other way
 * round, turning a plain call into an extension call. Each property runs its getter on every read
 * and caches nothing, and none of this code holds state of its own.
 */
package com.zennolia.asiancrush.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.zennolia.asiancrush.model.CustomGridLayoutModel
import org.json.JSONObject

/**
 * This is a plain form of Context.dpToPx for code that holds a Context in a variable, as in
 * dpToPx(context, 16).
 */
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

fun popFragment(activity: Activity) = activity.popFragment()

fun Context.checkTablet(): Boolean = checkTablet(this)

fun Context.getSessionId(): String = getSessionId(this)

fun Context.getScreenResolution(): HashMap<String, Int> = getScreenResolution(this)

fun Context.showProgress(): Dialog = showProgress(this)

fun Context.topGradientBG(): Drawable = topGradientBG(this)

/**
 * Padding runs left, right, bottom, top, while margins run left, right, top, bottom, so positional
 * callers must keep that order. This helper defaults both sizes to MATCH_PARENT, while the three
 * after it default to WRAP_CONTENT, and all spacing defaults to 0.
 */
fun Context.frameLayoutAlign(childView: View, width: Int=ViewGroup.LayoutParams.MATCH_PARENT, height: Int=ViewGroup.LayoutParams.MATCH_PARENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): View = frameLayoutAlign(this, childView, width, height, paddingLeft, paddingRight, paddingBottom, paddingTop, marginLeft, marginRight, marginTop, marginBottom)

fun Context.linearLayoutCenterAlign(childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): View = linearLayoutCenterAlign(this, childView, width, height, paddingLeft, paddingRight, paddingBottom, paddingTop, marginLeft, marginRight, marginTop, marginBottom)

fun Context.linearLayoutNoAlign(childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): View = linearLayoutNoAlign(this, childView, width, height, paddingLeft, paddingRight, paddingBottom, paddingTop, marginLeft, marginRight, marginTop, marginBottom)

fun Context.relativeLayoutParentRightAlign(childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): View = relativeLayoutParentRightAlign(this, childView, width, height, paddingLeft, paddingRight, paddingBottom, paddingTop, marginLeft, marginRight, marginTop, marginBottom)

fun Context.relativeLayoutNoAlign(childView: View, width: Int=ViewGroup.LayoutParams.WRAP_CONTENT, height: Int=ViewGroup.LayoutParams.WRAP_CONTENT, paddingLeft:Int =0, paddingRight:Int =0, paddingBottom:Int =0, paddingTop:Int =0, marginLeft:Int =0, marginRight:Int =0, marginTop:Int =0, marginBottom:Int =0): View = relativeLayoutNoAlign(this, childView, width, height, paddingLeft, paddingRight, paddingBottom, paddingTop, marginLeft, marginRight, marginTop, marginBottom)

fun Map<*, *>.convertMapToJSON(): JSONObject = convertMapToJSON(this)

fun JSONObject.convertJSONObjectToMap(): Map<String, Any> = convertJSONObjectToMap(this)

/**
 * This can be called on a null list, and its nullable result comes straight from the delegate.
 */
fun List<Map<String, Any?>>?.parseToListOfCustomModel(): List<CustomGridLayoutModel>? = parseToListOfCustomModel(this)

/**
 * Each String helper returns a String, so calls can be chained, as in
 * url.replaceDeviceType().replaceAppVersion().
 */
fun String.encodeURIComponent(): String = encodeURIComponent(this)

fun String.convertTime(): String = convertTime(this)

fun String.replaceSubProfileMacro(): String = replaceSubProfileMacro(this)

fun String.replaceExternalPartner(): String = replaceExternalPartner(this)

fun String.replaceSubscriberID(): String = replaceSubscriberID(this)

fun String.replaceDeviceNumber(): String = replaceDeviceNumber(this)

fun String.replaceAppVersion(): String = replaceAppVersion(this)

fun String.replaceDeviceCode(): String = replaceDeviceCode(this)

fun String.replaceApplicationVersion(): String = replaceApplicationVersion(this)

fun String.replaceDeviceType(): String = replaceDeviceType(this)

/**
 * This is the only replace helper that needs a value from the caller, and it passes item_id on as
 * the second argument.
 */
fun String.replaceAssetID(item_id: String): String = replaceAssetID(this, item_id)

fun String.replaceChannelName(): String = replaceChannelName(this)

fun String.replaceDeviceCustId(): String = replaceDeviceCustId(this)

fun String.replaceDeviceIDFA(): String = replaceDeviceIDFA(this)

fun String.replaceDeviceToken(): String = replaceDeviceToken(this)

fun String.replaceDeviceUdId(): String = replaceDeviceUdId(this)

fun String.replaceExternalUserToken(): String = replaceExternalUserToken(this)

fun String.replaceProfileData(): String = replaceProfileData(this)

val brand: String get() = getBrand()

val bundleId: String get() = getBundleId()

/**
 * The !! turns a null from getDefaultUserAgent into a NullPointerException at the point of the
 * read.
 */
val defaultUserAgent: String get() = getDefaultUserAgent()!!

val deviceModel: String get() = getDeviceModel()

val deviceNumber: String get() = getDeviceNumber()

val deviceType: String get() = getDeviceType()

val userEmail: String get() = getUserEmail()

val userStatus: String get() = getUserStatus()

val userUid: String get() = getUserUid()

val userFirstName: String get() = getUserFirstName()

val userLastName: String get() = getUserLastName()

val userRegDevice: String get() = getUserRegDevice()

val userSubDevice: String get() = getUserSubDevice()

/**
 * Both of these call through the LiveTvUtilsKt class by name.
 */
fun convertProgramTime(i: Int): Int? = LiveTvUtilsKt.convertProgramTime(i)

fun generateLiveTimelinedata(): ArrayList<String> = LiveTvUtilsKt.generateLiveTimelinedata()
