// Stand-in for the screen an activity is shown on. Under Robolectric an activity's base context is not tied to a
// display, so Context.getDisplay() throws where a device answers with the screen the activity is on (the app reads
// it to size its grids: AppUtils.kt calculateWidthHeight). This shadow keeps Robolectric's own ContextImpl shadow
// and answers getDisplay() with the emulated device's default display.
// A test opts in with @Config(shadows = {DisplayStandIn.class}).
package stubs;

import android.view.Display;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class DisplayStandIn extends ShadowContextImpl {
    @Implementation
    protected Display getDisplay() {
        return ShadowDisplay.getDefaultDisplay();
    }
}
