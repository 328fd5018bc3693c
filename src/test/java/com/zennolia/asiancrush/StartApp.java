package com.zennolia.asiancrush;

import android.app.Activity;
import android.content.Intent;
import com.zennolia.asiancrush.view.activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.DisplayStandIn;
import stubs.MediaRouterStandIn;

/**
 * The start command (see README), not a test: launches the app's launcher under Robolectric against the
 * stand-in server, follows every screen the app opens, and writes each to target/screens/ with its texts.
 * A link to open can be given with -Dlink=asiancrush://details/M1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = {DisplayStandIn.class, MediaRouterStandIn.class})
public class StartApp {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        try (AppHost host = new AppHost()) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String link = System.getProperty("link");
            if (link != null && !link.isEmpty()) {
                intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
            }
            host.launch(SplashActivity.class, intent);
            show(host);
            Activity last = null;
            for (int i = 0; i < 5 && host.follow() != last; i++) {
                last = host.current;
                host.settle();
                show(host);
            }
        }
    }

    private static void show(AppHost host) throws Exception {
        String name = host.current.getClass().getSimpleName();
        System.out.println("== screen " + name + " -> " + host.screenshot(name));
        if (host.topFragment() != null) {
            System.out.println("   fragment " + host.topFragment().getClass().getSimpleName());
        }
        if (Boolean.getBoolean("log")) {
            System.out.println("   calls " + host.server.requests);
        }
        for (String t : host.texts()) {
            System.out.println("   " + t);
        }
    }
}
