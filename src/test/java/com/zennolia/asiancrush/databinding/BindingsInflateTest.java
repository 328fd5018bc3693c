/*
 * Reflectively calls the static inflate(LayoutInflater) of each compiled binding class and asserts
 * it returns a binding, so a layout that cannot inflate, or lacks a view its binding needs, fails
 * the test.
 */
package com.zennolia.asiancrush.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import androidx.appcompat.view.ContextThemeWrapper;
import java.io.File;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding class inflates its layout and finds each view it binds (a missing view throws). */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The app's no-action-bar theme lets layouts resolve theme attributes while inflating.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.zennolia.asiancrush.R.style.AppTheme_NoActionBar));
        String[] names = new File("target/classes/com/zennolia/asiancrush/databinding").list((d, n) -> n.endsWith("Binding.class"));
        // list gives null for a missing directory, and the count floor keeps an empty or
        // incomplete build from passing.
        assertTrue(names != null && names.length >= 32);
        for (String name : names) {
            Class<?> binding = Class.forName("com.zennolia.asiancrush.databinding." + name.replace(".class", ""));
            Method inflate = binding.getMethod("inflate", LayoutInflater.class);
            assertNotNull(name, inflate.invoke(null, inflater));
        }
    }
}
