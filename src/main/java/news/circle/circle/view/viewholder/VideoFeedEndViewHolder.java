/*
 * Renders the end-of-feed card from a Story. bind fills the title, message and button text, hiding
 * each view whose value is empty, and then either loads an image with Glide or sets the bundled
 * Lottie animation. The shouldPlayAnimation flag carries that choice to playAnimationIfNeeded,
 * which must run after bind to start the animation. A button tap logs an analytics event and, if
 * the story has a deep link, opens MainNewActivity with it.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.view.activities.MainNewActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class VideoFeedEndViewHolder extends BaseViewHolder {

    public Context context;
    public LottieAnimationView finishImage;
    public AppCompatTextView finishTitle, finishMessage, finishCta;
    public CardView finishCard;
    /**
     * True only when the last bind chose the Lottie animation over an image; it starts false, so
     * playAnimationIfNeeded does nothing before the first bind.
     */
    public boolean shouldPlayAnimation;

    public VideoFeedEndViewHolder(View itemView, Context context) {
        super(itemView);
        shouldPlayAnimation = false;
        this.context = context;
        finishImage = itemView.findViewById(R.id.finish_image);
        finishTitle = itemView.findViewById(R.id.finish_title);
        finishMessage = itemView.findViewById(R.id.finish_message);
        finishCta = itemView.findViewById(R.id.finish_cta);
        finishCard= itemView.findViewById(R.id.finish_card);
    }

    private void onCtaClick(Story story, View view) {
        try {
            HashMap eventProps = new HashMap<>();
            // The layout value is turned into text by concatenation, while "to" is fixed to
            // homeTab for every tap.
            eventProps.put("from", story.getLayout()+"");
            eventProps.put("to", "homeTab");

            getClevertapRepository().sendEvent("End_of_Feed_CTA",eventProps,
                    getClevertapUtils().getCleverTapId());

            // With a null or empty deep link only the event is sent and no screen opens. Any
            // exception in this method is printed and swallowed.
            if (!TextUtils.isEmpty(story.getDeepLink())) {
                Intent i = new Intent(context, MainNewActivity.class);
                i.setData(Uri.parse(story.getDeepLink()));
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playAnimationIfNeeded(){
        try {
            if (shouldPlayAnimation){
                finishImage.playAnimation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void bind(Story story){
        try {
            //Setting Title
            if(!TextUtils.isEmpty(story.getTitle())){
                finishTitle.setVisibility(View.VISIBLE);
                finishTitle.setText(story.getTitle());
            }else{
                finishTitle.setVisibility(View.GONE);
            }

            //Setting Description
            if(!TextUtils.isEmpty(story.getDescription())){
                finishMessage.setVisibility(View.VISIBLE);
                finishMessage.setText(story.getDescription());

            }else{
                finishMessage.setVisibility(View.GONE);

            }

            //Setting CallToAction
            if(!TextUtils.isEmpty(story.getQuestionText())){
                // The whole card is hidden, not only its text, so an empty question text removes
                // the button entirely.
                finishCard.setVisibility(View.VISIBLE);
                finishCta.setText(story.getQuestionText());
            }else{
                finishCard.setVisibility(View.GONE);
            }

            //Setting Animation or Image
            if(!TextUtils.isEmpty(story.getQuestionTextSize())){
                shouldPlayAnimation=false;
                getRequestManager().load(story.getQuestionTextSize())
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(finishImage);
            }else{
                // Only the animation file is set here; playback waits for playAnimationIfNeeded.
                shouldPlayAnimation= true;
                finishImage.setAnimation(R.raw.video_feed_finish);
            }

            //CTA Click Listener
            finishCta.setOnClickListener(view -> onCtaClick(story,view));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
