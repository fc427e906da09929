// Stand-in for Mobile Vision's BarcodeDetector: decodes each frame's luminance plane with ZXing.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;

public final class BarcodeDetector extends Detector<Barcode> {

    private final MultiFormatReader reader = new MultiFormatReader();

    private BarcodeDetector() {}

    /** One barcode at most per frame, keyed by its value's hash so the same code keeps its id. */
    @Override
    protected SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        ByteBuffer buffer = frame.getGrayscaleImageData().duplicate();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int width = frame.getWidth();
        int height = frame.getHeight();
        try {
            String value = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
            barcodes.put(value.hashCode(), new Barcode(value));
        } catch (NotFoundException ignored) {
        } finally {
            reader.reset();
        }
        return barcodes;
    }

    public static final class Builder {

        /**
         * The context is ignored, and there is no setBarcodeFormats as in Mobile Vision, so every
         * format ZXing's MultiFormatReader supports is tried.
         */
        public Builder(Context context) {}

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
