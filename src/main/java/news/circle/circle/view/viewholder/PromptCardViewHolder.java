/*
 * Shows a prompt card from a Story: an image, a title, an optional description and a footer that
 * is either a button or a text input with a 25-character counter. bind fills the views and calls
 * bindFooter, which makes this holder the click listener and, for input footers, the text watcher.
 * Clicking the card runs the footer action, first asking for contact permission when the action
 * needs it. Submitting input sends a PUT request, stores the returned profile and swaps the card
 * for its first child story. Deeplink actions switch tabs, ask a signed-out user to sign up, or
 * open MainNewActivity, and send analytics events.
 */
package news.circle.circle.view.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.CompositeDisposable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.PermissionCallback;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Footer;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.adapter.BaseListAdapter;
import news.circle.circle.view.dialogs.GenericAlertDialog;

import timber.log.Timber;

public class PromptCardViewHolder extends BaseViewHolder implements View.OnClickListener, TextWatcher {

    public AppCompatImageView promptImage;
    public AppCompatTextView promptTitle;
    public AppCompatTextView promptDescription;
    public AppCompatTextView button1;
    public AppCompatTextView button2;
    public AppCompatEditText promptEditText;
    public AppCompatTextView promptLimitText;
    public AppCompatImageView submitIcon;
    public View loadingView;
    public View inputLayout;
    public View promptCard;
    /**
     * Adapter that owns this item; a successful submit uses it to replace the card's story.
     */
    public BaseListAdapter adapter;
    /**
     * Collects the subscriptions of submit requests made from this holder.
     */
    public CompositeDisposable disposables;

    public PromptCardViewHolder(View itemView, BaseListAdapter adapter) {
        super(itemView);
        promptImage = itemView.findViewById(R.id.prompt_image);
        promptTitle = itemView.findViewById(R.id.prompt_title);
        promptDescription = itemView.findViewById(R.id.prompt_description);
        button1 = itemView.findViewById(R.id.prompt_btn1);
        button2 = itemView.findViewById(R.id.prompt_btn2);
        promptEditText = itemView.findViewById(R.id.prompt_et);
        promptLimitText = itemView.findViewById(R.id.prompt_limit);
        submitIcon = itemView.findViewById(R.id.prompt_submit);
        loadingView = itemView.findViewById(R.id.loading_layout);
        inputLayout = itemView.findViewById(R.id.prompt_input_layout);
        promptCard = itemView.findViewById(R.id.prompt_card);

        disposables = new CompositeDisposable();
        this.adapter = adapter;
    }

    public void bind(Story story) {
        // Picks the image from the first content, in list order, that has a media item of type
        // generic; the break stops the search at that match. With no contents, or no generic
        // media, promptImage keeps whatever it showed before.
        if (story.getContents() != null && story.getContents().size() > 0) {
            for (Content innerContent : story.getContents()) {
                Optional<Media> mediaResult = innerContent.getMediaList().stream()
                        .filter(media -> TextUtils.equals(media.getItemType(), "generic")).findFirst();
                if (mediaResult.isPresent()) {
                    getRequestManager().load(mediaResult.get().getImgUrl()).into(promptImage);
                    break;
                }
            }
        }
        promptTitle.setText(story.getTitle());
        // The description is set to GONE when null or empty, so it takes no layout space.
        if (!TextUtils.isEmpty(story.getDescription())) {
            promptDescription.setVisibility(View.VISIBLE);
            promptDescription.setText(story.getDescription());
        } else {
            promptDescription.setVisibility(View.GONE);
        }
        // bindFooter reads footer fields without a null check, so it is called only when a footer
        // exists.
        if (story.getFooter() != null) {
            bindFooter(story);
        }
    }

