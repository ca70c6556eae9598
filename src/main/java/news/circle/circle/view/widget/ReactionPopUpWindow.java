/*
 * Shows a horizontal list of a story's available reactions (clap, smile, angry, love) with counts
 * and selected state, and sends the chosen reaction string to a listener. The constructor turns
 * each non-null share of the story's Reaction into a ReactionItem; with exactly one item it sends
 * that reaction at once and builds no layout, otherwise it fills a RecyclerView and sizes the
 * window. A tap goes through onItemClick, which calls dispatchReaction before flipping the item's
 * local selection and counts, then dismisses and may show a comment tooltip above anchorView.
 * Tooltip and analytics state come from setters that must be called after construction and before
 * a tap.
 */
package news.circle.circle.view.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnItemClickListener;
import news.circle.circle.interfaces.OnReactionClickListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.model.ReactionItem;
import news.circle.circle.repository.db.entities.Reaction;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.RecyclerViewTouchHandler;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.ReactionsItemAdapter;

public class ReactionPopUpWindow extends PopupWindow implements OnItemClickListener {

    public OnReactionClickListener reactionListener;
    public List<ReactionItem> reactionItems;
    /**
     * Stays null on the one-item path, where no layout is inflated.
     */
    public RecyclerView recyclerView;
    public Context context;
    /**
     * clevertapRepository and clevertapUtils must both be set before a tracking call runs;
     * otherwise the call throws inside its try and only a stack trace is printed.
     */
    public ClevertapRepository clevertapRepository;
    /**
     * tooltipEnabled and anchorView are both set by setTooltipAnchor.
     */
    public boolean tooltipEnabled;
    public View anchorView;
    public ClevertapUtils clevertapUtils;
    /**
     * Decides what a tooltip tap does: true broadcasts "scroll_to_comment", false clicks
     * anchorView.
     */
    public boolean scrollToComment = false;

