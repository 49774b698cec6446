/*
 * Makes tagged one-second MP3s with MusicLoaderTest.sine and checks the title and artist that
 * SongMetadataReader finds, first from ffmpeg's default ID3v2 tag, then from an ID3v2.3 tag, an
 * ID3v1 tag and no tag at all.
 */
package app.metadata;

import static app.audio.MusicLoaderTest.sine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class SongMetadataReaderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void readsTitleAndArtistFromTheId3v2Tag() throws Exception {
        File file = sine(dir.newFile("track01.mp3"), 1, "-metadata", "title=Rakhi Song", "-metadata", "artist=Priyā");
        // The reader is given null for its first argument and reads the fields in its constructor.
        SongMetadataReader reader = new SongMetadataReader(null, file.getPath());
        assertEquals("Rakhi Song", reader.title);
        // The artist holds a non-ASCII letter, which checks that the tag's text encoding is
        // decoded.
        assertEquals("Priyā", reader.artist);
    }

    @Test
    public void readsAnId3v23TagAndAnId3v1Tag() throws Exception {
        File v23 = sine(dir.newFile("v23.mp3"), 1, "-id3v2_version", "3", "-metadata", "title=Old Tag", "-metadata", "artist=Band");
        assertEquals("Old Tag", new SongMetadataReader(null, v23.getPath()).title);
        // -id3v2_version 0 writes no ID3v2 tag, so only the ID3v1 block appended below can supply
        // names.
        File v1 = sine(dir.newFile("v1.mp3"), 1, "-id3v2_version", "0");
        byte[] tag = new byte[128]; // ID3v1: "TAG", then title and artist in 30 bytes each
        // "TAG" fills bytes 0 to 2 and the title starts at byte 3; the artist field starts at 33,
        // which is 3 + 30. The remaining bytes stay zero, so the reader has to drop that padding
        // to get "Short" and "Singer".
        System.arraycopy("TAGShort".getBytes(), 0, tag, 0, 8);
        System.arraycopy("Singer".getBytes(), 0, tag, 33, 6);
        Files.write(v1.toPath(), tag, StandardOpenOption.APPEND);
        SongMetadataReader reader = new SongMetadataReader(null, v1.getPath());
        assertEquals("Short", reader.title);
        assertEquals("Singer", reader.artist);
    }

    @Test
    public void fallsBackToTheFileNameWithoutATitle() throws Exception {
        File file = sine(dir.newFile("my.best.song.mp3"), 1);
        SongMetadataReader reader = new SongMetadataReader(null, file.getPath());
        // Only the last extension is removed, so the dots inside the name remain.
        assertEquals("my.best.song", reader.title);
        assertNull(reader.artist);
    }
}
