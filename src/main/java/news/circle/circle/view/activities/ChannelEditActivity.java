/*
 * Lets a user edit an existing channel that arrives as a channel id plus a ChannelData JSON in the
 * launching intent. The user can change the cover image and description; owners also see the
 * posting type and the rule list, and the screen offers a leave action. onCreate parses the
 * intent, and bindViews copies channelData into the form. Later edits are tracked through
 * hasChanges, the two radio buttons and the ruleObjects list, whose order must always match the
 * rows inside rulesContainer. A cover change runs in order: permission check (request 1027),
 * picker (1024), crop screen (1025), then an upload whose returned key is kept in uploadedImageKey
 * for the save request. Saving and leaving both end by broadcasting "refresh_channel_screen" and
 * finishing the activity.
 */
package news.circle.circle.view.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;

import com.google.gson.Gson;

import androidx.core.content.ContextCompat;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.channels.ChannelData;
import news.circle.circle.repository.networking.model.channels.CreateChannelResponse;
import news.circle.circle.repository.networking.model.channels.JoinLeaveRequest;
import news.circle.circle.repository.networking.model.channels.LeaveOwnerResponse;
import news.circle.circle.repository.networking.model.channels.RuleObject;
import news.circle.circle.repository.networking.model.channels.UpdateChannelRequest;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.glide.MyGlideEngine;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.viewmodel.EditProfileViewModel;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import com.bumptech.glide.request.RequestListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.request.target.Target;

public class ChannelEditActivity extends Hilt_ChannelEditActivity {

    //Stores reference to hold ActionBar Ui elements such as back button, title & done button
    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public AppCompatTextView doneText;
    //Stores reference to hold ScrollView
    public NestedScrollView scrollView;
    //Stores reference to hold Image & Name Ui elements such as layout, name cover image, cover pic text etc.
    public LinearLayoutCompat imageNameLayout;
    public AppCompatImageView coverImage;
    /**
     * Shown instead of descriptionCount once the description has at least minDescriptionLength
     * characters. It is hidden again as soon as the text drops below that length.
     */
    public AppCompatImageView descriptionTick;
    public AppCompatTextView imageHint;
    /**
     * Visible only while an upload is in flight. validateDescription reads this visibility to
     * refuse saving until the upload has either succeeded or been reverted.
     */
    public ProgressBar profileProgress;
    /**
     * A plain text view, not an input. Its text is sent back unchanged, trimmed, as the name in
     * the save request.
     */
    public AppCompatTextView channelNameText;
    public AppCompatTextView coverPicText;
    public AppCompatEditText descriptionEditText;
    public AppCompatTextView descriptionCount;
    //Stores reference to hold Permission Ui elements such as layout, Headings & description etc
    public LinearLayoutCompat permissionLayout;
    public LinearLayoutCompat firstRadioLayout, secondRadioLayout;
    public AppCompatTextView permissionHeading;
    public AppCompatTextView radio1Heading, radio1Description, radio2Heading, radio2Description;
    /**
     * firstRadio stands for the "Community" type and secondRadio for "Circle". No RadioGroup is
     * used; the click handlers below check one and uncheck the other by hand.
     */
    public RadioButton firstRadio, secondRadio;
    //Stores reference to hold Rules Ui elements such as a layout and their child elements
    public LinearLayoutCompat rulesLayout;
    public AppCompatTextView rulesHeading;
    public AppCompatTextView rulesHint;
    public AppCompatTextView platformRulesText;
    public AppCompatTextView addRuleText;
    //Stores reference to hold Leave Ui elements such as Text etc
    public AppCompatTextView leaveCircleText;
    //Stores reference to hold Platform Ui elements such as layout etc.
    public RelativeLayout platformRulesButton;
    //Stores reference to rules container that later on inflates rule views
    public LinearLayoutCompat rulesContainer;
    //Stores references to store channel Id, model data etc and other data to view channel
    public String channelId, channelDataJson;
    /**
     * The channel as it was when the screen opened; nothing in this class writes to it afterwards.
     * hasRulesChanged, isCommunitySelected and the tracking methods compare the current form
     * against it. Failed uploads restore its image.
     */
    public ChannelData channelData;
    public EditProfileViewModel viewModel;
    /**
     * Holds the upload subscription so onDestroy can dispose it. Disposing stops a late upload
     * result from reaching this activity's views.
     */
    public CompositeDisposable disposables;
    /**
     * Set to "profile" by onImageClick and passed to the crop screen as its purpose.
     * onActivityResult uploads a cropped image only when this is still "profile", and clears it
     * after any crop result.
     */
    public String pendingAction;
    //Stores reference to uploaded photo key
    public String uploadedImageKey;
    //Stores reference to indicate if user made any changes
    public boolean hasChanges = false;
    //Stores reference to intiialize an rules array
    public List<RuleObject> ruleObjects;
    //Stores reference to minimum length of description
    public int minDescriptionLength = 25;

