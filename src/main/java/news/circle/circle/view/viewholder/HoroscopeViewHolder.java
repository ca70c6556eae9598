/*
 * Shows a Story's contents as a grid of horoscope items through a HoroscopeListAdapter. On a tap,
 * it asks the adapter to open that item's deeplink and sends a click event naming the item. The
 * constructor hands its dependencies to the base class first and then builds the adapter from the
 * base getters, so that order must stay.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;

import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.HoroscopeListAdapter;
import news.circle.widget.GridViewListLayout;

public class HoroscopeViewHolder extends BaseViewHolder implements GridViewListLayout.OnItemClickListener2 {
    public GridViewListLayout gridView;
    public HoroscopeListAdapter adapter;
    /**
     * Last bound story; onItemClick indexes its contents by grid position.
     */
    public Story story;

    public HoroscopeViewHolder(View itemView, Context context, RequestManager requestManager, CircleService circleService, ClevertapRepository clevertapRepository, ClevertapUtils clevertapUtils) {
        super(itemView);
        setRequestManager(requestManager);
        setCircleService(circleService);
        setClevertapRepository(clevertapRepository);
        setClevertapUtils(clevertapUtils);
        gridView = itemView.findViewById(R.id.horoscope_grid);
        adapter = new HoroscopeListAdapter(context, getRequestManager(), getCircleService(), getClevertapRepository(), getClevertapUtils());
    }

    /**
     * Stores the story both here and in the base class, then reloads the adapter and reattaches it
     * along with this click listener.
     */
    public void bind(Story story) {
        this.story = story;
        setStory(story);
        List<Content> horoscopeList = story.getContents();
        adapter.setItems(horoscopeList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(GridViewListLayout parent, View view, int position, long id) {
        // The position must fall within the story's contents, the same list handed to the adapter
        // in bind.
        Content horoscope = story.getContents().get(position);
        adapter.openDeeplink(position);
        HashMap<String, Object> cpProperties = new HashMap<>();
        cpProperties.put("name", horoscope.getTitle());
        cpProperties.put("from", "BODY");
        getClevertapRepository().sendEvent("HOROSCOPE_ITEM_CLICKED", cpProperties, getClevertapUtils().getCleverTapId());
    }
}
