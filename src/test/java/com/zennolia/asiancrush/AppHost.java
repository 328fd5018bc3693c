package com.zennolia.asiancrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.zennolia.asiancrush.model.HomeShelfResponse;
import com.zennolia.asiancrush.utils.AssetBottomSheet;
import com.zennolia.asiancrush.view.fragment.HomeFragment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubs.ContentServer;

/**
 * The host's part of running the app under Robolectric: the stand-in server, starting the activities the app
 * asks for, idling the main looper while the app's background calls finish, and reading what a screen shows.
 */
public final class AppHost implements AutoCloseable {
    public final ContentServer server;
    public Activity current;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppHost() throws Exception {
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // On a device Retrofit hands its replies to the main thread; it decides so from the VM's name, once.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        server = new ContentServer();
        System.setProperty("asiancrush.appUrl", server.configUrl());
        // A new process: the app keeps its signed-in user, a pending link and the tab fragments in static state.
        com.zennolia.asiancrush.utils.AppController.Companion.setUserHashMap(new java.util.HashMap<>());
        com.zennolia.asiancrush.utils.AppUtils.INSTANCE.setUserProfileResponse(null);
        com.zennolia.asiancrush.utils.LinkingConfigUtils.INSTANCE.clearAllData();
        com.zennolia.asiancrush.navigation.NavigationSingleton.INSTANCE.getFragmentList().clear();
        com.zennolia.asiancrush.navigation.NavigationSingleton.INSTANCE.getFragmentTagList().clear();
        com.zennolia.asiancrush.navigation.NavigationSingleton.INSTANCE.setCurrentFragment(new Fragment());
        com.zennolia.asiancrush.navigation.NavigationSingleton.INSTANCE.setCurrentFragmentTag("");
        // A device has an id; Robolectric's settings start without one.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // ...and a Wi-Fi connection (Robolectric's networks carry no type name, which the app's check reads).
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Starts an activity, as the launcher or the system would, and lets it settle. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        current = c.get();
        settle();
        return c.get();
    }

    /** Idles the main looper until the app's background calls have finished and nothing more is posted. */
    public void settle() {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 400 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests.size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts each activity the app asked for (Robolectric only records the intent); returns the last one. */
    @SuppressWarnings("unchecked")
    public Activity follow() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> kept = clearFor(cls, next);
            if (kept == null) {
                launch(cls, next);
            } else {
                kept.pause().newIntent(next).resume();
                current = kept.get();
                settle();
            }
            reap();
        }
        return current;
    }

    /**
     * The system's part of the launch flags the app uses: destroys the started activities that go before the new one
     * is created; returns the existing instance that takes the intent instead (CLEAR_TOP on a non-standard activity).
     */
    private ActivityController<? extends Activity> clearFor(Class<? extends Activity> cls, Intent next) {
        int from = started.size();
        ActivityController<? extends Activity> kept = null;
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            from = 0;
        } else if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = started.size() - 1; i >= 0 && from == started.size(); i--) {
                from = started.get(i).get().getClass() == cls ? i : from;
            }
            if (from < started.size() && launchMode(cls) != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE) {
                kept = started.get(from++);
            }
        }
        while (started.size() > from) {
            started.remove(started.size() - 1).pause().stop().destroy();
        }
        return kept;
    }

    private static int launchMode(Class<? extends Activity> cls) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the activities that finished, as the system does once the next one shows. */
    public void reap() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (started.get(i).get().isFinishing() && !started.get(i).get().isDestroyed()) {
                started.remove(i).pause().stop().destroy();
            }
        }
    }

    /** The texts of the visible text views of the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view showing this text, in a showing dialog first, then on the screen; settles after. */
    public void click(String text) {
        showing(text).performClick();
        settle();
    }

    /** A finger's tap at the middle of the visible view showing this text, as the screen dispatches it; settles after. */
    public void touch(String text) {
        touch(showing(text));
    }

    /** The visible view showing this text, in a showing dialog first, then on the screen. */
    private View showing(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        if (v == null) {
            v = find(current.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no visible view shows \"" + text + "\" in " + texts());
        }
        return v;
    }

    /** A finger's tap at the middle of this view, dispatched from its window's root as the screen does; settles after. */
    public void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A finger's swipe from the screen's left edge across most of it, which pulls out a drawer; settles after. */
    public void swipeFromLeftEdge() {
        View root = current.getWindow().getDecorView();
        float y = root.getHeight() / 2f, step = root.getWidth() * 0.09f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, 2 + step * i, y, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 176, android.view.MotionEvent.ACTION_UP, 2 + step * 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        settle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** After the current activity finished: destroys the finished ones and resumes the one below, as the system does. */
    public Activity back() {
        reap();
        ActivityController<? extends Activity> below = started.get(started.size() - 1);
        below.pause().resume();
        current = below.get();
        settle();
        return current;
    }

    /** The system re-creates the current activity from its saved state (a turn of the device, a process restore). */
    public Activity recreate() {
        ActivityController<? extends Activity> top = started.get(started.size() - 1);
        top.recreate();
        current = top.get();
        settle();
        return current;
    }

    /** A tile tap on the home screen of a phone: the title's quick preview. */
    public AssetBottomSheet openPreview(String id) throws Exception {
        HomeFragment home = null;
        for (int i = 0; i < 40 && home == null; i++) {
            for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
                home = f instanceof HomeFragment ? (HomeFragment) f : home;
            }
            if (home == null) {
                settle();
            }
        }
        if (home == null) {
            throw new AssertionError("no home on " + current);
        }
        try (InputStream in = new URL(server.baseUrl() + "/details?id=" + id).openStream()) {
            home.onShelfItemClick(new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), HomeShelfResponse.class));
        }
        settle();
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f instanceof AssetBottomSheet) {
                return (AssetBottomSheet) f;
            }
        }
        throw new AssertionError("no quick preview");
    }

    /** The quick preview's "more info": the title's details page. */
    public void openDetails(String id) throws Exception {
        openPreview(id).getDialog().getWindow().getDecorView().findViewById(R.id.more_info).performClick();
        settle();
    }

    /** The fragment on top of the current activity's fragment manager, if any. */
    public Fragment topFragment() {
        if (!(current instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fs = ((FragmentActivity) current).getSupportFragmentManager().getFragments();
        return fs.isEmpty() ? null : fs.get(fs.size() - 1);
    }

    /** Draws the current screen to target/screens/NAME.png. */
    public File screenshot(String name) throws Exception {
        View root = current.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Override
    public void close() {
        System.clearProperty("asiancrush.appUrl");
        server.close();
    }
}
