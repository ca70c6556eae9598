/*
 * Shows up to four reaction faces (love, happy, sad, angry) for a story and reports which one the
 * user tapped. The constructor reads the story's Reaction, shows a face only when the matching
 * share object is non-null, and wires each face to a click handler. Each handler turns the tap
 * into a reaction string, prefixed with "un_" when that share's flag is already set, passes it to
 * the supplied listener and dismisses. The window is sized from its measured content, with its
 * height capped at 60 percent of the display height.
 */
package news.circle.circle.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.Utility;

public class NewReactionPopupWindow extends PopupWindow {

    public NewReactionPopupWindow(Context context, Story story, OnReactionClickListener reactionClickListener) {
        super(context);
        // Any exception during setup, for example from a null story, is caught and printed,
        // leaving the popup only partly configured.
        try{
            //setting layout
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View contentView = layoutInflater.inflate(R.layout.new_reaction_popup_window, null, false);
            setContentView(contentView);

            setFocusable(true);
            setOutsideTouchable(true);
            // A transparent drawable means the popup draws no frame of its own around the faces.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            AppCompatImageView happyReaction=contentView.findViewById(R.id.happy_face);
            AppCompatImageView angryReaction=contentView.findViewById(R.id.angry_face);
            AppCompatImageView sadReaction=contentView.findViewById(R.id.sad_face);
            AppCompatImageView loveReaction=contentView.findViewById(R.id.love_face);

            // The click lambdas below capture this reference and read its share flags only when a
            // face is tapped.
            Reaction reaction = story.getReaction();

            boolean isLoved = false;
            boolean isHappy = false;
            boolean isSad = false;
            boolean isAngry = false;


            // Presence of a share object, not its flag, decides visibility: a share whose flag is
            // false still shows its face.
            if (reaction != null) {
                if(reaction.getLoveShare() != null){
                    isLoved = true;
                }

                if(reaction.getSmileShare() != null){
                    isHappy = true;
                }

                if(reaction.getSadShare() != null){
                    isSad = true;
                }

                if(reaction.getAngryShare() != null){
                    isAngry = true;
                }

                if(isLoved){
                    loveReaction.setVisibility(View.VISIBLE);
                }else{
                    loveReaction.setVisibility(View.GONE);
                }

                if(isHappy){
                    happyReaction.setVisibility(View.VISIBLE);
                }else{
                    happyReaction.setVisibility(View.GONE);
                }

                if(isSad){
                    sadReaction.setVisibility(View.VISIBLE);
                }else{
                    sadReaction.setVisibility(View.GONE);
                }

                if(isAngry){
                    angryReaction.setVisibility(View.VISIBLE);
                }else{
                    angryReaction.setVisibility(View.GONE);
                }

            }else{
                // With no Reaction at all, love is the only face offered.
                loveReaction.setVisibility(View.VISIBLE);
                happyReaction.setVisibility(View.GONE);
                sadReaction.setVisibility(View.GONE);
                angryReaction.setVisibility(View.GONE);
            }

            // Lambdas are attached even to hidden faces; a null reaction reaches the handlers,
            // which then send the plain reaction name.
            loveReaction.setOnClickListener(v->onLoveClick(reaction,reactionClickListener,v));
            happyReaction.setOnClickListener(v->onSmileClick(reaction,reactionClickListener,v));
            sadReaction.setOnClickListener(v->onSadClick(reaction,reactionClickListener,v));
            angryReaction.setOnClickListener(v->onAngryClick(reaction,reactionClickListener,v));

            View contentViewParent = contentView;
            // Measuring with UNSPECIFIED specs gives the content's natural size, from which the
            // width and height below are taken.
            contentViewParent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float maxHeight = 0;
            AppCompatActivity activity = Utility.getAppCompatActivity(context);
            if(activity != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                // Example: a display 2000 px tall gives maxHeight 1200, so content measured at 180
                // px keeps 180 and content measured at 1500 px is clipped to 1200.
                maxHeight = point.y * 0.6F;
            }

            setWidth(contentViewParent.getMeasuredWidth());
            setHeight(contentViewParent.getMeasuredHeight() > maxHeight ? (int) maxHeight : contentViewParent.getMeasuredHeight());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "un_love" only when the love share exists and its flag is true; otherwise, including a
     * null reaction, it sends "love". The listener call comes before dismiss, so if it throws the
     * popup stays open.
     */
    private void onLoveClick(Reaction reaction, OnReactionClickListener reactionClickListener, View v){
        try{
            String ractionType;
            if(reaction != null && reaction.getLoveShare() != null && reaction.getLoveShare().isFlag()){
                ractionType = "un_love";
            }else{
                ractionType = "love";
            }
            reactionClickListener.onReactionClick(ractionType);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * onSmileClick, onSadClick and onAngryClick follow the onLoveClick rule with their own share:
     * a set smile flag sends "un_smile", while a missing or unflagged sad share sends "sad".
     */
    private void onSmileClick(Reaction reaction, OnReactionClickListener reactionClickListener, View v){
        try{
            String ractionType;
            if(reaction != null && reaction.getSmileShare() != null && reaction.getSmileShare().isFlag()){
                ractionType = "un_smile";
            }else{
                ractionType = "smile";
            }
            reactionClickListener.onReactionClick(ractionType);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onSadClick(Reaction reaction, OnReactionClickListener reactionClickListener, View v){
        try{
            String ractionType;
            if(reaction != null && reaction.getSadShare() != null && reaction.getSadShare().isFlag()){
                ractionType = "un_sad";
            }else{
                ractionType = "sad";
            }
            reactionClickListener.onReactionClick(ractionType);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onAngryClick(Reaction reaction, OnReactionClickListener reactionClickListener, View v){
        try{
            String ractionType;
            if(reaction != null && reaction.getAngryShare() != null && reaction.getAngryShare().isFlag()){
                ractionType = "un_angry";
            }else{
                ractionType = "angry";
            }
            reactionClickListener.onReactionClick(ractionType);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
