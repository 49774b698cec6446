/*
 * Parses an MP3 held wholly in memory. After any ID3v2 tag, load walks the bytes, records each
 * header that frameLength accepts and jumps past its frame, or else moves on one byte. Offsets,
 * lengths and gains sit in parallel arrays whose first numFrames entries hold data, and every kept
 * frame shares the first one's sample rate. frameToByteOffset and writeFile reuse the recorded
 * offsets to reach or copy whole frames of the source.
 */
package app.audio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * An MP3 file read frame by frame from its MPEG audio frame headers, without decoding: where each
 * layer III frame lies and a gain for it (the first granule's global_gain from the side info).
 */
public class MusicLoader {
    /**
     * Asked before every position examined, one-byte resync steps included; an answer of false
     * ends load with the frames found so far.
     */
    public interface LoadCallback {
        /** Told the fraction of the file read so far; false stops the reading. */
        boolean canProceed(double fraction);
    }

    /**
     * Kbps by the header's 4-bit bitrate index: V1 for MPEG-1, V2 for MPEG-2 and 2.5.
     */
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    private final File file;
    private int numFrames;
    private int[] frameOffsets = new int[1024];
    private int[] frameLengths = new int[1024];
    private int[] frameGains = new int[1024];
    private int sampleRate;
    private int samplesPerFrame;

    private MusicLoader(File file) {
        this.file = file;
    }

    /** Reads the file's frames; null when it holds no MPEG layer III frame. */
    public static MusicLoader load(String path, LoadCallback callback) throws IOException {
        MusicLoader loader = new MusicLoader(new File(path));
        byte[] data = new byte[(int) loader.file.length()];
        try (RandomAccessFile in = new RandomAccessFile(loader.file, "r")) {
            in.readFully(data);
        }
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags and a size in four 7-bit bytes; a footer adds 10.
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // Example: size bytes 00 00 02 01 give 2 << 7 | 1 = 257, so the scan starts at 10 +
            // 257 = 267.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f))
                    + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        while (pos + 4 <= data.length && callback.canProceed((double) pos / data.length)) {
            int header = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16 | (data[pos + 2] & 0xff) << 8 | (data[pos + 3] & 0xff);
            int length = frameLength(header);
            // The order matters: sampleRate is reached only after frameLength has turned away
            // sample-rate index 3, which would index past SAMPLE_RATES_V1. A rate unlike the first
            // frame's marks a false sync.
            if (length == 0 || pos + length > data.length
                    || (loader.numFrames > 0 && sampleRate(header) != loader.sampleRate)) {
                pos++; // no frame starts here: look for the next sync word
                continue;
            }
            boolean mpeg1 = (header >>> 19 & 3) == 3;
            boolean mono = (header >>> 6 & 3) == 3;
            int sideInfo = pos + 4 + ((header >>> 16 & 1) == 0 ? 2 : 0); // a CRC comes first
            int sideInfoSize = mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17);
            String tag = new String(data, pos + 4 + sideInfoSize, 4, "ISO-8859-1");
            // The encoder's Xing/Info frame in place of the first frame is no audio.
            if (loader.numFrames == 0 && (tag.equals("Xing") || tag.equals("Info"))) {
                // Skipped without being counted, so frame 0 is the first audio frame.
                pos += length;
                continue;
            }
            if (loader.numFrames == loader.frameOffsets.length) {
                loader.frameOffsets = Arrays.copyOf(loader.frameOffsets, loader.numFrames * 2);
                loader.frameLengths = Arrays.copyOf(loader.frameLengths, loader.numFrames * 2);
                loader.frameGains = Arrays.copyOf(loader.frameGains, loader.numFrames * 2);
            }
            // global_gain follows main_data_begin, private bits, scfsi (MPEG-1), part2_3_length and big_values.
            int bit = sideInfo * 8 + (mpeg1 ? (mono ? 39 : 41) : (mono ? 30 : 31));
            // Example: with bit % 8 = 3 the gain is bits 3 to 10 of these sixteen, counted from
            // the top; shifting right by 5 and masking with 0xff leaves exactly those eight bits.
            int twoBytes = (data[bit / 8] & 0xff) << 8 | (data[bit / 8 + 1] & 0xff);
            loader.frameGains[loader.numFrames] = twoBytes >> (8 - bit % 8) & 0xff;
            loader.frameOffsets[loader.numFrames] = pos;
            loader.frameLengths[loader.numFrames] = length;
            loader.numFrames++;
            loader.sampleRate = sampleRate(header);
            loader.samplesPerFrame = mpeg1 ? 1152 : 576;
            pos += length;
        }
        return loader.numFrames == 0 ? null : loader;
    }

    /** The length in bytes of the layer III frame that this header starts, or 0 if none. */
    private static int frameLength(int header) {
        int version = header >>> 19 & 3; // 0: MPEG-2.5, 1: reserved, 2: MPEG-2, 3: MPEG-1
        int bitrateIndex = header >>> 12 & 15;
        // Rejected: no 11 sync bits, the reserved version, a layer other than III (bits 01),
        // free-format or invalid bitrate, and the reserved sample rate.
        if ((header & 0xffe00000) != 0xffe00000 || version == 1 || (header >>> 17 & 3) != 1
                || bitrateIndex == 0 || bitrateIndex == 15 || (header >>> 10 & 3) == 3) {
            return 0;
        }
        int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        // Example: MPEG-1 at 128 kbps and 44100 Hz gives 144 * 128000 / 44100 = 417 bytes, or 418
        // with the padding bit.
        return (version == 3 ? 144 : 72) * bitrate / sampleRate(header) + (header >>> 9 & 1);
    }

    private static int sampleRate(int header) {
        int version = header >>> 19 & 3;
        // Example: index 0 gives 44100 for MPEG-1, 22050 for MPEG-2 and 11025 for MPEG-2.5.
        return SAMPLE_RATES_V1[header >>> 10 & 3] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        // The array itself is returned and may be longer than the frame count; entries from
        // getNumFrames() on are zero.
        return frameGains;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    /** Where a frame starts in the file; the frame after the last one starts where it ends; -1 past that. */
    public int frameToByteOffset(int frame) {
        if (frame < 0 || frame > numFrames) {
            return -1;
        }
        // load never returns an instance without frames, so frame - 1 is at least 0 here.
        return frame == numFrames ? frameOffsets[frame - 1] + frameLengths[frame - 1] : frameOffsets[frame];
    }

    /** Copies frameCount frames from startFrame on into a new MP3 file. */
    public void writeFile(File outputFile, int startFrame, int frameCount) throws IOException {
        // The longest layer III frame is 144 * 320000 / 32000 + 1 = 1441 bytes, so one frame
        // always fits.
        byte[] buffer = new byte[4096];
        try (RandomAccessFile in = new RandomAccessFile(file, "r");
             FileOutputStream out = new FileOutputStream(outputFile)) {
            for (int i = startFrame; i < startFrame + frameCount; i++) {
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLengths[i]);
                out.write(buffer, 0, frameLengths[i]);
            }
        }
    }
}
