/*
 * Turns a "base64:"-prefixed string into image bytes for Glide. loadData takes the text after the
 * first colon from getPayload, Base64-decodes it and hands the wrapped bytes straight to the
 * callback within the same call.
 */
package news.circle.circle.utils.glide;

import android.util.Base64;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.nio.ByteBuffer;

public class Base64DataFetcher implements DataFetcher<ByteBuffer> {
    public final String source;

    public Base64DataFetcher(String source){
        this.source = source;
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    // Everything after the first ':' (drops the "base64:" prefix)
    public final String getPayload() {
        // With no colon, indexOf gives -1, so substring(0) keeps the whole string. Example:
        // "base64:QUJD" yields "QUJD".
        int colonIndex = source.indexOf(':');
        return source.substring(colonIndex + 1);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super ByteBuffer> callback) {
        // Decoding runs synchronously here; Base64.decode throws IllegalArgumentException for
        // malformed input.
        callback.onDataReady(ByteBuffer.wrap(Base64.decode(getPayload(), Base64.DEFAULT)));
    }
}
