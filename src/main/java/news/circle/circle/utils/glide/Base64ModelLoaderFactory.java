package news.circle.circle.utils.glide;

import b3.n_2;
import b3.o_2;
import b3.r_2;

import java.nio.ByteBuffer;

public class Base64ModelLoaderFactory implements o_2<String, ByteBuffer> {
    @Override
    public void a() {
    }

    @Override
    public n_2<String, ByteBuffer> c(r_2 multiFactory) {
        // Holds no state, so each call returns a fresh loader.
        return new Base64ModelLoader();
    }
}
