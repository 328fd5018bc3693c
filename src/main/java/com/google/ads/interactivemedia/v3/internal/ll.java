/*
 * Wraps an index object `a` that the constructor also passes up to the superclass, and answers
 * most overridden queries by forwarding them to methods or fields of that object. `e` is the one
 * method with its own arithmetic. `k` returns this instance, `l` returns null and `m` does
 * nothing.
 */
package com.google.ads.interactivemedia.v3.internal;

import java.util.List;

public final class ll extends ln implements kr {
    public final lo a;

    /**
     * Only format, segments, index and periodSegmentInfos reach the superclass, and index is also
     * kept in `a`.
     */
    public ll(r format, List segments, lo index, List periodSegmentInfos, List segmentInfos, List moreSegmentInfos) {
        super(format, segments, index, periodSegmentInfos);
        this.a = index;
    }

    @Override
    public final long a(long timeUs, long durationUs) {
        return this.a.a(timeUs, durationUs);
    }

    @Override
    public final long b(long timeUs, long durationUs) {
        return this.a.d(timeUs, durationUs);
    }

    @Override
    public final long c(long periodDurationUs, long periodDurationMs) {
        return this.a.b(periodDurationUs, periodDurationMs);
    }

    @Override
    public final long d() {
        return this.a.a;
    }

    @Override
    public final long e(long periodDurationUs, long playbackPositionUs) {
        // While `a.c` is non-null, the fixed sentinel constant is returned instead of a computed
        // time.
        if (this.a.c != null) {
            return -9223372036854775807L;
        }
        // Worked case: if `a.b(...)` gives 3 and `a.a(...)` gives 5, segmentLimit is 8, and the
        // result is `a.f(8) + a.d(8, periodDurationUs) - a.d`.
        long firstSegment = this.a.b(periodDurationUs, playbackPositionUs);
        long segmentLimit = this.a.a(periodDurationUs, playbackPositionUs) + firstSegment;
        long startTime = this.a.f(segmentLimit);
        return startTime + this.a.d(segmentLimit, periodDurationUs) - this.a.d;
    }

    @Override
    public final long f(long value) {
        return this.a.c(value);
    }

    @Override
    public final long g(long position, long durationMs) {
        return this.a.e(position, durationMs);
    }

    @Override
    public final long h(long durationMs) {
        return this.a.f(durationMs);
    }

    @Override
    public final lk i(long durationMs) {
        return this.a.g(this, durationMs);
    }

    @Override
    public final boolean j() {
        return this.a.h();
    }

    @Override
    public final kr k() {
        return this;
    }

    @Override
    public final lk l() {
        return null;
    }

    @Override
    public final void m() {
    }
}
