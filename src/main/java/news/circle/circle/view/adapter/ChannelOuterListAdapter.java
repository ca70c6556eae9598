/*
 * Renders a list of feed sections, each with an optional title, description and footer above a
 * nested list of contents drawn by ChannelInnerListAdapter. Binding builds a fresh inner adapter
 * for each section that has contents and routes its item clicks to toggleFlag. toggleFlag flips
 * the content's flag, redraws that inner row and forwards the content to the listener given
 * through setListener. A section with neither title nor description hides its whole header block,
 * and only the last section shows the bottom spacer. Exceptions during binding or toggling are
 * printed and swallowed, so a failing row may be left partly bound.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnboardingInnerCircleListener;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Content;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;

public class ChannelOuterListAdapter extends RecyclerView.Adapter<ChannelOuterListAdapter.ViewHolder> {
    public List<FeedData> feeds;
    public Context context;

    public OnboardingInnerCircleListener listener;

    public ChannelOuterListAdapter(List<FeedData> feeds, Context context) {
        this.feeds = feeds;
        this.context = context;
    }

    /**
     * Flips the flag on the clicked content object itself, so the model carries the new state and
     * notifyItemChanged makes the inner adapter rebind just that row to show it. The listener is
     * called after the redraw. If no listener was set, the exception from calling it is caught
     * here, after the flag change and redraw have already happened.
     */
    private void toggleFlag(ChannelInnerListAdapter adapter, Content content, int position) {
        try {
            if (content.isFlag()) {
                content.setFlag(false);
            } else {
                content.setFlag(true);
            }
            adapter.notifyItemChanged(position);
            listener.onInnerCircleClick(content, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Each outer row binds from the StoryData held by its FeedData entry at the same
            // position.
            StoryData feed = feeds.get(position).getData();

            if (!TextUtils.isEmpty(feed.getTitle())) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(feed.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feed.getDescription())) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(feed.getDescription());
            } else {
                holder.description.setVisibility(View.GONE);
            }

            // The header container is hidden only when both texts were hidden above, so this check
            // has to stay after the title and description branches.
            if (holder.title.getVisibility() == View.GONE &&
                    holder.description.getVisibility() == View.GONE) {
                holder.topLayout.setVisibility(View.GONE);
            } else {
                holder.topLayout.setVisibility(View.VISIBLE);
            }

            // The alpha arrives as a string. A null or non-numeric value makes parseFloat throw,
            // and the fallback restores full opacity; for example "0.5" gives half transparency,
            // while "abc" gives 1.0.
            try {
                holder.description.setAlpha(Float.parseFloat(feed.getAlpha()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.description.setAlpha(1.0f);
            }

            if (feed.getFooter() != null && !TextUtils.isEmpty(feed.getFooter().getTitle())) {
                holder.footer.setVisibility(View.VISIBLE);
                holder.footer.setText(feed.getFooter().getTitle());
            } else {
                holder.footer.setVisibility(View.GONE);
            }

            // Only the last row shows the bottom spacer: with 4 feeds, position 3 shows it and
            // positions 0 to 2 hide it. The spacer is hidden explicitly on the other rows because
            // holders are recycled.
            if (position == feeds.size() - 1) {
                holder.bottomSpace.setVisibility(View.VISIBLE);
            } else {
                holder.bottomSpace.setVisibility(View.GONE);
            }

            // A new inner adapter and layout manager are created on every bind, so the inner list
            // is rebuilt each time the row is rebound. Nested scrolling is turned off so the inner
            // list does not scroll separately inside the outer one.
            if (feed.getContents() != null && feed.getContents().size() > 0) {
                holder.innerRecycler.setVisibility(View.VISIBLE);

                ChannelInnerListAdapter adapter = new ChannelInnerListAdapter(feed.getContents(), context);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.innerRecycler.setLayoutManager(layoutManager);
                holder.innerRecycler.setAdapter(adapter);
                holder.innerRecycler.setNestedScrollingEnabled(false);
                // The inner click supplies its own position within the inner list, named position1
                // to keep it apart from the outer row position. toggleFlag uses it to redraw the
                // right inner row.
                adapter.setListener((content, position1) -> toggleFlag(adapter, content, position1));
            } else {
                holder.innerRecycler.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_outer_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setListener(OnboardingInnerCircleListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView footer, description, title;
        public RecyclerView innerRecycler;
        public TextView bottomSpace;
        public LinearLayoutCompat topLayout;

        public ViewHolder(View v) {
            super(v);
            footer = v.findViewById(R.id.footer);
            description = v.findViewById(R.id.description);
            title = v.findViewById(R.id.title);
            innerRecycler = v.findViewById(R.id.inner_recycler);
            bottomSpace = v.findViewById(R.id.bottom_space);
            topLayout = v.findViewById(R.id.top_layout);
        }
    }
}
