/*
 * Shows a list of suggested video stories inside PlayerActivity. Stories passed through
 * newInstance() are appended to the adapter when the view is created, and the first fetch is
 * skipped. With none, onViewCreated() fetches the current page instead. A tapped story goes
 * through onActionResult(), which either opens a nudge screen, shows an interstitial ad with
 * playback set as its callback, or plays the story at once.
 */
package news.circle.circle.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.PlayerActivity;
import news.circle.circle.view.activities.TransparentActivity;
import news.circle.circle.view.adapter.StoryListAdapter;
import news.circle.circle.viewmodel.LiveViewModel;

public class LiveSuggestionFragment extends Hilt_LiveSuggestionFragment implements HomeButtonPress {

    public ArrayList<Story> storyList;
    public AppCompatTextView suggestionTitle;

    public LiveSuggestionFragment() {
    }

    /**
     * Used as the ad callback. The casts need a Story item and a PlayerActivity host; any failure,
     * including a ClassCastException, is only printed.
     */
    private void playStory(Object item) {
        try {
            Story story = (Story) item;
            PlayerActivity playerActivity = (PlayerActivity) requireActivity();
            playerActivity.playStory(story);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is stored only when non-null, so onCreate() reads null otherwise and the page is
     * fetched after the view is created.
     */
    public static LiveSuggestionFragment newInstance(String path, String title, ArrayList<Story> storyList) {
        Bundle args = new Bundle();
        args.putString("basePath", path);
        args.putString("title", title);
        if (storyList != null) {
            args.putParcelableArrayList("storyList", storyList);
        }
        LiveSuggestionFragment fragment = new LiveSuggestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createRecyclerLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_live_suggestions, viewGroup, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        loadPreferences();

        Bundle data = getArguments();
        if (data != null) {
            feedUrl = data.getString("basePath");
            data.getString("title");
            storyList = data.getParcelableArrayList("storyList");
            // A non-empty preloaded list sets startPage to 2, because onCreateView() appends those
            // stories as page 1. A null or empty list leaves startPage unchanged.
            if (storyList != null) {
                if (storyList.size() > 0) {
                    startPage = 2;
                }
            }
        }
        disposables6 = new CompositeDisposable();
    }

    public final void loadPreferences() {
        feedFilter = PreferenceManager.getFilter();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        suggestionTitle = view.findViewById(R.id.suggestion_title);
        suggestionTitle.setText(Utility.getLocalizedString(requireActivity(), "str_video_suggestion", R.string.str_video_suggestion));
        // Resets the inherited load state each time a view is created, before any preloaded
        // stories are added.
        appendEnabled = false;
        loadFailed = false;
        loadStartTime = System.currentTimeMillis();
        disposables6 = new CompositeDisposable();
        if (storyList != null) {
            // The inherited adapter must be a StoryListAdapter for this cast to succeed.
            StoryListAdapter listAdapter = (StoryListAdapter) adapter.get();
            listAdapter.appendStories(storyList, 1, false, null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Emptying the list means a recreated view appends nothing; onViewCreated() then finds the
        // list empty and fetches currentPage.
        if (storyList != null) {
            storyList.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches only when nothing was preloaded, either because no list was passed in or because
        // an earlier onDestroyView() emptied it.
        if (storyList == null || storyList.isEmpty()) {
            fetchPage(currentPage);
        }
    }

    @Override
    public void onActionResult(String message, Object item) {
        try {
            // The branch order sets priority: a videoPlay nudge wins over an ad, and direct
            // playback happens only when neither applies. In the nudge branch the story is not
            // played here.
            if (Utility.hasTouchPointAction("videoPlay")) {
                Intent intent = new Intent(getHostContext(), TransparentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("nudge", "videoPlay");
                startActivity(intent);
                requireActivity().overridePendingTransition(R.anim.still_anim, R.anim.still_anim);
            } else if (Utility.isAdAvailable("videoPlay")) {
                // The callback is stored on Utility before the interstitial is requested, so it is
                // already in place when the ad flow invokes it.
                Utility.customAdListener = () -> playStory(item);
                Utility.showInterstitialForAction(getHostContext(), "videoPlay");
            } else {
                Story story = (Story) item;
                PlayerActivity playerActivity = (PlayerActivity) requireActivity();
                playerActivity.playStory(story);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onHomePressed() {
        // do nothing
        return false;
    }

}
