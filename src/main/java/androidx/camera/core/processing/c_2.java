/*
 * Captures a surface processor and a pending snapshot so DefaultSurfaceProcessor.h can be called
 * with both later, when this Runnable runs.
 */
package androidx.camera.core.processing;

public final class c_2 implements Runnable {
    public final DefaultSurfaceProcessor a;
    public final DefaultSurfaceProcessor.PendingSnapshot c;

    public c_2(DefaultSurfaceProcessor defaultSurfaceProcessor, AutoValue_DefaultSurfaceProcessor_PendingSnapshot pendingSnapshot) {
        this.a = defaultSurfaceProcessor;
        this.c = pendingSnapshot;
    }

    @Override
    public final void run() {
        DefaultSurfaceProcessor.h(this.a, this.c);
    }
}
