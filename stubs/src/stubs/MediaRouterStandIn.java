// Stand-in for the device's system media router (the media routes a Cast button searches), as the app's process sees
// it. On a device it lives as long as the process, and androidx's process-wide MediaRouter is built on it once.
// Robolectric drops the system router's state after each test but keeps androidx's router of the first test, whose
// next device search then fails inside the system router (its state is null). This shadow lets androidx's router be
// built again on the device's router when the app asks for it after such a reset, as in a new process; it changes
// nothing else.
// A test opts in with @Config(shadows = {MediaRouterStandIn.class}).
package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import androidx.mediarouter.media.MediaRouter;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(value = MediaRouter.class, isInAndroidSdk = false)
public class MediaRouterStandIn {
    @Implementation
    protected static MediaRouter getInstance(Context context) {
        if (ReflectionHelpers.getStaticField(android.media.MediaRouter.class, "sStatic") == null) {
            ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
        }
        return reflector(Router.class).getInstance(context);
    }

    @ForType(MediaRouter.class)
    interface Router {
        @Static
        @Direct
        MediaRouter getInstance(Context context);
    }
}
