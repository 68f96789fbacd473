// Stand-in for the com.yzq.zxinglibrary QR scanner, not the real library.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The QR scanner screen. There is no camera on this host: what the camera would see is the image
 * file named by the system property guoxin.standin.qr. The screen closes with RESULT_OK and the
 * code's text in the "codedContent" extra, as the real scanner does; with the property empty or
 * unset, or no code in the image, it closes with RESULT_CANCELED, as when the user backs out.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("guoxin.standin.qr", "");
        setResult(RESULT_CANCELED);
        if (!path.isEmpty()) {
            try {
                BufferedImage image = ImageIO.read(new File(path));
                int w = image.getWidth(), h = image.getHeight();
                int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
                String text = new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
                setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
