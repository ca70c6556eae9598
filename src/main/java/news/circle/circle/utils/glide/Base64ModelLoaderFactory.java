/*
 * Supplies Base64ModelLoader to Glide's registry. build ignores the multi-factory and returns a
 * fresh loader each time, and teardown has nothing to release because no state is kept.
 */
package news.circle.circle.utils.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.nio.ByteBuffer;

public class Base64ModelLoaderFactory implements ModelLoaderFactory<String, ByteBuffer> {
    @Override
    public void teardown() {
    }

    @Override
    public ModelLoader<String, ByteBuffer> build(MultiModelLoaderFactory multiFactory) {
        return new Base64ModelLoader();
    }
}
