/*
 * Passes text to EditorInfo as surrounding text starting at offset zero.
 */
package androidx.camera.core.impl.utils;

import android.view.inputmethod.EditorInfo;

public final class a_2 {
    public static void d(EditorInfo info, CharSequence s) {
        info.setInitialSurroundingSubText(s, 0);
    }
}
