/*
 * Plain stand-in for the Speex recorder library (its native Speex decoder can't run here): plays
 * nothing, but keeps its state: after startPlay it is playing for as long as the clip lasts (read
 * from the WAV header SpeexWriter writes, at least 0.3 s; one second for any other file), until
 * stopPlay.
 */
package com.gauss.recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SpeexPlayer {
    private final String path;
    private long playingUntil;

    public SpeexPlayer(String path) {
        this.path = path;
    }

    public static SpeexPlayer getPlayer(String path) {
        return new SpeexPlayer(path);
    }

    public void startPlay() {
        playingUntil = SystemClock.uptimeMillis() + Math.max(300, clipLengthMs());
    }

    public void stopPlay() {
        playingUntil = 0;
    }

    public boolean IsPlaying() {
        return SystemClock.uptimeMillis() < playingUntil;
    }

    private long clipLengthMs() {
        File file = path == null ? null : new File(path);
        if (file == null || file.length() < 44) {
            return 1000;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            if (header[0] != 'R' || header[1] != 'I' || header[2] != 'F' || header[3] != 'F') {
                return 1000;
            }
            long byteRate = readInt(header, 28);
            long dataBytes = readInt(header, 40);
            return byteRate > 0 ? dataBytes * 1000 / byteRate : 1000;
        } catch (IOException e) {
            return 1000;
        }
    }

    private static long readInt(byte[] b, int at) {
        return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (b[at + 3] & 0xffL) << 24;
    }
}
