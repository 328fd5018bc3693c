/*
 * Adapter that implements several unrelated listener and provider interfaces by forwarding each
 * call to one delegate object. Each method casts that delegate to its own expected type, such as
 * an AtomicReference, a DrmSessionManager, a String or an AnalyticsListener.EventTime. For a given
 * instance, only the interface methods matching the delegate's real type can run; the others throw
 * ClassCastException. Listener arguments are passed through unchanged to static helpers in
 * ExoPlayer, Firebase and AndroidX navigation code.
 */
package app.codec;

import android.view.MenuItem;

import androidx.navigation.ui.NavigationUI;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.internal.injection.modules.TransportClientModule;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingCallback
        implements androidx.concurrent.futures.b_2.c_2,
        o7.j_2.b_2,
        ListenerSet.Event,
        DrmSessionManagerProvider,
        RequirementsWatcher.Listener,
        j9.d_2,
        MetricsLoggerClient.EngagementMetricsLoggerInterface {
    /**
     * Untyped on purpose, so one class can serve every interface. Which methods work depends
     * entirely on what is stored here.
     */
    public final Object delegate;

    public ForwardingCallback(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean a(MenuItem item) {
        return NavigationUI.e((b2.i_2) delegate, item);
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b_2.a_2 completer) {
        ((AtomicReference) delegate).set(completer);
        // The returned string is only a label for the attached completer and does not affect its
        // completion.
        return "Data closed";
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return DownloadHelper.e((DrmSessionManager) delegate, mediaItem);
    }

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.h0((AnalyticsListener.EventTime) delegate, (AnalyticsListener) listener);
    }

    @Override
    public final void logEvent(byte[] bytes) {
        TransportClientModule.b((c6.h_2) delegate, bytes);
    }

    @Override
    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int requirements) {
        DownloadManager.a((DownloadManager) delegate, requirementsWatcher, requirements);
    }

    @Override
    public final boolean test(Object condition) {
        // Here the delegate is expected to be a String, and the condition is cast to r8.b_2.
        return InAppMessageStreamManager.k((String) delegate, (r8.b_2) condition);
    }
}
