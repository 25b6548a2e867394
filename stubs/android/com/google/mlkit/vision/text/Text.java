/*
 * Stand-in for ML Kit's recognized Text (com.google.mlkit:text-recognition). ML Kit's on-device
 * recognizer is native Android code that can't run on the JVM; this stand-in carries the text that
 * Tesseract read.
 */
package com.google.mlkit.vision.text;

public class Text {
    private final String text;

    /**
     * Only the whole text is kept; ML Kit's result also gives blocks, lines and elements.
     */
    public Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
