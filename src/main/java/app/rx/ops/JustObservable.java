/*
 * Emits one stored value to each subscriber through a fresh ScalarDisposable, which delivers it
 * and then completes; call returns the same value without subscribing.
 */
package app.rx.ops;

import com.google.firebase.inappmessaging.internal.RateLimitProto;

public final class JustObservable<T> extends e9.l_2<T> implements m9.h_2<T> {

    /** The element to emit. */
    public final T value;

    public JustObservable(RateLimitProto.Counter value) {
        this.value = (T) value;
    }

    @Override
    public final void d(e9.n_2<? super T> observer) {
        ScalarDisposable<T> sd = new ScalarDisposable<>(observer, value);
        observer.a(sd);
        sd.run();
    }

    @Override
    public final T call() {
        return value;
    }
}
