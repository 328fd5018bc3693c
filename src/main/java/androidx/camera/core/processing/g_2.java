/*
 * Holds three captured objects and serves two callback interfaces. As a future resolver it hands a
 * surface processor, dynamic range and shader provider with the completer to
 * DefaultSurfaceProcessor.e; as a listener event it passes event time, format and reuse evaluation
 * plus the listener to DefaultAnalyticsCollector.d. Which interface is called decides how the
 * three objects are cast.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class g_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {

    public final Object a;
    public final Object c;
    public final Object d;

    public g_2(Object first, Object second, Object third) {
        this.a = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.e((DefaultSurfaceProcessor) this.a, (DynamicRange) this.c, (ShaderProvider) this.d, completer);
    }

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.d((AnalyticsListener.EventTime) this.a, (Format) this.c, (DecoderReuseEvaluation) this.d, (AnalyticsListener) listener);
    }
}
