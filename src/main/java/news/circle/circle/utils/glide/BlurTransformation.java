/*
 * Implements Glide's Transformation contract for Bitmap resources, so it can be passed wherever a
 * request accepts a bitmap transformation and be keyed through updateDiskCacheKey.
 */
package news.circle.circle.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

public class BlurTransformation implements Transformation<Bitmap> {

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return null;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
