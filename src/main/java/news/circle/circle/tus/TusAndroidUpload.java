package news.circle.circle.tus;

import upload.FileUpload;

/**
 * Adds no members and behaves exactly as FileUpload.
 */
public class TusAndroidUpload extends FileUpload {
}
