/*
 * Declares the contract for RecyclerView adapters of Story items bound to BaseViewHolder
 * subclasses. The contract covers holding and changing the story list, binding each kind of story,
 * selection, status and progress display, messages, and intent handling. Only the OnActionListener
 * field and its setter are implemented here. Every other operation is abstract and supplied by
 * subclasses, so callers can drive any such story list through this one type.
 */
package news.circle.circle.view.adapter;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.concurrent.ExecutorService;

import news.circle.circle.interfaces.CardClickListener;
import news.circle.circle.interfaces.OnActionListener;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.view.viewholder.BaseViewHolder;
import news.circle.circle.viewmodel.CreationViewModel;
import news.circle.circle.viewmodel.EditProfileViewModel;

public abstract class BaseListAdapter<T extends BaseViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * The only state kept at this level; subclasses read it, and setActionListener replaces it
     * without any null check.
     */
    public OnActionListener actionListener;

    public abstract void setExecutor(ExecutorService executor);

    public abstract void setStatus(String storyId, boolean show);

    public abstract void hideProgress();

    public abstract void setTitle(final String title);

    public abstract void setLoading(boolean loadingNow);

    public abstract void reloadData();

    public void setActionListener(OnActionListener onActionListener) {
        actionListener = onActionListener;
    }

    /**
     * One bind method per story kind (text, image, video, audio, link, poll), each taking the
     * shared BaseViewHolder type rather than a kind-specific holder.
     */
    public abstract void onBindTextStory(BaseViewHolder viewHolder, Story story);

    public abstract void onBindImageStory(BaseViewHolder viewHolder, Story story);

    public abstract void onBindVideoStory(BaseViewHolder viewHolder, Story story);

    public abstract void onBindAudioStory(BaseViewHolder viewHolder, Story story);

    public abstract void onBindLinkStory(BaseViewHolder viewHolder, Story story);

    public abstract void onBindPollStory(BaseViewHolder viewHolder, Story story);

    /**
     * Unlike the story binders, this takes a position and a plain RecyclerView.ViewHolder, so it
     * can serve rows that are not BaseViewHolder instances.
     */
    public abstract void onBindExtraViewHolder(int position, RecyclerView.ViewHolder viewHolder);

    public abstract void setViewPager(ViewPager2 storyListViewPager);

    public abstract void updateStoryAt(Story story, int loaderPosition);

    /**
     * Four ways to load stories are declared: appending at a position, adding all, submitting, and
     * setting with a diff flag; how they differ is up to each subclass.
     */
    public abstract void appendStories(List<Story> stories, int position, boolean scrollDown, String debug);

    public abstract void addAllStories(List<Story> stories);

    public abstract void submitStories(List<Story> stories);

    public abstract void setStories(List<Story> stories, boolean diff);

    public abstract void bindViewModels(EditProfileViewModel viewModel, CreationViewModel creationViewModel);

    public abstract void notifyRangeChanged(int positionStart, int itemCount, boolean diff);

    public abstract void setCardClickListener(CardClickListener cardClickListener);

    public abstract void clearSelection();

    public abstract void clearItems();

    public abstract void addStory(Story story);

    public abstract void onStoryShared(Story story);

    public abstract void onStoryDeleted(Story story);

    public abstract void moveItem(int i, int i1);

    public abstract void openStory(Story story, Activity activity);


    public abstract List<Story> getStories();

    public abstract void removeStory(Story story);

    public abstract void bindStory(Story story);

    public abstract void replaceStory(Story story, Story story1);

    public abstract void replaceText(String oldText, String newText);

    /**
     * getStoryType, getStoryAt and indexOfStory expose the list by position and by Story to
     * callers outside the adapter.
     */
    public abstract int getStoryType(int position);

    public abstract Story getStoryAt(int position);

    public abstract boolean isStorySelected(Story story);

    public abstract void selectStory(Story story);

    public abstract int indexOfStory(Story story);

    public abstract void showToast(String message);

    public abstract void showError(String error);

    public abstract void showMessage(String message);

    public abstract void retryUpload();

    public abstract void handleIntent(Intent intent);
}
