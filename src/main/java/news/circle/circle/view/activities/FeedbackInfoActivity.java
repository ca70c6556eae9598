/*
 * Shows an FAQ screen for a Story passed as JSON in the story extra: its title, a title and
 * description text pair for each content, and an optional footer action button. When the footer's
 * action uses the rest protocol, a click sends a PUT request to the action's route with its params
 * on an IO thread. Success closes the screen and records a FEEDBACK_NOT_INTERESTED event; failure
 * shows a retry toast. The close button and non-rest footer actions leave through onBackPressed,
 * and onDestroy disposes pending requests.
 */
package news.circle.circle.view.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.reactivex.disposables.CompositeDisposable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonElement;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackInfoActivity extends Hilt_FeedbackInfoActivity implements View.OnClickListener {

    public LinearLayoutCompat contentLayout;
    public AppCompatTextView titleText, faqLabel, actionButton;
    public AppCompatImageView closeButton;
    public View progressView;
    public CompositeDisposable disposables;
    public Story story;
    public dagger.Lazy<CircleService> circleService;
    public dagger.Lazy<ClevertapRepository> clevertapRepository;
    public dagger.Lazy<ClevertapUtils> clevertapUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_info);
        disposables = new CompositeDisposable();
        titleText = findViewById(R.id.info_title);
        contentLayout = findViewById(R.id.info_content_layout);
        actionButton = findViewById(R.id.info_action);
        progressView = findViewById(R.id.progress);
        faqLabel = findViewById(R.id.title);
        closeButton = findViewById(R.id.back);

        // One onClick serves both the close button and the footer action, told apart by view id.
        closeButton.setOnClickListener(FeedbackInfoActivity.this);

        Gson gson = new Gson();
        // When the story extra is missing, Gson returns null, and only the FAQ label gets set.
        story = gson.fromJson(getIntent().getStringExtra("story"), Story.class);//getting the story
        faqLabel.setText(Utility.getLocalizedString(this, "label_FAQs", R.string.label_FAQs));
        if (story != null) {
            titleText.setText(story.getTitle());
            showContents(story.getContents());

            Footer footer = story.getFooter();
            // Without a footer, the action button keeps no click listener.
            if (footer != null) {
                actionButton.setText(footer.getTitle());
                actionButton.setOnClickListener(FeedbackInfoActivity.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Appends two text views per content item, both 16sp in the same dark color: a bold title,
     * then its description. Nothing is cleared first, so each call adds more rows. A null list
     * adds nothing.
     */
    public final void showContents(List<Content> contents) {
        if (contents != null)
            for (int i = 0; i < contents.size(); i++) {
                AppCompatTextView textView = new AppCompatTextView(this);
                contentLayout.addView(textView);
                LinearLayout.LayoutParams textParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // 24 dp above each title separates one pair from the previous one. The description
                // sits 8 dp below its title and 8 dp in from the left.
                textParams.topMargin = (int) (Utility.dpToPx(24.0F, FeedbackInfoActivity.this));
                textView.setLayoutParams(textParams);
                textView.setText(contents.get(i).getTitle());
                textView.setTextColor(Color.parseColor("#262626"));
                textView.setTypeface(null, Typeface.BOLD);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);

                AppCompatTextView subTextView = new AppCompatTextView(this);
                contentLayout.addView(subTextView);
                LinearLayout.LayoutParams subTextParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                subTextParams.topMargin = (int) (Utility.dpToPx(8.0F, FeedbackInfoActivity.this));
                subTextParams.leftMargin = (int) (Utility.dpToPx(8.0F, FeedbackInfoActivity.this));
                subTextView.setLayoutParams(subTextParams);
                subTextView.setText(contents.get(i).getDescription());
                subTextView.setTextColor(Color.parseColor("#262626"));
                subTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            }
    }

    /**
     * Runs on the main thread after the PUT succeeds. It closes the screen and then records the
     * event.
     */
    private void onFeedbackSubmitted(JsonElement response) throws Exception {
        progressView.setVisibility(View.GONE);
        finish();

        HashMap<String, Object> params = new HashMap<>();
        params.put("fid", story.getId());
        // fid carries the full story id; storyId carries Utility.firstUnderscoreSegment of that
        // same id.
        params.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        clevertapRepository.get().sendEvent("FEEDBACK_NOT_INTERESTED", params, clevertapUtils.get().getCleverTapId());
    }

    /**
     * Hides the progress view so the user can tap the action again, shows a localized try-again
     * toast and logs the error.
     */
    private void onFeedbackError(View view, Throwable throwable) throws Exception {
        progressView.setVisibility(View.GONE);
        Toast.makeText(view.getContext(), Utility.getLocalizedString(view.getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
        timber.log.Timber.e(throwable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_action:
                Action action = story.getFooter().getAction();
                if (TextUtils.equals("rest", action.getProtocol())) {
                    progressView.setVisibility(View.VISIBLE);
                    Rest rest = action.getRest();
                    JSONObject params = null;
                    try {
                        // Invalid params JSON is only printed, and the request then goes out with
                        // params null.
                        params = new JSONObject(rest.getParams());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final View finalView = view;
                    io.reactivex.disposables.Disposable d = circleService.get().makeCustomPutRequest(rest.getRoute(), params)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onFeedbackSubmitted, throwable -> onFeedbackError(finalView, throwable));
                    // Disposed in onDestroy, so no result handler runs after the activity is gone.
                    disposables.add(d);
                    break;
                }
            // The break sits inside the rest branch, so a footer action with any other protocol
            // falls through here and closes the screen.
            case R.id.back:
                onBackPressed();
        }
    }
}
