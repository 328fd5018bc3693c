/*
 * Subscribes an observer to the source produced by applying mapper to a single stored value. If
 * the mapper or the check after it throws, the observer gets k9.c_2.INSTANCE through a and then
 * onError. When the result is a Callable, its value is read directly: an exception becomes an
 * error, null completes with no items, and any other value is emitted once through a
 * ScalarDisposable.
 */
package app.rx.ops;

import java.util.concurrent.Callable;

import y2.q;

public final class FlatMapObservable<T, R> extends e9.l_2<R> {
    public final T value;
    public final j9.c_2<? super T, ? extends e9.m_2<? extends R>> mapper;

    public FlatMapObservable(q mapper, Object value) {
        this.value = (T) value;
        this.mapper = mapper;
    }

    @Override
    public final void d(e9.n_2<? super R> observer) {
        k9.c_2 d = k9.c_2.INSTANCE;
        e9.m_2<? extends R> r;

        try {
            r = mapper.apply(value);
            g.a_2.b(r, "The mapper returned a null ObservableSource");
        } catch (Throwable e) {
            observer.a(d);
            observer.onError(e);
            return;
        }

        if (r instanceof Callable) {
            R u;

            try {
                u = ((Callable<? extends R>) r).call();
            } catch (Throwable ex) {
                a6.g_2.J(ex);
                observer.a(d);
                observer.onError(ex);
                return;
            }

            if (u == null) {
                observer.a(d);
                observer.onComplete();
                return;
            }

            ScalarDisposable<R> sd = new ScalarDisposable<>(observer, u);
            observer.a(sd);
            sd.run();
        } else {
            // A source that is not a Callable gets the observer subscribed directly through c.
            r.c(observer);
        }
    }
}
