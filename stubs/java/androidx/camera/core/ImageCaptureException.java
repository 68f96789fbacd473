// Stand-in for CameraX (androidx.camera), not the real library: only the members the app calls.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
