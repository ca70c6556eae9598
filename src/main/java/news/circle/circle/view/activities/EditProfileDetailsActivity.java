/*
 * Edits the signed-in user's profile. It loads the stored profile and saved city into editable
 * fields, and lets the user pick a birth date, gender, city, tehsil and a new photo. Saving runs
 * in stages: validateInput gates the done tap, then optional feed subscribe and unsubscribe
 * requests run in parallel, and only after both succeed does fetchAndStoreProfile send the profile
 * update. savePreferencesAndExit then writes the chosen localities to preferences. It either
 * finishes with RESULT_OK or, when city or tehsil changed, restarts the main screen, first
 * reloading translations if the city's language differs. The photo path runs picker, crop screen
 * and upload, sharing imageUrl and the progress bar with the save checks.
 */
package news.circle.circle.view.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Priority;
import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.GenericDialogClickListener;
import news.circle.circle.interfaces.LanguageChangedListener;
import news.circle.circle.interfaces.TooltipClickAction;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.EntityApiConverter;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LanguageResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.actions.ActivityResponse;
import news.circle.circle.repository.networking.model.activity.Action;
import news.circle.circle.repository.networking.model.activity.ActivityObject;
import news.circle.circle.repository.networking.model.activity.ActivityRequest;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileRequest;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.utils.glide.MyGlideEngine;
import news.circle.circle.view.dialogs.ChooseLocationDialog;
import news.circle.circle.view.dialogs.GenericAlertDialog;
import news.circle.circle.view.widget.HomePageTooltipPopupWindow;
import news.circle.circle.viewmodel.EditProfileViewModel;
import news.circle.circle.viewmodel.OnBoardingViewModel;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observer;

/**
 * Hilt-injected activity. All state lives in public fields that the pickers, validators and
 * request builders read and write. The on-screen text and the locality fields must therefore be
 * changed together to stay in step.
 */
@AndroidEntryPoint
public class EditProfileDetailsActivity extends Hilt_EditProfileDetailsActivity implements LanguageChangedListener {

    /**
     * Each service is injected as dagger.Lazy, so the instance is created on the first get() call
     * and reused after that. The analytics, network and locale-database helpers are only reached
     * when saving, uploading, picking a location or reloading translations.
     */
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public dagger.Lazy<CircleService> circleServiceProvider;

    @Inject
    public dagger.Lazy<LocaleDao> localeDaoProvider;

    /**
     * Completion flags for the two feed requests in saveProfile. Each starts true when its request
     * is not needed and is set true when its request succeeds. Whichever callback finds the other
     * flag already true triggers fetchAndStoreProfile, so the profile update runs once, after both
     * legs finish.
     */
    public boolean subscribeNull = false, unsubscribeNull = false;

    //Objects and Variables
    public boolean showImageTooltip;
    /**
     * Holds the upload and translation-reload streams so onDestroy can dispose them. It is created
     * in onCreate before any subscription is added.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    public EditProfileViewModel viewModel;
    /**
     * Remote URL of the newly uploaded photo. It is null until an upload returns a URL and is
     * cleared at the start of each upload. It is only copied into the profile request when
     * non-empty.
     */
    public String imageUrl;
    /**
     * Character limit for the about text. Past it, the counter turns red and validateInput rejects
     * the text, but typing beyond it is still allowed.
     */
    public int maxAboutLength = 160;
    /**
     * Gender code. Empty means not chosen; otherwise it holds the value written by the gender
     * picker ("male", "female", "others") or whatever the stored profile held.
     */
    public String gender = "";
    /**
     * Current locality selections. cityLocality and stateLocality come from the saved city id or
     * the city picker. tehsilLocality and tehsilParent come from the stored profile location or
     * the tehsil picker, and are cleared when a different city is picked. The subscribe, profile
     * and preference steps all read them.
     */
    public NewLocality cityLocality, stateLocality, tehsilLocality, tehsilParent;

