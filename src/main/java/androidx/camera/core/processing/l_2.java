/*
 * Static helpers: a one-entry Bundle factory, string and StringBuilder concatenation shortcuts, a
 * null-parameter guard, a scale-and-offset integer formula and a lookup from status codes to
 * names. As a Transformer it turns an MP4 Track into whatever Mp4Extractor.a returns. The helpers
 * share no state.
 */
package androidx.camera.core.processing;

import android.os.Bundle;

import checks.NullChecks;

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;

import function.Transformer;

import okio.Path;

public final class l_2 implements Transformer {
    public static Bundle b(String key, String value) {
        // Returns a new Bundle holding only key mapped to value.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String c(int capacity, String first, String second, String third) {
        // capacity only presizes the builder; longer text still fits.
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String d(String first, String second) {
        return first + second;
    }

    public static String e(String prefix, Path path) {
        return prefix + path;
    }

    /**
     * Appends to the caller's builder in place and returns its whole contents, including any text
     * it held before.
     */
    public static String f(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static StringBuilder g(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder h(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    // A zero flag means the named parameter was null.
    public static void i(int valid, String parameterName) {
        if (valid == 0) {
            // The message is built from the parameter name, and the exception's stack trace is
            // passed to sanitizeStackTrace before it is thrown.
            NullPointerException nullPointerException = new NullPointerException(NullChecks.parameterNullMessage(parameterName));
            NullChecks.sanitizeStackTrace(NullChecks.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static int a(int value, int multiplier, int divisor, int offset) {
        // Multiplies before dividing, so truncation happens once: (7, 3, 2, 1) gives 21 / 2 = 10,
        // plus 1 = 11. A divisor of 0 throws ArithmeticException.
        return ((value * multiplier) / divisor) + offset;
    }

    public static String j(int code) {
        // Codes 1 to 4 map to status names, e.g. 3 gives "FATAL_ERROR"; any other code gives the
        // text "null".
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "TRANSIENT_ERROR";
        }
        if (code == 3) {
            return "FATAL_ERROR";
        }
        if (code == 4) {
            return "INVALID_PAYLOAD";
        }
        return "null";
    }

    @Override
    public final Object apply(Object track) {
        return Mp4Extractor.a((Track) track);
    }
}
