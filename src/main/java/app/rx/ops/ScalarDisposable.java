/*
 * Holds one value plus a state kept in the inherited AtomicInteger, and delivers the value either
 * by push through run or by pull through poll once d accepts sync mode. run emits only from START:
 * it moves to ON_NEXT, passes the value to s.b, then completes unless dispose or clear changed the
 * state in the meantime. After d(1) returns SYNC the state is FUSED and run does nothing; the
 * first poll returns value and sets TERMINATED, and a second poll returns null.
 */
package app.rx.ops;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Represents a fuseable Disposable that emits a single, constant value.
 */
public final class ScalarDisposable<T> extends AtomicInteger implements m9.e_2<T>, Runnable {

    // States kept in the AtomicInteger.
    private static final int START = 0;
    private static final int FUSED = 1;
    private static final int ON_NEXT = 2;
    private static final int TERMINATED = 3;

    // Fusion modes.
    private static final int NONE = 0;
    private static final int SYNC = 1;

    public final e9.n_2<? super T> s;
    public final T value;

    public ScalarDisposable(e9.n_2<? super T> s, T value) {
        this.s = s;
        this.value = value;
    }

    public final int d(int mode) {
        if ((mode & SYNC) != 0) {
            lazySet(FUSED);
            return SYNC;
        }
        return NONE;
    }

    public final boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public final boolean isEmpty() {
        return get() != FUSED;
    }

    public final T poll() {
        if (get() == FUSED) {
            lazySet(TERMINATED);
            return value;
        }
        return null;
    }

    public final void clear() {
        lazySet(TERMINATED);
    }

    public final void dispose() {
        set(TERMINATED);
    }

    public final void run() {
        int s = get();
        if (s == START && compareAndSet(START, ON_NEXT)) {
            this.s.b(value);
            if (get() == ON_NEXT) {
                lazySet(TERMINATED);
                this.s.onComplete();
            }
        }
    }
}
