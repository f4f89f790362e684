/*
 * Keeps one list that either collects nodes appended by the add methods or holds timed segments
 * sorted by start time. Segment insertion keeps that order, and the query methods find what is
 * active at a time, the next or previous time that changes, and drop finished segments. They all
 * rely on the sort order and treat -9223372036854775807 as an end that never arrives.
 */
package app.feed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The single list holds either path nodes from the add methods or timed segments. The timeline
 * methods cast entries to CuesWithTiming, so one instance must not mix both uses.
 */
public final class PathTimeline implements J4.y_2, k2.a_2 {
    public final int type;
    public final ArrayList segments;

    public PathTimeline(int type, ArrayList list) {
        this.type = type;
        this.segments = list;
    }

    /**
     * Each add method appends one node in call order with no checks or merging; addClose reuses
     * one shared node instead of a new one.
     */
    public final void addClose() {
        this.segments.add(p0.j_2.c);
    }

    public final void addCubic(float f, float f2, float f3, float f4, float f5, float f6) {
        p0.k_2 node = new p0.k_2(f, f2, f3, f4, f5, f6);
        this.segments.add(node);
    }

    public final void addHorizontal(float f) {
        p0.l_2 node = new p0.l_2(f);
        this.segments.add(node);
    }

    public final void addHorizontalTo(float f) {
        p0.A_2 node = new p0.A_2(f);
        this.segments.add(node);
    }

    public final void addLineTo(float f, float f2) {
        p0.u_2 node = new p0.u_2(f, f2);
        this.segments.add(node);
    }

    public final void addMoveTo(float f, float f2) {
        p0.m_2 node = new p0.m_2(f, f2);
        this.segments.add(node);
    }

    public final void addQuadTo(float f, float f2, float f3, float f4) {
        p0.p_2 node = new p0.p_2(f, f2, f3, f4);
        this.segments.add(node);
    }

    public final void addRelativeLineTo(float f, float f2) {
        p0.n_2 node = new p0.n_2(f, f2);
        this.segments.add(node);
    }

    public final void addRelativeQuadTo(float f, float f2, float f3, float f4) {
        p0.x_2 node = new p0.x_2(f, f2, f3, f4);
        this.segments.add(node);
    }

    public final void addSmoothCubic(float f, float f2, float f3, float f4, float f5, float f6) {
        p0.s node = new p0.s(f, f2, f3, f4, f5, f6);
        this.segments.add(node);
    }

    public final void addVertical(float f) {
        p0.t_2 node = new p0.t_2(f);
        this.segments.add(node);
    }

    public final void addVerticalTo(float f) {
        p0.z_2 node = new p0.z_2(f);
        this.segments.add(node);
    }