    /**
     * Each dagger Lazy creates its dependency on the first get() and reuses it afterwards. The
     * service is therefore only built when a save, leave or profile request is actually made.
     */
    @Inject
    public Lazy<CircleService> circleServiceProvider;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    /**
     * Creates the view model and the disposables before reading the intent. finishWithError only
     * schedules finish() and does not return from onCreate, so bindViews still runs; its own catch
     * absorbs what a missing channelData makes it throw.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_edit);
        viewModel = new ViewModelProvider(ChannelEditActivity.this).get(EditProfileViewModel.class);
        disposables = new CompositeDisposable();

        // The light status bar flag exists from API 23 (M), so the white bar and dark icons are
        // applied together only on those versions. Older devices keep the theme's default status
        // bar.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both extras are required. A missing id, a missing JSON string (which Gson turns into
        // null) or malformed JSON (which makes Gson throw) all lead to finishWithError.
        try{
            channelId = getIntent().getStringExtra("channelId");
            channelDataJson = getIntent().getStringExtra("data");
            Gson gson = new Gson();
            channelData = gson.fromJson(channelDataJson, ChannelData.class);
            if(TextUtils.isEmpty(channelId) || channelData == null){
                finishWithError();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            finishWithError();
        }

        // The minimum length is read from a localized string resource. A value that
        // Integer.parseInt rejects leaves the default of 25.
        try{
            minDescriptionLength = Integer.parseInt(Utility.getLocalizedString(ChannelEditActivity.this, "str_circleDesc_limit", R.string.str_circleDesc_limit));
        }catch (Exception ex){
            ex.printStackTrace();
            minDescriptionLength = 25;
        }
        bindViews();
    }

    /**
     * Looks up every view, applies localized labels, wires the click and text listeners, then
     * copies channelData into the form. The description watcher is attached before the saved
     * description is set. That setText call therefore runs the watcher, so the count label or tick
     * already matches the loaded text.
     */
    public final void bindViews() {
        try{
            //Specifies reference to hold appbar elements
            backButton = findViewById(R.id.back_button);
            titleText = findViewById(R.id.title);
            doneText = findViewById(R.id.done);
            scrollView = findViewById(R.id.scroll_view);
            //Specifies references to hold all the other layout elements
            imageNameLayout = findViewById(R.id.image_name_layout);
            permissionLayout = findViewById(R.id.permission_layout);
            firstRadioLayout = findViewById(R.id.first_radio_layout);
            secondRadioLayout = findViewById(R.id.second_radio_layout);
            rulesLayout = findViewById(R.id.rules_layout);
            //Specifies references to hold default community page elements
            coverImage = findViewById(R.id.image);
            descriptionTick = findViewById(R.id.desc_tick);
            imageHint = findViewById(R.id.image_hint);
            profileProgress = findViewById(R.id.profile_progress);
            channelNameText = findViewById(R.id.channel_name);
            coverPicText = findViewById(R.id.add_img_text);
            descriptionEditText = findViewById(R.id.description_editText);
            descriptionCount = findViewById(R.id.description_count);
            permissionHeading = findViewById(R.id.permission_heading);
            radio1Heading = findViewById(R.id.radio1_heading);
            radio1Description = findViewById(R.id.radio1_description);
            radio2Heading = findViewById(R.id.radio2_heading);
            radio2Description = findViewById(R.id.radio2_description);
            firstRadio = findViewById(R.id.first_radio);
            secondRadio = findViewById(R.id.second_radio);
            rulesHeading = findViewById(R.id.rules_heading);
            rulesHint = findViewById(R.id.rules_hint);
            platformRulesText = findViewById(R.id.platform_rules);
            addRuleText = findViewById(R.id.add_rule_text);
            leaveCircleText = findViewById(R.id.leave_circle_text);
            platformRulesButton = findViewById(R.id.platform_rules_button);
            rulesContainer = findViewById(R.id.rules_linear_container);

            // Only the "owner" role sees the permission and rules sections. Other roles can still
            // change the cover image and description and use the leave action.
            if(channelData.getUserRole().equals("owner")){
                permissionLayout.setVisibility(View.VISIBLE);
                rulesLayout.setVisibility(View.VISIBLE);
            }else{
                permissionLayout.setVisibility(View.GONE);
                rulesLayout.setVisibility(View.GONE);
            }

            // Both start hidden: the progress bar appears only during an upload, and the tick only
            // once the description is long enough.
            profileProgress.setVisibility(View.GONE);
            descriptionTick.setVisibility(View.GONE);

            titleText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_edit_channel", R.string.str_edit_channel));
            doneText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "label_save", R.string.label_save));
            descriptionEditText.setHint(Utility.getLocalizedString(ChannelEditActivity.this, "str_circle_about", R.string.str_circle_about));

            // The cover label wording depends on whether the channel already has an image: the
            // change-cover text when one exists, the add-cover text when it does not.
            // handleUploadResponse switches to the change-cover text after a successful upload.
            if(!TextUtils.isEmpty(channelData.getImage())){
                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
            }else{
                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
            }

            String charsLabel = Utility.getLocalizedString(ChannelEditActivity.this, "str_chars", R.string.str_chars);
            String minDescriptionString = Utility.getLocalizedString(ChannelEditActivity.this, "str_min", R.string.str_min);

            // Builds the minimum-length hint as label, space, number, space, label. For example,
            // labels "Min" and "chars" with a limit of 25 give "Min 25 chars". The description
            // watcher rebuilds the same string.
            StringBuilder spannableStringBuilder = new StringBuilder();
            spannableStringBuilder.append(minDescriptionString).append(" ").append(minDescriptionLength).append(" ").append(charsLabel);
            descriptionCount.setText(spannableStringBuilder.toString());

            radio1Heading.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_anyone_post", R.string.str_anyone_post));
            radio1Description.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_anyone_desc", R.string.str_anyone_desc));
            radio2Heading.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_admin_post", R.string.str_admin_post));
            radio2Description.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_admin_desc", R.string.str_admin_desc));

            rulesHint.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_rules_hint", R.string.str_rules_hint));
            addRuleText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_add_rule", R.string.str_add_rule));
            platformRulesText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_platform_rule", R.string.str_platform_rule));
            rulesHeading.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_rules", R.string.str_rules));
            permissionHeading.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_permission", R.string.str_permission));
            leaveCircleText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_leave_channel", R.string.str_leave_channel));

            // Opens the platform rules page, offered only while the channel has no rules of its
            // own.
            platformRulesButton.setOnClickListener(v -> openRulesUrl(v));

            // Any change to the description text marks the form as changed and refreshes the
            // length indicator. Only onTextChanged does work; the other two callbacks are empty.
            descriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        hasChanges = true;

                        String charsLabel = Utility.getLocalizedString(ChannelEditActivity.this, "str_chars", R.string.str_chars);
                        String minDescriptionString = Utility.getLocalizedString(ChannelEditActivity.this, "str_min", R.string.str_min);

