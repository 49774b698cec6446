/*
 * Encodes short strings in six barcode formats through MultiFormatWriter and checks the output.
 * The QR matrix is turned back into pixels and decoded with ZXing's QRCodeReader, which proves a
 * round trip; the other formats get size checks only. A format with no encoder must be rejected.
 */
package app.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

public class MultiFormatWriterTest {
    @Test
    public void encodesEachFormatWithItsWriter() throws Exception {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix qr = writer.encode("rakhi video", BarcodeFormat.QR_CODE, 200, 200, null);
        // Row-major ARGB pixels, index y * width + x, black where the matrix bit is set and white
        // elsewhere.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                pixels[y * qr.getWidth() + x] = qr.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("rakhi video", new QRCodeReader().decode(image).getText());

        // CODE_128 stretches to the requested width of 300.
        assertEquals(300, writer.encode("ABC-123", BarcodeFormat.CODE_128, 300, 80, null).getWidth());
        // With a width of 0 the writer still returns at least the 95 modules that an EAN-13 symbol
        // needs.
        assertTrue(writer.encode("5901234123457", BarcodeFormat.EAN_13, 0, 0, null).getWidth() >= 95);
        assertTrue(writer.encode("photo", BarcodeFormat.DATA_MATRIX, 0, 0, null).getHeight() > 0);
        assertTrue(writer.encode("photo", BarcodeFormat.AZTEC, 0, 0, null).getWidth() > 0);
        assertTrue(writer.encode("photo", BarcodeFormat.PDF_417, 0, 0, null).getWidth() > 0);
    }

    /**
     * MAXICODE has no writer here, so encode throws IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void refusesAFormatWithNoEncoder() throws Exception {
        new MultiFormatWriter().encode("photo", BarcodeFormat.MAXICODE, 100, 100, null);
    }
}
