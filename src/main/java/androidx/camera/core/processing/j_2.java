/*
 * Bundles a type code with three captured objects into a Runnable that runs one of four deferred
 * actions: an image processing request, loading emoji font metadata on a given thread pool,
 * building a content lock row for the player screen, or passing format and decoder reuse data to a
 * video renderer event dispatcher. The code decides how the objects are cast, so mismatched
 * objects fail with ClassCastException.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.emoji2.text.f_2;
import androidx.emoji2.text.k_2;

import com.zennolia.asiancrush.parser.GetPlayVideoParser;
import com.zennolia.asiancrush.player.PlayerActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.ThreadPoolExecutor;

// Runs one of several deferred actions, chosen by {@code a}, on the three captured arguments.
public final class j_2 implements Runnable {

    /**
     * Codes 0 to 2 pick a named action; any other value runs the video dispatcher call.
     */
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;

    public j_2(Object first, Object second, Object third, int type) {
        this.a = type;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                InternalImageProcessor.a((InternalImageProcessor) this.c, (ImageProcessor.Request) this.d, (CallbackToFutureAdapter.Completer) this.e);
                return;
            case 1:
                EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) this.c;
                f_2.h_2 callback = (f_2.h_2) this.d;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.e;
                // getClass makes a null loader throw NullPointerException here, before any work
                // starts.
                loader.getClass();
                try {
                    f_2.c_2 config = androidx.emoji2.text.c_2.a(loader.a);
                    // A missing provider config becomes an exception so it reaches the catch block
                    // and the callback.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    k_2.b_2 metadataLoader = (k_2.b_2) config.a;
                    // The executor is stored while holding the metadata loader's lock object d,
                    // before the load call below.
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = executor;
                    }
                    config.a.a(new androidx.emoji2.text.g_2(callback, executor));
                    return;
                } catch (Throwable th) {
                    // Any failure, including the missing provider, is reported to the callback,
                    // and the executor is then shut down.
                    callback.a(th);
                    executor.shutdown();
                    return;
                }
            case 2:
                // Passes the string, parser and player activity on unchanged.
                GetPlayVideoParser.createRow8LockForContent((String) this.c, (GetPlayVideoParser) this.d, (PlayerActivity) this.e);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.c, (Format) this.d, (DecoderReuseEvaluation) this.e);
                return;
        }
    }
}
