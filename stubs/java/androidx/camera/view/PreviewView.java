// Stand-in for CameraX (androidx.camera), not the real library: only the members the app calls.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The camera preview surface. Without a camera it shows a plain dark area.
 */
public class PreviewView extends FrameLayout {
    private CameraController controller;

    public PreviewView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public CameraController getController() {
        return controller;
    }

    public void setController(CameraController controller) {
        this.controller = controller;
    }
}