    //Views
    public AppCompatTextView changePicText, nameHint, aboutHint, aboutCount,
            dobHint, dobText, cityText, cityHint, tehsilText, tehsilHint,
            genderHint, genderText, titleText, doneButton;
    public AppCompatEditText nameEditText, aboutEditText;
    public AppCompatImageView backButton, profileImage, nameArrow, aboutArrow;
    public ProgressBar progressBar;
    public LinearLayoutCompat genderLayout, dobLayout, profileEditLayout, cityLayout, tehsilLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);

        disposables = new io.reactivex.disposables.CompositeDisposable();

        // The view model comes from the activity-scoped provider, so the same instance serves
        // every upload and save call made from this screen.
        viewModel = new ViewModelProvider(this).get(EditProfileViewModel.class);

        try {
            // The light status-bar flag and setStatusBarColor are applied only on API 23 and
            // above; any window error is logged and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // showImageTooltip stays false unless the launching intent carries the "image_tooltip"
        // extra.
        if (getIntent() != null && getIntent().hasExtra("image_tooltip")) {
            showImageTooltip = getIntent().getBooleanExtra("image_tooltip", false);
        }

        // bindViews must run before bindProfile, because bindProfile writes into the view fields
        // that bindViews fills. The tooltip and done-button listeners are attached after both.
        bindViews();

        bindProfile();

        if (showImageTooltip) {
            showTooltipWhenLaidOut();
        }

        doneButton.setOnClickListener(this::onDoneClicked);
    }

    /**
     * Fills every field from the stored profile and saved city. For each field it shows either the
     * stored value in dark text with its hint label visible, or a localized placeholder in grey
     * with the hint hidden. Text watchers are attached before the stored text is set, so setting
     * it fires them: this shows the name arrow and updates the about counter for stored values.
     * Any exception stops the remaining fields from being filled and is only logged.
     */
    public final void bindProfile() {
        try {
            Profile profile = PreferenceManager.getProfileInfo();

            // Full name is the first name plus a space and the last name, with the last part added
            // only when non-empty. For example, first "x" and last "y" give "x y"; an empty last
            // name gives just "x".
            String nameString = "";
            if (profile != null && profile.getName() != null) {
                nameString = profile.getName().getFirst();
                if (!TextUtils.isEmpty(profile.getName().getLast()))
                    nameString = nameString.concat(" ").concat(profile.getName().getLast());
            }

            nameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The name hint and its submit arrow are visible only while the field holds at
                    // least one character.
                    try {
                        if (s != null && s.length() > 0) {
                            nameHint.setVisibility(View.VISIBLE);
                            nameArrow.setVisibility(View.VISIBLE);
                        } else {
                            nameHint.setVisibility(View.GONE);
                            nameArrow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            if (!TextUtils.isEmpty(nameString)) {
                nameEditText.setText(nameString);
                nameHint.setVisibility(View.VISIBLE);
            } else {
                nameHint.setVisibility(View.GONE);
            }

            // A stored image URL is loaded with the default picture as placeholder and error
            // image, and cached on disk; with no URL the default picture is set directly.
            if (!TextUtils.isEmpty(profile.getImage())) {
                GlideApp
                        .with(this)
                        .load(profile.getImage())
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.no_profile)
                        .error(R.drawable.no_profile)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(profileImage);
            } else {
                profileImage.setImageResource(R.drawable.no_profile);
            }

            // A stored birthday is shown as stored. validateAndSubmit, buildProfileRequest and
            // isProfileComplete later treat the text as a date only if it contains a slash.
            if (!TextUtils.isEmpty(profile.getBirthday())) {
                dobHint.setVisibility(View.VISIBLE);
                dobText.setText(profile.getBirthday());
                dobText.setTextColor(Color.parseColor("#212121"));
            } else {
                dobHint.setVisibility(View.GONE);
                dobText.setText(Utility.getLocalizedString(this, "label_birth_date", R.string.label_birth_date));
                dobText.setTextColor(Color.parseColor("#999999"));
            }

            if (!TextUtils.isEmpty(profile.getGender())) {
                // gender is assigned before the switch. Any non-empty stored value therefore
                // counts as chosen for validateInput, even when it matches no case and the grey
                // placeholder is shown.
                gender = profile.getGender();
                switch (profile.getGender()) {
                    case "male": {
                        genderHint.setVisibility(View.VISIBLE);
                        genderText.setText(Utility.getLocalizedString(this, "label_male", R.string.label_male));
                        genderText.setTextColor(Color.parseColor("#212121"));
                        break;
                    }
                    case "female": {
                        genderHint.setVisibility(View.VISIBLE);
                        genderText.setText(Utility.getLocalizedString(this, "label_female", R.string.label_female));
                        genderText.setTextColor(Color.parseColor("#212121"));
                        break;
                    }
                    case "others": {
                        genderHint.setVisibility(View.VISIBLE);
                        genderText.setText(Utility.getLocalizedString(this, "label_other", R.string.label_other));
                        genderText.setTextColor(Color.parseColor("#212121"));
                        break;
                    }
                    default: {
                        genderHint.setVisibility(View.GONE);
                        genderText.setText(Utility.getLocalizedString(this, "label_gender", R.string.label_gender));
                        genderText.setTextColor(Color.parseColor("#999999"));
                        break;
                    }
                }
            } else {
                genderHint.setVisibility(View.GONE);
                genderText.setText(Utility.getLocalizedString(this, "label_gender", R.string.label_gender));
                genderText.setTextColor(Color.parseColor("#999999"));
            }

            aboutEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Rebuilds the counter on every change as length/limit followed by the
                    // localized chars word. For example, 170 characters against the limit of 160
                    // gives "170/160 …" in red, while 160 or fewer stays grey. Empty text resets
                    // the counter to 0 and hides the hint and arrow.
                    try {
                        String charsString = Utility.getLocalizedString(EditProfileDetailsActivity.this, "str_chars", R.string.str_chars);
                        if (s != null && s.length() > 0) {
                            int length = s.length();
                            String countString = length + "/" + maxAboutLength + " " + charsString;
                            aboutCount.setText(countString);
                            if (length <= maxAboutLength) {
                                aboutCount.setTextColor(Color.parseColor("#999999"));
                            } else {
                                aboutCount.setTextColor(Color.parseColor("#bd0537"));
                            }
                            aboutHint.setVisibility(View.VISIBLE);
                            aboutArrow.setVisibility(View.VISIBLE);
                        } else {
                            String countString = 0 + "/" + maxAboutLength + " " + charsString;
                            aboutCount.setText(countString);
                            aboutCount.setTextColor(Color.parseColor("#999999"));
                            aboutHint.setVisibility(View.GONE);
                            aboutArrow.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            if (!TextUtils.isEmpty(profile.getStatus())) {
                aboutHint.setVisibility(View.VISIBLE);
                aboutEditText.setText(profile.getStatus());
            } else {
                aboutHint.setVisibility(View.GONE);
            }

            // The city shown comes from the saved city id in preferences, not from the profile,
            // and the state is looked up from the same id. Both must resolve for the city text to
            // show. Otherwise the placeholder appears and validateAndSubmit will later open the
            // city picker.
            String cityId = PreferenceManager.getCityId();

            NewLocality cityLoc = Utility.getLocalityById(cityId, this);
            NewLocality stateLoc = Utility.findLocalityInData(cityId, this);

            cityLocality = cityLoc;
            stateLocality = stateLoc;

            if (cityLoc != null && stateLoc != null) {
                // For the language code en_IN, the raw name is formatted for display. Other
                // languages use the locality's display text, which is also the fallback when the
                // name is empty.
                String cityDisplay = !TextUtils.isEmpty(cityLoc.getName())
                        ? "en_IN".equals(PreferenceManager.getLanguageCode()) ? Utility.formatLocalityName(cityLoc.getName()) : cityLoc.getDisplay()
                        : cityLoc.getDisplay();
                String stateDisplay = !TextUtils.isEmpty(stateLoc.getName())
                        ? "en_IN".equals(PreferenceManager.getLanguageCode()) ? Utility.formatLocalityName(stateLoc.getName()) : stateLoc.getDisplay()
                        : stateLoc.getDisplay();

                cityText.setText(cityDisplay + ", " + stateDisplay);
                cityHint.setVisibility(View.VISIBLE);
                cityText.setTextColor(Color.parseColor("#212121"));
            } else {
                cityHint.setVisibility(View.GONE);
                cityText.setTextColor(Color.parseColor("#999999"));
                cityText.setText(Utility.getLocalizedString(this, "label_city", R.string.label_city));
            }

            // The stored tehsil id is matched only against the children of the saved city. If none
            // match, tehsilLocality stays null while tehsilParent may still be set from the
            // profile location.
            if (profile.getLocation() != null) {
                Location location = profile.getLocation();
                String thana = location.getTehsilId();

                Log.d("efvefrvf: ", "selected tehsil id: " + thana);

                if (!TextUtils.isEmpty(thana)) {
                    NewLocality tehsilLoc = null;

                    if (cityLoc != null && cityLoc.getLocalities() != null && cityLoc.getLocalities().size() > 0) {
                        for (NewLocality tehLoc : cityLoc.getLocalities()) {
                            if (tehLoc.get_id() != null && tehLoc.get_id().equals(thana)) {
                                tehsilLoc = tehLoc;
                                break;
                            }
                        }
                    }

                    NewLocality parent = location.getThanaLocality();

                    tehsilLocality = tehsilLoc;
                    tehsilParent = parent;

                    if (tehsilLoc != null) {
                        Log.d("efvefrvf: ", "selected tehsil locality id: " + tehsilLocality.get_id());
                        Log.d("efvefrvf: ", "selected tehsil locality name: " + tehsilLocality.getName());
                    } else {
                        Log.d("efvefrvf: ", "selected tehsil locality is null");
                    }

                    String thanaString = "";

                    // The label is the parent's display name, followed by ", " and the tehsil name
                    // when both exist. For example, parent "P" and tehsil "T" show "P, T". Without
                    // a parent, only the tehsil name is shown, formatted the same way as the city
                    // name.
                    if (parent != null) {
                        thanaString = Utility.getLocalityDisplayName(parent);
                        if (tehsilLoc != null) {
                            thanaString = thanaString + ", " + Utility.getLocalityDisplayName(tehsilLoc);
                        }
                    } else {
                        if (tehsilLoc != null) {
                            if (!TextUtils.isEmpty(tehsilLoc.getName())) {
                                if ("en_IN".equals(PreferenceManager.getLanguageCode())) {
                                    thanaString = Utility.formatLocalityName(tehsilLoc.getName());
                                } else {
                                    thanaString = tehsilLoc.getDisplay();
                                }
                            } else {
                                thanaString = tehsilLoc.getDisplay();
                            }
                        }
                    }

                    // An empty label, which happens when neither a parent nor a matching tehsil
                    // was found, falls back to the grey placeholder.
                    if (!TextUtils.isEmpty(thanaString)) {
                        tehsilHint.setVisibility(View.VISIBLE);
                        tehsilText.setText(thanaString);
                        tehsilText.setTextColor(Color.parseColor("#212121"));
                    } else {
                        tehsilHint.setVisibility(View.GONE);
                        tehsilText.setTextColor(Color.parseColor("#999999"));
                        tehsilText.setText(Utility.getLocalizedString(this, "label_tehsil", R.string.label_tehsil));
                    }
                } else {
                    tehsilHint.setVisibility(View.GONE);
                    tehsilText.setTextColor(Color.parseColor("#999999"));
                    tehsilText.setText(Utility.getLocalizedString(this, "label_tehsil", R.string.label_tehsil));
                }
            } else {
                tehsilHint.setVisibility(View.GONE);
                tehsilText.setTextColor(Color.parseColor("#999999"));
                tehsilText.setText(Utility.getLocalizedString(this, "label_tehsil", R.string.label_tehsil));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view, sets localized labels and hints, and wires the click handlers. It then
     * sets the initial state: spinner and arrows hidden, counter at 0 of the limit. The view
     * fields stay null until this runs, so anything that touches them must come after it.
     */
    public final void bindViews() {
        try {
            backButton = findViewById(R.id.back_button);
            titleText = findViewById(R.id.title_text);
            doneButton = findViewById(R.id.done);
            profileImage = findViewById(R.id.profile_image);
            progressBar = findViewById(R.id.profile_progress);
            profileEditLayout = findViewById(R.id.profile_edit);
            changePicText = findViewById(R.id.change_pic_text);
            nameHint = findViewById(R.id.name_hint);
            aboutHint = findViewById(R.id.about_hint);
            aboutCount = findViewById(R.id.about_count);
            nameEditText = findViewById(R.id.name_editText);
            aboutEditText = findViewById(R.id.about_editText);
            nameArrow = findViewById(R.id.name_arrow);
            aboutArrow = findViewById(R.id.about_arrow);
            dobLayout = findViewById(R.id.dob_layout);
            genderLayout = findViewById(R.id.gender_layout);
            cityLayout = findViewById(R.id.city_layout);
            tehsilLayout = findViewById(R.id.tehsil_layout);
            dobHint = findViewById(R.id.dob_hint);
            dobText = findViewById(R.id.dob_text);
            genderHint = findViewById(R.id.gender_hint);
            genderText = findViewById(R.id.gender_text);
            cityHint = findViewById(R.id.city_hint);
            cityText = findViewById(R.id.city_text);
            tehsilHint = findViewById(R.id.tehsil_hint);
            tehsilText = findViewById(R.id.tehsil_text);

            doneButton.setText(Utility.getLocalizedString(this, "label_save", R.string.label_save));
            titleText.setText(Utility.getLocalizedString(this, "label_edit_profile", R.string.label_edit_profile));
            changePicText.setText(Utility.getLocalizedString(this, "str_change_pic", R.string.str_change_pic));
            nameHint.setText(Utility.getLocalizedString(this, "label_name", R.string.label_name));
            dobHint.setText(Utility.getLocalizedString(this, "label_birth_date", R.string.label_birth_date));
            genderHint.setText(Utility.getLocalizedString(this, "label_gender", R.string.label_gender));
            aboutHint.setText(Utility.getLocalizedString(this, "label_about_me", R.string.label_about_me));
            cityHint.setText(Utility.getLocalizedString(this, "label_city", R.string.label_city));
            tehsilHint.setText(Utility.getLocalizedString(this, "label_tehsil", R.string.label_tehsil));
            nameEditText.setHint(Utility.getLocalizedString(this, "label_name", R.string.label_name));
            aboutEditText.setHint(Utility.getLocalizedString(this, "label_about_me", R.string.label_about_me));

            backButton.setOnClickListener(this::onBackClicked);

            genderLayout.setOnClickListener(this::onGenderClicked);
            dobLayout.setOnClickListener(this::onDobClicked);
            cityLayout.setOnClickListener(this::onCityClicked);
            tehsilLayout.setOnClickListener(this::onTehsilClicked);

            // Tapping the photo area starts the permission check and image-pick flow. Both arrows
            // run the same step-by-step completion prompt.
            profileEditLayout.setOnClickListener(this::onEditImageClicked);
            nameArrow.setOnClickListener(this::onNameArrowClicked);
            aboutArrow.setOnClickListener(this::onAboutArrowClicked);

            progressBar.setVisibility(View.GONE);
            nameArrow.setVisibility(View.GONE);
            aboutArrow.setVisibility(View.GONE);

            String charsString = Utility.getLocalizedString(this, "str_chars", R.string.str_chars);
            String countString = 0 + "/" + maxAboutLength + " " + charsString;
            aboutCount.setText(countString);
            aboutCount.setTextColor(Color.parseColor("#999999"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onNameArrowClicked(View view) {
        validateAndSubmit();
    }

    private void onAboutArrowClicked(View view) {
        validateAndSubmit();
    }

    /**
     * Moves the user to the first unfinished field, in a fixed order: name, birth date, gender,
     * about, city, tehsil. Text fields get focus and the soft keyboard; the other fields open
     * their picker. When every field is filled it does nothing, so saving still needs the done
     * button.
     */
    public final void validateAndSubmit() {
        try {
            hideKeyboard();
            if (nameEditText.getText() == null || nameEditText.getText().toString().length() == 0) {
                nameEditText.requestFocus();
                nameEditText.performClick();
                nameEditText.setCursorVisible(true);

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(nameEditText, 0);
                }
            } else if (dobText.getText() == null || !dobText.getText().toString().contains("/")) {
                showDatePicker();
            } else if (TextUtils.isEmpty(gender)) {
                showGenderPicker();
            } else if (aboutEditText.getText() == null || aboutEditText.getText().toString().length() == 0) {
                aboutEditText.requestFocus();
                aboutEditText.performClick();
                aboutEditText.setCursorVisible(true);

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(aboutEditText, 0);
                }
            } else if (cityLocality == null || stateLocality == null) {
                showCityPicker();
            } else if (tehsilLocality == null || tehsilParent == null) {
                showTehsilPicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the location dialog in "city" mode. The result listener receives the state as its
     * second argument and the city as its third, updates both fields, and redraws the city text in
     * the same style as bindProfile.
     */
    public final void showCityPicker() {
        try {
            ChooseLocationDialog chooseLocationDialog = new ChooseLocationDialog(this, circleServiceProvider.get(), "city", null);
            chooseLocationDialog.setResultListener((tag, stateLoc, cityLoc) -> {
                try {
                    // A different city invalidates the chosen tehsil
                    if (cityLocality == null || !cityLoc.get_id().equals(cityLocality.get_id())) {
                        tehsilLocality = null;
                        tehsilParent = null;
                        tehsilHint.setVisibility(View.GONE);
                        tehsilText.setText(Utility.getLocalizedString(this, "label_tehsil", R.string.label_tehsil));
                        tehsilText.setTextColor(Color.parseColor("#999999"));
                    }

                    // The city comparison above reads the previous cityLocality, so it must stay
                    // before these assignments overwrite it.
                    stateLocality = stateLoc;
                    cityLocality = cityLoc;

                    String cityDisplay = !TextUtils.isEmpty(cityLoc.getName())
                            ? "en_IN".equals(PreferenceManager.getLanguageCode()) ? Utility.formatLocalityName(cityLocality.getName()) : cityLocality.getDisplay()
                            : cityLocality.getDisplay();
                    String stateDisplay = !TextUtils.isEmpty(stateLoc.getName())
                            ? "en_IN".equals(PreferenceManager.getLanguageCode()) ? Utility.formatLocalityName(stateLocality.getName()) : stateLocality.getDisplay()
                            : stateLocality.getDisplay();

                    cityText.setText(cityDisplay + ", " + stateDisplay);
                    cityText.setTextColor(Color.parseColor("#212121"));
                    cityHint.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            chooseLocationDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the location dialog in "tehsil" mode, scoped to the current city, which may be null if
     * no city has been picked. The listener stores both the tehsil and its parent, which the feed
     * requests and the profile location need together. The label shows only the tehsil's display
     * name, whereas bindProfile prefixes the parent.
     */
    public final void showTehsilPicker() {
        try {
            ChooseLocationDialog chooseLocationDialog = new ChooseLocationDialog(this, circleServiceProvider.get(), "tehsil", cityLocality);
            chooseLocationDialog.setResultListener((tag, tehLoc, parent) -> {
                try {
                    tehsilLocality = tehLoc;
                    tehsilParent = parent;
                    tehsilText.setText(Utility.getLocalityDisplayName(tehLoc));
                    Log.d("efvefrvf: ", "new selection tehsil id: " + tehsilLocality.get_id());
                    Log.d("efvefrvf: ", "new selection tehsil name: " + tehsilLocality.getName());
                    tehsilText.setTextColor(Color.parseColor("#212121"));
                    tehsilHint.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            chooseLocationDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a date dialog seeded with today. If the shown date parses as three slash-separated
     * parts, that date is used instead. The selectable date is capped at the current time, so a
     * future birth date cannot be chosen.
     */
    public final void showDatePicker() {
        try {
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            if (!TextUtils.isEmpty(dobText.getText().toString())) {
                String dateString = dobText.getText().toString();
                if (dateString.contains("/")) {
                    // The text is read as day/month/year. For example, "05/03/1990" gives day 5,
                    // month index 2 (Calendar months start at 0) and year 1990. Text with a slash
                    // but not exactly three parts keeps today's values. A non-numeric part throws,
                    // and the dialog is then not shown.
                    String[] splitArray = dateString.split("/");
                    if (splitArray.length == 3) {
                        mDay = Integer.parseInt(splitArray[0]);
                        mMonth = Integer.parseInt(splitArray[1]) - 1;
                        mYear = Integer.parseInt(splitArray[2]);
                    }
                }
            }

            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        try {
                            String finalYear, finalMonth, finalDay;
                            finalYear = year + "";
                            // Zero-padding: dayOfMonth / 10 is 0 only for days 1–9, so 7 becomes
                            // "07". monthOfYear is zero-based, and monthOfYear / 9 is 0 for
                            // indexes 0–8, which are months 1–9. So index 8 gives "09" and index 9
                            // gives "10".
                            finalDay = dayOfMonth / 10 == 0 ? "0" + dayOfMonth : dayOfMonth + "";
                            finalMonth = monthOfYear / 9 == 0 ? ("0" + (monthOfYear + 1)) : ("" + (monthOfYear + 1));

                            dobHint.setVisibility(View.VISIBLE);
                            dobText.setTextColor(Color.parseColor("#212121"));
                            dobText.setText((finalDay) + "/" + (finalMonth) + "/" + (finalYear));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, mYear, mMonth, mDay);

            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            // When the dialog has a window, its background is made transparent so only the Holo
            // dialog content is drawn.
            if (datePickerDialog.getWindow() != null) {
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            datePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the language dialog layout. Its heading becomes the gender title, and its english,
     * hindi and others rows become male, female and other; the others row is explicitly made
     * visible. Each row sets gender to the code that bindProfile recognises and shows the matching
     * label in dark text.
     */
    public final void showGenderPicker() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileDetailsActivity.this, R.style.TransparentDialog);
            builder.setCancelable(true);

            View view = LayoutInflater.from(EditProfileDetailsActivity.this)
                    .inflate(R.layout.change_language_dialog_layout,
                            null);

            TextView heading = (AppCompatTextView) view.findViewById(R.id.heading),
                    english = (AppCompatTextView) view.findViewById(R.id.english),
                    hindi = (AppCompatTextView) view.findViewById(R.id.hindi),
                    others = (AppCompatTextView) view.findViewById(R.id.others);

            others.setVisibility(View.VISIBLE);

            heading.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_gender", R.string.label_gender));
            english.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_male", R.string.label_male));
            hindi.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_female", R.string.label_female));
            others.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_other", R.string.label_other));

            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.show();

            // Listeners are attached after show(); each one captures the dialog so it can dismiss
            // it once a choice is made.
            english.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    gender = "male";
                    genderHint.setVisibility(View.VISIBLE);
                    genderText.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_male", R.string.label_male));
                    genderText.setTextColor(Color.parseColor("#212121"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            hindi.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    gender = "female";
                    genderHint.setVisibility(View.VISIBLE);
                    genderText.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_female", R.string.label_female));
                    genderText.setTextColor(Color.parseColor("#212121"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            others.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    gender = "others";
                    genderHint.setVisibility(View.VISIBLE);
                    genderText.setText(Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_other", R.string.label_other));
                    genderText.setTextColor(Color.parseColor("#212121"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCityClicked(View view) {
        showCityPicker();
    }

    private void onTehsilClicked(View view) {
        showTehsilPicker();
    }

    private void onEditImageClicked(View view) {
        changeProfileImage();
    }

    private void onGenderClicked(View view) {
        showGenderPicker();
    }

    private void onDobClicked(View view) {
        showDatePicker();
    }

    /**
     * Back never closes the screen directly; it always goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        confirmExit(this);
    }

    /**
     * Shows a two-button dialog with localized text. The positive button dismisses and calls
     * finish() without saving. The negative button dismisses and simulates a tap on done, so
     * validation and saving run exactly as if the user had tapped save.
     */
    public final void confirmExit(Context context) {
        try {
            String message = Utility.getLocalizedString(context, "str_save_profile_msg", R.string.str_save_profile_msg);
            String negativeText = Utility.getLocalizedString(context, "label_no", R.string.label_no);
            String positiveText = Utility.getLocalizedString(context, "str_yes_save", R.string.str_yes_save);
            GenericAlertDialog alertDialog = new GenericAlertDialog(context, null, message, negativeText, positiveText, true);
            alertDialog.setClickListener(new GenericDialogClickListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNegativeClick(AlertDialog dialog) {
                    try {
                        dialog.dismiss();
                        doneButton.performClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-null message from validateInput is shown as a toast and nothing is sent. On success,
     * the done button is disabled before saving so repeated taps cannot start a second save. Every
     * failure path in the save chain, and any dismissal of the saving dialog, enables it again.
     */
    private void onDoneClicked(View v) {
        try {
            String error = validateInput();
            if (!TextUtils.isEmpty(error)) {
                Toast.makeText(EditProfileDetailsActivity.this, error, Toast.LENGTH_SHORT).show();
            } else {
                doneButton.setEnabled(false);
                saveProfile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog with its buttons hidden, then starts the feed requests and the
     * profile-update chain. Both request builders return null under the same condition (no tehsil
     * pair chosen), so normally either both requests run or neither does. Observers deliver on the
     * main thread, so the two callbacks that read and set the completion flags never run at the
     * same time.
     */
    public final void saveProfile() {
        try {

            AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.TransparentDialog);
            builder2.setCancelable(true);

            View view2 = LayoutInflater.from(this)
                    .inflate(R.layout.save_draft_dialog_layout, null);

            TextView dialog_display = (AppCompatTextView) view2.findViewById(R.id.dialog_display);
            ProgressBar progress_bar = (ProgressBar) view2.findViewById(R.id.progress_bar);

            RelativeLayout buttonLayout = (RelativeLayout) view2.findViewById(R.id.button_layout);

            builder2.setView(view2);
            final AlertDialog publishingDialog = builder2.create();
            publishingDialog.show();

            dialog_display.setText(Utility.getLocalizedString(this, "str_saving_profile", R.string.str_saving_profile));
            progress_bar.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);

            // The dialog is cancelable, so a back press while saving dismisses it; every
            // dismissal, by any path, re-enables the done button.
            publishingDialog.setOnDismissListener(this::onSaveDialogDismissed);

            ActivityRequest subscribeRequest = buildSubscribeRequest();
            ActivityRequest unsubscribeRequest = buildUnsubscribeRequest();

            // A null request means that leg has nothing to do, so its flag starts out true.
            unsubscribeNull = unsubscribeRequest == null;
            subscribeNull = subscribeRequest == null;

            if (subscribeRequest != null) {
                viewModel
                        .sendActivity(subscribeRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull ActivityResponse activityResponse) {
                                try {
                                    // A reply counts as success only when getSuccess() is non-null
                                    // and true. Anything else, like an error, dismisses the
                                    // dialog, re-enables done and asks the user to try again.
                                    if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                        subscribeNull = true;
                                        // Proceed only if the unsubscribe leg has also finished;
                                        // otherwise the unsubscribe callback will start the update
                                        // when it succeeds.
                                        if (unsubscribeNull) {
                                            fetchAndStoreProfile(publishingDialog);
                                        }
                                    } else {
                                        doneButton.setEnabled(true);
                                        publishingDialog.dismiss();
                                        Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                try {
                                    doneButton.setEnabled(true);
                                    publishingDialog.dismiss();
                                    Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            if (unsubscribeRequest != null) {
                viewModel
                        .sendActivity(unsubscribeRequest)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ActivityResponse>() {
                            @Override
                            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull ActivityResponse activityResponse) {
                                try {
                                    if (activityResponse != null && activityResponse.getSuccess() != null && activityResponse.getSuccess()) {
                                        unsubscribeNull = true;
                                        // Mirror of the subscribe callback: whichever leg succeeds
                                        // second starts the profile update.
                                        if (subscribeNull) {
                                            fetchAndStoreProfile(publishingDialog);
                                        }
                                    } else {
                                        doneButton.setEnabled(true);
                                        publishingDialog.dismiss();
                                        Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                try {
                                    doneButton.setEnabled(true);
                                    publishingDialog.dismiss();
                                    Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            // No tehsil pair was chosen, so no feed requests were sent and the update starts at
            // once.
            if (subscribeRequest == null && unsubscribeRequest == null) {
                fetchAndStoreProfile(publishingDialog);
            }

            // The analytics event is sent right after the requests are started, before any result
            // arrives, so it is recorded even if the save later fails. The birth date is sent only
            // when it holds a slash, otherwise as an empty string.
            try {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("name", nameEditText.getText() + "");
                eventMap.put("gender", gender + "");
                eventMap.put("date_of_birth", dobText.getText().toString().contains("/") ? dobText.getText().toString() : "");
                eventMap.put("status", aboutEditText.getText() + "");
                eventMap.put("origin", "Profiles");
                if (cityLocality != null) {
                    eventMap.put("type", "city");
                    eventMap.put("city", cityLocality.getName());
                }

                eventMap.put("isComplete", isProfileComplete() + "");
                eventMap.put("profileId", PreferenceManager.getProfileInfo().getId() + "");
                eventMap.put("profileNumber", PreferenceManager.getProfileInfo().getNumber() + "");

                clevertapRepositoryProvider.get().sendEvent("SAVE_BUTTON_CLICKED", eventMap,
                        clevertapUtilsProvider.get().getCleverTapId());
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSaveDialogDismissed(DialogInterface dialogInterface) {
        try {
            doneButton.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the profile built from the current fields to the profile id stored in preferences. A
     * successful reply that carries a profile is converted and written to preferences, replacing
     * the stored profile, before savePreferencesAndExit runs. Any other reply or error dismisses
     * the dialog, re-enables done and shows a try-again message.
     */
    public final void fetchAndStoreProfile(AlertDialog publishingDialog) {
        try {

            ProfileRequest profileRequest = buildProfileRequest();

            viewModel
                    .updateProfile(PreferenceManager.getProfileInfo().getId(),
                            profileRequest)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProfileResponse>() {
                        @Override
                        public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ProfileResponse profileResponse) {
                            try {
                                if (profileResponse != null && profileResponse.getSuccess() != null && profileResponse.getSuccess()
                                        && profileResponse.getProfile() != null) {
                                    Profile profile = EntityApiConverter.toProfile(profileResponse.getProfile());
                                    PreferenceManager.setProfileInfo(profile);
                                    savePreferencesAndExit(publishingDialog);
                                } else {
                                    doneButton.setEnabled(true);
                                    publishingDialog.dismiss();
                                    Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                doneButton.setEnabled(true);
                                publishingDialog.dismiss();
                                Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (Exception e) {
            // An exception while building or sending the request, before any callback runs, gets
            // the same cleanup as a failed reply.
            e.printStackTrace();
            if (publishingDialog != null) {
                publishingDialog.dismiss();
                Toast.makeText(EditProfileDetailsActivity.this, Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_try_again", R.string.label_try_again), Toast.LENGTH_SHORT).show();
            }
            if (doneButton != null) {
                doneButton.setEnabled(true);
            }
        }
    }

    /**
     * Writes the chosen city, state, thana and tehsil into preferences, then picks how to leave
     * the screen. If neither city nor tehsil changed, it finishes with RESULT_OK. Otherwise it
     * restarts the main screen, first reloading translations when the new city brings a different
     * language.
     */
    public final void savePreferencesAndExit(AlertDialog publishingDialog) {
        try {
            boolean cityChanged = false;

            // Change detection must read the saved city id before setCityId overwrites it below; a
            // missing saved id counts as a change.
            if (cityLocality != null) {
                if (PreferenceManager.getCityId() != null && (PreferenceManager.getCityId()
                        .equals(cityLocality.get_id()))) {
                    cityChanged = false;
                } else {
                    cityChanged = true;
                }
                PreferenceManager.setCityId(cityLocality.get_id());
                PreferenceManager.setCityName(cityLocality.getName());
                PreferenceManager.setFilter(cityLocality.getFilter() + "");
                PreferenceManager.setCity(cityLocality.getDisplay());
                PreferenceManager.setNewLocality(cityLocality);
            }

            if (stateLocality != null) {
                PreferenceManager.setStateLocality(stateLocality);
            }

            if (tehsilParent != null) {
                PreferenceManager.setThanaLocality(tehsilParent);
            }

            boolean tehsilChanged = false;
            // A tehsil counts as changed when none was stored or when the ids differ. For example,
            // stored id "a" with chosen "a" is unchanged. With no tehsil chosen, tehsilChanged
            // stays false.
            if (tehsilLocality != null) {
                if (PreferenceManager.getTehsilLocality() != null
                        && TextUtils.equals(PreferenceManager.getTehsilLocality().get_id(), tehsilLocality.get_id())) {
                    tehsilChanged = false;
                } else {
                    tehsilChanged = true;
                }
                PreferenceManager.setTehsilLocality(tehsilLocality);
            }

            // Nothing location-related changed, so the screen returns to its caller with
            // RESULT_OK.
            if (!cityChanged && !tehsilChanged) {
                if (publishingDialog != null)
                    publishingDialog.dismiss();
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // After a location change, a non-English language is swapped for the new city's
                // first language when the two differ; en_IN and empty codes are kept as they are.
                // For example, stored code X and city language Y means Y is saved and translations
                // are reloaded.
                boolean languageChanged = false;
                if (cityLocality != null && !TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && !PreferenceManager.getLanguageCode().equals("en_IN")) {
                    Language language = Utility.getFirstLanguage(cityLocality.get_id(), this);
                    if (language != null && !TextUtils.isEmpty(language.getCode())) {
                        if (!TextUtils.equals(PreferenceManager.getLanguageCode(), language.getCode())) {
                            PreferenceManager.setLanguageCode(language.getCode());
                            languageChanged = true;
                        }
                    }
                }

                if (languageChanged) {
                    loadTranslationsAndExit(publishingDialog);
                } else {
                    if (publishingDialog != null)
                        publishingDialog.dismiss();
                    // Restarts the main screen in a fresh task so it is rebuilt for the new
                    // location; CLEAR_TASK removes the existing activities, this one included.
                    Intent mainIntent = new Intent(EditProfileDetailsActivity.this, MainNewActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads strings for the language just saved. It fetches the language list and upserts each
     * language's translations into the locale database. It then fetches translations for the
     * current code and loads them into LanguageMap. Everything up to that load runs on the io
     * scheduler, because observeOn comes after doOnNext; only the final handlers run on the main
     * thread.
     */
    public final void loadTranslationsAndExit(AlertDialog publishingDialog) {
        try {
            OnBoardingViewModel onBoardingViewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);

            disposables.add(
                    onBoardingViewModel
                            .getLanguages(PreferenceManager.getLanguageCode())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .flatMap(languageResponse -> loadTranslations(onBoardingViewModel, languageResponse))
                            .toObservable()
                            .doOnNext(EditProfileDetailsActivity::cacheTranslations)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((result) -> onLanguageSaved(publishingDialog, result),
                                    (throwable) -> onLanguageSaveError(publishingDialog, throwable)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the stream's flatMap on the io thread, so its database writes stay off the main
     * thread. Each language's translation map is copied into a new HashMap before the upsert. An
     * empty language list writes nothing but still fetches translations for the current code.
     */
    private org.reactivestreams.Publisher<List<TranslationWrapper>> loadTranslations(
            OnBoardingViewModel onBoardingViewModel,
            LanguageResponse languageResponse)
            throws Exception {

        for (Language language : languageResponse.getLanguages()) {
            TranslationWrapper translationWrapper = new TranslationWrapper();
            translationWrapper.setLang_code(language.getCode());
            translationWrapper.setTranslation_map(new HashMap<>(language.getTranslation()));
            localeDaoProvider.get().upsertTranslation(translationWrapper);
        }

        return onBoardingViewModel.getTranslations(PreferenceManager.getLanguageCode());
    }

    /**
     * Loads each returned map into LanguageMap in list order; it runs on the io thread inside
     * doOnNext, before results reach the main thread.
     */
    public static void cacheTranslations(List<TranslationWrapper> translationList) throws Exception {
        for (TranslationWrapper wrapper : translationList) {
            LanguageMap.load(wrapper.getTranslation_map());
        }
    }

    /**
     * Dismisses the saving dialog before restarting, so it does not outlive the finished activity.
     * onLanguageSaveError does the same.
     */
    private void onLanguageSaved(AlertDialog publishingDialog, List<TranslationWrapper> result) throws Exception {
        try {
            if (publishingDialog != null)
                publishingDialog.dismiss();
            Intent mainIntent = new Intent(EditProfileDetailsActivity.this, MainNewActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLanguageSaveError(AlertDialog publishingDialog, Throwable throwable) throws Exception {
        try {
            if (publishingDialog != null)
                publishingDialog.dismiss();
            Intent mainIntent = new Intent(EditProfileDetailsActivity.this, MainNewActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "subscribe" action on "feeds" whose value is a JSON array string of the chosen
     * tehsil id and its parent id. It returns null when either is missing, which saveProfile
     * treats as nothing to send. For example, ids "t1" and "p1" give ["t1","p1"] in HashSet order,
     * and identical ids collapse to one entry.
     */
    public final ActivityRequest buildSubscribeRequest() {
        try {
            if (tehsilParent == null || tehsilLocality == null)
                return null;

            ActivityRequest activityRequest = new ActivityRequest();

            Action action = new Action();
            action.setValue("subscribe");

            HashSet<String> tagSet = new HashSet<>();

            if (tehsilLocality != null) {
                tagSet.add(tehsilLocality.get_id());
            }

            if (tehsilParent != null) {
                tagSet.add(tehsilParent.get_id());
            }

            // The TypeToken fixes the generic type, so Gson writes the set as a plain JSON string
            // array.
            Type type = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType();

            String listString = new Gson().toJson(tagSet, type);

            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("feeds");
            activityObject.setValue(listString);

            activityRequest.setAction(action);
            activityRequest.setObject(activityObject);

            Log.d("ythghg: ", "subscribe request: " + new Gson().toJson(activityRequest, ActivityRequest.class));

            return activityRequest;
        } catch (Exception e) {
            // A build error also returns null, which saveProfile reads as a leg with nothing to
            // send and marks done.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds an "unsubscribe" action listing every child of the city saved in preferences except
     * the chosen tehsil. The saved city is read here, before savePreferencesAndExit replaces it,
     * so after a city change it is still the old city. For example, saved-city children a, b and c
     * with b chosen give ["a","c"]; a city with no children gives "[]", which is still sent.
     */
    public final ActivityRequest buildUnsubscribeRequest() {
        try {
            if (tehsilParent == null || tehsilLocality == null)
                return null;

            ActivityRequest activityRequest = new ActivityRequest();

            Action action = new Action();
            action.setValue("unsubscribe");

            HashSet<String> tagSet = new HashSet<>();

            NewLocality locality = Utility.getLocalityById(PreferenceManager.getCityId(), this);
            if (locality != null && locality.getLocalities() != null && locality.getLocalities().size() > 0) {
                for (NewLocality tehLoc : locality.getLocalities()) {
                    if (tehsilLocality != null && !TextUtils.equals(tehsilLocality.get_id(), tehLoc.get_id())) {
                        tagSet.add(tehLoc.get_id());
                    }
                }
            }

            Type type = new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType();

            String listString = new Gson().toJson(tagSet, type);

            ActivityObject activityObject = new ActivityObject();
            activityObject.setType("feeds");
            activityObject.setValue(listString);

            activityRequest.setAction(action);
            activityRequest.setObject(activityObject);

            Log.d("ythghg: ", "unsubscribe request: " + new Gson().toJson(activityRequest, ActivityRequest.class));

            return activityRequest;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Collects every field into the update payload. The trimmed name is split on single spaces:
     * the first part becomes the first name, and each remaining part, followed by a space, is
     * added to the last name. For example, "a b c" gives first "a" and last "b c ", while a single
     * word gives an empty last name. The birth date is set only when it holds a slash, and the
     * image only after an upload stored a URL.
     */
    public final ProfileRequest buildProfileRequest() {
        ProfileRequest profileRequest = new ProfileRequest();
        profileRequest.setId(PreferenceManager.getProfileInfo().getId());

        String[] arr = nameEditText.getText().toString().trim().split(" ");
        if (arr.length > 1) {
            String last = "";
            for (int i = 1; i < arr.length; i++) {
                last = last.concat(arr[i].concat(" "));
            }
            profileRequest.setName(new Name(arr[0], last));
        } else {
            profileRequest.setName(new Name(arr[0], ""));
        }

        if (dobText.getText() != null && !TextUtils.isEmpty(dobText.getText().toString()) && dobText.getText().toString().contains("/"))
            profileRequest.setDateOfBirth(dobText.getText() + "");
        profileRequest.setStatus(aboutEditText.getText() + "");
        profileRequest.setGender(gender);
        if (!TextUtils.isEmpty(imageUrl)) {
            profileRequest.setImage(imageUrl);
        }
        // The location object is always sent, carrying only the ids that are chosen; the city id
        // is also copied into the top-level locality field.
        Location location = new Location();
        if (cityLocality != null) {
            location.setLocalityId(cityLocality.get_id());
            profileRequest.setLocality(cityLocality.get_id());
        }
        if (tehsilLocality != null) {
            location.setTehsilId(tehsilLocality.get_id());

            Log.d("efvefrvf: ", "payload tehsil id: " + tehsilLocality.get_id());
            Log.d("efvefrvf: ", "payload tehsil name: " + tehsilLocality.getName());
        }
        if (tehsilParent != null) {
            location.setThanaId(tehsilParent.get_id());
        }
        profileRequest.setLocation(location);

        Log.d("ythghg: ", "profile request: " + new Gson().toJson(profileRequest, ProfileRequest.class));

        return profileRequest;
    }


    /**
     * Returns a localized error for the first failing rule, or null when the input can be saved.
     * The rules, in order: trimmed name at least 3 characters, raw name at most 100, no upload in
     * progress (spinner visible), gender chosen, about text within maxAboutLength. Birth date,
     * city and tehsil are not required here. For example, " ab " trims to 2 characters and fails
     * the first rule.
     */
    public final String validateInput() {

        if (nameEditText.getText() == null || nameEditText.getText().toString().trim().length() < 3) {
            return Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_enter_name", R.string.label_enter_name);
        } else if (nameEditText.getText().toString().length() > 100) {
            return Utility.getLocalizedString(EditProfileDetailsActivity.this, "str_name_length", R.string.str_name_length);
        } else if (progressBar.getVisibility() == View.VISIBLE) {
            return Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_image_uploading", R.string.label_image_uploading);
        } else if (TextUtils.isEmpty(gender)) {
            return Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_select_gender", R.string.label_select_gender);
        } else if (aboutEditText.getText() != null && aboutEditText.getText().toString().length() > maxAboutLength) {
            return Utility.getLocalizedString(EditProfileDetailsActivity.this, "label_too_many_characters", R.string.label_too_many_characters);
        } else
            return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Disposing cancels a pending upload or translation reload, so their callbacks cannot
            // touch this finished activity.
            disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker when storage write permission is already granted. Otherwise it requests the
     * permission with code 1027, and onRequestPermissionsResult opens the picker once it is
     * granted. The analytics event is sent on every tap, whatever the permission outcome.
     */
    public final void changeProfileImage() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openImagePicker();
        } else {
            // Ask for permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1027);
        }

        try {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("name", nameEditText.getText() + "");
            eventMap.put("id", PreferenceManager.getProfileInfo().getId() + "");
            eventMap.put("number", PreferenceManager.getProfileInfo().getNumber() + "");

            clevertapRepositoryProvider.get().sendEvent("CHANGE_PROFILE_IMAGE", eventMap,
                    clevertapUtilsProvider.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-selection image picker using the Glide-based engine; its result returns to
     * onActivityResult under code 1024.
     */
    public final void openImagePicker() {
        try {
            com.zhihu.matisse.Matisse.from(this)
                    .choose(com.zhihu.matisse.MimeType.ofImage())
                    .maxSelectable(1)
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(new MyGlideEngine())
                    .forResult(1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo flow makes two hops. Code 1024 is the picker result: its first selected Uri is
     * turned into a file path and sent for cropping. Code 1025 is the crop result: its "path"
     * extra is uploaded. Cancelled or empty results are ignored at both steps.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1024) {
            if (data != null && resultCode == RESULT_OK) {
                try {
                    List<Uri> mSelected = com.zhihu.matisse.Matisse.obtainResult(data);
                    startCrop(Utility.getRealPathFromUri(this, mSelected.get(0)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (requestCode == 1025 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    String path = data.getExtras().getString("path");
                    Log.d("dfdfbdbf: ", "path " + path);
                    uploadImage(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Launches the crop screen for the picked file with action "Crop" and purpose "profile"; its
     * result returns under code 1025.
     */
    public final void startCrop(String path) {
        try {
            Intent intent = new Intent(this, AddBlurCropActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("action", "Crop");
            intent.putExtra("purpose", "profile");
            startActivityForResult(intent, 1025);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears imageUrl first, so a stale URL cannot be saved while the new upload is pending. It
     * shows the spinner, which makes validateInput refuse to save until the upload settles. The
     * cropped local file is shown at once as a preview. The upload endpoint is read through the
     * localized-string lookup under "upload_url".
     */
    public final void uploadImage(String path) {
        try {
            imageUrl = null;
            progressBar.setVisibility(View.VISIBLE);
            GlideApp
                    .with(this)
                    .load(path)
                    .priority(Priority.HIGH)
                    .into(profileImage);

            disposables
                    .add(viewModel
                            .uploadFile(Utility.getLocalizedString(this,
                                    "upload_url", R.string.upload_url), this, Uri.parse(path), path)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onImageUploaded,
                                    this::onImageUploadFailed));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON body shaped {"data":[{"url":"..."}]} and takes the url of the first element.
     * Only that case stores imageUrl, hides the spinner and sends the change event. Any other
     * shape, an empty url, or a parse error hides the spinner, shows a try-again message and
     * reloads the profile's stored photo, replacing the local preview.
     */
    private void onImageUploaded(ResponseBody response) throws Exception {
        try {
            if (response != null
                    && !TextUtils.isEmpty(response.toString())) {

                // ResponseBody.string() reads the body stream, which can only be consumed once.
                JSONObject jsonObject = new JSONObject(response.string());
                if (jsonObject.has("data")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject innerObj = (JSONObject) jsonArray.get(0);
                        if (innerObj != null && innerObj.has("url") && innerObj.getString("url") != null && !TextUtils.isEmpty(innerObj.getString("url"))) {

                            imageUrl = innerObj.getString("url");
                            progressBar.setVisibility(View.GONE);

                            try {
                                HashMap<String, Object> eventMap = new HashMap<>();
                                eventMap.put("name", nameEditText.getText() + "");
                                eventMap.put("profileId", PreferenceManager.getProfileInfo().getId() + "");
                                eventMap.put("profileNumber", PreferenceManager.getProfileInfo().getNumber() + "");

                                clevertapRepositoryProvider.get().sendEvent("PROFILE_IMAGE_CHANGED", eventMap,
                                        clevertapUtilsProvider.get().getCleverTapId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again),
                                    Toast.LENGTH_SHORT).show();
                            if (!TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage())) {
                                GlideApp
                                        .with(this)
                                        .load(PreferenceManager.getProfileInfo().getImage())
                                        .priority(Priority.HIGH)
                                        .placeholder(R.drawable.no_profile)
                                        .error(R.drawable.no_profile)
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                        .into(profileImage);
                            } else {
                                profileImage.setImageResource(R.drawable.no_profile);
                            }
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again),
                                Toast.LENGTH_SHORT).show();
                        if (!TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage())) {
                            GlideApp
                                    .with(this)
                                    .load(PreferenceManager.getProfileInfo().getImage())
                                    .priority(Priority.HIGH)
                                    .placeholder(R.drawable.no_profile)
                                    .error(R.drawable.no_profile)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                    .into(profileImage);
                        } else {
                            profileImage.setImageResource(R.drawable.no_profile);
                        }
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again),
                            Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage())) {
                        GlideApp
                                .with(this)
                                .load(PreferenceManager.getProfileInfo().getImage())
                                .priority(Priority.HIGH)
                                .placeholder(R.drawable.no_profile)
                                .error(R.drawable.no_profile)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                .into(profileImage);
                    } else {
                        profileImage.setImageResource(R.drawable.no_profile);
                    }
                }
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again),
                        Toast.LENGTH_SHORT).show();
                if (!TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage())) {
                    GlideApp
                            .with(this)
                            .load(PreferenceManager.getProfileInfo().getImage())
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.no_profile)
                            .error(R.drawable.no_profile)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .into(profileImage);
                } else {
                    profileImage.setImageResource(R.drawable.no_profile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again),
                    Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage())) {
                GlideApp
                        .with(this)
                        .load(PreferenceManager.getProfileInfo().getImage())
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.no_profile)
                        .error(R.drawable.no_profile)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(profileImage);
            } else {
                profileImage.setImageResource(R.drawable.no_profile);
            }
        }
    }

    /**
     * Network or server error: same rollback as a bad reply, restoring the stored photo or the
     * default picture.
     */
    private void onImageUploadFailed(Throwable throwable) throws Exception {
        try {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, Utility.getLocalizedString(this, "label_try_again", R.string.label_try_again),
                    Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage())) {
                GlideApp
                        .with(this)
                        .load(PreferenceManager.getProfileInfo().getImage())
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.no_profile)
                        .error(R.drawable.no_profile)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .into(profileImage);
            } else {
                profileImage.setImageResource(R.drawable.no_profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the storage request made by changeProfileImage (code 1027) is handled. A grant opens
     * the picker. Anything else, including an empty result array from an interrupted request,
     * shows a permission-needed toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1027) {
            try {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(
                            EditProfileDetailsActivity.this, "str_storage_permission_required",
                            R.string.str_storage_permission_required), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus it
     * falls back to a new View, so the token lookup still has a view to call.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            if (view == null) {
                view = new View(this);
            }
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only for the analytics flag. It returns true when the about text is non-empty, the
     * birth date holds a slash, a photo exists (stored or just uploaded), and both tehsil fields
     * are set. Name and gender are not checked here, and any exception yields false.
     */
    public final boolean isProfileComplete() {
        try {
            boolean aboutFilled = aboutEditText.getText() != null && aboutEditText.getText().toString().length() > 0;
            boolean dobFilled = dobText.getText().toString().contains("/");
            boolean imageFilled = !TextUtils.isEmpty(PreferenceManager.getProfileInfo().getImage()) || !TextUtils.isEmpty(imageUrl);
            boolean localityFilled = tehsilLocality != null && tehsilParent != null;

            if (aboutFilled && dobFilled && imageFilled && localityFilled) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Waits for a layout pass to learn the photo area's on-screen position. The listener removes
     * itself after its first call, whether or not the width exceeded 10 px, so the tooltip is
     * attempted at most once.
     */
    public final void showTooltipWhenLaidOut() {
        try {
            profileEditLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                if (profileEditLayout.getWidth() > 10) {
                                    Rect rect = new Rect();
                                    profileEditLayout.getGlobalVisibleRect(rect);
                                    // The value passed on is left plus right of the visible rect,
                                    // which is twice the horizontal centre; for example, left 100
                                    // and right 300 give 400.
                                    int xLocationOfThumbsDownView = rect.right + rect.left;
                                    showImageTooltip(profileEditLayout, xLocationOfThumbsDownView);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            profileEditLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the tooltip popup below the given view at full width. Tapping its action clicks that
     * view, which for the photo area starts the image-change flow.
     */
    public final void showImageTooltip(View contentView, int xLocationOfFollowFrameLayout) {
        try {
            TooltipClickAction action = modifiedTag -> clickViewSafely(contentView, modifiedTag);

            AppCompatActivity activity = Utility.getAppCompatActivity(contentView.getContext());
            PopupWindow popupWindow = new HomePageTooltipPopupWindow(activity, xLocationOfFollowFrameLayout,
                    "profile_image", action);
            popupWindow.setWindowLayoutMode(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            popupWindow.showAsDropDown(contentView, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks the view so its own listener runs; modifiedTag is not used, and any exception is only
     * logged.
     */
    public static void clickViewSafely(View content, String modifiedTag) {
        try {
            content.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
