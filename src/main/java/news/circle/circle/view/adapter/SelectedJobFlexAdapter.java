/*
 * Shows job category titles as text items. The item whose id is "see_all" is drawn bold in blue,
 * and the rest are drawn in normal weight and grey. Tapping any item opens the job category screen
 * and then sends a JOB_FILTER_CLICKED analytics event through clevertapRepository, with clickedOn
 * set to "tag". Nothing about the tapped item is passed to the new screen or to the event.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.activities.JobCategoryActivity;

public class SelectedJobFlexAdapter extends RecyclerView.Adapter<SelectedJobFlexAdapter.ViewHolder> {

    public List<Content> items;
    public Context context;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    public SelectedJobFlexAdapter(List<Content> items, Context context, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        this.items = items;
        this.context = context;
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
    }

    @NonNull
    @Override
    public SelectedJobFlexAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_job_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedJobFlexAdapter.ViewHolder holder, int position) {
        try {
            Content model = items.get(position);
            holder.textView.setText(model.getTitle());
            // Calling equals on the constant keeps a null id from throwing; a null id gets the
            // normal style. Both branches set typeface and color, so a recycled row does not keep
            // the other style.
            if ("see_all".equals(model.getId())) {
                holder.textView.setTypeface(null, Typeface.BOLD);
                holder.textView.setTextColor(Color.parseColor("#004D91"));
            } else {
                holder.textView.setTypeface(null, Typeface.NORMAL);
                holder.textView.setTextColor(Color.parseColor("#777777"));
            }
            // The method reference receives only the view, so openJobCategory does not know which
            // item was tapped.
            holder.textView.setOnClickListener(this::openJobCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openJobCategory(View view) {
        try {
            Intent intent = new Intent(context, JobCategoryActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an Activity,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The event is sent only after startActivity returns. If starting the screen throws,
            // no event is sent.
            trackFilterClick("tag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }

    public final void trackFilterClick(String source) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("clickedOn", source);
            // A failure while sending is caught and printed, so the click handling still
            // completes.
            clevertapRepository.sendEvent("JOB_FILTER_CLICKED", props, clevertapUtils.getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
