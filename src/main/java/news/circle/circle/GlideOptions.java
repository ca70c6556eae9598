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
   * Each override calls the superclass method and narrows the return type, so chained calls keep
   * the GlideOptions type. Every cast holds only while the superclass returns a GlideOptions
   * instance, meaning this object or a copy of it; anything else throws ClassCastException.
   */
  @Override
  public GlideOptions b() {
    return (GlideOptions) super.b();
  }

  @Override
  public GlideOptions c() {
    return (GlideOptions) super.c();
  }

  @Override
  public GlideOptions d() {
    return (GlideOptions) super.d();
  }

  /**
   * Object.clone keeps the runtime class, so the copy is still a GlideOptions and later changes to
   * it leave this instance untouched.
   */
  @Override
  public GlideOptions clone() {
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
  public GlideOptions h() {
    return (GlideOptions) super.h();
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public GlideOptions j(int value) {
    return (GlideOptions) super.j(value);
  }

  @Override
  public GlideOptions k(Drawable value) {
    return (GlideOptions) super.k(value);
  }

  @Override
  public GlideOptions l() {
    return (GlideOptions) super.l();
  }

  @Override
  public GlideOptions R() {
    return (GlideOptions) super.R();
  }

  @Override
  public GlideOptions S() {
    return (GlideOptions) super.S();
  }

  @Override
  public GlideOptions T() {
    return (GlideOptions) super.T();
  }

  @Override
  public GlideOptions U() {
    return (GlideOptions) super.U();
  }

  @Override
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions Y(int value) {
    return (GlideOptions) super.Y(value);
  }

  @Override
  public GlideOptions Z(Drawable value) {
    return (GlideOptions) super.Z(value);
  }

  @Override
  public GlideOptions priority(Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  /**
   * The type parameter ties the value's type to the option's type at compile time.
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
   * Glide rejects multipliers outside the range 0 to 1 with an IllegalArgumentException.
   */
  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions k0(boolean skipMemoryCache) {
    return (GlideOptions) super.k0(skipMemoryCache);
  }

  @Override
  public GlideOptions o0(Transformation<Bitmap> transformation) {
    return (GlideOptions) super.o0(transformation);
  }

  @Override
  public GlideOptions q0(boolean isTransformationRequired) {
    return (GlideOptions) super.q0(isTransformationRequired);
  }

  /**
   * Accepts options of any BaseRequestOptions subtype, but the result is still cast to
   * GlideOptions.
   */
  @Override
  public GlideOptions apply(BaseRequestOptions<?> o) {
    return (GlideOptions) super.apply(o);
  }
}