    public final void bindFooter(Story story) {
        Footer footer = story.getFooter();
        // A footer with no type leaves the buttons and input as they were; any other unknown type
        // falls through to default and renders like b1.
        if (TextUtils.isEmpty(footer.getType())) return;
        switch (footer.getType()) {
            // Each branch shows one control and hides the others, because a recycled holder may
            // still show the controls of a story bound before.
            case "b1":
            default:
                button1.setVisibility(View.VISIBLE);
                button1.setText(footer.getTitle());
                // The story travels on the view's tag, so onClick can read it back without holding
                // it in a field.
                promptCard.setTag(story);
                promptCard.setOnClickListener(this);
                button2.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                break;

            case "b2":
                button2.setVisibility(View.VISIBLE);
                button2.setText(footer.getTitle());
                promptCard.setTag(story);
                promptCard.setOnClickListener(this);
                button1.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                break;

            // For an input footer, the title becomes the hint, and both the submit icon and the
            // whole card get the story tag and click handling.
            case "et1": {
                inputLayout.setVisibility(View.VISIBLE);
                promptEditText.setHint(footer.getTitle());
                submitIcon.setTag(story);
                submitIcon.setOnClickListener(this);
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                promptCard.setTag(story);
                promptCard.setOnClickListener(this);
                // Registers this holder as the watcher, so onTextChanged updates the counter and
                // the submit background as the user types.
                promptEditText.addTextChangedListener(this);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the card and the submit icon are registered
        // here, and any other id does nothing.
        switch (view.getId()) {
            case R.id.prompt_card: {
                Story story = (Story) view.getTag();
                Footer footer = story.getFooter();
                // Without an action, a card click does nothing.
                if (footer.getAction() != null) {
                    // A contact action first asks for permission; the deeplink runs only after
                    // permission is granted, and only when the protocol is deeplink.
                    if ("contact".equals(footer.getAction().getType())) {
                        PermissionCallback callback = new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                loadingView.setVisibility(View.GONE);
                                if (footer.getAction().getProtocol().equals("deeplink")) {
                                    handleFooterAction(view.getContext(), story);
                                }
                            }

                            @Override
                            public void onPermissionRationale() {
                                // The loading view shows while the rationale is up and is hidden
                                // again on grant or denial.
                                loadingView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onPermissionDenied() {
                                loadingView.setVisibility(View.GONE);
                                Toast.makeText(view.getContext(), Utility.getLocalizedString(view.getContext(),
                                        "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPermissionPermanentlyDenied() {

                            }
                        };
                        // The request goes through the base holder's card click listener, with the
                        // callback above passed along so the outcome can reach this holder.
                        getCardClickListener().onStoryPermissionRequest(127, story, callback);
                    } else {
                        // Other action types run the deeplink at once; the protocol is compared
                        // without a null check, so it must be set.
                        if (footer.getAction().getProtocol().equals("deeplink")) {
                            handleFooterAction(view.getContext(), story);
                        }
                    }
                }
                break;
            }

            case R.id.prompt_submit:
                // Empty input only shows a mandatory-field message and sends nothing.
                if (TextUtils.isEmpty(promptEditText.getText())) {
                    Toast.makeText(view.getContext(), Utility.getLocalizedString(view.getContext(),
                            "label_mandatory_field", R.string.label_mandatory_field), Toast.LENGTH_SHORT).show();
                } else {
                    Story story = (Story) view.getTag();
                    Action action = story.getFooter().getAction();
                    JsonObject actionRequest = new JsonObject();
                    // The request body has one property, named after the action type and holding
                    // the typed text; for type city and input Pune it is {"city":"Pune"}.
                    actionRequest.addProperty(action.getType(), promptEditText.getText().toString());
                    // A request is sent only for the rest protocol with the PUT method; other
                    // combinations leave the tap without effect.
                    if (action.getProtocol().equals("rest")) {
                        Rest rest = action.getRest();
                        if (rest.getMethod().equals("PUT")) {
                            // Loading shows before the call, and both result handlers hide it.
                            loadingView.setVisibility(View.VISIBLE);
                            // Network work runs on the IO scheduler and results arrive on the main
                            // thread, so the handlers can touch views; the subscription is kept in
                            // disposables.
                            disposables.add(getCircleService()
                                    .makeCustomPutRequest(rest.getRoute(), actionRequest)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(response -> { onSubmitSucceeded(story, response);
                                                },
                                            error -> { onSubmitFailed(view, error);
                                    }));
                        }
                    }
                }
                break;
        }
    }

    private void onSubmitSucceeded(Story story, JsonElement response) {

        // The response is parsed as a ProfileResponse, and its profile is saved to preferences
        // before the UI changes.
        PreferenceManager.setProfile(new Gson().fromJson(response, ProfileResponse.class).getProfile());
        loadingView.setVisibility(View.GONE);
        // The card is replaced by its first child story, so the story must carry at least one
        // child or get(0) throws.
        adapter.replaceStory(story, story.getStories().get(0));
        // The event records the feed id, a story id derived by Utility.firstUnderscoreSegment, and
        // the text read from the input field.
        HashMap<String, Object> map = new HashMap<>();
        map.put("fid", story.getId());
        map.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        map.put("input", promptEditText.getText().toString());

        getClevertapRepository().sendEvent("PROFILE_INFO_SUBMIT",
                map, getClevertapUtils().getCleverTapId());
    }

    private void onSubmitFailed(View v, Throwable error) {

        // A failure hides loading, shows a long retry message and logs the error; the typed text
        // stays in place for another attempt.
        loadingView.setVisibility(View.GONE);
        Toast.makeText(v.getContext(), Utility.getLocalizedString(v.getContext(),
                "label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
        Timber.e(error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the edit text rather than from s, and an empty field gives 0.
        int length = 0;
        if (!TextUtils.isEmpty(promptEditText.getText())) {
            length = promptEditText.getText().length();
        }
        // The counter turns red once the 25-character limit is reached
        if (length >= 25) {
            promptLimitText.setTextColor(Color.parseColor("#BD0537"));
        } else {
            promptLimitText.setTextColor(Color.parseColor("#999999"));
        }

        // With 0 characters the submit background is the grey drawable; otherwise it is
        // rounded_blue_2. For example, 7 characters give rounded_blue_2 and a counter of 7/25, and
        // 30 characters show 30/25.
        if (length == 0)
            submitIcon.setBackground(submitIcon.getContext().getResources().getDrawable(R.drawable.reaction_background_grey));
        else
            submitIcon.setBackground(submitIcon.getContext().getResources().getDrawable(R.drawable.rounded_blue_2));

        promptLimitText.setText(length + "/25");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final void handleFooterAction(Context context, Story story) {
        // Does nothing when the footer or its action is missing. The deeplink route must parse to
        // a URI with at least one path segment, or get(0) throws.
        if (story.getFooter() != null && story.getFooter().getAction() != null) {
            Uri deeplink = Uri.parse(story.getFooter().getAction().getDeeplink().getRoute());
            if ("tabSwitch".equals(deeplink.getPathSegments().get(0))) {
                String tabName = deeplink.getQueryParameter("tabName");
                if (getActionListener() != null) {
                    getActionListener().onActionResult("tab_switch", tabName);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fid", story.getId());
                    map.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                    map.put("type", "tab_switch " + tabName);
                    getClevertapRepository().sendEvent("PROMPT_CARD_CLICK",
                            map, getClevertapUtils().getCleverTapId());
                }
            } else {
                // Any other route needs a signed-in user: with no stored access token, a sign-up
                // dialog is shown instead of navigating.
                if (PreferenceManager.getAccessToken() == null) {
                    // The dialog needs an Activity, so the context is resolved to one through
                    // Utility.getAppCompatActivity.
                    Activity activity = Utility.getAppCompatActivity(context);
                    String title = Utility.getLocalizedString(activity, "label_create_profile", R.string.label_create_profile);
                    String negativeText = Utility.getLocalizedString(activity, "label_not_now", R.string.label_not_now);
                    String positiveText = Utility.getLocalizedString(activity, "label_signup", R.string.label_signup);
                    GenericAlertDialog genericAlertDialog = new GenericAlertDialog(activity,
                            null, title, negativeText, positiveText, true);

                    genericAlertDialog.setClickListener(new GenericDialogClickListener() {
                        @Override
                        public void onPositiveClick(AlertDialog alert) {
                            try {
                                alert.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNegativeClick(AlertDialog alert) {
                            try {
                                alert.dismiss();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.putExtra("origin", "onBoarding");
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    genericAlertDialog.show();
                } else {
                    // Signed-in users open MainNewActivity with the story's view type, its id, the
                    // whole story as JSON, and the deeplink route as the intent data.
                    Intent intent = new Intent(context, MainNewActivity.class);
                    intent.putExtra("viewType", story.getViewType());
                    intent.putExtra("fid", story.getId());
                    intent.putExtra("story", new Gson().toJson(story, Story.class));
                    intent.setData(Uri.parse(story.getFooter().getAction().getDeeplink().getRoute()));
                    context.startActivity(intent);
                    // This click event uses the deeplink label as its type, unlike the tab_switch
                    // type used for tab routes.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fid", story.getId());
                    map.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                    map.put("type", story.getFooter().getAction().getDeeplink().getLabel());
                    getClevertapRepository().sendEvent("PROMPT_CARD_CLICK",
                        map, getClevertapUtils().getCleverTapId());
                }
            }
        }
    }
}
