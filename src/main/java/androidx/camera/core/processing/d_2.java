/*
 * Defers one of two calls on a captured object: code 0 passes it to DefaultSurfaceProcessor.l, any
 * other code passes it to SurfaceEdge.e, so the object's type must match the code.
 */
package androidx.camera.core.processing;

public final class d_2 implements Runnable {

    public final int a;
    public final Object c;

    public d_2(Object target, int type) {
        this.a = type;
        this.c = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.c);
                return;
            default:
                SurfaceEdge.e((SurfaceEdge) this.c);
                return;
        }
    }
}
