/*
 * The constructor does all the work: readId3v2 reads the leading tag, the last 128 bytes are tried
 * as ID3v1 only when no title was found, and the file name comes last. A read error is printed,
 * keeping whatever was found before it.
 */
package app.metadata;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

/**
 * A song's title and artist from its ID3v2 tag (TIT2/TPE1, or TT2/TP1 in v2.2) or else its ID3v1
 * tag; without a title the file's name without its extension stands for it.
 */
public class SongMetadataReader {
    /**
     * Indexed by a text frame's encoding byte, 0 to 3; UTF-16 takes its byte order from a BOM.
     */
    private static final String[] CHARSETS = {"ISO-8859-1", "UTF-16", "UTF-16BE", "UTF-8"};

    public String title;
    public String artist;

    public SongMetadataReader(Activity activity, String path) {
        File file = new File(path);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            readId3v2(in);
            if (title == null && in.length() >= 128) {
                byte[] tag = new byte[128];
                in.seek(in.length() - 128);
                in.readFully(tag);
                if (tag[0] == 'T' && tag[1] == 'A' && tag[2] == 'G') {
                    // ID3v1 fields are fixed, zero-padded 30-byte runs: title at 3, artist at 33.
                    // A found TAG also replaces any artist from ID3v2.
                    title = new String(tag, 3, 30, "ISO-8859-1").replace('\0', ' ').trim();
                    artist = new String(tag, 33, 30, "ISO-8859-1").replace('\0', ' ').trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty title from either tag also falls back to the name: "song.mp3" gives "song",
        // while ".mp3" keeps its whole name since its dot is at 0.
        if (title == null || title.isEmpty()) {
            String name = file.getName();
            title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        }
    }

    private void readId3v2(RandomAccessFile in) throws IOException {
        byte[] header = new byte[10];
        if (in.length() < 10) {
            return;
        }
        in.readFully(header);
        if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
            return;
        }
        int version = header[3];
        // The syncsafe size is clamped to what the file still holds after the header, so readFully
        // can fill it.
        byte[] tag = new byte[(int) Math.min(sizeOf(header, 6, true), in.length() - 10)];
        in.readFully(tag);
        int idLength = version == 2 ? 3 : 4;
        int pos = 0;
        // Stops at padding (a zero byte) or when fewer bytes remain than a frame header needs.
        while (pos + 2 * idLength + 2 <= tag.length && tag[pos] != 0) {
            String id = new String(tag, pos, idLength, "ISO-8859-1");
            // v2.2: 3-byte sizes; v2.3: 4 bytes; v2.4: 4 bytes of 7 bits. v2.3/2.4 add 2 flag bytes.
            int size = version == 2 ? sizeOf(tag, pos + 2, false) & 0xffffff : sizeOf(tag, pos + 4, version == 4);
            int start = pos + (version == 2 ? 6 : 10);
            if (size < 1 || start + size > tag.length) {
                break;
            }
            // A text frame: an encoding byte, then the text, maybe ended by a zero.
            String text = new String(tag, start + 1, size - 1, Charset.forName(CHARSETS[tag[start] & 3]));
            text = text.indexOf('\0') >= 0 ? text.substring(0, text.indexOf('\0')) : text;
            if (id.equals("TIT2") || id.equals("TT2")) {
                title = text;
            } else if (id.equals("TPE1") || id.equals("TP1")) {
                artist = text;
            }
            pos = start + size;
        }
    }

    private static int sizeOf(byte[] b, int at, boolean syncsafe) {
        int bits = syncsafe ? 7 : 8;
        int size = 0;
        for (int i = at; i < at + 4; i++) {
            size = size << bits | (b[i] & (syncsafe ? 0x7f : 0xff));
        }
        return size;
    }
}