                        // With a limit of 25, 10 characters keep the grey "min 25" label visible,
                        // while 25 or more hide it and show the tick. Empty text takes the else
                        // branch and shows the label again. Characters are counted as typed, so
                        // spaces count.
                        if(charSequence != null && charSequence.length() > 0){
                            int charCount = charSequence.length();
                            if(charCount < minDescriptionLength){
                                StringBuilder spannableStringBuilder = new StringBuilder();
                                spannableStringBuilder.append(minDescriptionString).append(" ").append(minDescriptionLength).append(" ").append(charsLabel);
                                descriptionCount.setText(spannableStringBuilder.toString());
                                descriptionCount.setTextColor(Color.parseColor("#BDBDBD"));
                                descriptionCount.setVisibility(View.VISIBLE);
                                descriptionTick.setVisibility(View.GONE);
                            }else{
                                descriptionCount.setVisibility(View.GONE);
                                descriptionTick.setVisibility(View.VISIBLE);
                            }
                        }else{
                            StringBuilder spannableStringBuilder = new StringBuilder();
                            spannableStringBuilder.append(minDescriptionString).append(" ").append(minDescriptionLength).append(" ").append(charsLabel);
                            descriptionCount.setText(spannableStringBuilder.toString());
                            descriptionCount.setTextColor(Color.parseColor("#BDBDBD"));
                            descriptionCount.setVisibility(View.VISIBLE);
                            descriptionTick.setVisibility(View.GONE);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Each radio button and its surrounding row get a handler, so tapping anywhere on a
            // row selects that option. Every handler sets hasChanges, even when the
            // already-selected option is tapped again.
            firstRadio.setOnClickListener(v -> selectCommunityFromHeading(v));
            firstRadioLayout.setOnClickListener(v -> selectCommunityFromLayout(v));
            secondRadio.setOnClickListener(v -> selectCircleFromDescription(v));
            secondRadioLayout.setOnClickListener(v -> selectCircleFromLayout(v));
            imageNameLayout.setOnClickListener(v -> onImageClick(v));
            backButton.setOnClickListener(v -> onBackClick(v));
            leaveCircleText.setOnClickListener(v -> onLeaveClick(v));
            doneText.setOnClickListener(v -> onDoneClick(v));

            // Setting the saved description fires onTextChanged, which sets hasChanges and updates
            // the count label or tick for the loaded length.
            channelNameText.setText(channelData.getName());
            descriptionEditText.setText(channelData.getDescription());
            // Loading the saved description is not a user edit.
            hasChanges = false;
            // Moves the cursor to the end of the loaded text. A null saved description makes
            // length() throw; the local catch keeps the rest of bindViews running.
            try{
                descriptionEditText.setSelection(channelData.getDescription().length());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // With a saved image, the preview is shown and loaded through Glide. Without one, the
            // hint text takes its place.
            if(!TextUtils.isEmpty(channelData.getImage())){
                coverImage.setVisibility(View.VISIBLE);
                imageHint.setVisibility(View.GONE);
                loadCoverImage(coverImage, channelData.getImage());
            }else{
                coverImage.setVisibility(View.GONE);
                imageHint.setVisibility(View.VISIBLE);
            }

            // The saved type picks the checked radio. Any other or empty value leaves both
            // unchecked; saveChannel then sends "Circle" because firstRadio is not checked.
            if(!TextUtils.isEmpty(channelData.getType())){
                if(channelData.getType().equals("Community")){
                    firstRadio.setChecked(true);
                    secondRadio.setChecked(false);
                }else if(channelData.getType().equals("Circle")){
                    firstRadio.setChecked(false);
                    secondRadio.setChecked(true);
                }
            }

            // Saved rules are copied into fresh RuleObjects in their original order, so
            // hasRulesChanged can compare by position. Their rows are then built, replacing the
            // hint and the platform rules link. With no saved rules, ruleObjects stays null until
            // the first rule is added.
            if(channelData.getRules() != null && channelData.getRules().size() > 0){
                rulesHint.setVisibility(View.GONE);
                platformRulesButton.setVisibility(View.GONE);
                rulesContainer.setVisibility(View.VISIBLE);
                ruleObjects = new ArrayList<>();
                ruleObjects.clear();
                for(String rule : channelData.getRules()){
                    RuleObject ruleObject = new RuleObject();
                    ruleObject.setText(rule);
                    ruleObjects.add(ruleObject);
                }
                renderRuleViews();
            }else{
                rulesHint.setVisibility(View.VISIBLE);
                platformRulesButton.setVisibility(View.VISIBLE);
                rulesContainer.setVisibility(View.GONE);
            }

            // Adding a rule works whether or not rules were loaded; onAddRuleClick creates the
            // list when it is still null.
            addRuleText.setOnClickListener(v -> onAddRuleClick(v));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds one row per entry in ruleObjects and appends it to rulesContainer. It is called once
     * from bindViews while the container is still empty. Rows created later through onAddRuleClick
     * use addRuleView instead.
     */
    public final void renderRuleViews(){
        try{
            for(RuleObject ruleObject : ruleObjects){
                View view = LayoutInflater.from(ChannelEditActivity.this).inflate(R.layout.circle_rule_list_item, null);
                TextView ruleHint = view.findViewById(R.id.rule_hint);
                TextView cross = view.findViewById(R.id.cross);
                AppCompatEditText ruleEditText = view.findViewById(R.id.rule_edittext);
                ruleEditText.setText(ruleObject.getText());
                try{
                    ruleEditText.setSelection(ruleObject.getText().length());
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // The row label is the localized rule word plus the entry's list position plus
                // one, so the first rule reads "<rule> 1". renumberRules rewrites these labels
                // after a removal.
                ruleHint.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_rule", R.string.str_rule) + " " + (ruleObjects.indexOf(ruleObject) + 1));
                ruleEditText.setOnClickListener(v -> showKeyboardForRule(ruleEditText, v));
                cross.setOnClickListener(v -> removeRuleRow(ruleEditText, ruleObject, v));

                // Each edit is written straight into the row's own RuleObject, so ruleObjects
                // always holds the current texts for saving and comparison. Rule edits do not
                // touch hasChanges; hasRulesChanged detects them instead.
                ruleEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        try{
                            if(charSequence != null){
                                ruleObject.setText(charSequence.toString());
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Rows are appended in list order, so child i of rulesContainer belongs to
                // ruleObjects.get(i). Removal and renumbering both rely on this pairing.
                rulesContainer.addView(view);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Refreshes every row label after a removal, pairing each RuleObject with the container child
     * at its list index. For example, with rules A, B, C, removing B leaves rows A and C, which
     * are relabelled 1 and 2.
     */
    public final void renumberRules(){
        try{
            for(RuleObject object : ruleObjects){
                AppCompatTextView ruleHint = rulesContainer.getChildAt(ruleObjects.indexOf(object)).findViewById(R.id.rule_hint);
                ruleHint.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_rule", R.string.str_rule) + " " + (ruleObjects.indexOf(object) + 1));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Removes one loaded rule row and its entry. The keyboard is hidden first only if this row's
     * field holds focus, so removing a different row does not close the keyboard.
     */
    private void removeRuleRow(AppCompatEditText rule, RuleObject object, View view){
        try{
            if(rule.hasFocus()){
                hideKeyboard();
            }
            // The view must be removed before the object: indexOf finds the row's position only
            // while the object is still in the list. Reversing the two steps would give -1 and
            // make removeViewAt fail.
            rulesContainer.removeViewAt(ruleObjects.indexOf(object));
            ruleObjects.remove(object);
            // When the last rule goes, the screen returns to its no-rules state, showing the hint
            // and the platform rules link again.
            if(ruleObjects.size() == 0){
                rulesHint.setVisibility(View.VISIBLE);
                platformRulesButton.setVisibility(View.VISIBLE);
                rulesContainer.setVisibility(View.GONE);
            }
            renumberRules();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Tapping a rule field explicitly requests focus and asks the input method to show the soft
     * keyboard for that field.
     */
    private void showKeyboardForRule(AppCompatEditText rule, View view){
        try{
            rule.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(rule, 0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Appends a blank rule to the list and a matching row to the container, creating the list
     * first when the channel had no saved rules. The container is made visible and the no-rules
     * hint and link are hidden before the row is added.
     */
    private void onAddRuleClick(View view){
        try{
            rulesContainer.setVisibility(View.VISIBLE);
            rulesHint.setVisibility(View.GONE);
            platformRulesButton.setVisibility(View.GONE);
            if(ruleObjects == null){
                ruleObjects = new ArrayList<>();
                ruleObjects.clear();
                RuleObject ruleObject1 = new RuleObject();
                ruleObject1.setText("");
                ruleObjects.add(ruleObject1);
                addRuleView(ruleObject1);
            }else{
                RuleObject ruleObject1 = new RuleObject();
                ruleObject1.setText("");
                ruleObjects.add(ruleObject1);
                addRuleView(ruleObject1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds a single rule row, as renderRuleViews does for loaded rules, and wires it the same
     * way. It then schedules scrolling to it and focusing it.
     */
    public final void addRuleView(RuleObject ruleObject){
        try{
            View view = LayoutInflater.from(ChannelEditActivity.this).inflate(R.layout.circle_rule_list_item, null);
            TextView ruleHint = view.findViewById(R.id.rule_hint);
            TextView cross = view.findViewById(R.id.cross);
            AppCompatEditText ruleEditText = view.findViewById(R.id.rule_edittext);
            ruleEditText.setText(ruleObject.getText());
            try{
                ruleEditText.setSelection(ruleObject.getText().length());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            ruleHint.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_rule", R.string.str_rule) + " " + (ruleObjects.indexOf(ruleObject) + 1));
            ruleEditText.setOnClickListener(v -> showKeyboardForText(ruleEditText, v));
            cross.setOnClickListener(v -> removeRuleAndRefresh(ruleEditText, ruleObject, v));

            ruleEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try{
                        if(charSequence != null){
                            ruleObject.setText(charSequence.toString());
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            rulesContainer.addView(view);
            // Posted to the scroll view's queue, so it runs after this click has been handled and
            // the new row is attached. Scrolling and focusing then see the new last child.
            scrollView.post(() -> focusLastRule());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Scrolls to the bottom, focuses the last rule field in the container (the one just added) and
     * opens the keyboard on it. With an empty container it only scrolls.
     */
    private void focusLastRule(){
        try{
            scrollView.fullScroll(View.FOCUS_DOWN);
            if(rulesContainer.getChildCount() > 0){
                View child = rulesContainer.getChildAt(rulesContainer.getChildCount() - 1);
                AppCompatEditText editText = child.findViewById(R.id.rule_edittext);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same focus-and-keyboard behaviour as showKeyboardForRule, used for rows created through
     * addRuleView.
     */
    private void showKeyboardForText(AppCompatEditText rule, View view){
        try{
            rule.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(rule, 0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same removal steps as removeRuleRow, used for rows created through addRuleView. The view is
     * taken out before the object for the same index reason, and the no-rules state returns when
     * the list empties.
     */
    private void removeRuleAndRefresh(AppCompatEditText rule, RuleObject object, View view){
        try{
            if(rule.hasFocus()){
                hideKeyboard();
            }
            rulesContainer.removeViewAt(ruleObjects.indexOf(object));
            ruleObjects.remove(object);
            if(ruleObjects.size() == 0){
                rulesHint.setVisibility(View.VISIBLE);
                platformRulesButton.setVisibility(View.VISIBLE);
                rulesContainer.setVisibility(View.GONE);
            }
            renumberRules();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The localized rules string is parsed as a URI, and its "url" and "label" query parameters
     * become BrowserActivity extras. If a parameter is missing, getQueryParameter returns null and
     * that extra is null.
     */
    private void openRulesUrl(View view){
        try{
            String rulesUrl = Utility.getLocalizedString(ChannelEditActivity.this, "str_rules_url", R.string.str_rules_url);
            Uri uri = Uri.parse(rulesUrl);
            String webLink = uri.getQueryParameter("url");
            String label = uri.getQueryParameter("label");
            Intent intent = new Intent(ChannelEditActivity.this, BrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", webLink);
            intent.putExtra("label", label);
            startActivity(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Picks the "Community" option. The three handlers below differ only in the row they serve and
     * the option they select.
     */
    private void selectCommunityFromHeading(View view){
        try{
            hasChanges = true;
            firstRadio.setChecked(true);
            secondRadio.setChecked(false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void selectCommunityFromLayout(View view){
        try{
            hasChanges = true;
            firstRadio.setChecked(true);
            secondRadio.setChecked(false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void selectCircleFromDescription(View view){
        try{
            hasChanges = true;
            firstRadio.setChecked(false);
            secondRadio.setChecked(true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void selectCircleFromLayout(View view){
        try{
            hasChanges = true;
            firstRadio.setChecked(false);
            secondRadio.setChecked(true);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Records why the picker is opening before the permission check. The crop and upload steps
     * later check this value.
     */
    private void onImageClick(View view){
        pendingAction = "profile";
        ensureStoragePermission();
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    private void onLeaveClick(View view){
        showLeaveDialog(ChannelEditActivity.this);
    }

    /**
     * A non-empty result from validateDescription is an error message and is only shown as a
     * toast. A null result logs the settings event and then starts the save.
     */
    private void onDoneClick(View view){
        try{
            hideKeyboard();
            String description = validateDescription();
            if(!TextUtils.isEmpty(description)){
                Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT).show();
            }else{
                trackSettingUpdate();
                saveChannel();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * hideSoftInputFromWindow needs a view's window token. When nothing has focus, a new View is
     * used so the call still gets a view rather than null.
     */
    public final void hideKeyboard(){
        try{
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            if(imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the first error that applies, or null when saving may go ahead. The checks run in
     * this order: an upload still running, a blank description, then a description shorter than
     * minDescriptionLength.
     */
    public final String validateDescription(){
        if(profileProgress.getVisibility() == View.VISIBLE){
            return Utility.getLocalizedString(ChannelEditActivity.this, "str_profile_img", R.string.str_profile_img);
        }

        if(descriptionEditText.getText() == null || descriptionEditText.getText().toString().trim().length() == 0){
            return Utility.getLocalizedString(ChannelEditActivity.this, "str_channel_desc_error", R.string.str_channel_desc_error);
        }

        // This length check uses the untrimmed text, while the blank check above trims. With a
        // limit of 25, "   " fails as blank, and 24 letters plus one trailing space passes.
        if(descriptionEditText.getText().toString().length() < minDescriptionLength){
            return Utility.getLocalizedString(ChannelEditActivity.this, "str_circle_desc_limit", R.string.str_circle_desc_limit);
        }

        return null;
    }


    /**
     * With storage permission already granted, the picker opens directly. Otherwise the system
     * prompt is shown under request code 1027, and onRequestPermissionsResult continues from
     * there.
     */
    public final void ensureStoragePermission() {
        if (ContextCompat.checkSelfPermission(ChannelEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            ActivityCompat.requestPermissions(ChannelEditActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1027);
        }
    }

    /**
     * Opens the Matisse gallery for at most one image and delivers the selection to
     * onActivityResult under request code 1024.
     */
    public final void openImagePicker() {
        try{
            Matisse.from(ChannelEditActivity.this)
                    .choose(MimeType.ofImage())
                    .maxSelectable(1)
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new MyGlideEngine())
                    .forResult(1024);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Handles only request 1027. A grant opens the picker; a denial, or an empty result array from
     * a cancelled prompt, shows the permission-required toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1027) {
            try{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChannelEditActivity.this, "str_storage_permission_required", R.string.str_storage_permission_required), Toast.LENGTH_SHORT).show();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Drives the two steps after the permission check. Request 1024 takes the picked image to the
     * crop screen, and request 1025 takes the cropped file path to uploadImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try{
            if (requestCode == 1024) {
                if (resultCode == RESULT_OK && data != null) {
                    hasChanges = true;
                    // maxSelectable(1) means the picker returns a single URI, so only the first is
                    // used. hasChanges is set here, even if the crop is cancelled later.
                    List<Uri> uriList = Matisse.obtainResult(data);
                    String realPath = Utility.getRealPathFromUri(ChannelEditActivity.this, uriList.get(0));
                    openImageCrop(realPath, pendingAction);
                }
            } else if (requestCode == 1025) {
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String path = data.getExtras().getString("path");
                    Log.d("dfdfbdbf: ", "path " + path);
                    // Uploads only for a crop that was started from the cover image action and
                    // returned a non-empty path.
                    if (!TextUtils.isEmpty(pendingAction) && !TextUtils.isEmpty(path) && pendingAction.equals("profile")) {
                        uploadImage(path);
                    }
                }
                // Cleared after every crop result, including cancelled ones, so a stale action
                // cannot trigger a later upload.
                pendingAction = null;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Leaves at once only when there are no flagged edits, no type change and no rule change. Any
     * of the three shows the discard dialog instead.
     */
    @Override
    public void onBackPressed() {
        if(!hasChanges && !isCommunitySelected() && !hasRulesChanged()){
            super.onBackPressed();
        }else{
            showDiscardChangesDialog(ChannelEditActivity.this);
        }
    }

    /**
     * Despite its name, returns true when the checked option differs from the saved type. Saved
     * "Circle" with firstRadio checked is true. Any other saved type with secondRadio checked is
     * also true. A null saved type throws inside the try and yields false.
     */
    public final boolean isCommunitySelected(){
        try{
            if(channelData.getType().equals("Circle")){
                if(firstRadio.isChecked()){
                    return true;
                }
            }else{
                if(secondRadio.isChecked()){
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the current rule texts with the saved ones by position. Saved ["A","B"] against
     * current ["A","C"] is true; against ["A","B",""] it is true by size. A null or empty current
     * list yields false whatever was saved.
     */
    public final boolean hasRulesChanged(){
        try{
            List<String> initialRules = channelData.getRules();
            if(ruleObjects != null && ruleObjects.size() > 0){
                if(initialRules != null && initialRules.size() > 0){
                    if(initialRules.size() != ruleObjects.size()){
                        return true;
                    }else{
                        for(int i=0;i<initialRules.size();i++){
                            if(!initialRules.get(i).equals(ruleObjects.get(i).getText())){
                                return true;
                            }
                        }
                    }
                }else{
                    return true;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the localized warning that changes will be lost. The positive callback only dismisses,
     * keeping the user on the form. The negative callback dismisses and finishes the activity
     * without saving.
     */
    public final void showDiscardChangesDialog(Context context){
        try{
            String bodyMessage = Utility.getLocalizedString(ChannelEditActivity.this, "str_changes_lost", R.string.str_changes_lost);
            String negativeButton = Utility.getLocalizedString(ChannelEditActivity.this, "str_cancel", R.string.str_cancel);
            String positiveButton = Utility.getLocalizedString(ChannelEditActivity.this, "str_exit", R.string.str_exit);

            GenericAlertDialog genericAlertDialog = new GenericAlertDialog(ChannelEditActivity.this, null, bodyMessage, negativeButton, positiveButton, true);
            genericAlertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try{
                        dialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try{
                        dialog.dismiss();
                        finish();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            genericAlertDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Logs the leave event as soon as the dialog is offered. The positive callback logs "false"
     * and only dismisses. The negative callback logs "true" and moves on to the progress dialog
     * that sends the request.
     */
    public final void showLeaveDialog(Context context){
        try{
            trackLeaveEvent();
            String bodyMessage = Utility.getLocalizedString(ChannelEditActivity.this, "str_leave_message", R.string.str_leave_message);
            String yesButton = Utility.getLocalizedString(ChannelEditActivity.this, "str_cancel", R.string.str_cancel);
            String noButton = Utility.getLocalizedString(ChannelEditActivity.this, "str_leave", R.string.str_leave);

            GenericAlertDialog genericAlertDialog = new GenericAlertDialog(ChannelEditActivity.this, null, bodyMessage, yesButton, noButton, true);
            genericAlertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try{
                        trackPopUpEvent("leaveChannel", "false");
                        dialog.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try{
                        dialog.dismiss();
                        trackPopUpEvent("leaveChannel", "true");
                        showRemovingChannelDialog(context);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            genericAlertDialog.show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, reusing the save-draft layout with its buttons
     * hidden, and immediately sends the leave request. sendLeaveRequest and onChannelLeft receive
     * the dialog and dismiss it when the request ends.
     */
    public final void showRemovingChannelDialog(Context context){
        try{
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.TransparentDialog);
            dialogBuilder.setCancelable(false);
            View leavingDialog =  LayoutInflater.from(context).inflate(R.layout.save_draft_dialog_layout, null);
            AppCompatTextView leavingText = leavingDialog.findViewById(R.id.dialog_display);
            ProgressBar progressBar = leavingDialog.findViewById(R.id.progress_bar);
            RelativeLayout buttonLayout = leavingDialog.findViewById(R.id.button_layout);
            leavingText.setText(Utility.getLocalizedString(context, "str_removing_channel", R.string.str_removing_channel));
            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            dialogBuilder.setView(leavingDialog);
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            sendLeaveRequest("leave", dialog);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Clears any earlier key so a new, unfinished upload is never saved with an old key. It then
     * shows the progress bar and previews the local file before the upload starts.
     */
    public final void uploadImage(String filePath) {
        try{
            uploadedImageKey = null;
            profileProgress.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            imageHint.setVisibility(View.GONE);
            loadCoverImage(coverImage, filePath);
            // The upload runs on the io scheduler, and its result is handled on the main thread
            // because both handlers touch views. The upload URL comes from a localized string
            // resource.
            Disposable disposable = viewModel.uploadFile(Utility.getLocalizedString(ChannelEditActivity.this, "upload_url", R.string.upload_url), ChannelEditActivity.this, Uri.parse(filePath), filePath).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseBody -> handleUploadResponse(responseBody), throwable -> handleUploadFailure(throwable));
            disposables.add(disposable);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows a saving dialog and sends an UpdateChannelRequest built from the current form. Success
     * broadcasts "refresh_channel_screen" and closes the screen; a failed body or a network
     * failure dismisses the dialog and shows a retry toast, keeping the form open.
     */
    public final void saveChannel(){
        try{
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChannelEditActivity.this, R.style.TransparentDialog);
            dialogBuilder.setCancelable(true);
            View leavingDialog =  LayoutInflater.from(ChannelEditActivity.this).inflate(R.layout.save_draft_dialog_layout, null);
            AppCompatTextView leavingText = leavingDialog.findViewById(R.id.dialog_display);
            ProgressBar progressBar = leavingDialog.findViewById(R.id.progress_bar);
            RelativeLayout buttonLayout = leavingDialog.findViewById(R.id.button_layout);
            dialogBuilder.setView(leavingDialog);
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            leavingText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_saving_channel", R.string.str_saving_channel));
            progressBar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
            // The dialog is made non-cancelable after it is shown. It then stays up until the
            // callback dismisses it, so the user cannot tap save again while the request runs.
            dialog.setCancelable(false);

            UpdateChannelRequest request = new UpdateChannelRequest();
            request.setName(channelNameText.getText().toString().trim());
            request.setDescription(descriptionEditText.getText().toString().trim());
            // The image is sent only after a successful upload in this session. Otherwise the
            // field is left unset.
            if(!TextUtils.isEmpty(uploadedImageKey)){
                request.setImage(uploadedImageKey);
            }
            // The type always comes from firstRadio: checked gives "Community", anything else
            // gives "Circle".
            if(firstRadio.isChecked()){
                request.setType("Community");
            }else{
                request.setType("Circle");
            }

            // Blank rules are dropped before sending. ["Be kind", "", "No spam"] sends two rules,
            // while ["", ""] leaves the rules field unset.
            if(ruleObjects != null && ruleObjects.size() > 0){
                List<String> rules = new ArrayList<>();
                for(RuleObject ruleObject : ruleObjects){
                    if(!TextUtils.isEmpty(ruleObject.getText())){
                        rules.add(ruleObject.getText());
                    }
                }
                if(rules.size() > 0){
                    request.setRules(rules);
                }
            }

            // clone() gives a fresh Call, so the request that is enqueued is separate from the
            // object returned by the service method.
            circleServiceProvider.get().updateChannel(channelId, request).clone().enqueue(new Callback<CreateChannelResponse>() {
                @Override
                public void onResponse(Call<CreateChannelResponse> call, Response<CreateChannelResponse> response) {
                    try{
                        if(response.body() != null && response.body().isSuccess()){
                            dialog.dismiss();
                            Intent intent = new Intent("refresh_channel_screen");
                            sendBroadcast(intent);
                            finish();
                        }else{
                            dialog.dismiss();
                            Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreateChannelResponse> call, Throwable t) {
                    try{
                        dialog.dismiss();
                        Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Expects a JSON body of the form {"data":[{"key":"..."}]} and keeps the first element's
     * non-empty key as uploadedImageKey. Every other outcome, including a JSON exception, hides
     * the progress bar, shows a retry toast and restores the saved image or the empty-cover hint.
     */
    private void handleUploadResponse(ResponseBody responseBody) throws Exception{
        try{
            if(responseBody != null && !TextUtils.isEmpty(responseBody.toString())){
                // string() consumes the response body, so it is read exactly once and then parsed
                // from the local copy.
                String jsonString = responseBody.string();
                JSONObject jsonObject = new JSONObject(jsonString);
                if(jsonObject.has("data")){
                    JSONArray data = jsonObject.getJSONArray("data");
                    if(data != null && data.length() > 0){
                        JSONObject image = (JSONObject) data.get(0);
                        // Only the first array element is used. A successful upload keeps the
                        // newly picked preview on screen and switches the label to its
                        // change-cover wording.
                        if(image != null && image.has("key") && image.getString("key") != null && !TextUtils.isEmpty(image.getString("key"))){
                            uploadedImageKey = image.getString("key");
                            profileProgress.setVisibility(View.GONE);
                            coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
                        }else{
                            profileProgress.setVisibility(View.GONE);
                            Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            if(!TextUtils.isEmpty(channelData.getImage())){
                                loadCoverImage(coverImage, channelData.getImage());
                                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
                            }else{
                                coverImage.setVisibility(View.GONE);
                                imageHint.setVisibility(View.VISIBLE);
                                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
                            }
                        }
                    }else{
                        profileProgress.setVisibility(View.GONE);
                        Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        if(!TextUtils.isEmpty(channelData.getImage())){
                            loadCoverImage(coverImage, channelData.getImage());
                            coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
                        }else{
                            coverImage.setVisibility(View.GONE);
                            imageHint.setVisibility(View.VISIBLE);
                            coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
                        }
                    }
                }else{
                    profileProgress.setVisibility(View.GONE);
                    Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    if(!TextUtils.isEmpty(channelData.getImage())){
                        loadCoverImage(coverImage, channelData.getImage());
                        coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
                    }else{
                        coverImage.setVisibility(View.GONE);
                        imageHint.setVisibility(View.VISIBLE);
                        coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
                    }
                }
            }else{
                profileProgress.setVisibility(View.GONE);
                Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                if(!TextUtils.isEmpty(channelData.getImage())){
                    loadCoverImage(coverImage, channelData.getImage());
                    coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
                }else{
                    coverImage.setVisibility(View.GONE);
                    imageHint.setVisibility(View.VISIBLE);
                    coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            profileProgress.setVisibility(View.GONE);
            Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            if(!TextUtils.isEmpty(channelData.getImage())){
                loadCoverImage(coverImage, channelData.getImage());
                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
            }else{
                coverImage.setVisibility(View.GONE);
                imageHint.setVisibility(View.VISIBLE);
                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
            }
        }
    }

    /**
     * Network or server errors from the upload take the same revert path as a bad response body:
     * progress off, retry toast, saved image or empty hint restored. uploadedImageKey stays null
     * from uploadImage, so a later save keeps the old image.
     */
    private void handleUploadFailure(Throwable throwable) throws Exception{
        try{
            profileProgress.setVisibility(View.GONE);
            Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            if(!TextUtils.isEmpty(channelData.getImage())){
                loadCoverImage(coverImage, channelData.getImage());
                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_change_cover_pic", R.string.str_change_cover_pic));
            }else{
                coverImage.setVisibility(View.GONE);
                imageHint.setVisibility(View.VISIBLE);
                coverPicText.setText(Utility.getLocalizedString(ChannelEditActivity.this, "str_cover_pic", R.string.str_cover_pic));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Runs after the server accepts the leave. When a local profile id exists, it fetches the
     * latest profile and stores it in three preference entries before closing. A failed fetch, a
     * missing profile or an exception still dismisses the dialog, broadcasts the refresh, shows
     * the left toast and finishes.
     */
    public final void onChannelLeft(AlertDialog dialog){
        try{
            Profile profile = PreferenceManager.getProfileInfo();
            if(profile != null && !TextUtils.isEmpty(profile.getId())){
                //Fetch latest profile info
                circleServiceProvider.get().getUserProfileFromId(profile.getId()).clone().enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        try{
                            if(response.body() != null && response.body().getSuccess()){
                                if(response.body().getProfile() != null){
                                    PreferenceManager.setProfile(response.body().getProfile());
                                    PreferenceManager.setSignInProfile(response.body().getProfile());
                                    PreferenceManager.setProfileInfo(EntityApiConverter.toProfile(response.body().getProfile()));
                                }
                            }
                            dialog.dismiss();
                            Intent intent = new Intent("refresh_channel_screen");
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChannelEditActivity.this, "str_channel_left", R.string.str_channel_left), Toast.LENGTH_SHORT).show();
                            finish();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        try{
                            dialog.dismiss();
                            Intent intent = new Intent("refresh_channel_screen");
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChannelEditActivity.this, "str_channel_left", R.string.str_channel_left), Toast.LENGTH_SHORT).show();
                            finish();
                            t.printStackTrace();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }else{
                dialog.dismiss();
                Intent intent = new Intent("refresh_channel_screen");
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChannelEditActivity.this, "str_channel_left", R.string.str_channel_left), Toast.LENGTH_SHORT).show();
                finish();
            }
        }catch (Exception ex){
            ex.printStackTrace();
            dialog.dismiss();
            Intent intent = new Intent("refresh_channel_screen");
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), Utility.getLocalizedString(ChannelEditActivity.this, "str_channel_left", R.string.str_channel_left), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends the leave action for the stored profile's id. The request counts as accepted only when
     * the body reports success and its meta data reports no error; then onChannelLeft finishes the
     * flow.
     */
    public final void sendLeaveRequest(String action,AlertDialog dialog){
        try{
            JoinLeaveRequest request = new JoinLeaveRequest();
            request.setAction(action);
            request.setUserId(PreferenceManager.getProfileInfo().getId());
            circleServiceProvider.get().leaveOwner(channelId, request).clone().enqueue(new Callback<LeaveOwnerResponse>() {
                @Override
                public void onResponse(Call<LeaveOwnerResponse> call, Response<LeaveOwnerResponse> response) {
                    try{
                        // A successful body can still carry an error flag. In that case the
                        // server's display message is shown when present, and the generic retry
                        // toast otherwise. In both cases the user stays on the screen.
                        if(response.body() != null && response.body().isSuccess()){
                            if(response.body().getMeta_data().isError()){
                                if(!TextUtils.isEmpty(response.body().getMessage().getDisplay())){
                                    dialog.dismiss();
                                    Toast.makeText(ChannelEditActivity.this, response.body().getMessage().getDisplay(), Toast.LENGTH_SHORT).show();
                                }else{
                                    dialog.dismiss();
                                    Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                onChannelLeft(dialog);
                            }
                        }else{
                            dialog.dismiss();
                            Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<LeaveOwnerResponse> call, Throwable t) {
                    try{
                        t.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Loads a URL or local file path into the preview through Glide, using a thumbnail request for
     * the same source, full disk caching and high priority. It reports each load's outcome and
     * duration through Utility.reportLoadEvent.
     */
    public final void loadCoverImage(AppCompatImageView coverImage, String url){
        try{
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(ChannelEditActivity.this)
                    .load(url);
            // Load time is measured from this point to the listener call. For example, a request
            // started at 1000 ms and ready at 1350 ms is reported with a diff of 350.
            long before = System.currentTimeMillis();
            Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    long after = System.currentTimeMillis();
                    long diff = after - before;
                    if(e != null){
                        Utility.reportLoadEvent(ChannelEditActivity.this, url, diff, "failure", e);
                    }else{
                        Utility.reportLoadEvent(ChannelEditActivity.this, url, diff, "failure", null);
                    }
                    // Returning false from both callbacks lets Glide carry on with its normal
                    // handling, so the image or the error state is still applied to the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    long after = System.currentTimeMillis();
                    long diff = after - before;
                    Utility.reportLoadEvent(ChannelEditActivity.this, url, diff, "success", null);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).thumbnail(thumbnailRequest).into(coverImage);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Opens AddBlurCropActivity in crop mode for the picked file and passes pendingAction through
     * as the purpose. The result comes back under request code 1025.
     */
    public final void openImageCrop(String url, String from){
        try{
            Intent cameraIntent = new Intent(ChannelEditActivity.this, AddBlurCropActivity.class);
            cameraIntent.putExtra("path", url);
            cameraIntent.putExtra("action", "Crop");
            cameraIntent.putExtra("purpose", from);
            startActivityForResult(cameraIntent, 1025);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Shows the retry toast and finishes. Callers still run any code that follows, because
     * finish() does not return from the calling method.
     */
    public final void finishWithError(){
        try{
            Toast.makeText(ChannelEditActivity.this, Utility.getLocalizedString(ChannelEditActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Disposes the upload subscription, so a result that arrives after destruction is dropped
     * instead of being applied to views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            disposables.dispose();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Sends the "CHANNEL_POP_UP" analytics event for a leave-dialog choice. buttontype names the
     * dialog and result says whether the user went ahead.
     */
    public final void trackPopUpEvent(String buttontype, String result){
        try {
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("channelId", channelId);
            eventValue.put("channelName", channelData.getName());
            eventValue.put("channelRole", channelData.getUserRole() + "");
            // A role counts as joined unless it is empty or exactly "none": "owner" gives "true",
            // and null gives "false". The + "" above turns a null role into the text "null" in
            // channelRole.
            if (!TextUtils.isEmpty(channelData.getUserRole()) && !"none".equals(channelData.getUserRole())) {
                eventValue.put("channelJoined", "true");
            }else{
                eventValue.put("channelJoined", "false");
            }
            eventValue.put("type", buttontype);
            eventValue.put("proceed", result);
            clevertapRepositoryProvider.get().sendEvent("CHANNEL_POP_UP", eventValue, clevertapUtilsProvider.get().getCleverTapId());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the "channel_setting" event of type "update" before saving. Each flag records whether
     * that part of the form differs from channelData.
     */
    public final void trackSettingUpdate(){
        try{
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("channelId", channelId);
            eventValue.put("channelName", channelData.getName());
            eventValue.put("channelRole", channelData.getUserRole() + "");
            eventValue.put("channelType", channelData.getType() + "");
            if (!TextUtils.isEmpty(channelData.getUserRole()) && !"none".equals(channelData.getUserRole())) {
                eventValue.put("channelJoined", "true");
            } else {
                eventValue.put("channelJoined", "false");
            }

            // An image counts as updated only when an upload finished in this session and produced
            // a key.
            if(!TextUtils.isEmpty(uploadedImageKey)){
                eventValue.put("profileUpdated", "true");
            } else{
                eventValue.put("profileUpdated", "false");
            }

            // Compares the saved description with the trimmed current text, the same form that
            // saveChannel sends.
            if(!channelData.getDescription().equals(descriptionEditText.getText().toString().trim())){
                eventValue.put("descriptionUpdated", "true");
            }else{
                eventValue.put("descriptionUpdated", "false");
            }

            eventValue.put("type", "update");

            // These two flags reuse the back-press checks, so they follow the same rules: a
            // differing type selection, and a non-empty current rule list that differs from the
            // saved rules.
            if(isCommunitySelected()){
                eventValue.put("permissionUpdated", "true");
            }else{
                eventValue.put("permissionUpdated", "false");
            }

            if(hasRulesChanged()){
                eventValue.put("rulesUpdated", "true");
            }else{
                eventValue.put("rulesUpdated", "false");
            }

            clevertapRepositoryProvider.get().sendEvent("channel_setting", eventValue, clevertapUtilsProvider.get().getCleverTapId());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the same "channel_setting" event name as the save path, but with type "leave". It is
     * logged when the leave dialog is shown, before the user confirms.
     */
    public final void trackLeaveEvent(){
        try{
            HashMap<String, Object> eventValue = new HashMap<>();
            eventValue.put("channelId", channelId);
            eventValue.put("channelName", channelData.getName());
            eventValue.put("channelRole", channelData.getUserRole() + "");
            if (!TextUtils.isEmpty(channelData.getUserRole()) && !"none".equals(channelData.getUserRole())) {
                eventValue.put("channelJoined", "true");
            } else{
                eventValue.put("channelJoined", "false");
            }
            eventValue.put("type", "leave");
            clevertapRepositoryProvider.get().sendEvent("channel_setting", eventValue, clevertapUtilsProvider.get().getCleverTapId());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
