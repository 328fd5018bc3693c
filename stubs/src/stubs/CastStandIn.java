// Stand-in for a cast device (a Chromecast receiver) that the user has connected to. Under Robolectric there is no
// Google Play services Cast module and no cast device, so the Cast framework never starts a session. session(context)
// gives a plain CastSession that stands for a connected one: the framework's own session class, built without asking
// Play services for its module (the shadow NoModule skips that part of the session's set-up), with a remote media
// client whose receiver takes each load request the app sends, records it in `loaded` and answers success, as a
// receiver that starts playing does. It plays nothing itself. A test hands the session to the app's session
// listener, as the framework does when the user picks a device.
// A test opts in with @Config(shadows = {CastStandIn.NoModule.class}).
package stubs;

import android.content.Context;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class CastStandIn {
    /** What the app asked the receiver to load, first request first. */
    public static final List<MediaLoadRequestData> loaded = new ArrayList<>();

    private CastStandIn() {
    }

    /** A cast session connected to the stand-in receiver. */
    public static CastSession session(Context context) {
        return new Session(context);
    }

    /** Shadow of the framework's session base: the part of its set-up that asks Play services for the module is left out. */
    @Implements(value = com.google.android.gms.cast.framework.Session.class, isInAndroidSdk = false)
    public static class NoModule {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {
        }
    }

    /** A session connected to the stand-in receiver. */
    private static final class Session extends CastSession {
        private final RemoteMediaClient client = new Receiver();

        Session(Context context) {
            super(context, "stand-in", "stand-in-session", null, null, null);
        }

        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public RemoteMediaClient getRemoteMediaClient() {
            return client;
        }
    }

    /** The session's media channel to the receiver: the receiver takes each load and starts it. */
    private static final class Receiver extends RemoteMediaClient {
        Receiver() {
            // the framework's own media channel, as a session makes it (its class has no readable name)
            super(new com.google.android.gms.cast.internal.zzas(null));
        }

        @Override
        public PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            loaded.add(request);
            return new Started();
        }
    }

    /** The receiver's answer to a load: it has started the media. */
    private static final class Started extends PendingResult<RemoteMediaClient.MediaChannelResult>
            implements RemoteMediaClient.MediaChannelResult {
        @Override
        public RemoteMediaClient.MediaChannelResult await() {
            return this;
        }

        @Override
        public RemoteMediaClient.MediaChannelResult await(long time, TimeUnit unit) {
            return this;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public void setResultCallback(ResultCallback<? super RemoteMediaClient.MediaChannelResult> callback) {
            callback.onResult(this);
        }

        @Override
        public void setResultCallback(ResultCallback<? super RemoteMediaClient.MediaChannelResult> callback, long time,
                TimeUnit unit) {
            callback.onResult(this);
        }

        @Override
        public Status getStatus() {
            return Status.RESULT_SUCCESS;
        }

        @Override
        public MediaError getMediaError() {
            return null;
        }

        @Override
        public JSONObject getCustomData() {
            return null;
        }
    }
}
