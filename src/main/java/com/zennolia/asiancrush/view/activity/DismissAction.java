/*
 * A no-argument Kotlin function object that, when invoked, dismisses the CustomAlertDialog it was
 * built with and returns Unit; SubscriptionActivity passes it to positiveClick on its
 * failed-transaction alert.
 */
package com.zennolia.asiancrush.view.activity;

import com.zennolia.asiancrush.component.CustomAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function0 {
    public final CustomAlertDialog customAlertDialog;

    DismissAction(CustomAlertDialog customAlertDialog) {
        super(0);
        this.customAlertDialog = customAlertDialog;
    }

    public Object invoke() {
        this.perform();
        return Unit.INSTANCE;
    }

    private final void perform() {
        this.customAlertDialog.dismiss();
    }
}
