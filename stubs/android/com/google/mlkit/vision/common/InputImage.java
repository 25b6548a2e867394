/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common). ML Kit's on-device recognizer
 * is native Android code that can't run on the JVM; this stand-in only holds the bitmap that the
 * Tesseract-backed TextRecognizer stand-in reads.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The app passes rotation 0 only: the bitmap is read as it stands. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        // rotationDegrees is ignored here, where ML Kit turns the image by it before reading.
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
