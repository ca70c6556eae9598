/*
 * Shows a horizontal list of cities taken from a Story's contents and changes the user's
 * other-city subscription when an entry is tapped. Tapping a flagged entry broadcasts a request to
 * open the city selection, passing the ids already in the list as a JSON array. Tapping any other
 * entry shows a loading overlay and sends the remaining ids to the subscribe endpoint. The outcome
 * then either triggers a refresh action or reopens the selection when no cities are left. The
 * ready flag gates taps: bindStory sets it, onCityClicked clears it, and it is set again at once
 * on the add path or by showRetryToast. The host must call setViewPager for the touch listener to
 * lock the outer pager's swiping.
 */
package news.circle.circle.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.activity.OtherCitySubscribeRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.OtherCitiesListAdapter;

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherCitiesViewHolder extends BaseViewHolder {

    /**
     * Horizontal city list; bindStory gives it a layout manager and adapter.
     */
    public RecyclerView recyclerView;
    /**
     * Overlay shown while a removal request is in flight; bindStory, showRetryToast and
     * notifyCitiesChanged hide it again.
     */
    public FrameLayout loadingLayout;
    /**
     * Stays null until setViewPager is called, so the touch listener checks it before use.
     */
    public ViewPager2 viewPager;
    /**
     * Used for the adapter, for the broadcasts and for the toast.
     */
    public Context context;
    /**
     * Click gate: while false, onCityClicked ignores every tap, so a second tap during a pending
     * request does nothing.
     */
    public boolean ready;

    public interface onClickListener {
        void onItemClick(Content item, int position);
    }

    public OtherCitiesViewHolder(@NonNull View itemView) {
        super(itemView);
        context = Utility.getAppCompatActivity(itemView.getContext());
        recyclerView = itemView.findViewById(R.id.other_cities_recycler);
        loadingLayout = itemView.findViewById(R.id.loading_layout);
        // Keeps the enclosing ViewPager2 from swiping while the city list is being dragged
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only the gesture phase matters here: a drag locks the pager, and lifting or
                // cancelling unlocks it.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int x = (int) e.getX();
                        break;
                    // Once the finger moves inside the list, the pager stops taking input, so a
                    // horizontal drag scrolls the cities instead of changing pages.
                    case MotionEvent.ACTION_MOVE:
                        if (viewPager != null)
                            viewPager.setUserInputEnabled(false);
                        break;
                    // CANCEL shares the UP branch, so an interrupted gesture also gives swiping
                    // back to the pager.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (viewPager != null)
                            viewPager.setUserInputEnabled(true);
                        break;
                }
                // Returning false never claims the gesture, so the list still gets every event and
                // scrolls as usual.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    // A flagged item opens the city selection; any other item unsubscribes that city
    private void onCityClicked(List<Content> cities, Content city, int position){
        try {
            if (ready) {
                ready = false;
                // The add path: it collects the id of every entry that is not flagged and has a
                // non-empty id. For example, entries [A, B, flagged] give ["A","B"], which Gson
                // writes as a JSON string array using the TypeToken's list type.
                if (city.isContentFlag()) {
                    List<String> ids = new ArrayList<>();
                    for (Content c : cities) {
                        if (!TextUtils.isEmpty(c.getId()) && !c.isContentFlag()) {
                            ids.add(c.getId());
                        }
                    }
                    Type listType = new TypeToken<List<String>>() {
                    }.getType();
                    String array_str = new Gson().toJson(ids, listType);
                    // The broadcast carries the current ids and showSelection=true so that the
                    // receiver can open the selection screen.
                    Intent intent = new Intent("show_other_cities_fragment");
                    intent.putExtra("cityIds", array_str);
                    intent.putExtra("showSelection", true);
                    context.sendBroadcast(intent);
                    // No request is pending on this path, so taps are enabled again at once.
                    ready = true;
                    trackCityAdded();
                } else {
                    // The remove path: it keeps every id except the tapped city's. For example,
                    // tapping B in [A, B, C] sends [A, C], and any other entry with the same id is
                    // dropped too.
                    loadingLayout.setVisibility(View.VISIBLE);
                    List<String> ids = new ArrayList<>();
                    for (Content c : cities) {
                        if (!TextUtils.isEmpty(c.getId()) && !c.isContentFlag()) {
                            if (TextUtils.equals(c.getId(), city.getId())) {
                                continue;
                            }
                            ids.add(c.getId());
                        }
                    }
                    // The request carries the whole remaining list, not the removed id, and its
                    // result decides what happens next through the callback.
                    subscribeOtherCities2(ids);
                    trackCityRemoved(city.getId());
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends an Other_Locality_Modify event with type "add" once the selection broadcast has been
     * sent.
     */
    public final void trackCityAdded() {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("type", "add");
            getClevertapRepository().sendEvent("Other_Locality_Modify", props, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackCityRemoved(String id) {
        try {
            // Looks the city up by id. The event gets a name only when a locality is found, and
            // the concatenation turns a null name into the text "null".
            NewLocality otherLocality = Utility.getLocalityById(id, context);
            HashMap<String, Object> props = new HashMap<>();
            props.put("type", "remove");
            if (otherLocality != null) {
                props.put("name", "" + otherLocality.getName());
            }
            getClevertapRepository()
                    .sendEvent("Other_Locality_Modify", props, getClevertapUtils().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the list and the profile id, using an empty id when no profile is
     * stored, and sends it asynchronously. A successful body leads to notifyCitiesChanged; a
     * failed, empty or unsuccessful response leads to showRetryToast.
     */
    public final void subscribeOtherCities2(List<String> otherCities) {
        try {
            OtherCitySubscribeRequest subscribeRequest = new OtherCitySubscribeRequest();
            subscribeRequest.setOtherCities(otherCities);
            if (PreferenceManager.getProfile() != null)
                subscribeRequest.setProfileId(PreferenceManager.getProfile().getId());
            else
                subscribeRequest.setProfileId("");
            // clone() gives a fresh Call, because a Retrofit Call can be executed only once.
            getCircleService().subscribeOtherCities(subscribeRequest).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(@NonNull Call<JobResponse> call, @NonNull Response<JobResponse> response) {
                    // Success needs a non-null body whose isSuccess() is true; the count passed on
                    // is the number of cities left after the removal.
                    if (response != null && response.body() != null && response.body().isSuccess())
                        notifyCitiesChanged(otherCities.size());
                    else
                        showRetryToast();
                }

                @Override
                public void onFailure(@NonNull Call<JobResponse> call, @NonNull Throwable t) {
                    showRetryToast();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets a reused holder: taps are enabled again, the overlay is hidden, and a new adapter is
     * built from the story's contents. A null or empty contents list hides the list altogether.
     */
    public void bindStory(Story story) {
        try {
            ready = true;
            loadingLayout.setVisibility(View.GONE);
            // Giving the overlay a click listener makes it clickable, so taps land on it rather
            // than on the list beneath.
            loadingLayout.setOnClickListener(OtherCitiesViewHolder::onLoadingClick);
            List<Content> contents = story.getContents();
            if (contents != null && contents.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                OtherCitiesListAdapter adapter = new OtherCitiesListAdapter(contents, context);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(true);
                // The adapter reports the tapped Content and its position, and the lambda captures
                // the bound list so the remaining ids are computed from it.
                adapter.setClickListener((view, position) -> onCityClicked(contents, view, position));
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLoadingClick(View view) {

    }

    /**
     * On failure, shows the localized "label_try_again" text (with a resource fallback), enables
     * taps again and removes the overlay so the user can retry.
     */
    public final void showRetryToast() {
        try {

            Toast.makeText(context, Utility.getLocalizedString(context, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            ready = true;
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive count sends a "refresh" action to the listener. A count of zero (for example,
     * after the last city is removed) instead broadcasts an empty "[]" id list with
     * showSelection=true, so the selection screen opens. The overlay is hidden in both cases.
     */
    public final void notifyCitiesChanged(int cityCount) {
        try {
            if (cityCount > 0) {
                Action action = new Action();
                action.setType("refresh");
                getActionListener().onActionSelected(action);
            } else {
                Intent intent = new Intent("show_other_cities_fragment");
                intent.putExtra("cityIds", "[]");
                intent.putExtra("showSelection", true);
                context.sendBroadcast(intent);
            }
            loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs to be called by the host before drags, or the touch listener leaves the pager's
     * swiping unchanged.
     */
    public void setViewPager(ViewPager2 viewPager){
        this.viewPager = viewPager;
    }

}
