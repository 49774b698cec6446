package app.codec;

import java.util.Map;

import app.formateleven.FormatElevenWriter;
import app.formatten.FormatTenWriter;
import app.matrix.BitMatrix;
import app.merged.KindWriter;
import app.shared.ModeWriter;
import app.writers.FormatEightWriter;
import app.writers.FormatFifteenWriter;
import app.writers.FormatFourWriter;
import app.writers.FormatFourteenWriter;
import app.writers.FormatOneWriter;
import app.writers.FormatSevenWriter;
import app.writers.FormatSixWriter;
import app.writers.FormatThreeWriter;
import app.writers.FormatTwoWriter;

/**
 * Dispatches to a new format-specific writer on every call.
 */
public final class MultiFormatWriter implements BarcodeWriter {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        BarcodeWriter barcodeWriter;
        // Picks the writer by the format's ordinal.
        switch (barcodeFormat.ordinal()) {
            case 0:
                barcodeWriter = new ModeWriter(9);
                break;
            case 1:
                barcodeWriter = new FormatOneWriter();
                break;
            case 2:
                barcodeWriter = new FormatTwoWriter();
                break;
            case 3:
                barcodeWriter = new FormatThreeWriter();
                break;
            case 4:
                barcodeWriter = new FormatFourWriter();
                break;
            case 5:
                barcodeWriter = new KindWriter(2);
                break;
            case 6:
                barcodeWriter = new FormatSixWriter();
                break;
            case 7:
                barcodeWriter = new FormatSevenWriter();
                break;
            case 8:
                barcodeWriter = new FormatEightWriter();
                break;
            case 10:
                barcodeWriter = new FormatTenWriter();
                break;
            case 11:
                barcodeWriter = new FormatElevenWriter();
                break;
            case 14:
                barcodeWriter = new FormatFourteenWriter();
                break;
            case 15:
                barcodeWriter = new FormatFifteenWriter();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + barcodeFormat);
        }
        // Arguments pass through unchanged, so size and hints are interpreted by the chosen
        // writer.
        return barcodeWriter.encode(contents, barcodeFormat, width, height, hints);
    }
}
