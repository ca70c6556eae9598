/*
 * Shows a feed action button whose label comes from a bound Story, and handles taps using the
 * action on that story's first content. A replace_feed action fetches a feed page over the
 * network, converts it to stories and hands them to the shared action listener. A deeplink action
 * opens MainNewActivity with the link as its data.
 */
package news.circle.circle.view.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;

import timber.log.Timber;

public class ActionButtonViewHolder extends BaseViewHolder implements View.OnClickListener {
    public AppCompatTextView buttonLabel;
    public View loadingView;

    public ActionButtonViewHolder(View v) {
        super(v);
        setView(v.findViewById(R.id.action_container));
        buttonLabel = v.findViewById(R.id.buttonLabel);
        loadingView = v.findViewById(R.id.loading_view);
        // The click listener goes on the action_container view set just above, which is the id
        // that onClick checks.
        getView().setOnClickListener(this);
    }

    /**
     * This must run before any tap, because onClick reads the stored story and expects it to have
     * at least one content with an action.
     */
    public void bindStory(Story s) {
        setStory(s);
        buttonLabel.setText(s.getTitle());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_container) {
            Action action = getStory().getContents().get(0).getAction();
            // The type is checked before the protocol, so a replace_feed action never reaches the
            // deeplink branch, whatever its protocol; when rest is null, a tap does nothing.
            if (TextUtils.equals(action.getType(), "replace_feed")) {
                Rest rest = action.getRest();
                if (rest != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    // The request runs on an io thread and switches to the main thread to hide the
                    // loader or show a retry toast. It then switches back to io, so JSON parsing
                    // runs off the main thread, and Timber logs any error.
                    getCircleService().makeCustomGetRequest(Utility.resolvePlaceholders(rest.getRoute()))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnNext(this::hideLoading)
                            .doOnError(e -> {
                                loadingView.setVisibility(View.GONE);
                                Toast.makeText(v.getContext(), Utility.getLocalizedString(v.getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            })
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .subscribe(this::handleFeedResponse, Timber::e);
                }
            } else if (TextUtils.equals("deeplink", action.getProtocol())) {
                String deeplink = action.getDeeplink().getRoute();
                if (!TextUtils.isEmpty(deeplink)) {
                    Intent intent = new Intent(v.getContext(), MainNewActivity.class);
                    intent.putExtra("viewType", 3);
                    intent.putExtra("fid", getStory().getId());
                    intent.setData(Uri.parse(deeplink));
                    v.getContext().startActivity(intent);
                }
            }
        }
    }

    private void hideLoading(JsonElement voteCallback) throws Exception {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Parses the raw JSON into a paginated response and converts each FeedData into a Story with
     * an empty second argument. It passes the list to the listener under the replace_feed key,
     * still on the io thread.
     */
    private void handleFeedResponse(JsonElement voteCallback) throws Exception {
        PaginatedContentGetResponse response = new Gson().fromJson(voteCallback, PaginatedContentGetResponse.class);
        List<Story> stories = new ArrayList<>();
        for (FeedData data : response.getStories()) {
            stories.add(EntityApiConverter.toStory(data, ""));
        }
        getActionListener().onActionResult("replace_feed", stories);
    }
}