    /**
     * Inserts after every entry with an equal or earlier start, keeping ties stable, and returns
     * true only when the segment covers time and no later-starting entry has begun by then. E.g.
     * with [0,10) stored at time 7, adding an open-ended segment from 5 returns true, one from -5
     * returns false.
     */
    @Override
    public final boolean e(N2.a_2 segment, long time) {
        long start = segment.b;
        O1.b_2.c(start != -9223372036854775807L);
        long end = segment.d;
        boolean z2 = start <= time && (end == -9223372036854775807L || time < end);
        ArrayList arrayList = this.segments;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (start >= ((N2.a_2) arrayList.get(size)).b) {
                arrayList.add(size + 1, segment);
                return z2;
            }
            if (((N2.a_2) arrayList.get(size)).b <= time) {
                z2 = false;
            }
        }
        arrayList.add(0, segment);
        return z2;
    }

    @Override
    public final void clear() {
        this.segments.clear();
    }

    // Index of the first segment that starts after the given time.
    public final int indexOfSegment(long time) {
        // Linear scan that needs the list sorted; returns size when every segment starts at or
        // before time, and 0 when time precedes all of them.
        int i = 0;
        while (true) {
            ArrayList arrayList = this.segments;
            if (i >= arrayList.size()) {
                return arrayList.size();
            }
            if (time < ((N2.a_2) arrayList.get(i)).b) {
                return i;
            }
            i++;
        }
    }

    /**
     * Next time after time at which the active set can change: the first start, else the upcoming
     * start or the preceding segment's end if that falls between; Long.MIN_VALUE means none. E.g.
     * for [0,10) and [20,30): time 5 gives 10, time 12 gives 20, time 35 gives MIN_VALUE.
     */
    @Override
    public final long b(long time) {
        ArrayList arrayList = this.segments;
        if (arrayList.isEmpty()) {
            return Long.MIN_VALUE;
        }
        N2.a_2 first = (N2.a_2) arrayList.get(0);
        if (time < first.b) {
            return first.b;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            N2.a_2 segment = (N2.a_2) arrayList.get(i);
            long start = segment.b;
            if (time < start) {
                long previousEnd = ((N2.a_2) arrayList.get(i - 1)).d;
                return (previousEnd == -9223372036854775807L || previousEnd <= time || previousEnd >= start) ? start : previousEnd;
            }
        }
        long lastEnd = ((N2.a_2) k4.r_2.j(arrayList)).d;
        return (lastEnd == -9223372036854775807L || time >= lastEnd) ? Long.MIN_VALUE : lastEnd;
    }

    /**
     * Only the latest segment starting at or before time is consulted; its payload is returned
     * while it has not ended, otherwise the shared constant k4.a0_2.o.
     */
    @Override
    public final k4.I a(long time) {
        int index = indexOfSegment(time);
        if (index == 0) {
            k4.G_2 emptyMetadata = k4.I.l;
            return k4.a0_2.o;
        }
        N2.a_2 segment = (N2.a_2) this.segments.get(index - 1);
        long end = segment.d;
        if (end == -9223372036854775807L || time < end) {
            return segment.a;
        }
        k4.G_2 emptyMetadata2 = k4.I.l;
        return k4.a0_2.o;
    }

    /**
     * Mirrors b backwards: a start equal to time, else the preceding start while that segment runs
     * or its end once finished. E.g. [0,10),[20,30): time 5 gives 0, time 15 gives 10.
     */
    @Override
    public final long c(long time) {
        ArrayList arrayList = this.segments;
        if (arrayList.isEmpty() || time < ((N2.a_2) arrayList.get(0)).b) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            long start = ((N2.a_2) arrayList.get(i)).b;
            if (time == start) {
                return start;
            }
            if (time < start) {
                N2.a_2 previous = (N2.a_2) arrayList.get(i - 1);
                long previousEnd = previous.d;
                return (previousEnd == -9223372036854775807L || previousEnd > time) ? previous.b : previousEnd;
            }
        }
        N2.a_2 last = (N2.a_2) k4.r_2.j(arrayList);
        long lastEnd = last.d;
        return (lastEnd == -9223372036854775807L || time < lastEnd) ? last.b : lastEnd;
    }

    @Override
    public final Iterator f() {
        return this.segments.iterator();
    }

    /**
     * Drops every segment before the latest one started by time, and that one too if it ended
     * before time. E.g. [0,10),[20,30) at 25 keeps [20,30); at 35 clears both.
     */
    @Override
    public final void g(long time) {
        int index = indexOfSegment(time);
        if (index == 0) {
            return;
        }
        ArrayList arrayList = this.segments;
        long end = ((N2.a_2) arrayList.get(index - 1)).d;
        arrayList.subList(0, (end == -9223372036854775807L || end >= time) ? index + -1 : index).clear();
    }

    @Override
    public final Object d(Object obj) {
        return (String) obj;
    }

    public PathTimeline(int type) {
        this.type = type;
        // Type 6 only presizes the list to 32; every type starts empty.
        switch (type) {
            case 6:
                this.segments = new ArrayList(32);
                return;
            default:
                this.segments = new ArrayList();
                return;
        }
    }
}
