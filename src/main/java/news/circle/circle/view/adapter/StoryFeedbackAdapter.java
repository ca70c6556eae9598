/*
 * Shows a story's feedback options as text rows and sends the tapped Option to the listener given
 * at construction. getItemViewType returns the position, so each row has its own view type. As a
 * result, RecyclerView reuses a holder only for the same position.
 */
package news.circle.circle.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.FeedbackClickListener;
import news.circle.circle.repository.db.entities.Option;

public class StoryFeedbackAdapter extends RecyclerView.Adapter<StoryFeedbackAdapter.FeedbackViewHolder> {

    public List<Option> options;
    public FeedbackClickListener clickListener;

    public StoryFeedbackAdapter(List<Option> options, FeedbackClickListener clickListener) {
        this.options = options;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        Option option = options.get(position);
        // The option bound here is captured in the click lambda, so a tap reports the option from
        // this holder's latest bind.
        FeedbackViewHolder.getFeedbackText(holder).setText(option.getValue());
        FeedbackViewHolder.getFeedbackText(holder).setOnClickListener((View.OnClickListener) (v) -> {
            onOptionClicked(option, v);
        });
    }

    private void onOptionClicked(Option option, View view) {
        option.getAction();
        // Nothing here catches exceptions, so a null listener makes the tap throw.
        clickListener.onFeedbackOption(option);
    }

    @Override
    public int getItemCount() {
        // options must not be null. An empty list shows no rows.
        return options.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 3 options give view types 0, 1 and 2, so onCreateViewHolder runs at least
        // once for each position.
        return position;
    }

    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public TextView feedbackText;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            feedbackText = itemView.findViewById(R.id.feedback_option_text);
        }

        public static TextView getFeedbackText(FeedbackViewHolder holder) {
            return holder.feedbackText;
        }
    }
}
