package news.circle.circle.tus;

import io.tus.java.client.TusUpload;

/**
 * Adds no members and behaves exactly as TusUpload.
 */
public class TusAndroidUpload extends TusUpload {
}
