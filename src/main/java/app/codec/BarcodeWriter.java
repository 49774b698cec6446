/*
 * Declares one contract for turning text into a barcode bit matrix of a given format, size and
 * encoding hints.
 */
package app.codec;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public interface BarcodeWriter {
    BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
