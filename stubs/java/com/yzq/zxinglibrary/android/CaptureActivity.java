// Stand-in for the com.yzq.zxinglibrary QR scanner, not the real library.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * The QR scanner screen. There is no camera to scan with on this host, so it closes at once with
 * RESULT_CANCELED and no "codedContent" extra, as when the user backs out of the real scanner.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
