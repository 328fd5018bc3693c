/*
 * Declares the Retrofit endpoints the app calls, each taking its address through @Url so one
 * Retrofit instance can reach any host, and each returning a Call that does nothing until the
 * caller executes or enqueues it. Most responses arrive as raw Gson JsonObject or JsonArray trees,
 * leaving field access to callers.
 */
package com.zennolia.asiancrush.network;

import kotlin.Unit;

import com.zennolia.asiancrush.model.ExternalUserDetailsParams;
import com.zennolia.asiancrush.model.Row8LockModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiInterface {
  @GET
  Call<JsonObject> getLtrBoxUserDetails(@Url String url, @Header("Authorization") String authorization);

  @GET
  Call<JsonArray> getJsonArrayResponse(@Url String url);

  @GET
  Call<JsonObject> getJsonObjectResponse(@Url String url);

  @PUT
  Call<JsonObject> ratingUpdate(@Url String url);

  @PUT
  Call<JsonObject> refreshYounifyToken(@Url String url);

  /**
   * The response body is mapped to Unit, so the caller learns only whether the request succeeded.
   */
  @GET
  Call<Unit> sendPixelTrackingData(@Url String url);

  @HTTP(hasBody = false, method = "DELETE")
  Call<JsonObject> deleteObjectResponse(@Url String url);

  @POST
  Call<JsonObject> storeLetterBoxd(@Url String url, @Header("P-Auth-Token") String authToken, @Header("P-Refresh-Token") String refreshToken);

  @POST
  Call<JsonObject> unLinkLetterBoxd(@Url String url);

  @POST
  Call<JsonObject> postExternalUserDataModel(@Url String url, @Body ExternalUserDetailsParams params);

  @POST
  Call<JsonObject> postApplicationJsonObject(@Url String url, @Body JsonObject body);

  @POST
  Call<JsonObject> createLockTimer(@Url String url, @Body Row8LockModel lockModel);

  @HTTP(hasBody = true, method = "DELETE")
  Call<JsonObject> deleteLockTimer(@Url String url, @Body Row8LockModel lockModel);

  @HTTP(hasBody = false, method = "DELETE")
  Call<JsonObject> deleteSubProfile(@Url String url);

  @POST
  Call<JsonObject> sendUnifyData(@Url String url, @Body ArrayList<HashMap<String, Object>> events);

  @Multipart
  @POST
  Call<JsonObject> uploadImage(@Url String url, @Part MultipartBody.Part part);

  /**
   * Each map entry becomes one form field built from the value's toString, and Retrofit rejects a
   * null key or null value with IllegalArgumentException.
   */
  @FormUrlEncoded
  @HTTP(hasBody = true, method = "DELETE")
  Call<JsonObject> deleteMapResponse(@Url String url, @FieldMap HashMap<String, Object> fields);

  @FormUrlEncoded
  @HTTP(hasBody = true, method = "DELETE")
  Call<JsonObject> deleteProfilePin(@Url String url, @FieldMap HashMap<String, Object> fields);

  @FormUrlEncoded
  @POST
  Call<JsonObject> postJsonObjectResponse(@Url String url, @FieldMap HashMap<String, Object> fields);
}
