/*
 * A placeholder row for the video feed that starts and stops the shimmer of its loading layout;
 * both calls do nothing if that layout view was not found.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import news.circle.circle.R;

public class VideoLoadingViewHolder extends BaseViewHolder {

    public ShimmerFrameLayout loadingLayout;

    public VideoLoadingViewHolder(View itemView) {
        super(itemView);
        loadingLayout = itemView.findViewById(R.id.loading_layout);
    }

    public void startShimmer(){
        if (loadingLayout!=null) {
            loadingLayout.startShimmer();
        }
    }

    public void stopShimmer(){
        if (loadingLayout!=null) {
            loadingLayout.stopShimmer();
        }
    }
}
