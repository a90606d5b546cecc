// Stand-in for FFmpegMediaMetadataRetriever (wseemann.media): the served one is native code that
// cannot load on the JVM. This one does the same work over android.media.MediaMetadataRetriever:
// web addresses are opened as network sources, anything else as a file path.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {
    /** Frame nearest the given time, not only key frames. */
    public static final int OPTION_CLOSEST = MediaMetadataRetriever.OPTION_CLOSEST;

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        if (path.matches("(?i)^(https?|rtsp)://.*")) {
            retriever.setDataSource(path, new HashMap<String, String>());
        } else {
            retriever.setDataSource(path);
        }
    }

    /** The frame at timeUs microseconds, or null when there is none. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return retriever.getFrameAtTime(timeUs, option);
    }
}
