/*
 * Defers one action on a captured object chosen by code: 0 lowers a SettableSurface's use count, 1
 * hands a completer to DefaultSurfaceProcessor.a, and any other code lowers a DeferrableSurface's
 * use count.
 */
package androidx.camera.core.processing;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class m_2 implements Runnable {

    public final int a;
    public final Object c;

    public m_2(Object target, int type) {
        this.a = type;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                ((SurfaceEdge.SettableSurface) this.c).decrementUseCount();
                return;
            case 1:
                DefaultSurfaceProcessor.a((CallbackToFutureAdapter.Completer) this.c);
                return;
            default:
                ((DeferrableSurface) this.c).decrementUseCount();
                return;
        }
    }
}
