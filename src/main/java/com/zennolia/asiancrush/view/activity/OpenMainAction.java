/*
 * A no-argument function object that closes the given dialog, starts MainActivity from the given
 * SubscriptionActivity, and then finishes that activity. SubscriptionActivity passes it to
 * positiveClick on the alert it builds for a user who already has a subscription.
 */
package com.zennolia.asiancrush.view.activity;

import android.content.Intent;

import com.zennolia.asiancrush.component.CustomAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenMainAction extends Lambda implements Function0 {
    public final CustomAlertDialog customAlertDialog;
    public final SubscriptionActivity activity;


    OpenMainAction(CustomAlertDialog customAlertDialog, SubscriptionActivity subscriptionActivity) {
        super(0);
        this.customAlertDialog = customAlertDialog;
        this.activity = subscriptionActivity;
    }

    public Object invoke() {
        this.perform();
        return Unit.INSTANCE;
    }

    private final void perform() {

        this.customAlertDialog.dismiss();
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.addFlags(268468224);
        this.activity.startActivity(intent);
        // Finishing after the new screen starts means this subscription screen does not stay
        // behind MainActivity.
        this.activity.finish();
    }
}
