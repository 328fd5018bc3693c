/*
 * Adapts one target and argument pair to four listener interfaces, with each method casting them
 * to the types its own call needs. attachCompleter and invoke branch on kind, while
 * onOptionMatched and a ignore it. Which method can run without ClassCastException depends on the
 * runtime types the instance was built with.
 */
package app.dispatch;

import android.view.MenuItem;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.navigation.ui.NavigationUI;

import b2.i_2;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.navigation.NavigationView;

import ya.h0_2;

/** Adapter implementing several listener interfaces; {@code kind} selects the behaviour. */
public final class ListenerAdapter
        implements Config.OptionMatcher, androidx.concurrent.futures.b_2.c_2, NavigationView.b_2,
        ListenerSet.Event
{
    public final int kind;
    public final Object target;
    public final Object argument;

    public ListenerAdapter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b_2.a_2 completer) {
        // Only kind 1 uses the camera provider; every other kind registers an i2.a_2 wrapping the
        // completer and the deferred target through x, then returns argument unchanged as the
        // result.
        switch (kind) {
            case 1: return ProcessCameraProvider.c((ProcessCameraProvider)target, completer, (CameraX)argument);
            default:
                {
                    h0_2 deferred = (h0_2) target;
                    deferred.x(new i2.a_2(completer, deferred));
                    return argument;
                }
        }
    }

    @Override
    public final boolean onOptionMatched(Config.Option option) {
        // kind is not consulted here: for every instance used this way, target must be a capture
        // options builder and argument a Config.
        return CaptureRequestOptions.Builder.a((CaptureRequestOptions.Builder)target, (Config)argument, option);
    }

    @Override
    public final boolean a(MenuItem item) {
        return NavigationUI.b((i_2)target, (NavigationView)argument, item);
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 4 reports an Exception to the analytics listener; any other kind reports
        // MediaMetadata, so argument's runtime type must match the chosen branch.
        switch (kind) {
            case 4:
                DefaultAnalyticsCollector.v((AnalyticsListener.EventTime)target, (Exception)argument, (AnalyticsListener)listener);
            break;
            default:
                DefaultAnalyticsCollector.R((AnalyticsListener.EventTime)target, (MediaMetadata)argument, (AnalyticsListener)listener);
            break;
        }
    }
}
