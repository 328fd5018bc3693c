/*
 * Static helpers used across the app: string and StringBuilder concatenation shortcuts, a protobuf
 * field descriptor builder, a parser factory that first checks a result, a navigation flag setter
 * on the app controller singleton, and two lookups from small integer codes to constant names. As
 * a Transformer it turns a Clock into an ExoPlayer DefaultAnalyticsCollector. The helpers share no
 * state, so they can be called in any order.
 */
package androidx.camera.core.impl.utils;

import checks.NullChecks;

import com.zennolia.asiancrush.parser.CommonJSONParser;
import com.zennolia.asiancrush.utils.AppController;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.Clock;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import function.Transformer;

import support.ResultUtils;

public final class c_2 implements Transformer {
    public static CommonJSONParser a(Object result) {
        // The parser is created only after ResultUtils.throwOnFailure returns without throwing.
        ResultUtils.throwOnFailure(result);
        return new CommonJSONParser();
    }

    public static FieldDescriptor b(int tag, FieldDescriptor.Builder builder) {
        // Attaches a protobuf tag property to the builder; for example, tag 3 gives a descriptor
        // whose AtProtobuf tag is 3.
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    public static String c(String text, char c) {
        return text + c;
    }

    public static String d(String first, int firstValue, String second, int secondValue) {
        // Example: d("w=", 4, ", h=", 3) gives "w=4, h=3".
        return first + firstValue + second + secondValue;
    }

    public static StringBuilder e(int capacity, String first, String second, String third, String fourth) {
        // capacity only presizes the builder, and the text may grow past it; the builder is
        // returned so callers can keep appending.
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static void f(AppController.Companion companion, boolean z) {
        AppController companion2 = companion.getInstance();
        // Checks that the singleton is non-null before the flag is set on it.
        NullChecks.checkNotNull(companion2);
        companion2.setNavigationThroughApp(z);
    }

    /**
     * Appends prefix, value and suffix in that order, e.g. ("took ", 12, "ms") adds "took 12ms";
     * the builder is changed in place and not returned.
     */
    public static void h(StringBuilder sb, String prefix, long value, String suffix) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
    }

    // Any non-null value is rejected with a ClassCastException.
    public static void g(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String i(int type) {
        // Maps codes 1 to 8 to names, e.g. 4 gives "LEFT"; any other code, including 0, returns
        // the text "null" rather than a null reference.
        if (type == 1) {
            return "UNKNOWN";
        }
        if (type == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (type == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (type == 4) {
            return "LEFT";
        }
        if (type == 5) {
            return "RIGHT";
        }
        if (type == 6) {
            return "TOP";
        }
        if (type == 7) {
            return "BOTTOM";
        }
        if (type == 8) {
            return "BASELINE";
        }
        return "null";
    }

    public static String j(int state) {
        // Same pattern for codes 1 to 10, e.g. 8 gives "INFLATING"; any other code returns the
        // text "null".
        if (state == 1) {
            return "HEADER";
        }
        if (state == 2) {
            return "HEADER_EXTRA_LEN";
        }
        if (state == 3) {
            return "HEADER_EXTRA";
        }
        if (state == 4) {
            return "HEADER_NAME";
        }
        if (state == 5) {
            return "HEADER_COMMENT";
        }
        if (state == 6) {
            return "HEADER_CRC";
        }
        if (state == 7) {
            return "INITIALIZE_INFLATER";
        }
        if (state == 8) {
            return "INFLATING";
        }
        if (state == 9) {
            return "INFLATER_NEEDS_INPUT";
        }
        if (state == 10) {
            return "TRAILER";
        }
        return "null";
    }

    @Override
    public final Object apply(Object clock) {
        // The argument must be a Clock or the cast throws ClassCastException.
        return new DefaultAnalyticsCollector((Clock) clock);
    }
}
