// Stand-in for CameraX (androidx.camera), not the real library: only the members the app calls.
package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

/**
 * A camera controller whose camera follows a lifecycle owner.
 */
public final class LifecycleCameraController extends CameraController {
    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void unbind() {
        this.lifecycleOwner = null;
    }
}
