/*
 * Shows the stories for one post in the base list layout, with pull-to-refresh off and no scroll
 * listener. onCreateView reads the post type and id from the arguments; onViewCreated then calls
 * fetchPage, which starts the PostViewModel load matching the type and observes its LiveData into
 * onResourceChanged. Download and share actions go to a BaseActivity host, and any other non-empty
 * action goes to the base class.
 */
package news.circle.circle.view.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.view.activities.BaseActivity;
import news.circle.circle.viewmodel.PostViewModel;

@AndroidEntryPoint
public class PostFragment extends Hilt_PostFragment implements HomeButtonPress {

    public String postType;
    public String postId;

    @Override
    public View createRecyclerLayout(@NonNull LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_generic, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment and kept in the base class's viewModel field, which fetchPage
        // casts back to PostViewModel.
        viewModel = new ViewModelProvider(this).get(PostViewModel.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        postType = requireArguments().getString("type");
        postId = requireArguments().getString("id");
        rootView.findViewById(R.id.generic_info).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fadeAnimator.cancel();
        // Turns pull-to-refresh back on, undoing the change made in onViewCreated.
        swipeRefresh.setEnabled(true);
    }

    /**
     * Left empty, so this fragment adds no scroll listener of its own.
     */
    @Override
    public void addScrollListener() {

    }

    @Override
    public void fetchPage(int page) {
        // The page number is not used; any type other than poll, story or quiz loads nothing, so
        // the list stays empty.
        switch (postType) {
            case "poll":
                ((PostViewModel) viewModel).loadTabStories(postId);
                ((PostViewModel) viewModel).getTabStories().observe(getViewLifecycleOwner(), this::onResourceChanged);
                break;
            case "story":
                ((PostViewModel) viewModel).searchStories(postId);
                ((PostViewModel) viewModel).getSearchResults().observe(getViewLifecycleOwner(), this::onResourceChanged);
                break;
            case "quiz":
                ((PostViewModel) viewModel).loadFeedStories(postId);
                ((PostViewModel) viewModel).getFeedStories().observe(getViewLifecycleOwner(), this::onResourceChanged);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh stays off while the view exists; the first load uses the base class's
        // currentPage.
        swipeRefresh.setEnabled(false);
        fetchPage(currentPage);
    }

    @Override
    public void onActionResult(String action, Object item) {
        // Null or empty actions are dropped; for the rest the item is cast to Story first, so a
        // non-Story item throws ClassCastException, even for actions meant for the base class.
        if (!TextUtils.isEmpty(action)) {
            Story story = (Story) item;
            FragmentActivity activity = getActivity();
            // local_download goes to shareStory and local_share opens a share intent for one fixed
            // package; with a host that is not a BaseActivity, both do nothing.
            if (TextUtils.equals(action, "local_download")) {
                // handle downloads
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).shareStory(story);
                }
            } else if (TextUtils.equals(action, "local_share")) {
                // handle share
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).launchShareIntent(story, "com.whatsapp", "Whatsapp", "download");
                }
            } else {
                super.onActionResult(action, item);
            }
        }
    }

    @Override
    public boolean onHomePressed() {
        return true;
    }
}
