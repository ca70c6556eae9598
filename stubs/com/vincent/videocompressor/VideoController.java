// Stand-in for the video compressor library, a transcoding engine that is not rebuilt: compression always reports failure, so callers keep the original file.
package com.vincent.videocompressor;

public class VideoController {
    private static final VideoController INSTANCE = new VideoController();

    private VideoController() {
    }

    public static VideoController getInstance() {
        return INSTANCE;
    }

    public boolean convertVideo(String sourcePath, String destinationPath, int quality, CompressProgressListener listener) {
        return false;
    }

    public interface CompressProgressListener {
    }
}
