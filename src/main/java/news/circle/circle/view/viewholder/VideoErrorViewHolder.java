/*
 * Shows an error row in the video feed. The constructor finds the Lottie image and three text
 * views and labels the retry button. showErrorState picks the server-error or no-internet
 * animation and texts from the current connectivity, then plays the animation. A tap on the retry
 * button is passed to the listener set through setActionListener.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import news.circle.circle.R;
import news.circle.circle.interfaces.VideoFeedActionListener;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.ViewUtils;

public class VideoErrorViewHolder extends BaseViewHolder {

    public Context context;
    public LottieAnimationView errorImage;
    public AppCompatTextView errorTitle, errorMessage, errorCta;
    /**
     * Stays null until setActionListener is called.
     */
    public VideoFeedActionListener actionListener2;

    public VideoErrorViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        errorImage = itemView.findViewById(R.id.error_image);
        errorTitle = itemView.findViewById(R.id.error_title);
        errorMessage = itemView.findViewById(R.id.error_message);
        errorCta = itemView.findViewById(R.id.error_cta);
        errorCta.setText(Utility.getLocalizedString(context,"label_try_again",R.string.label_try_again));
        errorCta.setOnClickListener(view->onRetryClick(view));
    }

    private void onRetryClick(View view){
        // The null check makes a tap do nothing when no listener has been attached; otherwise the
        // tap calls onVideoMute on the listener.
        if (actionListener2!=null){
            actionListener2.onVideoMute();
        }
    }

    public void showErrorState() {
        // When the device is connected, the failure is treated as a server problem and the
        // server-error animation and texts are used; when it is offline, the no-internet set is
        // used.
        if(ViewUtils.isNetworkConnected(context)) {
            errorImage.setAnimation(R.raw.server_error);
            errorTitle.setText(Utility.getLocalizedString(context,"str_server_error",R.string.str_server_error));
            errorMessage.setText(Utility.getLocalizedString(context,"label_feed_load_problem",R.string.label_feed_load_problem));
        } else {
            errorImage.setAnimation(R.raw.no_internet);
            errorTitle.setText(Utility.getLocalizedString(context,"label_no_internet",R.string.label_no_internet));
            errorMessage.setText(Utility.getLocalizedString(context,"label_check_internet",R.string.label_check_internet));
        }
        errorImage.playAnimation();
    }

    public void setActionListener(VideoFeedActionListener actionListener2) {
        this.actionListener2 = actionListener2;
    }
}
