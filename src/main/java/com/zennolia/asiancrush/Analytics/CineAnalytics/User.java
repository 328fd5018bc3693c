/*
 * Builds the user part of the analytics payload from stored login data and the AppController
 * singleton. config always resets the plan and category. It overwrites the id, profile and name
 * fields only when a usable value exists; otherwise the "NO_SUB" or empty defaults, or values from
 * an earlier config call, stay in place. userPlan is never sent; it only chooses user_category.
 * getPayload sends whatever is currently stored.
 */
package com.zennolia.asiancrush.Analytics.CineAnalytics;

import com.zennolia.asiancrush.utils.AppController;
import com.zennolia.asiancrush.utils.AppUtilsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class User {
    public static final User INSTANCE = new User();
    private static String user_id = "NO_SUB";
    private static String userPlan = "";
    private static String user_category = "";
    private static String profile_id = "NO_SUB";
    private static String profile_age_rating = "NO_SUB";
    private static String profile_name = "";

    private User() {
    }


    public final void config() {
        // An empty email leaves user_id as it was, which is "NO_SUB" if it was never set.
        if (!Intrinsics.areEqual(AppUtilsKt.getUserEmail(), "")) {
            user_id = AppUtilsKt.getUserEmail();
        }

        userPlan = AppUtilsKt.getUserPlanStatus();
        // "FREE" maps to FREE and "PLAN_A" maps to PAID; any other plan status is treated as
        // REGISTERED.
        user_category = Intrinsics.areEqual(userPlan, "FREE") ? AnalyticsConfig.SubscriberType.INSTANCE.getFREE() : Intrinsics.areEqual(userPlan, "PLAN_A") ? AnalyticsConfig.SubscriberType.INSTANCE.getPAID() : AnalyticsConfig.SubscriberType.INSTANCE.getREGISTERED();

        AppController profileFeatureController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(profileFeatureController);
        // The profile id is taken only when the multi-profile feature is on and the id is not
        // empty. Otherwise profile_id keeps its previous value.
        if (profileFeatureController.getMultiProfileFeature()) {
            AppController profileIdController = AppController.Companion.getInstance();
            Intrinsics.checkNotNull(profileIdController);
            if (profileIdController.getProfileId().length() > 0) {
                AppController profileIdSource = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(profileIdSource);
                profile_id = profileIdSource.getProfileId();
            }
        }

        AppController ratingFeatureController = AppController.Companion.getInstance();
        Intrinsics.checkNotNull(ratingFeatureController);
        if (ratingFeatureController.getMultiProfileFeature()) {
            AppController ratingController = AppController.Companion.getInstance();
            Intrinsics.checkNotNull(ratingController);
            // A rating of 0 is skipped; any other value is stored as text, so 13 becomes "13".
            if (ratingController.getProfileRating() != 0) {
                AppController ratingSource = AppController.Companion.getInstance();
                Intrinsics.checkNotNull(ratingSource);
                profile_age_rating = String.valueOf(ratingSource.getProfileRating());
            }
        }

        String firstName = null;
        AppController nameController = AppController.Companion.getInstance();
        // A null first name leaves profile_name unchanged. A missing AppController is handled the
        // same way instead of throwing, unlike the checked lookups above.
        if ((nameController != null ? nameController.getUserData("fname") : null) != null) {
            AppController nameSource = AppController.Companion.getInstance();
            if (nameSource != null) {
                firstName = nameSource.getUserData("fname");
            }
            profile_name = String.valueOf(firstName);
        }

    }

    public final JSONObject getPayload() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("user_id", user_id);
        user.put("user_category", user_category);
        user.put("profile_id", profile_id);
        user.put("profile_age_rating", profile_age_rating);
        user.put("profile_name", profile_name);
        return user;
    }
}
