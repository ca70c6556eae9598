/*
 * Bundles six numbered image views, a merged image view and three frame layouts, so a caller can
 * pass one object around instead of ten view references. The constructor receives them all at
 * once, the getters return the same view instances, and the setters let any slot be rebound later.
 * No field is checked for null, so a null passed in comes back out of its getter unchanged.
 */
package news.circle.circle.model;

import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatImageView;

@Keep
public class ImageViewModelHelper {

    /**
     * The numbered views 0 through 5 have no array form; code that loops over them must call each
     * getter by name.
     */
    private AppCompatImageView imageView0;

    private AppCompatImageView imageView1;

    private AppCompatImageView imageView2;

    private AppCompatImageView imageView3;

    private AppCompatImageView imageView4;

    private AppCompatImageView imageView5;

    /**
     * Although declared here, imageViewMerged is the ninth constructor argument, coming after two
     * of the frame layouts.
     */
    private AppCompatImageView imageViewMerged;

    private FrameLayout frameParentMoreLayout;

    private FrameLayout frameImageMoreChild;

    private FrameLayout blrFrameLayout;

    /**
     * Argument order differs from field order: after imageView5 come frameParentMoreLayout,
     * blrFrameLayout, imageViewMerged, then frameImageMoreChild, so swapping two FrameLayout
     * arguments compiles without error.
     */
    public ImageViewModelHelper(AppCompatImageView imageView0, AppCompatImageView imageView1, AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4, AppCompatImageView imageView5, FrameLayout frameParentMoreLayout, FrameLayout blrFrameLayout, AppCompatImageView imageViewMerged, FrameLayout frameImageMoreChild) {
        this.imageView0 = imageView0;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.frameParentMoreLayout = frameParentMoreLayout;
        this.blrFrameLayout = blrFrameLayout;
        this.imageViewMerged = imageViewMerged;
        this.frameImageMoreChild = frameImageMoreChild;
    }

    public FrameLayout getBlrFrameLayout() {
        return blrFrameLayout;
    }

    public FrameLayout getFrameImageMoreChild() {
        return frameImageMoreChild;
    }

    public FrameLayout getFrameParentMoreLayout() {
        return frameParentMoreLayout;
    }

    public AppCompatImageView getImageView0() {
        return imageView0;
    }

    public AppCompatImageView getImageView1() {
        return imageView1;
    }

    public AppCompatImageView getImageView2() {
        return imageView2;
    }

    public AppCompatImageView getImageView3() {
        return imageView3;
    }

    public AppCompatImageView getImageView4() {
        return imageView4;
    }

    public AppCompatImageView getImageView5() {
        return imageView5;
    }

    public AppCompatImageView getImageViewMerged() {
        return imageViewMerged;
    }

    /**
     * Each setter only replaces the stored reference; the view held before is not touched or
     * removed from its layout.
     */
    public void setBlrFrameLayout(FrameLayout blrFrameLayout) {
        this.blrFrameLayout = blrFrameLayout;
    }

    public void setFrameImageMoreChild(FrameLayout frameImageMoreChild) {
        this.frameImageMoreChild = frameImageMoreChild;
    }

    public void setFrameParentMoreLayout(FrameLayout frameParentMoreLayout) {
        this.frameParentMoreLayout = frameParentMoreLayout;
    }

    public void setImageView0(AppCompatImageView imageView0) {
        this.imageView0 = imageView0;
    }

    public void setImageView1(AppCompatImageView imageView1) {
        this.imageView1 = imageView1;
    }

    public void setImageView2(AppCompatImageView imageView2) {
        this.imageView2 = imageView2;
    }

    public void setImageView3(AppCompatImageView imageView3) {
        this.imageView3 = imageView3;
    }

    public void setImageView4(AppCompatImageView imageView4) {
        this.imageView4 = imageView4;
    }

    public void setImageView5(AppCompatImageView imageView5) {
        this.imageView5 = imageView5;
    }

    public void setImageViewMerged(AppCompatImageView imageViewMerged) {
        this.imageViewMerged = imageViewMerged;
    }
}
