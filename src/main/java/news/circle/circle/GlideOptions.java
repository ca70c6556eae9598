/*
 * Narrows the return type of RequestOptions' chaining methods. Each override calls the same parent
 * method with the same arguments and casts the result to GlideOptions. A chain such as
 * centerCrop().placeholder(id).override(w, h) therefore keeps the GlideOptions type throughout. No
 * method adds behavior of its own, and the class declares no fields.
 */
package news.circle.circle;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose methods return {@link GlideOptions} so calls can be chained.
 */
public final class GlideOptions extends RequestOptions {

  /**
   * Every cast in this class relies on the parent returning either this object or a clone of it;
   * Object.clone keeps the runtime class, so both stay GlideOptions.
   */
  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions clone() {
    // Unlike the other methods here, this returns a separate copy, so later calls on the copy do
    // not change the original.
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions decode(Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideOptions error(int value) {
    return (GlideOptions) super.error(value);
  }

  @Override
  public GlideOptions error(Drawable value) {
    return (GlideOptions) super.error(value);
  }

  @Override
  public GlideOptions fitCenter() {
    return (GlideOptions) super.fitCenter();
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions optionalCircleCrop() {
    return (GlideOptions) super.optionalCircleCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  /**
   * width and height are forwarded unchanged; any check on their range is left to the parent.
   */
  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions placeholder(int value) {
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public GlideOptions placeholder(Drawable value) {
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * Y ties the value's type to the option's, so a mismatched pair is rejected at compile time
   * before the parent is called.
   */
  @Override
  public <Y> GlideOptions set(Option<Y> option, Y value) {
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions signature(Key key) {
    return (GlideOptions) super.signature(key);
  }

  /**
   * The multiplier is forwarded unchanged; any range check is left to the parent.
   */
  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public GlideOptions useAnimationPool(boolean isTransformationRequired) {
    return (GlideOptions) super.useAnimationPool(isTransformationRequired);
  }

  /**
   * Merges the given options into this object through the parent and casts the result back. The
   * argument may be any BaseRequestOptions subtype, not only GlideOptions.
   */
  @Override
  public GlideOptions apply(BaseRequestOptions<?> o) {
    return (GlideOptions) super.apply(o);
  }
}
