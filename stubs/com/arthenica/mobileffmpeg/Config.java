// Stand-in for mobile-ffmpeg's Config under its shrunk names, as create_video_Service calls it: runs
// Debian's ffmpeg program instead of the bundled native library.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    /**
     * Unlike the bundled library, progress is parsed from ffmpeg's text: time=00:01:02.50 gives
     * 0*3600 + 1*60 + 2.5 = 62.5 s, reported as 62500 ms.
     */
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** The statistics callback (enableStatisticsCallback); told the encoded time while ffmpeg runs. */
    public static StatisticsCallback b;

    private static String lastCommandOutput = "";

    /** Runs ffmpeg with these arguments and returns its exit code (execute). */
    public static int a(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String argument : arguments) command.add(argument);
        StringBuilder output = new StringBuilder();
        try {
            // Stderr is merged in because ffmpeg writes its log and time= progress there; all of
            // it becomes the last command output.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            Reader reader = new InputStreamReader(process.getInputStream());
            StringBuilder line = new StringBuilder();
            for (int c = reader.read(); c != -1; c = reader.read()) {
                output.append((char) c);
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher m = TIME.matcher(line);
                StatisticsCallback callback = b;
                if (m.find() && callback != null) {
                    double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                    callback.apply(new Statistics((int) Math.round(seconds * 1000)));
                }
                line.setLength(0);
            }
            int rc = process.waitFor();
            lastCommandOutput = output.toString();
            return rc;
        } catch (IOException | InterruptedException e) {
            lastCommandOutput = output + e.toString();
            return 1;
        }
    }

    /** Prints the last command's output at this log priority (printLastCommandOutput). */
    public static void b(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }
}
