/*
 * Shows a list of content templates in one of two layouts, chosen once by the viewType string
 * passed to the constructor. The value "list" inflates a compact row with a title, an icon and a
 * tappable base layout. Any other value inflates a card with a name, highlight text, an image and
 * a menu icon. onCreateViewHolder and onBindViewHolder both branch on the same viewType, so each
 * holder is only bound against the views of the layout it was inflated from. Icons load through
 * one Glide RequestManager, each load's duration and outcome go to Utility.reportLoadEvent, and
 * taps go to the TemplateClickListener set by setClickListener, if any.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.interfaces.TemplateClickListener;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.utils.Utility;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {
    /**
     * Backing list read directly by getItemCount and onBindViewHolder. The adapter never modifies
     * it, so callers that change it must notify the adapter themselves.
     */
    public List<TemplateData> templates;
    public Context context;
    public RequestManager glideManager;
    /**
     * Layout mode: only the exact value "list" selects the compact row, and anything else selects
     * the card layout. It is set by the constructor and read on every create and bind.
     */
    public String viewType = "";

    /**
     * Null until setClickListener is called. The click helpers check it at tap time, so a listener
     * set after binding still receives taps on rows already on screen.
     */
    public TemplateClickListener clickListener;

    public TemplateListAdapter(List<TemplateData> templates, Context context, String viewType) {
        this.templates = templates;
        this.context = context;
        this.viewType = viewType;
        // One RequestManager, created from the constructor's context, is reused for every icon
        // load and clear, which ties these Glide requests to that context's lifecycle.
        glideManager = Glide.with(context);
    }

    private void onTemplateItemClick(TemplateData template, int adapterPosition, View view) {
        if (clickListener != null) clickListener.onTemplateClick(template, adapterPosition);
    }

    /**
     * Card tap handler. It reports the same onTemplateClick as the compact row, so the listener
     * cannot tell which layout the tap came from.
     */
    private void onTemplateSelectClick(TemplateData template, int adapterPosition, View view) {
        if (clickListener != null) clickListener.onTemplateClick(template, adapterPosition);
    }

    /**
     * Menu icon handler, and the only path that reaches onTemplatePreview rather than
     * onTemplateClick.
     */
    private void onTemplateInfoClick(TemplateData template, int adapterPosition, View view) {
        if (clickListener != null) clickListener.onTemplatePreview(template, adapterPosition);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The label comes from one of two sources: a localized string picked by template id when
        // the template carries a text key, or the display text otherwise.
        TemplateData template = templates.get(i);

        if(!TextUtils.isEmpty(template.getTextKey())){
            String id = template.getId();
            String s = "";
            // The text key only gates this branch; the id decides which string is used. An id
            // outside these cases leaves s empty, so a template with a text key and the id "poll"
            // gets a blank label rather than its display text.
            switch (id){
                case "single_video":
                    s = Utility.getLocalizedString(this.context, "str_single_video", R.string.str_single_video);
                    break;
                case "tap_tap":
                    s = Utility.getLocalizedString(this.context, "str_tap_tap", R.string.str_tap_tap);
                    break;
                case "blood_donation":
                    s = Utility.getLocalizedString(this.context, "str_blood_donation", R.string.str_blood_donation);
                    break;
                case "events":
                    s = Utility.getLocalizedString(this.context, "str_events", R.string.str_events);
                    break;
                case "buy_sell":
                    s = Utility.getLocalizedString(this.context, "str_buy_sell", R.string.str_buy_sell);
                    break;
                case "govt_jobs":
                    s = Utility.getLocalizedString(this.context, "str_govt_jobs", R.string.str_govt_jobs);
                    break;
                case "discounts":
                    s = Utility.getLocalizedString(this.context, "str_discounts", R.string.str_discounts);
                    break;
                case "blog":
                    s = Utility.getLocalizedString(this.context, "str_blog", R.string.str_blog);
                    break;
                case "jobs":
                    s = Utility.getLocalizedString(this.context, "str_jobs", R.string.str_jobs);
                    break;
                case "obituary":
                    s = Utility.getLocalizedString(this.context, "str_obituary", R.string.str_obituary);
                    break;
                case "question_template":
                    s = Utility.getLocalizedString(this.context, "str_ques_template", R.string.str_ques_template);
                    break;
                case "news_short":
                    s = Utility.getLocalizedString(this.context, "str_news_short", R.string.str_news_short);
                    break;
                case "news_template":
                    s = Utility.getLocalizedString(this.context, "str_news_template", R.string.str_news_template);
                    break;
                case "birthday":
                    s = Utility.getLocalizedString(this.context, "str_birthday", R.string.str_birthday);
                    break;
                case "missing_person":
                    s = Utility.getLocalizedString(this.context, "str_missing_person", R.string.str_missing_person);
                    break;
            }

            // The compact row shows the label in tempTitle and the card shows it in tempName; the
            // other view is never written for that layout.
            if(viewType.equals("list"))
                viewHolder.tempTitle.setText(s);
            else
                viewHolder.tempName.setText(s);

        }else{
            // Same split as above, using the display text when there is no text key.
            if(viewType.equals("list"))
                viewHolder.tempTitle.setText(template.getDisplay());
            else
                viewHolder.tempName.setText(template.getDisplay());
        }

        if (viewType.equals("list")){
            // When there is no icon, the else branch clears any pending request and removes the
            // drawable, so a recycled holder does not keep showing a previous row's icon.
            if (!TextUtils.isEmpty(template.getIcon())){
                // Captured before the request is built so both callbacks can report elapsed time.
                // A bind at 1000 ms whose image is ready at 1250 ms reports 250.
                long startTime = System.currentTimeMillis();

                // DiskCacheStrategy.ALL keeps both the fetched data and the decoded image on disk.
                // HIGH priority moves these requests ahead of lower-priority ones in Glide's
                // queue.
                glideManager.load(template.getIcon())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                // Glide may report a failure without an exception, so the null
                                // case is reported separately with no cause.
                                if(e != null){
                                    Utility.reportLoadEvent(context, template.getIcon(), endTime - startTime,
                                            "failure", e);
                                }else{
                                    Utility.reportLoadEvent(context, template.getIcon(), endTime - startTime,
                                            "failure", null);
                                }
                                // Returning false leaves Glide to handle the failure as usual,
                                // such as showing any error drawable; the listener only observes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, template.getIcon(), endTime - startTime,
                                        "success", null);
                                // Returning false lets Glide set the drawable into the target as
                                // usual.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(viewHolder.tempIcon);

            } else { glideManager.clear(viewHolder.tempIcon); viewHolder.tempIcon.setImageDrawable(null); }

            // The lambda captures the template and the position i as they were at bind time.
            viewHolder.baseLayout.setOnClickListener(view -> onTemplateItemClick(template, i, view));
        } else{

            // Highlight text is optional. When it is empty, the view is collapsed with GONE so it
            // takes no space.
            if (!TextUtils.isEmpty(template.getHighlight())){
                viewHolder.tempInfo.setText(template.getHighlight());
                viewHolder.tempInfo.setVisibility(View.VISIBLE);
            } else viewHolder.tempInfo.setVisibility(View.GONE);

            // Templates of type "web" get no menu icon and so no preview route. A null type counts
            // as not web and shows the icon.
            if(template.getType() != null && template.getType().equals("web")){
                viewHolder.menuIcon.setVisibility(View.GONE);
            }else{
                viewHolder.menuIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(template.getIcon())){
                // Same timing and reporting as the compact branch, but the icon goes into the
                // card's image view.
                long startTime = System.currentTimeMillis();

                glideManager.load(template.getIcon())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                if(e != null){
                                    Utility.reportLoadEvent(context, template.getIcon(), endTime - startTime,
                                            "failure", e);
                                }else{
                                    Utility.reportLoadEvent(context, template.getIcon(), endTime - startTime,
                                            "failure", null);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, template.getIcon(), endTime - startTime,
                                        "success", null);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(viewHolder.image);

            } else { glideManager.clear(viewHolder.image); viewHolder.image.setImageDrawable(null); }

            // Tapping the card selects the template; tapping the menu icon, wired next, asks for a
            // preview.
            viewHolder.card.setOnClickListener(view -> onTemplateSelectClick(template, i, view));

            viewHolder.menuIcon.setOnClickListener(view -> onTemplateInfoClick(template, i, view));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The i argument, RecyclerView's view type, is ignored. The layout depends only on the
        // viewType field, so every holder in one adapter has the same layout.
        if (viewType.equals("list"))
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.web_temp_list_item, viewGroup, false));
        else
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_layout, viewGroup, false));
    }

    /**
     * Holds views for both layouts. findViewById returns null for ids missing from the inflated
     * layout, so each field is only usable in the layout that contains it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView menuIcon, image, tempIcon;
        public AppCompatTextView tempName, tempInfo, tempTitle;
        public CardView card;
        public LinearLayout baseLayout;

        public ViewHolder(View view) {
            super(view);

            menuIcon = view.findViewById(R.id.menu_icon);
            image = view.findViewById(R.id.image);
            tempName = view.findViewById(R.id.temp_name);
            tempInfo = view.findViewById(R.id.temp_info);
            card = view.findViewById(R.id.card);
            tempIcon = view.findViewById(R.id.temp_icon);
            tempTitle = view.findViewById(R.id.temp_title);
            baseLayout = view.findViewById(R.id.base_layout);
        }
    }

    /**
     * May be called before or after rows are bound; no rebind is needed because the handlers read
     * the field on each tap.
     */
    public void setClickListener(TemplateClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
