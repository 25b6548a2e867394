/*
 * Stand-in for ML Kit's Latin-script recognizer options (com.google.mlkit:text-recognition). ML
 * Kit's on-device recognizer is native Android code that can't run on the JVM; the Tesseract
 * stand-in has one setting only, so the options carry nothing.
 */
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {}
}
