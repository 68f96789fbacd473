// Stand-in for CameraX (androidx.camera), not the real library: only the members the app calls.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Takes still pictures. With no camera on this host, a capture writes a plain grey JPEG of the
 * preview size to the requested file and reports it as saved.
 */
public abstract class CameraController {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    protected final Context context;
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

    CameraController(Context context) {
        this.context = context;
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor,
                            ImageCapture.OnImageSavedCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(options.getFile())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Uri uri = Uri.fromFile(options.getFile());
            executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(uri)));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("capture failed", e)));
        }
    }
}
