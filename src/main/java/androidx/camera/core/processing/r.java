package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;

import java.util.concurrent.atomic.AtomicReference;

public final class r implements Runnable {

    public final int a;
    public final Object c;
    public final Object d;

    public r(int type, Object first, Object second) {
        this.a = type;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        int type = this.a;
        Object second = this.d;
        Object first = this.c;
        switch (type) {
            case 0:
                SurfaceOutputImpl.a((SurfaceOutputImpl) first, (AtomicReference) second);
                return;
            default:
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) first, (SurfaceOutput) second);
                return;
        }
    }
}
