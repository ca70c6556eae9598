/*
 * Shows a quiz as a scrolling list with one row per story (a question) and a final row holding the
 * result. Each question row loads an optional image with Glide and reports how long the load took.
 * It hands the story's options to a nested QuizItemAdapter inside a GridViewListLayout, and this
 * adapter listens for clicks on that grid. A click on an unanswered question marks the chosen
 * option's vote and sends analytics for the first or last question. It then scrolls to the next
 * row after two seconds and fires the option's REST action. Every Rx subscription goes into the
 * shared CompositeDisposable, and the result row derives its score from the vote flags the clicks
 * set.
 */
package news.circle.circle.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.JsonElement;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.interfaces.QuizSwipeListener;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.VoteActivity;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.custom.LinearLayoutManagerWithSmoothScroller;
import news.circle.widget.GridViewListLayout;

import com.bumptech.glide.request.target.Target;

import io.reactivex.Observable;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizItemViewHolder> implements GridViewListLayout.OnItemClickListener2 {

    /**
     * The same list object the caller passed in, not a copy; clicks set vote flags and totals on
     * its options in place, and the result row reads them back.
     */
    public List<Story> stories;
    public RequestManager requestManager;
    public CircleService circleService;
    public Context context;
    public CompositeDisposable compositeDisposable;
    public QuizSwipeListener swipeListener;
    /**
     * Stays null until onAttachedToRecyclerView runs; the delayed scroll after an answer reads it.
     */
    public RecyclerView recyclerView;
    public ClevertapRepository clevertapRepository;
    public ClevertapUtils clevertapUtils;

    /**
     * The swipe listener and recycler view are not set here: the first comes from setSwipeListener
     * and the second from attaching to a RecyclerView.
     */
    public QuizAdapter(Context context,
                       List<Story> storyList,
                       RequestManager requestManager,
                       ClevertapRepository clevertapRepository,
                       ClevertapUtils clevertapUtils,
                       CircleService circleService,
                       CompositeDisposable compositeDisposable) {
        this.context = context;
        this.stories = storyList;
        this.requestManager = requestManager;
        this.clevertapRepository = clevertapRepository;
        this.clevertapUtils = clevertapUtils;
        this.circleService = circleService;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public int getItemCount() {
        // One extra row at the end shows the quiz result.
        return stories.size() + 1;
    }

    /**
     * Story positions give type 1 and the extra trailing row gives type 2; with three stories,
     * positions 0 to 2 are questions and position 3 is the result.
     */
    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < stories.size()) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * A new QuizItemAdapter is built on every bind, so option state lives in the Story objects,
     * not in the nested adapter.
     */
    public final void bindStoryItem(QuizItemViewHolder holder, Story s, int i) {
        QuizItemAdapter quizItemAdapter = new QuizItemAdapter(context, new ArrayList<>());
        quizItemAdapter.setStory(s);

        if (s.getContents() != null) {
            // Declared outside the content loop, so once any option of an earlier content is
            // voted, later contents also bind in answer mode.
            boolean flag = false;
            for (Content content : s.getContents()) {
                if (content.getOptionList() != null) {
                    for (Option option : content.getOptionList()) {
                        VoteActivity vote = option.getVoteActivity();
                        // Every option needs a VoteActivity here; the call is made without a null
                        // check.
                        if (vote.isFlag())
                            flag = true;
                    }
                }
                // Visibility is set again for each content, so the last content decides whether
                // the image area shows; each non-empty image starts a load into the same
                // quizImage.
                if (TextUtils.isEmpty(content.getImage())) {
                    holder.imageLayout.setVisibility(View.GONE);
                } else {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    // Taken before the request starts, so both listener callbacks report the
                    // elapsed milliseconds of the load.
                    long time1 = System.currentTimeMillis();
                    requestManager.load(content.getImage())
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    long time2 = System.currentTimeMillis();
                                    if (e != null)
                                        Utility.reportLoadEvent(context, content.getImage(), time2 - time1, "failure", e);
                                    else
                                        Utility.reportLoadEvent(context, content.getImage(), time2 - time1, "failure", null);

                                    // Returning false lets Glide go on with its normal handling of
                                    // the failure on the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                    long time2 = System.currentTimeMillis();
                                    Utility.reportLoadEvent(context, content.getImage(), time2 - time1, "success", null);

                                    // Returning false lets Glide place the loaded drawable into
                                    // quizImage as usual.
                                    return false;
                                }
                            })
                            .into(holder.quizImage);
                }
                // Answer mode follows the flag gathered so far, and each content's options are
                // appended to the same nested adapter.
                quizItemAdapter.setAnswerMode(flag);
                quizItemAdapter.addOptions(content.getOptionList());
            }
        }
        holder.titleLabel.setText(s.getTitle());

        // The story is stored as the grid's tag so that onItemClick can recover which question was
        // tapped.
        holder.gridList.setTag(s);
        holder.gridList.setAdapter(quizItemAdapter);
        holder.gridList.setOnItemClickListener(QuizAdapter.this);
    }

    @Override
    public void onItemClick(GridViewListLayout parent, View view, int position, long id) {
        // Only the first content's options are read here, unlike binding, which walks every
        // content.
        Story storyqq = (Story) parent.getTag();
        // True if any option already has its vote flagged; the question then counts as answered
        // and the click does nothing.
        boolean flag = false;
        List<Content> contents = storyqq.getContents();
        List<Option> options = contents.get(0).getOptionList();
        for (Option option1 : options) {
            VoteActivity vote = option1.getVoteActivity();
            if (vote.isFlag())
                flag = true;
        }

        int dataIndex;
        // A click from a view with id rootLayout2 maps to the option after the reported position,
        // so position 0 there selects option 1.
        if (view.getId() == R.id.rootLayout2) {
            dataIndex = position + 1;
        } else {
            dataIndex = position;
        }

        Option option = options.get(dataIndex);
        VoteActivity vote = option.getVoteActivity();
        if (!flag) {
            // The row index is found by indexOf on the shared list; it drives the row refresh, the
            // analytics branches and the scroll target.
            int index = stories.indexOf(storyqq);
            vote.setFlag(true);
            vote.setTotal(vote.getTotal() + 1);
            notifyItemChanged(index);
            HashMap<String, Object> questionAnsweredPayload1 = new HashMap<>();
            questionAnsweredPayload1.put("fid", storyqq.getId());
            questionAnsweredPayload1.put("status", "success");
            questionAnsweredPayload1.put("storyId", Utility.firstUnderscoreSegment(storyqq.getId()));
            // The event is sent only for the first and the last question; with a single story both
            // branches run, so two events are sent.
            if (index == 0) {
                questionAnsweredPayload1.put("isEnded", false);
                clevertapRepository.sendEvent("ACTION_QUIZ_QUESTION_ANSWERED", questionAnsweredPayload1, clevertapUtils.getCleverTapId());
            }
            if (index == stories.size() - 1) {
                questionAnsweredPayload1.put("isEnded", true);
                clevertapRepository.sendEvent("ACTION_QUIZ_QUESTION_ANSWERED", questionAnsweredPayload1, clevertapUtils.getCleverTapId());
            }

            // After two seconds the list scrolls on the main thread to the next row; for the last
            // question that is the result row. The cast needs the RecyclerView to use a
            // LinearLayoutManagerWithSmoothScroller.
            Disposable disposable = Observable.just("")
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        LinearLayoutManagerWithSmoothScroller layoutManager = (LinearLayoutManagerWithSmoothScroller) recyclerView.getLayoutManager();
                        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), index + 1);
                        if(swipeListener!=null)
                            swipeListener.onQuizSwiped();
                    }, timber.log.Timber::e);
            compositeDisposable.add(disposable);

            // The option's action decides the call: POST sends the route with its params, and any
            // other method issues a GET on the route. Both replies are delayed two seconds and
            // passed to no-op handlers, and errors only go to Timber.
            Rest rest = option.getAction().getRest();
            if (TextUtils.equals(rest.getMethod(), "POST")) {
                Disposable disposable1 = circleService.makeCustomPostRequest(rest.getRoute(), rest.getParams())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> onPostResponse(response),
                                timber.log.Timber::e);
                compositeDisposable.add(disposable1);
            } else {
                Disposable disposable1 = circleService.makeCustomGetRequest(rest.getRoute())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .delay(2, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> onGetResponse(response),
                                timber.log.Timber::e);
                compositeDisposable.add(disposable1);
            }
            // Rebinds every row, including the result row, so the score reflects the new vote.
            notifyDataSetChanged();
        }
    }

    /**
     * A static no-op; the throws clause matches the RxJava Consumer signature it is used as.
     */
    public static void onPostResponse(JsonElement response) throws Exception {
        // The response is not used.
    }

    public static void onGetResponse(JsonElement response) throws Exception {
        // The response is not used.
    }

    /**
     * Counts every option, across all contents of all stories, whose vote is flagged and whose
     * answer is Boolean true. A null answer counts as wrong.
     */
    public final void bindResultItem(QuizItemViewHolder holder) {
        int score = 0;
        for (Story story : stories) {
            if (story.getContents() != null) {
                for (Content content : story.getContents()) {
                    if (content.getOptionList() != null) {
                        for (Option option : content.getOptionList()) {
                            VoteActivity vote = option.getVoteActivity();
                            if (vote.isFlag() && option.getAnswer()!= null &&
                                    option.getAnswer()) {
                                ++score;
                            }
                        }
                    }
                }
            }
        }

        // Integer percent, truncated: 2 right of 3 gives 66. An empty story list counts as 0.
        int percent = stories.isEmpty() ? 0 : ((score * 100) / stories.size());
        int drawableId;
        String title;
        // Bands step by 20 points. A percent in none of the listed ranges, such as 100 for a
        // perfect score, falls to level 6. Four right out of five gives 80, which is level 4.
        if (Utility.isInRange(percent, 0, 20)) {
            drawableId = R.drawable.quiz_level1;
            title = Utility.getLocalizedString(context, "label_quiz_result_1", R.string.label_quiz_result_1);
        } else if (Utility.isInRange(percent, 21, 40)) {
            drawableId = R.drawable.quiz_level2;
            title = Utility.getLocalizedString(context, "label_quiz_result_2", R.string.label_quiz_result_2);
        } else if (Utility.isInRange(percent, 41, 60)) {
            drawableId = R.drawable.quiz_level3;
            title = Utility.getLocalizedString(context, "label_quiz_result_3", R.string.label_quiz_result_3);
        } else if (Utility.isInRange(percent, 61, 80)) {
            drawableId = R.drawable.quiz_level4;
            title = Utility.getLocalizedString(context, "label_quiz_result_4", R.string.label_quiz_result_4);
        } else if (Utility.isInRange(percent, 81, 99)) {
            drawableId = R.drawable.quiz_level5;
            title = Utility.getLocalizedString(context, "label_quiz_result_5", R.string.label_quiz_result_5);
        } else {
            drawableId = R.drawable.quiz_level6;
            title = Utility.getLocalizedString(context, "label_quiz_result_6", R.string.label_quiz_result_6);
        }

        holder.resultTitleLabel.setText(title);
        holder.resultImage.setImageResource(drawableId);
        // Shows the raw count over the number of stories, such as "2/3".
        String text = score + "/" + stories.size();
        holder.resultText.setText(text);
        holder.challengeText.setText(Utility.getLocalizedString(context, "label_quiz_challenge", R.string.label_quiz_challenge));
    }

    /**
     * Chooses the binder from the view type; only question rows index into stories, because the
     * result row's position lies past the end of the list.
     */
    @Override
    public void onBindViewHolder(QuizItemViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                bindStoryItem(holder, stories.get(position), position);
                break;

            case 2:
                bindResultItem(holder);
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * The default branch covers type 1 and any other value; only type 2 inflates the result
     * layout.
     */
    @Override
    public QuizItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        switch (viewType) {
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quiz_item, parent, false);
                break;

            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quiz_result, parent, false);
                break;
        }

        return new QuizItemViewHolder(itemView);
    }

    /**
     * Optional; the scroll callback checks for null before notifying it.
     */
    public void setSwipeListener(QuizSwipeListener quizSwipeListener)
    {
        swipeListener = quizSwipeListener;
    }

    /**
     * One holder class serves both layouts. Each layout has only some of these ids, and
     * findViewById returns null for the others: question rows fill the first four fields and
     * result rows the last four.
     */
    public class QuizItemViewHolder extends RecyclerView.ViewHolder {

        public View imageLayout;
        public AppCompatImageView quizImage;
        public AppCompatTextView titleLabel;

        public GridViewListLayout gridList;

        public AppCompatTextView resultTitleLabel;
        public AppCompatImageView resultImage;
        public AppCompatTextView resultText;
        public AppCompatTextView challengeText;

        public QuizItemViewHolder(View view) {
            super(view);

            imageLayout = view.findViewById(R.id.quizImageLayout);
            quizImage = view.findViewById(R.id.quizImage);
            titleLabel = view.findViewById(R.id.labelQuizTitle);
            gridList = view.findViewById(R.id.lll);
            resultTitleLabel = view.findViewById(R.id.labelResultTitle);
            resultText = view.findViewById(R.id.resultText);
            challengeText = view.findViewById(R.id.challengeText);
            resultImage = view.findViewById(R.id.quiz_result_image);
        }
    }
}