    public ReactionPopUpWindow(Context context, Story story, OnReactionClickListener listener, boolean isForStory) {
        super(context);
        this.context=context;
        this.reactionListener = listener;
        reactionItems = new ArrayList<>();
        // Items are added in a fixed order (clap, smile, angry, love), which is also their order
        // in the list. Each holds the share's total as its count, its flag as selected state, and
        // the plain drawable at index 0 with the selected drawable at index 1. A null story throws
        // here, since this constructor has no try block.
        if (story.getReaction() != null) {
            Reaction reaction = story.getReaction();
            if (reaction.getClapShare() != null) {
                ReactionItem clapItem = new ReactionItem();
                clapItem.setCount(reaction.getClapShare().getTotal());
                if (reaction.getClapShare().isFlag()) {
                    clapItem.setSelected(true);
                } else {
                    clapItem.setSelected(false);
                }
                Bitmap[] images = new Bitmap[2];
                images[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.clap);
                images[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.clap_selected);
                clapItem.setImages(images);
                clapItem.setReactionType("clap");
                reactionItems.add(clapItem);
            }

            if (reaction.getSmileShare() != null) {
                ReactionItem smileItem = new ReactionItem();
                smileItem.setCount(reaction.getSmileShare().getTotal());
                if (reaction.getSmileShare().isFlag()) {
                    smileItem.setSelected(true);
                } else {
                    smileItem.setSelected(false);
                }
                Bitmap[] images = new Bitmap[2];
                images[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.happy);
                images[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_happy_selected);
                smileItem.setImages(images);
                smileItem.setReactionType("smile");
                reactionItems.add(smileItem);
            }

            if (reaction.getAngryShare() != null) {
                ReactionItem angryItem = new ReactionItem();
                angryItem.setCount(reaction.getAngryShare().getTotal());
                if (reaction.getAngryShare().isFlag()) {
                    angryItem.setSelected(true);
                } else {
                    angryItem.setSelected(false);
                }
                Bitmap[] images = new Bitmap[2];
                images[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sad);
                images[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.sad_selected);
                angryItem.setImages(images);
                angryItem.setReactionType("angry");
                reactionItems.add(angryItem);
            }

            if (reaction.getLoveShare() != null) {
                ReactionItem loveItem = new ReactionItem();
                loveItem.setCount(reaction.getLoveShare().getTotal());
                if (reaction.getLoveShare().isFlag()) {
                    loveItem.setSelected(true);
                } else {
                    loveItem.setSelected(false);
                }
                Bitmap[] images = new Bitmap[2];
                images[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.love);
                images[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.love_selected);
                loveItem.setImages(images);
                loveItem.setReactionType("love");
                reactionItems.add(loveItem);
            }
        }
        // With a single item, its reaction is sent during construction: a selected item sends the
        // "un_" form, otherwise the plain type. No content view is set on this path, and the
        // setters cannot affect it because they run only after construction. An empty list (no
        // Reaction or no shares) takes the else branch and shows an empty list.
        if(reactionItems.size() == 1){
            ReactionItem item = reactionItems.get(0);
            dispatchReaction(item);
        }else {

            //setting layout
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View contentView = layoutInflater.inflate(R.layout.layout_reaction, null, false);
            setContentView(contentView);

            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            recyclerView = contentView.findViewById(R.id.reactions_recycler);
            // Story popups get the grey background; other uses get the rounded white one.
            if (!isForStory) {
                contentView.setBackgroundResource(R.drawable.rounded_white_no_border);
            } else {
                contentView.setBackgroundResource(R.drawable.reaction_background_grey);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            ReactionsItemAdapter adapter = new ReactionsItemAdapter(reactionItems);
            recyclerView.setAdapter(adapter);

            // Taps on list rows reach onItemClick on this object through the touch handler, along
            // with the row position.
            RecyclerViewTouchHandler recyclerViewTouchHandler = new RecyclerViewTouchHandler(context, recyclerView);
            recyclerViewTouchHandler.setItemClickListener(this);

            View contentViewParent = contentView;
            // Sizing matches the other popups: natural size, with height capped at 60 percent of
            // the display height when an activity is found, e.g. 1440 px on a 2400 px display.
            contentViewParent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float maxHeight = 0;
            AppCompatActivity activity = Utility.getAppCompatActivity(context);
            if(activity != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                maxHeight = point.y * 0.6F;
            }

            setWidth(contentViewParent.getMeasuredWidth());
            setHeight(contentViewParent.getMeasuredHeight() > maxHeight ? (int) maxHeight : contentViewParent.getMeasuredHeight());
        }
    }

    /**
     * Sends a "TOOLTIP_CLICKED" event with a single "type" entry, tagged with the CleverTap id; it
     * runs on its own thread through trackTooltipClickedAsync.
     */
    private void trackTooltipClicked(String type){
        try{
            HashMap<String,Object> data = new HashMap<>();
            data.put("type", type);
            clevertapRepository.sendEvent("TOOLTIP_CLICKED", data, clevertapUtils.getCleverTapId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counterpart that sends "TOOLTIP_TRIGGERED", called as the comment tooltip is about to be
     * built.
     */
    private void trackTooltipTriggered(String type){
        try{
            HashMap<String,Object> data = new HashMap<>();
            data.put("type", type);
            clevertapRepository.sendEvent("TOOLTIP_TRIGGERED", data, clevertapUtils.getCleverTapId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Only the "comment" type acts; any other type is ignored without tracking, and a null type
     * throws from equals and is caught.
     */
    private void onTooltipAction(String type ) {
        try{
            if(type.equals("comment")){
                if(scrollToComment){
                    Intent intent = new Intent("scroll_to_comment");
                    context.sendBroadcast(intent);
                }else{
                    // performClick runs the anchor's own click listener, so a tooltip tap acts
                    // like a tap on the anchor.
                    anchorView.performClick();
                }
                trackTooltipClickedAsync("comment");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {
        // dispatchReaction runs before the toggle because it reads the old selected state, so
        // tapping a selected item sends the "un_" form. Example: clap selected with count 5 and
        // love unselected with count 2; tapping love sends "love", sets love to selected with 3
        // and clears clap to 4, so choosing one item clears any other selection.
        ReactionItem item = reactionItems.get(position);
        dispatchReaction(item);
        if (item.isSelected()) {
            item.setSelected(false);
            item.setCount(item.getCount() - 1);
        } else {
            item.setSelected(true);
            item.setCount(item.getCount() + 1);

            for (ReactionItem i : reactionItems) {
                if (i != item && i.isSelected()) {
                    i.setSelected(false);
                    i.setCount(i.getCount() - 1);
                }
            }
        }
        // A fresh adapter over the same list shows the new states, and the popup is then dismissed
        // straight away.
        ReactionsItemAdapter adapter = new ReactionsItemAdapter(reactionItems);
        recyclerView.setAdapter(adapter);
        this.dismiss();
        // The comment tooltip appears only when setTooltipAnchor gave true and a non-null anchor,
        // and PreferenceManager reports the comment tooltip flag as false.
        if(tooltipEnabled && anchorView != null && !PreferenceManager.getCommentTooltip()){
            showCommentTooltip();
        }
    }

    /**
     * Maps the item's type and its current selected state to the listener string: "love", "smile",
     * "angry" or "clap", with an "un_" prefix when selected. Any other type sends nothing; a null
     * type throws NullPointerException from the String switch, as does a null reactionListener.
     */
    public final void dispatchReaction(ReactionItem item) {
        String reactionType = item.getReactionType();
        switch (reactionType) {
            case "love":
                if (item.isSelected()) {
                    reactionListener.onReactionClick("un_love");
                } else {
                    reactionListener.onReactionClick("love");
                }
                break;
            case "smile":
                if (item.isSelected()) {
                    reactionListener.onReactionClick("un_smile");
                } else {
                    reactionListener.onReactionClick("smile");
                }
                break;
            case "angry":
                if (item.isSelected()) {
                    reactionListener.onReactionClick("un_angry");
                } else {
                    reactionListener.onReactionClick("angry");
                }
                break;
            case "clap":
                if (item.isSelected()) {
                    reactionListener.onReactionClick("un_clap");
                } else {
                    reactionListener.onReactionClick("clap");
                }
                break;
        }
    }

    /**
     * Uses the system display density and truncates, e.g. 64 dp at density 2.75 gives 176 px and
     * at density 1.5 gives 96 px.
     */
    public final int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Each call starts a new non-daemon thread running trackTooltipClicked, so the caller does not
     * wait for the send; errors inside are caught in that method.
     */
    public final void trackTooltipClickedAsync(String type){
        try{
            Thread thread = new Thread(() -> trackTooltipClicked(type));
            thread.setDaemon(false);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void trackTooltipTriggeredAsync(String type){
        try{
            Thread thread = new Thread(() -> trackTooltipTriggered(type));
            thread.setDaemon(false);
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setScrollToComment(boolean s){
        scrollToComment = s;
    }
    public void setClevertapRepository(ClevertapRepository r){
        clevertapRepository = r;
    }
    public void setClevertapUtils(ClevertapUtils c){
        clevertapUtils = c;
    }

    /**
     * b enables the comment tooltip after a reaction tap; anchor is both the view the tooltip is
     * placed above and the view clicked when scrollToComment is false.
     */
    public void setTooltipAnchor(boolean b, View anchor){
        tooltipEnabled = b;
        anchorView = anchor;
    }

    public final void showCommentTooltip(){
        try{
            // The triggered event is sent before the tooltip is built, so it is recorded even if
            // building or showing fails.
            trackTooltipTriggeredAsync("comment");
            Rect screenPos = new Rect();
            anchorView.getGlobalVisibleRect(screenPos);
            final int anchorViewWidth = anchorView.getWidth();
            // right + left is twice the horizontal centre of the anchor's visible screen
            // rectangle: left 100 and right 300 give 400.
            int anchorX = screenPos.right + screenPos.left;

            // onTooltipAction is handed over as the tooltip's click action.
            TooltipClickAction action = this::onTooltipAction;
            AppCompatActivity activity = Utility.getAppCompatActivity(anchorView.getContext());
            HomePageTooltipPopupWindow tooltipPopupWindow = new HomePageTooltipPopupWindow(activity, anchorX, "comment", action);
            tooltipPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View contentView = tooltipPopupWindow.getContentView();
            int baseHeight = contentView.getMeasuredHeight();
            // showAsDropDown measures yoff from the anchor's bottom, so the tooltip's top lands at
            // the anchor's top minus the tooltip's height minus 64 dp, leaving its bottom edge 64
            // dp above the anchor.
            int offset = -anchorView.getHeight() - tooltipPopupWindow.getHeight() - dpToPx(64);

            tooltipPopupWindow.showAsDropDown(anchorView, 0, offset, Gravity.NO_GRAVITY);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
