/*
 * Relays the source's items, and if the source completes without any, subscribes the same observer
 * to other instead. The downstream receives the arbiter once, before the source is subscribed, and
 * every later upstream handed to a goes through arbiter.b.
 */
package app.rx.ops;

public final class SwitchIfEmptyObservable<T> extends r9.a_2<T, T> {
    public final e9.m_2<? extends T> other;

    public SwitchIfEmptyObservable(r9.e_2 source, JustObservable other) {
        super(source);
        this.other = other;
    }

    @Override
    public final void d(e9.n_2<? super T> t) {
        SwitchIfEmptyObserver<T> parent = new SwitchIfEmptyObserver<>(t, other);
        t.a(parent.arbiter);
        a.c(parent);
    }

    public static final class SwitchIfEmptyObserver<T> implements e9.n_2<T> {
        public final e9.n_2<? super T> downstream;
        public final e9.m_2<? extends T> other;
        public final k9.d_2 arbiter;

        public boolean empty;

        public SwitchIfEmptyObserver(e9.n_2<? super T> actual, e9.m_2<? extends T> other) {
            this.downstream = actual;
            this.other = other;
            this.empty = true;
            this.arbiter = new k9.d_2();
        }

        @Override
        public final void a(g9.b_2 s) { arbiter.b(s); }

        @Override
        public final void b(T t) {
            if (empty) empty = false;
            downstream.b(t);
        }

        @Override
        public final void onComplete() {
            // empty is cleared before switching, so other's own completion goes downstream. If the
            // source finishes with no items and other emits x, downstream gets x and then
            // completion; if other is also empty, downstream simply completes.
            if (empty) {
                empty = false;
                other.c(this);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }
    }
}
