/*
 * Wraps Glide's RequestBuilder so that each option or model call made on it returns GlideRequest
 * instead of the base builder type, which keeps a chain of calls on this subclass. Every override
 * passes its arguments unchanged to the superclass method of the same name and casts the result.
 * None of them adds state or logic of its own. Each cast succeeds only when the superclass returns
 * this builder or another GlideRequest; anything else would throw ClassCastException at the call.
 * Only methods declared here return GlideRequest, so calling any other RequestBuilder method
 * mid-chain gives back the base type, and later calls in that chain no longer return GlideRequest.
 */
package news.circle.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Arguments go to RequestBuilder unchanged. GlideRequests.as is the shown caller.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
                 Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key requestOptions) {
        // Adds the Key to the cache key for this load, so the same model with a different Key is
        // cached and looked up separately.
        return (GlideRequest<TranscodeType>) super.signature(requestOptions);
    }

    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Glide accepts only 0 to 1 here and throws IllegalArgumentException outside that range;
        // for example, 0.5 on a 400x300 target decodes at 200x150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean retain) {
        // Passing true makes this load bypass the memory cache; false keeps the default behaviour.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(retain);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(
            float sizeMultiplier) {
        // Starts a second load of the same model at this fraction of the target size, shown until
        // the full load finishes; for example, 0.25 on a 400x400 target gives 100x100.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        // Runs the given builder alongside this one, and its result shows until the main request
        // completes.
        return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean isEnabled) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(isEnabled);
    }

    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        // Appends to the listeners already on this builder, unlike listener(), which replaces
        // them.
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    @Override
    public GlideRequest<TranscodeType> centerCrop() {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * This is not an override. It exposes super.centerInside() under a new name, so calling centerInside() directly
     * still gives the superclass return type rather than GlideRequest.
     */
    public GlideRequest<TranscodeType> withBaseOption() {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns a separate copy, so options set on the copy afterwards do not change this
        // builder; this lets one base chain be reused for several loads.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> listener(

            RequestListener<TranscodeType> requestListener) {
        // Replaces every listener added earlier with this one; use addListener to keep the earlier
        // ones.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        // Java picks this overload only when the argument's static type matches none of the
        // narrower load methods here, such as a String held in an Object variable.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequest<TranscodeType> load(
            String string) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // The optional variants apply their transformation only to resource types that support it,
        // instead of failing on the others.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Fixes the decode size in pixels instead of using the target view's measured size; for
        // example, override(200, 100) bounds the result to 200 by 100.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> GlideRequest<TranscodeType> set(
            com.bumptech.glide.load.Option<Y> option, Y y) {
        // The shared type Y makes the compiler check that the value matches the option's type, so
        // an Option<Integer> accepts only an Integer.
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }
}
