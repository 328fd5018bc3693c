// Stand-in for the device camera behind CameraX, which can't run under Robolectric (there is no camera and no
// camera service). Two Robolectric shadows take CameraX's place at the edge where it meets the device: the
// process camera provider answers at once and "binds" the app's use cases to a plain stand-in camera, and the image
// analysis use case keeps the analyser the app gives it. show(text) then hands that analyser one grey-scale frame
// (the Y plane of a YUV image) showing a QR code of the text, as the back camera would when pointed at a screen.
// It decodes nothing itself: the app's analyser reads the frame with ZXing.
// A test opts in with @Config(shadows = {CameraStandIn.ProviderInstance.class, CameraStandIn.Provider.class,
// CameraStandIn.Analysis.class},
// instrumentedPackages = {"androidx.camera.core", "androidx.camera.lifecycle"}).
package stubs;

import android.content.Context;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

public final class CameraStandIn {
    private static volatile ImageAnalysis.Analyzer analyzer;
    private static volatile Executor analyzerExecutor;
    /** The use cases the app bound to the camera, last binding last. */
    public static final List<UseCase> bound = new ArrayList<>();
    /** How many frames the analyser has been handed and has closed. */
    public static volatile int framesClosed;

    private CameraStandIn() {
    }

    /** Forgets the previous test's analyser and bindings. */
    public static void reset() {
        analyzer = null;
        analyzerExecutor = null;
        bound.clear();
        framesClosed = 0;
    }

    /** Whether the app has started the camera with an analyser. */
    public static boolean analysing() {
        return analyzer != null;
    }

    /** Hands the app's analyser, on the executor the app chose, one frame that shows a QR code of this text. */
    public static void show(String text) {
        if (analyzer == null) {
            throw new IllegalStateException("The app has not started the camera's image analysis.");
        }
        int size = 320;
        byte[] y = new byte[size * size];
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int row = 0; row < size; row++) {
                for (int col = 0; col < size; col++) {
                    y[row * size + col] = (byte) (m.get(col, row) ? 0 : 255);
                }
            }
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        ImageProxy frame = new Frame(y, size, size);
        ImageAnalysis.Analyzer a = analyzer;
        analyzerExecutor.execute(() -> a.analyze(frame));
    }

    /** Shadow of the provider's getInstance (Kotlin callers reach it through the companion): ready at once. */
    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
    public static class ProviderInstance {
        @Implementation
        protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            ProcessCameraProvider p = ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                    ReflectionHelpers.ClassParameter.from(
                            ReflectionHelpers.loadClass(ProcessCameraProvider.class.getClassLoader(),
                                    "androidx.camera.lifecycle.LifecycleCameraProviderImpl"), null));
            return Futures.immediateFuture(p);
        }
    }

    /** Shadow of CameraX's process camera provider: it binds the app's use cases to the stand-in camera. */
    @Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
    public static class Provider {
        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            bound.addAll(Arrays.asList(useCases));
            return new StandInCamera();
        }

        @Implementation
        protected void unbindAll() {
            bound.clear();
        }
    }

    /** Shadow of CameraX's image analysis use case: keeps the analyser the app sets, for show(). */
    @Implements(value = ImageAnalysis.class, isInAndroidSdk = false)
    public static class Analysis {
        @Implementation
        protected void setAnalyzer(Executor executor, ImageAnalysis.Analyzer a) {
            analyzerExecutor = executor;
            analyzer = a;
        }

        @Implementation
        protected void clearAnalyzer() {
            analyzer = null;
        }
    }

    /** The stand-in back camera: it has no controls to offer. */
    private static final class StandInCamera implements Camera {
        @Override
        public CameraControl getCameraControl() {
            return null;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return null;
        }

        @Override
        public CameraConfig getExtendedConfig() {
            return null;
        }
    }

    /** One grey-scale frame: a single plane of luminance bytes. */
    private static final class Frame implements ImageProxy {
        private final ByteBuffer y;
        private final int width;
        private final int height;
        private Rect crop;

        Frame(byte[] y, int width, int height) {
            this.y = ByteBuffer.wrap(y);
            this.width = width;
            this.height = height;
            this.crop = new Rect(0, 0, width, height);
        }

        @Override
        public void close() {
            framesClosed++;
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect == null ? new Rect(0, 0, width, height) : rect;
        }

        @Override
        public int getFormat() {
            return android.graphics.ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            PlaneProxy plane = new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return width;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return y;
                }
            };
            return new PlaneProxy[] {plane};
        }

        @Override
        public ImageInfo getImageInfo() {
            return null;
        }

        @Override
        public Image getImage() {
            return null;
        }
    }
}
