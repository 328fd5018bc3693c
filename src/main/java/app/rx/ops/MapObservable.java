/*
 * Applies mapper to each item before passing it downstream. d wraps the downstream observer and
 * the mapper in a MapObserver and hands it to a.c; that observer maps items pushed through b or
 * pulled through poll.
 */
package app.rx.ops;

public final class MapObservable<T, U> extends r9.a_2<T, U> {
    public final j9.c_2<? super T, ? extends U> mapper;

    public MapObservable(e9.m_2<T> source, j9.c_2<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public final void d(e9.n_2<? super U> t) {
        a.c(new MapObserver<>(t, mapper));
    }

    public static final class MapObserver<T, U> extends n9.a_2<T, U> {
        public final j9.c_2<? super T, ? extends U> mapper;

        public MapObserver(e9.n_2<? super U> actual, j9.c_2<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public final void b(T t) {
            if (e) return;

            // When f is nonzero, b forwards null instead of a mapped item; the value is mapped
            // later, when the consumer calls poll.
            if (f != 0) {
                a.b(null);
                return;
            }

            U v;

            try {
                v = mapper.apply(t);
                g.a_2.b(v, "The mapper function returned a null value.");
            } catch (Throwable ex) {
                a6.g_2.J(ex);
                c.dispose();
                onError(ex);
                return;
            }
            a.b(v);
        }

        @Override
        public final int d(int mode) {
            return c(mode);
        }

        /**
         * A null from d.poll means nothing is available and is returned as is; unlike in b,
         * exceptions from mapper are not caught here and reach the caller of poll.
         */
        @Override
        public final U poll() {
            T t = d.poll();
            if (t == null) {
                return null;
            }
            U v = mapper.apply(t);
            g.a_2.b(v, "The mapper function returned a null value.");
            return v;
        }
    }
}
