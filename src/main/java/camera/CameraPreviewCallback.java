/*
 * Passes camera preview frames to a Handler, one message per frame, with the camera resolution's
 * width and height in arg1 and arg2 and the raw frame bytes as obj. setPreviewHandler arms it for
 * one frame. Frames that arrive while no handler is armed or no resolution is known are logged and
 * dropped.
 */
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

final class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = "e";

    private final CameraConfigManager configManager;
    private Handler handler;
    private int messageWhat;

    CameraPreviewCallback(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    void setPreviewHandler(Handler previewHandler, int what) {
        this.handler = previewHandler;
        this.messageWhat = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = this.configManager.getCameraResolution();
        // Read once into a local so that the null check and the send use the same handler.
        Handler handler = this.handler;
        if (cameraResolution != null && handler != null) {
            // Deliver a single frame, then wait for the next handler registration
            handler.obtainMessage(this.messageWhat, cameraResolution.x, cameraResolution.y, data).sendToTarget();
            this.handler = null;
            return;
        }
        Log.d(TAG, "Got preview callback, but no handler or resolution available");
    }
}
