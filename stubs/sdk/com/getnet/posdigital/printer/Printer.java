// Stand-in for the printer of the GetNet POS Digital device SDK (reached as
// PosDigital.getInstance().getPrinter()), which no registry serves. There is no paper here: a job
// is queued and reported as printed.
package com.getnet.posdigital.printer;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Printer {

    /** Status the app reads as "Impressora não iniciada": print() without init(). */
    private static final int STATUS_NOT_INITIATED = 2;
    private static final int DEFAULT_GRAY = 0;

    private final List<Bitmap> images = new ArrayList<>();
    private final List<List<Bitmap>> printed = new ArrayList<>();
    private boolean initiated;
    private int gray = DEFAULT_GRAY;

    /** Starts a new job: clears the queued images and the gray level. */
    public void init() {
        images.clear();
        gray = DEFAULT_GRAY;
        initiated = true;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    /** Queues a bitmap with its alignment; the stand-in keeps the images in order. */
    public void addImageBitmap(int align, Bitmap bitmap) {
        images.add(bitmap);
    }

    /** Ends the job; the next job needs init() again. */
    public void print(IPrinterCallback callback) {
        if (!initiated) {
            callback.onError(STATUS_NOT_INITIATED);
            return;
        }
        Log.d("PosDigital", "print: " + images.size() + " imagem(ns), gray " + gray);
        printed.add(new ArrayList<>(images));
        images.clear();
        initiated = false;
        callback.onSuccess();
    }

    /** The jobs printed so far, each with its images in order: the paper that came out. */
    public List<List<Bitmap>> getPrinted() {
        return printed;
    }
}
