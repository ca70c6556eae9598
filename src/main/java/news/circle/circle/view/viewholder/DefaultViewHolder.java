/*
 * Holds the text, image, retry text and Lottie animation views of a simple item layout. Each view
 * is looked up once in the constructor, and no listeners or visibility are set here.
 */
package news.circle.circle.view.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import news.circle.circle.R;

public class DefaultViewHolder extends BaseViewHolder {
    public AppCompatTextView textView;
    public AppCompatImageView imageView;
    public AppCompatTextView retryText;
    public LottieAnimationView lottieView;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);
        imageView = itemView.findViewById(R.id.image);
        retryText = itemView.findViewById(R.id.retry);
        lottieView = itemView.findViewById(R.id.lottie);
    }
}
