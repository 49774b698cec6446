/*
 * Sends an encode request to the ZXing writer chosen by the BarcodeFormat and returns that
 * writer's bit matrix unchanged. A case matches only while BarcodeFormat keeps its constant order,
 * because the switch reads ordinals rather than enum names.
 */
package app.codec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;

import java.util.Map;

import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.aztec.AztecWriter;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.UPCAWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.Code39Writer;

public final class MultiFormatWriter implements BarcodeWriter {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // A new writer is made on each call and nothing is cached, so two calls never share
        // encoder state.
        Writer barcodeWriter;
        // Picks the writer by the format's ordinal.
        switch (barcodeFormat.ordinal()) {
            case 0:
                barcodeWriter = new AztecWriter();
                break;
            case 1:
                barcodeWriter = new CodaBarWriter();
                break;
            case 2:
                barcodeWriter = new Code39Writer();
                break;
            case 3:
                barcodeWriter = new Code93Writer();
                break;
            case 4:
                barcodeWriter = new Code128Writer();
                break;
            case 5:
                barcodeWriter = new DataMatrixWriter();
                break;
            case 6:
                barcodeWriter = new EAN8Writer();
                break;
            case 7:
                barcodeWriter = new EAN13Writer();
                break;
            case 8:
                barcodeWriter = new ITFWriter();
                break;
            case 10:
                barcodeWriter = new PDF417Writer();
                break;
            case 11:
                barcodeWriter = new QRCodeWriter();
                break;
            case 14:
                barcodeWriter = new UPCAWriter();
                break;
            case 15:
                barcodeWriter = new UPCEWriter();
                break;
            // Ordinals with no case, such as 9, 12 and 13 or any above 15, end here with
            // IllegalArgumentException before any encoding work starts.
            default:
                throw new IllegalArgumentException("No encoder available for format " + barcodeFormat);
        }
        // The arguments pass through untouched. Content and size checks, hint handling and any
        // WriterException therefore all come from the chosen ZXing writer.
        return barcodeWriter.encode(contents, barcodeFormat, width, height, hints);
    }
}
