/*
 * Shows a story's contents as a list inside a feed item. The holder creates one InfoListAdapter in
 * its constructor and reuses it on every bind; bindStory fills it with the story's contents,
 * attaches it to the list and registers the holder as click listener, and each click is forwarded
 * to the adapter by position.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;

import news.circle.circle.R;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.InfoListAdapter;
import news.circle.widget.LinearListViewLayout;

public class InfoViewHolder extends BaseViewHolder implements LinearListViewLayout.OnItemClickListener2 {
    public LinearListViewLayout infoList;
    public InfoListAdapter adapter;

    public InfoViewHolder(View itemView, Context context, RequestManager requestManager, CircleService circleService, OnActionListener onActionListener, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(itemView);
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapRepository(clevertapRepository);
        setClevertapUtils(clevertapUtils);

        infoList = itemView.findViewById(R.id.infoList);
        adapter = new InfoListAdapter(context, circleService, onActionListener, clevertapRepository, clevertapUtils);
    }

    @Override
    public void onItemClick(LinearListViewLayout linearListViewLayout, View view, int i, long l) {
        // The clicked index i is passed straight to the adapter, so it refers to the contents set
        // by the latest bindStory.
        adapter.openContent(i);
    }

    public void bindStory(Story story) {
        setStory(story);
        // A null story is still stored, but the list keeps whatever adapter items and listener an
        // earlier bind left on it.
        if (story != null) {
            adapter.setItems(story.getContents());
            infoList.setAdapter(adapter);
            infoList.setOnItemClickListener(this);
        }
    }

}
