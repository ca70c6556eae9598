/*
 * Builds a horoscope sign-up card from a Story. bind shows the title and the first media image,
 * then creates one row per content: a radio group, a text field or a date field, chosen by the
 * content's view type. Each row's input is recorded in inputViews at the content's index. The
 * not-now button sets a preference and asks the adapter to rebind the row, and bind then hides the
 * card. The submit button reads inputViews back by the same index, builds a JSON object keyed by
 * each content's long text, posts it to the footer action's REST route, and swaps the returned
 * story into the adapter.
 */
package news.circle.circle.view.viewholder;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import com.google.gson.JsonElement;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.R;
import news.circle.circle.repository.db.entities.Action;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Rest;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.actions.SubscribeResponse;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.BaseListAdapter;

import com.bumptech.glide.request.target.Target;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class HoroscopeFormViewHolder extends BaseViewHolder implements View.OnClickListener {
    public LinearLayout formLayout;
    public TextView questionText;
    public AppCompatImageView formImage;
    public AppCompatTextView notNowButton;
    public AppCompatTextView submitButton;
    /**
     * One entry per content of the last bound story, in content order: that row's RadioGroup,
     * EditText or date EditText, or null for other view types. Submit casts by the same index, so
     * this list and the story's contents must stay aligned.
     */
    public List<View> inputViews;
    public BaseListAdapter adapter;
    /**
     * Holds the submit request subscriptions.
     */
    public CompositeDisposable disposables;
    /**
     * Shown while a submit request is in flight; both the success and the error handler hide it.
     */
    public View loadingView;

    public HoroscopeFormViewHolder(View itemView, BaseListAdapter adapter) {
        super(itemView);
        formLayout = itemView.findViewById(R.id.form_layout);
        questionText = itemView.findViewById(R.id.form_question);
        formImage = itemView.findViewById(R.id.form_image);
        notNowButton = itemView.findViewById(R.id.not_now_btn);
        submitButton = itemView.findViewById(R.id.submit_btn);
        loadingView = itemView.findViewById(R.id.loading_view);
        disposables = new CompositeDisposable();
        this.adapter = adapter;
    }

    /**
     * Rebuilds the whole card on every call because the holder is recycled. It needs at least one
     * content, and the first content needs at least one media item, or the get(0) calls throw.
     */
    public void bind(Story story, Context context) {
        // Once the user has chosen not now, the row is made GONE and given 0 by 0 layout params so
        // it takes no space in the list. The else branch restores normal params because a recycled
        // holder may still carry the zero size.
        if (PreferenceManager.getHoroscopeNotNowClick()) {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            // These margins are in pixels, not dp.
            lp.setMargins(8, 8, 8, 8);
            itemView.setLayoutParams(lp);
        }

        // Every bind sends the action listener an Action of type subscribe, whether or not the row
        // is hidden.
        Action action = new Action();
        action.setType("subscribe");
        getActionListener().onActionSelected(action);

        questionText.setText(story.getTitle());
        List<Content> contentList = story.getContents();
        // Only the first content's first media supplies the header image; each row below uses its
        // own content's image field.
        Media media = contentList.get(0).getMediaList().get(0);
        notNowButton.setText(Utility.getLocalizedString(itemView.getContext(), "label_not_now", R.string.label_not_now));
        // The story rides on each button's tag so onClick can find it without a field.
        notNowButton.setTag(story);
        notNowButton.setOnClickListener(this);
        submitButton.setText(Utility.getLocalizedString(itemView.getContext(), "label_submit", R.string.label_submit));
        submitButton.setTag(story);
        submitButton.setOnClickListener(this);

        // A null or empty URL skips the load, so formImage keeps whatever it showed before.
        if (!TextUtils.isEmpty(media.getImgUrl())) {
            // The timer starts before the request so the listener can report load time. For
            // example, a start at 1000 ms and a callback at 1250 ms reports 250.
            long startTime = System.currentTimeMillis();
            getRequestManager()
                    .load(media.getImgUrl())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "success", null);
                            // Returning false lets Glide go on to place the drawable into the
                            // target as usual.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long endTime = System.currentTimeMillis();
                            // Failures are reported either way; the exception is passed only when
                            // Glide supplied one.
                            if (e != null) {
                                Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "failure", e);
                            } else {
                                Utility.reportLoadEvent(context, media.getImgUrl(), endTime - startTime, "failure", null);
                            }
                            return false;
                        }
                    })
                    .into(formImage);
        }
        inputViews = new ArrayList<>();
        List<Content> questionList = story.getContents();
        // Clears rows from an earlier bind so rows do not pile up on a recycled holder.
        formLayout.removeAllViews();
        for (int i = 0; i < questionList.size(); i++) {

            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Pixel margins between question rows.
            rootLayoutParams.topMargin = 20;
            rootLayoutParams.bottomMargin = 20;

            LinearLayout individualRootLayout = new LinearLayout(itemView.getContext());
            individualRootLayout.setLayoutParams(rootLayoutParams);
            individualRootLayout.setOrientation(LinearLayout.HORIZONTAL);

            Content content = questionList.get(i);

            // A content with an image shows it as an 80 by 80 pixel icon; otherwise its title is
            // shown as text. Either way, each row starts with exactly one label view.
            if (!TextUtils.isEmpty(content.getImage())) {

                LinearLayout.LayoutParams contentImageViewLayoutParams = new LinearLayout.LayoutParams(80, 80);
                contentImageViewLayoutParams.gravity = Gravity.CENTER;

                ImageView contentImageView = new ImageView(itemView.getContext());
                contentImageView.setLayoutParams(contentImageViewLayoutParams);

                // Load time is measured and reported the same way as for the header image.
                long startTime = System.currentTimeMillis();
                getRequestManager()
                        .load(content.getImage())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                Utility.reportLoadEvent(context, content.getImage(), endTime - startTime, "success", null);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                long endTime = System.currentTimeMillis();
                                if (e != null) {
                                    Utility.reportLoadEvent(context, content.getImage(), endTime - startTime, "failure", e);
                                } else {
                                    Utility.reportLoadEvent(context, content.getImage(), endTime - startTime, "failure", null);
                                }
                                return false;
                            }
                        })
                        .into(contentImageView);

                individualRootLayout.addView(contentImageView);

            } else {
                LinearLayout.LayoutParams contentTextViewLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                contentTextViewLayoutParams.gravity = Gravity.CENTER;

                TextView contentTextView = new TextView(itemView.getContext());
                contentTextView.setLayoutParams(contentTextViewLayoutParams);
                // Text size is in sp.
                contentTextView.setTextSize(18);
                contentTextView.setText(content.getTitle());
                contentTextView.setTextColor(itemView.getContext().getResources().getColor(R.color.cardBackground));

                individualRootLayout.addView(contentTextView);
            }

            // Read once per content; used to preselect the gender option and to prefill the name
            // field.
            ProfileData profile = PreferenceManager.getProfile();

            // 3: single choice between options
            if (3 == content.getViewType()) {

                LinearLayout.LayoutParams optionsRadioGroupLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                
                List<Option> optionsList = content.getOptionList();

                RadioGroup optionsRadioGroup = new RadioGroup(context);
                optionsRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
                optionsRadioGroup.setLayoutParams(optionsRadioGroupLayoutParams);

                // Added to inputViews before its buttons exist; submit later reads its checked
                // button.
                inputViews.add(optionsRadioGroup);

                RadioButton selectedRadioButton = null;

                // One params object is shared by all buttons, so the 32 pixel right margin set on
                // the first pass applies to every option.
                LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A null option list yields an empty group, which still fills this content's
                // inputViews slot.
                for (int j = 0; optionsList != null && j < optionsList.size(); j++){
                    RadioButton optionRadioButton = new RadioButton(context);

                    if (j == 0) {
                        rparams.rightMargin = 32;
                    }

                    optionsRadioGroup.addView(optionRadioButton, rparams);

                    optionRadioButton.setPadding(12,24,24,24);

                    // The tag holds the option value, and the button text is set to the same
                    // value; submit reads the text.
                    optionRadioButton.setTag(optionsList.get(j).getValue());
                    optionRadioButton.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.radio_button_drawable_selector));

                    String optionText = optionsList.get(j).getValue();
                    optionRadioButton.setText(optionText);
                    optionRadioButton.setTextSize(18);
                    // setButtonTintList needs API 21, so older devices keep the default button and
                    // text colors.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // The unchecked state maps to white and the checked state to the given
                        // color, used for both the button tint and the text.
                        ColorStateList colorStateList = new ColorStateList(
                                new int[][]{
                                        new int[]{-android.R.attr.state_checked},
                                        new int[]{android.R.attr.state_checked}
                                },
                                new int[]{

                                        Color.WHITE
                                        ,Color.parseColor("#007ACC")
                                }
                        );

                        optionRadioButton.setButtonTintList(colorStateList);
                        optionRadioButton.setTextColor(colorStateList);
                        optionRadioButton.invalidate();
                    }

                    // Profile gender is matched to the option text without regard to case, so
                    // gender Male matches option male. If several options match, the last one is
                    // kept.
                    if (profile != null && !TextUtils.isEmpty(profile.getGender()) &&
                            profile.getGender().toLowerCase().equals(optionText.toLowerCase())) {
                        selectedRadioButton = optionRadioButton;
                    }
                }

                // If no option matches, the first option, if there is one, is checked. This gives
                // the group a checked button when submit reads it.
                if (selectedRadioButton != null) {
                    optionsRadioGroup.check(selectedRadioButton.getId());
                } else if (optionsRadioGroup.getChildCount() > 0) {
                    optionsRadioGroup.check(optionsRadioGroup.getChildAt(0).getId());
                }

                optionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        group.findViewById(checkedId).getTag().toString();
                    }
                });

                individualRootLayout.addView(optionsRadioGroup);
            }

            // 2: free text input
            if (2 == content.getViewType()) {

                EditText contentInputEditText = new EditText(itemView.getContext());
                LinearLayout.LayoutParams contentInputEditTextLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                contentInputEditTextLayoutParams.setMargins(24,0,0,0);
                contentInputEditText.setLayoutParams(contentInputEditTextLayoutParams);
                contentInputEditText.setTextSize(18);
                contentInputEditText.setTextColor(itemView.getContext().getResources().getColor(R.color.cardBackground));
                contentInputEditText.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.edittext_drawable));
                contentInputEditText.setHint(content.getDescription());
                contentInputEditText.setHintTextColor(Color.parseColor("#CCCCCC"));
                contentInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);

                // With a saved profile, the field is prefilled with the first and last name joined
                // by one space.
                if (profile != null) {
                    Name name = profile.getName();
                    contentInputEditText.setText(name.getFirst() + " " + name.getLast());
                }

                individualRootLayout.addView(contentInputEditText);

                inputViews.add(contentInputEditText);
            }

            // 4: date input filled through a date picker
            if (4 == content.getViewType()) {

                LinearLayout.LayoutParams contentLinearLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                contentLinearLayoutParams.leftMargin = 24;

                LinearLayout dateLayout = new LinearLayout(itemView.getContext());
                dateLayout.setLayoutParams(contentLinearLayoutParams);
                dateLayout.setOrientation(LinearLayout.HORIZONTAL);
                dateLayout.setGravity(Gravity.CENTER_VERTICAL);
                dateLayout.setPadding(8, 8, 8, 8);

                LinearLayout.LayoutParams contentInputEditTextLayoutParams = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Zero width with weight 1 lets the field take all the width left after the 64
                // pixel button.
                contentInputEditTextLayoutParams.weight = 1;

                EditText dateEditText = new EditText(itemView.getContext());
                dateEditText.setLayoutParams(contentInputEditTextLayoutParams);
                dateEditText.setTextSize(16);
                dateEditText.setTextColor(Color.BLACK);
                dateEditText.setHint(content.getDescription());
                dateEditText.setHintTextColor(Color.parseColor("#CCCCCC"));
                // Not focusable, so the keyboard does not open and a date can only come from the
                // picker.
                dateEditText.setFocusable(false);

                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                        64,
                        64
                );
                buttonLayoutParams.setMargins(0, 0, 4, 0);

                Button selectDateButton = new Button(itemView.getContext());
                selectDateButton.setLayoutParams(buttonLayoutParams);
                selectDateButton.setBackgroundResource(R.drawable.date_picker_icon);

                // Both the field and the button open the same picker, which writes into this row's
                // field.
                dateEditText.setOnClickListener(view -> onTextClick(dateEditText, view));
                selectDateButton.setOnClickListener(view -> onDateButtonClick(dateEditText, view));

                dateLayout.addView(dateEditText);
                dateLayout.addView(selectDateButton);

                dateLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shape_grey_rounded_4));

                inputViews.add(dateEditText);

                individualRootLayout.addView(dateLayout);
            }

            // Any other view type stores null so that later rows keep the index of their content.
            if (content.getViewType() < 2 || content.getViewType() > 4) {
                inputViews.add(null);
            }

            formLayout.addView(individualRootLayout);
        }
    }

    /**
     * Opens a date picker that starts at today and writes the picked date into dateEditText as
     * dd/mm/yyyy, clearing any error set by submit.
     */
    public final void showDatePicker(EditText dateEditText) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(itemView.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String date = "";
                // Pads single-digit days: day 5 gives 05, day 15 gives 15.
                String dd =  day/10 == 0 ? "0"+day : ""+day;
                // The picker's month is zero-based. Months 0 to 8 give 01 to 09 because month/9 is
                // 0; month 9 gives 10 and month 11 gives 12.
                String mm = month/9 == 0 ? "0"+(month+1) : ""+(month+1);
                date = dd + "/" + mm + "/" +year;
                dateEditText.setError(null);
                dateEditText.setText(date);
            }
        }, year, month, day);
        // Caps the picker at now, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void onTextClick(EditText dateEditText, View view) {
        showDatePicker(dateEditText);
    }

    private void onDateButtonClick(EditText dateEditText, View view) {
        showDatePicker(dateEditText);
    }

    /**
     * Handles the two buttons wired in bind; both read the Story from the clicked view's tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_now_btn: {
                // Setting the flag before notifyItemChanged makes the rebind hide the row. bind
                // checks only this stored flag, so every later bind of this holder hides its row
                // too.
                PreferenceManager.setHoroscopeNotNowClick(true);
                Story story = (Story) v.getTag();
                int index = adapter.indexOfStory(story);
                adapter.notifyItemChanged(index);

                HashMap<String, Object> cpProperties = new HashMap<>();
                cpProperties.put("fid", story.getId());
                cpProperties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
                // Event properties are the story id and that id passed through
                // Utility.firstUnderscoreSegment.
                getClevertapRepository().sendEvent("HOROSCOPE_NOT_NOW", cpProperties, getClevertapUtils().getCleverTapId());
                break;
            }
            case R.id.submit_btn: {
                Story story = (Story) v.getTag();
                List<Content> questions = story.getContents();
                JSONObject metaData = new JSONObject();
                // Contents are walked in order, so the first empty required field gets the error
                // and focus, and the request is not sent.
                for (int i = 0; i < questions.size(); i++) {
                    Content question = questions.get(i);
                    try {
                        if (2 == question.getViewType()) {
                            // Relies on inputViews holding this content's view at index i, which
                            // bind sets up for the story it last bound.
                            EditText inputView = (EditText)inputViews.get(i);
                            if (TextUtils.isEmpty(inputView.getText().toString())) {
                                inputView.setError(Utility.getLocalizedString(v.getContext(), "label_mandatory_field", R.string.label_mandatory_field));
                                inputView.requestFocus();
                                return;
                            }

                            // Keys are the content's long text; two contents with the same long
                            // text leave only the later answer.
                            metaData.put(question.getLongText(), inputView.getText().toString());
                        }
                        if (3 == question.getViewType()) {
                            RadioGroup inputView = (RadioGroup) inputViews.get(i);
                            RadioButton selectedRadioButton = inputView.findViewById(inputView.getCheckedRadioButtonId());
                            // With no checked button, the question is left out of the body rather
                            // than rejected.
                            if (selectedRadioButton != null) {
                                metaData.put(question.getLongText(), selectedRadioButton.getText().toString());
                            }
                        }
                        if (4 == question.getViewType()) {
                            EditText inputView = (EditText)inputViews.get(i);
                            if (TextUtils.isEmpty(inputView.getText().toString())) {
                                inputView.setError(Utility.getLocalizedString(v.getContext(), "label_mandatory_field", R.string.label_mandatory_field));
                                inputView.requestFocus();
                                return;
                            }
                            metaData.put(question.getLongText(), inputView.getText().toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String metaDataBody = metaData.toString();

                // The footer action's REST route is the POST target, and the JSON string is the
                // body.
                Action action = story.getFooter().getAction();
                Rest rest = action.getRest();

                loadingView.setVisibility(View.VISIBLE);
                // Network work runs on the io scheduler and the callbacks on the main thread,
                // because both handlers touch views.
                Disposable disposable = getCircleService().makeCustomPostRequest(rest.getRoute(), metaDataBody)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(subscribeResponse -> onSubmitSuccess(story, subscribeResponse),
                                throwable -> onSubmitError(v, throwable));
                // Kept in disposables so the request can be disposed together with the holder's
                // other subscriptions.
                disposables.add(disposable);

                break;
            }
        }
    }

    /**
     * Parses the raw response into a SubscribeResponse and converts its data into a Story. It
     * swaps that story in for the submitted one in the adapter, marks the user subscribed and
     * sends the submit event.
     */
    private void onSubmitSuccess(Story story, JsonElement subscribeResponse) throws Exception {
        loadingView.setVisibility(View.GONE);
        SubscribeResponse subscription = new Gson().fromJson(subscribeResponse, SubscribeResponse.class);
        Story updatedStory = EntityApiConverter.toStory(subscription.getData(), "");
        adapter.replaceStory(story, updatedStory);
        PreferenceManager.setHoroscopeSubscribed(true);
        HashMap<String, Object> cpProperties = new HashMap<>();
        cpProperties.put("fid", story.getId());
        cpProperties.put("storyId", Utility.firstUnderscoreSegment(story.getId()));
        getClevertapRepository().sendEvent("HOROSCOPE_SUBMIT", cpProperties, getClevertapUtils().getCleverTapId());
    }

    /**
     * Hides the loader, shows a localized try-again toast and logs the error. The form keeps its
     * input, so the user can submit again.
     */
    private void onSubmitError(View view, Throwable error) throws Exception {
        loadingView.setVisibility(View.GONE);
        Toast.makeText(view.getContext(), Utility.getLocalizedString(view.getContext(), "label_try_again", R.string.label_try_again), Toast.LENGTH_LONG).show();
        Timber.e(error);
    }
}
