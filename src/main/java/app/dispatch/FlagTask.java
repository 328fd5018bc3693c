/*
 * Applies a boolean captured at construction in one of three ways chosen by kind; kinds other than
 * 0 and 1 go to the installations helper.
 */
package app.dispatch;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.Logger;

import com.google.firebase.installations.FirebaseInstallations;

import t.j0_2;
import t.l0_2;

/** Runnable that passes a boolean flag to one of several targets, selected by {@code kind}. */
public final class FlagTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2CameraControl.g((Camera2CameraControl)target, flag);
            break;
            case 1:
                {
                    w.c_2.a_2 callback = (w.c_2.a_2) target;
                    j0_2 recorder = ((l0_2) callback).b;
                    // Only a real change is stored: with E false, a flag of true sets E to true,
                    // while a second run with true leaves E unchanged and logs a warning naming
                    // the repeated state.
                    if (recorder.E != flag) {
                        recorder.E = flag;
                    } else {
                        Logger.w("Recorder", "Audio source silenced transitions to the same state " + flag);
                    }
                }
            break;
            default:
                FirebaseInstallations.d((FirebaseInstallations)target, flag);
            break;
        }
    }
}
