/*
 * Stand-in for ML Kit's TextRecognizer (com.google.mlkit:text-recognition). ML Kit's on-device
 * recognizer is native Android code that can't run on the JVM; this one hands the bitmap to
 * Tesseract (tess4j, Portuguese data) on a background thread and completes the real
 * play-services Task with the text it reads. The tessdata folder is TESSDATA_PREFIX when set, else
 * Debian's.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import java.awt.image.BufferedImage;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import net.sourceforge.tess4j.Tesseract;

public class TextRecognizer {
    private static final String DEBIAN_TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TextRecognizer");
        thread.setDaemon(true);
        return thread;
    });

    private final Tesseract tesseract = new Tesseract();

    /**
     * Only Portuguese is read here, while ML Kit's Latin recognizer is not tied to one language.
     */
    TextRecognizer() {
        String tessdata = System.getenv("TESSDATA_PREFIX");
        tesseract.setDatapath(tessdata != null && !tessdata.isEmpty() ? tessdata : DEBIAN_TESSDATA);
        tesseract.setLanguage("por");
    }

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        BufferedImage bufferedImage = toBufferedImage(image.getBitmapInternal());
        executor.execute(() -> {
            try {
                source.setResult(new Text(tesseract.doOCR(bufferedImage)));
            } catch (Exception e) {
                source.setException(e);
            } catch (Throwable t) {
                source.setException(new RuntimeException(t));
            }
        });
        return source.getTask();
    }

    /** Copies the bitmap's pixels, laid on white where they are transparent. */
    private static BufferedImage toBufferedImage(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            int red = ((pixels[i] >> 16 & 0xff) * alpha + 255 * (255 - alpha)) / 255;
            int green = ((pixels[i] >> 8 & 0xff) * alpha + 255 * (255 - alpha)) / 255;
            int blue = ((pixels[i] & 0xff) * alpha + 255 * (255 - alpha)) / 255;
            pixels[i] = red << 16 | green << 8 | blue;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return image;
    }
}
