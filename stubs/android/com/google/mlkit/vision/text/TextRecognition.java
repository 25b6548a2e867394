/*
 * Stand-in for ML Kit's TextRecognition entry point (com.google.mlkit:text-recognition). ML Kit's
 * on-device recognizer is native Android code that can't run on the JVM; the client handed out here
 * reads the image with Tesseract instead.
 */
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {}

    public static TextRecognizer getClient(TextRecognizerOptions options) {
        // The options are ignored, and every call builds a new recognizer with its own worker
        // thread.
        return new TextRecognizer();
    }
}
