/*
 * Groups unrelated static helpers for ranges, steps, bounds checks, clamping, cursor lookups,
 * appending, view-tag disposal and unchecked rethrow. It also provides a v8.u_2 implementation
 * whose overrides do nothing. The only exceptions are isReady, which returns false, and m, which
 * passes "noop" to the builder. INSTANCE is one shared instance of that no-op implementation.
 */
package app.codec;

import android.database.Cursor;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.b2_2;

import b1.d1_2;

import com.zennolia.asiancrush.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import u8.b1_2;

public class MiscUtils implements v8.u_2 {
    public static final int[] ATTRS_ID = new int[]{android.R.attr.id, 2130969028, 2130969092, 2130969105, 2130969302, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969676};
    public static final int[] ATTRS_NAME = new int[]{android.R.attr.name, android.R.attr.defaultValue, 2130968647, 2130969576};
    public static final int[] ATTRS_AUTO_VERIFY = new int[]{android.R.attr.autoVerify, 2130968578, 2130969505, 2130970011};
    public static final int[] ATTRS_LAYOUT = new int[]{2130969777};
    public static final int[] ATTRS_LABEL = new int[]{android.R.attr.label, android.R.attr.id, 2130969682};

    @Override
    public void h() {
    }

    @Override
    public void e(u8.q option) {
    }

    @Override
    public void c(int value) {
    }

    @Override
    public void j(String value) {
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void k() {
    }

    @Override
    public void b(int value) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void i(boolean enabled) {
    }

    @Override
    public void l(b1_2 status) {
    }

    @Override
    public void g(InputStream inputStream) {
    }

    @Override
    public void n(v8.v_2 listener) {
    }

    @Override
    public void m(d3.n_2 builder) {
        builder.c("noop");
    }

    @Override
    public void d(u8.l_2 option) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void f(u8.s_2 option) {
    }


    public static final MiscUtils INSTANCE = new MiscUtils();

    /**
     * Converts an exclusive end to an inclusive one: rangeUntil(0, 5) builds va.g_2(0, 4).
     */
    public static final va.g_2 rangeUntil(int start, int endExclusive) {
        // At Integer.MIN_VALUE, endExclusive - 1 would wrap around to Integer.MAX_VALUE, so the
        // shared va.g_2.e is returned instead.
        if (endExclusive <= Integer.MIN_VALUE) {
            return va.g_2.e;
        }
        return new va.g_2(start, endExclusive - 1);
    }

    /**
     * Visits each view produced from d1_2 over view, creating and storing a j1.b_2 holder under
     * R.id.view_tree_disposer when none exists yet.
     */
    public static final void disposeViewTags(View view) {
        qa.j_2.f(view, "<this>");
        d1_2 descendants = new d1_2(view, null);
        Iterator<Object> iterator = new wa.k_2(descendants).iterator();
        wa.i_2<Object> viewIterator = (wa.i_2) iterator;
        while (viewIterator.hasNext()) {
            Object next = viewIterator.next();
            j1.b_2 holder = (j1.b_2) ((View) next).getTag(R.id.view_tree_disposer);
            if (holder == null) {
                holder = new j1.b_2();
                ((View) next).setTag(R.id.view_tree_disposer, holder);
            }
            // Calls a() on every entry of holder.a, counting down from the index y_2.q returns
            // until it passes 0.
            for (int index = androidx.activity.y_2.q(holder.a); -1 < index; index--) {
                holder.a.get(index).a();
            }
        }
    }

    // Throws any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Checks only the first count entries; for example, count 2 with values {x, null} fails with
     * "at index 1". A count larger than the array throws ArrayIndexOutOfBoundsException.
     */
    public static void requireNoNulls(int count, Object[] values) {
        for (int index = 0; index < count; index++) {
            if (values[index] == null) {
                throw new NullPointerException(android.support.v4.media.c_2.b("at index ", index));
            }
        }
    }

    /**
     * Any step of 0 or less throws IllegalArgumentException. A positive step is negated when
     * range.d is 0 or less, so step 2 with range.d of -1 gives va.e_2(first, last, -2).
     */
    public static final va.e_2 withStep(va.g_2 range, int step) {
        qa.j_2.f(range, "<this>");
        boolean positive = true;
        if (step <= 0) {
            positive = false;
        }
        Integer boxedStep = step;
        qa.j_2.f(boxedStep, "step");
        if (positive) {
            int first = range.a;
            int last = range.c;
            if (range.d <= 0) {
                step = -step;
            }
            return new va.e_2(first, last, step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
    }

    public static ya.p_2 createEmptyState() {
        return new ya.p_2<>(null);
    }

    /**
     * Precedence is transform first, then null or a CharSequence as is, then a Character as a
     * single char, and otherwise String.valueOf. A null value with no transform appends "null".
     */
    public static final void appendElement(Appendable appendable, Object value, pa.l_2 transform) throws IOException {
        CharSequence charSequence;
        qa.j_2.f(appendable, "<this>");
        if (transform != null) {
            charSequence = (CharSequence) transform.invoke(value);
        } else if (value == null ? true : value instanceof CharSequence) {
            charSequence = (CharSequence) value;
        } else if (value instanceof Character) {
            appendable.append(((Character) value).charValue());
            return;
        } else {
            charSequence = String.valueOf(value);
        }
        appendable.append(charSequence);
    }

    /**
     * The bounds are not checked against each other. For example, clampFloat(1.5f, 0f, 1f) returns
     * 1f, and clampFloat(-2f, 0f, 1f) returns 0f.
     */
    public static float clampFloat(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Same rule for ints: clampInt(15, 0, 10) gives 10 and clampInt(7, 0, 10) gives 7.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * A toIndex equal to size passes, so the range ends just past the last element.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final ca.i_2.a_2 failure(Throwable exception) {
        qa.j_2.f(exception, "exception");
        return new ca.i_2.a_2(exception);
    }

    /**
     * If the plain name is missing, the name is retried in backticks (order becomes `order`).
     * getColumnIndexOrThrow throws IllegalArgumentException if that is also missing.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        return cursor.getColumnIndexOrThrow('`' + columnName + '`');
    }

    /**
     * Does nothing when there is no connection or a hint is already set. Otherwise it climbs
     * ancestors while they are Views and copies a() from the first b2_2 found.
     */
    public static void setHintFromParent(View view, EditorInfo editorInfo, InputConnection inputConnection) {
        if (inputConnection == null || editorInfo.hintText != null) {
            return;
        }
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof b2_2) {
                editorInfo.hintText = ((b2_2) parent).a();
                return;
            }
        }
    }

    /**
     * Only a ca.i_2.a_2 value throws, and the throwable it carries is rethrown without being
     * declared. Every other value returns normally.
     */
    public static final void throwOnFailure(Object value) {
        try {
            if (value instanceof ca.i_2.a_2) {
                throw ((ca.i_2.a_2) value).a;
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }
}
