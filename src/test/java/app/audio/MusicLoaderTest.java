/*
 * Creates real MP3 files with the ffmpeg command line inside a temporary folder, loads them
 * through MusicLoader, and compares the frame count, sample rate, samples per frame and byte
 * offsets with what ffprobe reports. Both tools must be on the PATH, because every call goes
 * through ProcessBuilder. The public static helpers run, sine and duration are also used by
 * SongMetadataReaderTest.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** Reads MP3 files that Debian's ffmpeg makes and checks the frames against ffprobe's count. */
public class MusicLoaderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Merges stderr into stdout so that any tool error becomes the assertion message. All output
     * is read before waitFor, so a full pipe cannot block the child process.
     */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    /** A sine of the given seconds, made by ffmpeg with the extra options given. */
    public static File sine(File file, int seconds, String... options) throws Exception {
        // -y is needed because TemporaryFolder.newFile has already created the empty target file;
        // lavfi's sine source makes a 440 Hz tone of the given length.
        String[] command = {"ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds};
        // Layout is the base command, then the extra options, then the output path last, so the
        // options apply to the output file.
        String[] all = new String[command.length + options.length + 1];
        System.arraycopy(command, 0, all, 0, command.length);
        System.arraycopy(options, 0, all, command.length, options.length);
        all[all.length - 1] = file.getAbsolutePath();
        run(all);
        return file;
    }

    public static double duration(File file) throws Exception {
        // csv=p=0 prints the bare value with no section name, ready to parse.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    private static int packets(File file) throws Exception {
        // -count_packets makes ffprobe read the whole stream, so nb_read_packets is the real
        // number of audio frames.
        return Integer.parseInt(run("ffprobe", "-v", "error", "-count_packets", "-show_entries", "stream=nb_read_packets",
                "-of", "csv=p=0", file.getPath()));
    }

    @Test
    public void readsEveryAudioFrameOfAnMpeg1File() throws Exception {
        File file = sine(dir.newFile("a.mp3"), 4, "-b:a", "128k", "-metadata", "title=Tagged");
        // A callback that always returns true lets the loader read to the end.
        MusicLoader loader = MusicLoader.load(file.getPath(), fraction -> true);
        assertEquals(packets(file), loader.getNumFrames());
        assertEquals(44100, loader.getSampleRate());
        // MPEG-1 Layer III frames carry 1152 samples each; the MPEG-2 file in the next test uses
        // 576.
        assertEquals(1152, loader.getSamplesPerFrame());
        // The first frame comes after the ID3v2 tag and the encoder's Info frame; the last ends the file.
        assertTrue(loader.frameToByteOffset(0) > 10 + 417);
        // The offset one past the last frame is the file length, and any index beyond that gives
        // -1.
        assertEquals(file.length(), loader.frameToByteOffset(loader.getNumFrames()));
        assertEquals(-1, loader.frameToByteOffset(loader.getNumFrames() + 1));
    }

    @Test
    public void readsAnMpeg2StereoFile() throws Exception {
        File file = sine(dir.newFile("b.mp3"), 2, "-ac", "2", "-ar", "22050", "-b:a", "64k");
        MusicLoader loader = MusicLoader.load(file.getPath(), fraction -> true);
        assertEquals(packets(file), loader.getNumFrames());
        assertEquals(22050, loader.getSampleRate());
        assertEquals(576, loader.getSamplesPerFrame());
    }

    @Test
    public void stopsWhenTheCallbackSaysSo() throws Exception {
        File file = sine(dir.newFile("c.mp3"), 4);
        double[] last = {0};
        // The callback records the latest progress fraction and returns false once it reaches 0.5,
        // so the load must stop early and keep well under 60% of the frames.
        MusicLoader loader = MusicLoader.load(file.getPath(), fraction -> (last[0] = fraction) < 0.5);
        assertTrue(last[0] >= 0.5 && loader.getNumFrames() < packets(file) * 0.6);
    }

    @Test
    public void givesNullForAFileWithNoMpegFrames() throws Exception {
        File text = dir.newFile("notes.mp3");
        Files.write(text.toPath(), "not a song at all, just some words".getBytes());
        // A file with no MPEG frame sync at all loads as null rather than as an empty loader.
        assertNull(MusicLoader.load(text.getPath(), fraction -> true));
    }

    @Test
    public void writesTheChosenFramesAsAShorterMp3() throws Exception {
        File file = sine(dir.newFile("d.mp3"), 4, "-b:a", "128k");
        MusicLoader loader = MusicLoader.load(file.getPath(), fraction -> true);
        File cut = new File(dir.getRoot(), "cut.mp3");
        // Frames 40 to 99 are written, so the second argument is a start frame and the third a
        // frame count, as the byte length check below shows.
        loader.writeFile(cut, 40, 60);

        assertEquals("mp3", run("ffprobe", "-v", "error", "-show_entries", "format=format_name", "-of", "csv=p=0", cut.getPath()));
        // 60 frames × 1152 samples / 44100 Hz ≈ 1.567 s, checked within 0.03 s.
        assertEquals(60 * 1152 / 44100.0, duration(cut), 0.03);
        assertEquals(loader.frameToByteOffset(100) - loader.frameToByteOffset(40), cut.length());
        // Reloading the cut proves it is a readable MP3 of exactly the chosen frames.
        assertEquals(60, MusicLoader.load(cut.getPath(), fraction -> true).getNumFrames());
    }
}
