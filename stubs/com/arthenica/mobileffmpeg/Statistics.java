// Stand-in for mobile-ffmpeg's Statistics: the progress of the running ffmpeg command.
package com.arthenica.mobileffmpeg;

public class Statistics {
    /**
     * Only the time is kept, unlike mobile-ffmpeg's fuller Statistics.
     */
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** The time encoded so far, in milliseconds. */
    public int getTime() {
        return time;
    }
}
