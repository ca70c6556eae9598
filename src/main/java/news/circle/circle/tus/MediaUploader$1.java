package news.circle.circle.tus;

import android.util.Log;

import io.tus.java.client.ProtocolException;
import io.tus.java.client.TusExecutor;
import io.tus.java.client.TusUploader;

import java.io.IOException;

import io.tus.java.client.TusUpload;

/**
 * Upload task for one file. It writes its results into one-element arrays that its owner reads
 * after it ends.
 */
class MediaUploader$1 extends TusExecutor {
    public float[] bytesUploaded;
    public float[] bytesTotal;
    public TusUpload upload;
    public String[] uploadIds;
    public boolean[] uploadSucceeded;
    public MediaUploader uploader;

    /**
     * This and the two handlers below run through runOnUiThread. The final handlers pass true,
     * which resets the uploader after broadcasting.
     */
    private void updateProgress(int progress) {
        MediaUploader.getMediaComponent(this.uploader).setProgress(progress);
        MediaUploader.getMediaComponent(this.uploader).setStatus("uploading");
        MediaUploader.broadcastComponent(this.uploader, MediaUploader.getMediaComponent(this.uploader), false);
    }

    private void onUploadSuccess() {
        MediaUploader.getMediaComponent(this.uploader).setStatus("uploaded");
        MediaUploader.getMediaComponent(this.uploader).setProgress(100);
        MediaUploader.broadcastComponent(this.uploader, MediaUploader.getMediaComponent(this.uploader), true);
    }

    private void onUploadFailed() {
        MediaUploader.getMediaComponent(this.uploader).setStatus("upload-failed");
        MediaUploader.broadcastComponent(this.uploader, MediaUploader.getMediaComponent(this.uploader), true);
    }

    @Override
    public void makeAttempt() throws ProtocolException, IOException {
        TusUploader uploader = MediaUploader.getTusUpload(this.uploader).resumeOrCreateUpload(this.upload);
        // 1024 * 1024 = 1,048,576.
        uploader.setChunkSize(1024 * 1024);
        do {
            bytesTotal[0] = upload.getSize();
            bytesUploaded[0] = uploader.getOffset();
            // Float division rounded up: 1.5 MB of 10 MB gives 15, and any nonzero progress shows
            // at least 1. A zero size gives 0/0 = NaN, which casts to 0.
            int progress = (int) Math.ceil(bytesUploaded[0] / bytesTotal[0] * 100);
            Log.d("fghbvhgf: ", "totalBytes" + bytesTotal[0]);
            Log.d("fghbvhgf: ", "bytesuploade" + bytesUploaded[0]);
            if (MediaUploader.getActivity(this.uploader) != null) {
                MediaUploader.getActivity(this.uploader).runOnUiThread(() -> {
                    updateProgress(progress);
                });
            }
        } while ((MediaUploader.getTusUpload(this.uploader) != null) && (MediaUploader.getActivity(this.uploader) != null) && (uploader.uploadChunk() > -1));
        this.uploadIds[0] = uploader.getUploadURL().toString();
        uploader.finish();
        // The four outcomes are: all bytes with an id is success, all bytes without an id, an id
        // with a byte mismatch, and neither. "upload stopped" also covers loops ended by a reset.
        if (
                (bytesUploaded[0] == bytesTotal[0]) && (this.uploadIds[0] != null)
        ) {
            uploadSucceeded[0] = true;
            // The end time must be set before reporting, because reportUploadResultAsync drops the
            // event while endTime is 0.
            MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
            MediaUploader.reportUploadResult(this.uploader, "success", "");
        } else if (
                (bytesUploaded[0] == bytesTotal[0]) && (this.uploadIds[0] == null)
        ) {
            uploadSucceeded[0] = false;
            MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
            MediaUploader.reportUploadResult(this.uploader, "failure", "upload failed due to missing id");
        } else if (
                (bytesUploaded[0] != bytesTotal[0]) && (this.uploadIds[0] != null)
        ) {
            uploadSucceeded[0] = false;
            MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
            MediaUploader.reportUploadResult(this.uploader, "failure", "upload failed due to bytes conflicts");
        } else {
            uploadSucceeded[0] = false;
            MediaUploader.setEndTime(this.uploader, System.currentTimeMillis());
            MediaUploader.reportUploadResult(this.uploader, "failure", "upload stopped");
        }

        // The final state is posted only while still attached. After a reset nothing is broadcast.
        if (uploadSucceeded[0]) {
            if (MediaUploader.getActivity(this.uploader) != null) {
                MediaUploader.getActivity(this.uploader).runOnUiThread(() -> onUploadSuccess());
            }
        } else {
            if (MediaUploader.getActivity(this.uploader) != null) {
                MediaUploader.getActivity(this.uploader).runOnUiThread(() -> onUploadFailed());
            }
        }
    }

}
