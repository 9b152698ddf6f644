package com.v0q.xm.bridge.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import app.update.ApkUpdater;
import androidx.appcompat.app.AppCompatActivity;
import standin.CameraStandIn;
import kotlin.jvm.functions.Function2;

/**
 * The QR scanner that the page's scan message starts. It decodes the camera's frames off the UI
 * thread until one holds a QR code, answers the callback that the message left in
 * ApkUpdater.contextRef with (true, text), or (false, reason) when the frames end or the scanner is
 * left first, and finishes.
 */
public final class ScanActivity extends AppCompatActivity {
    /** The stored answer callback, taken at the start. */
    private Object callback;
    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = ApkUpdater.contextRef;
        CameraStandIn camera = new CameraStandIn();
        new Thread(() -> {
            String text = null;
            Bitmap frame;
            while (text == null && !isFinishing() && (frame = camera.nextFrame()) != null) {
                text = decode(frame);
            }
            String found = text;
            runOnUiThread(() -> answer(found != null, found != null ? found : "no qr code"));
        }).start();
    }

    /** The text of the QR code in frame, or null when it holds none. */
    static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void answer(boolean ok, String text) {
        if (answered) {
            return;
        }
        answered = true;
        ApkUpdater.contextRef = null;
        if (callback instanceof Function2) {
            ((Function2) callback).invoke(ok, text);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        answer(false, "cancel");
        super.onDestroy();
    }
}
