/*
 * Builds a TusUpload for a local file: the size and the filename metadata come from the file. The
 * fingerprint "path-size", e.g. "/a/b.mp4-2048", is the key the tus client uses to resume. A
 * missing file throws from FileInputStream.
 */
package news.circle.circle.tus;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import io.tus.java.client.TusUpload;

public class TusUploadViaFilePath extends TusUpload {

    public TusUploadViaFilePath(String filePath) throws Exception {
        super();
        File file = new File(filePath);
        long size = file.length();
        String name = file.getName();
        FileInputStream input = new FileInputStream(file);
        setSize(size);
        setInputStream(input);
        setFingerprint(String.format("%s-%d", filePath, size));
        Map<String, String> metaData = new HashMap<>();
        metaData.put("filename", name);
        setMetadata(metaData);
    }

}
