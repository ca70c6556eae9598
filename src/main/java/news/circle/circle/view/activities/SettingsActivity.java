/*
 * Runs the settings screen, which shows the installed version, lets the user switch between
 * English and one regional language, turns feed auto-play on or off and offers a flexible in-app
 * update through the Play Core library. onCreate binds the views and fills them from
 * PreferenceManager and the stored Profile, then wires the click handlers and asks Play Core
 * whether an update exists. Picking a different language writes the new code to PreferenceManager,
 * downloads and stores its translations, loads them into LanguageMap and restarts the app at
 * MainNewActivity in a fresh task. The languageCode field holds the last committed language, and
 * onDestroy writes it back, so a language picked but never finished loading does not stay in
 * preferences. The update path runs from listenForUpdateState to onUpdateInfoReceived, then
 * startInAppUpdate, then onStateUpdate.
 */
package news.circle.circle.view.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LanguageResponse;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.viewmodel.OnBoardingViewModel;

public class SettingsActivity extends Hilt_SettingsActivity
        implements InstallStateUpdatedListener {
    /**
     * Request code passed to startUpdateFlowForResult; onActivityResult only acts on results
     * carrying this same value.
     */
    private static final int IN_APP_UPDATE_REQUEST_CODE = 23112;
    public AppCompatImageView backButton;
    public AppCompatTextView titleText;
    public AppCompatTextView versionText;
    public AppCompatTextView versionHint;
    public CardView updateCard;
    public AppCompatTextView updateText;
    public ProgressBar updateProgress;
    public AppCompatTextView languageHint;
    public AppCompatTextView languageText;
    public AppCompatTextView changeLanguageText;
    public LinearLayoutCompat autoPlaySection;
    public AppCompatTextView autoPlayHint, autoPlayText;
    public FrameLayout autoPlayToggle;
    public CardView backgroundCard, thumbCard;

    /**
     * Created in onCreate before listenForUpdateState runs, and unregistered in onDestroy.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Stays null until onUpdateInfoReceived finds a flexible update, so startInAppUpdate starts no
     * flow before then.
     */
    public AppUpdateInfo appUpdateInfo;
    /**
     * Analytics id read once in onCreate; stays null if that lookup throws, and the language and
     * update-click events are then sent with a null id.
     */
    public String userId;
    public OnBoardingViewModel viewModel;
    public Context context;
    /**
     * Holds only the translation fetch subscription; cleared and disposed both by navigateToMain
     * and by onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable disposables4;

    /**
     * Lazy wrappers defer building each dependency until the first get() call, so screens that
     * send no event never build the repository.
     */
    @Inject
    public dagger.Lazy<ClevertapRepository> clevertapRepositoryProvider6;
    @Inject
    public dagger.Lazy<ClevertapUtils> clevertapUtilsProvider6;
    @Inject
    public dagger.Lazy<LocaleDao> localeDaoProvider;

    /**
     * Language committed when the screen opened, or after a completed switch; the selection
     * handlers compare against it, and onDestroy writes it back to preferences.
     */
    public String languageCode;

    /**
     * Order matters here: the views must be bound before any text or visibility is set, and
     * appUpdateManager must exist before listenForUpdateState asks it for update info.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The light status bar flag only exists from API 23, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }
        context = this;
        disposables4 = new io.reactivex.disposables.CompositeDisposable();
        // A failure here is only logged, and userId then stays null for later events.
        try {
            userId = clevertapUtilsProvider6.get().getCleverTapId();
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        versionHint = findViewById(R.id.version_hint);
        versionText = findViewById(R.id.version_text);
        updateCard = findViewById(R.id.update_card);
        updateText = findViewById(R.id.update_text);
        updateProgress = findViewById(R.id.update_progress);
        languageHint = findViewById(R.id.language_hint);
        languageText = findViewById(R.id.language_text);
        changeLanguageText = findViewById(R.id.change_language_text);
        autoPlaySection = findViewById(R.id.auto_play_section);
        autoPlayHint = findViewById(R.id.auto_play_hint);
        autoPlayText = findViewById(R.id.auto_play_text);
        autoPlayToggle = findViewById(R.id.auto_play_toggle);
        backgroundCard = findViewById(R.id.bg_card);
        thumbCard = findViewById(R.id.thumb_card);

        // The update card stays hidden until onUpdateInfoReceived confirms that a flexible update
        // is available.
        updateCard.setVisibility(View.GONE);

        // The version shown is the package's versionName; appending an empty string turns a null
        // name into the text "null" instead of throwing.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName + "";

            versionText.setText(version);

        } catch (PackageManager.NameNotFoundException e) {
            timber.log.Timber.e(e);
        }

        // The auto-play row appears only when the profile reports the feature as available; any
        // exception while reading the profile hides the row.
        try {
            Profile profile = PreferenceManager.getProfileInfo();
            if (profile != null && profile.getProfileAutoPlay() != null && profile.getProfileAutoPlay().isAvailable()) {
                autoPlaySection.setVisibility(View.VISIBLE);
                // The switch starts on only when both the profile flag and the locally stored
                // status are true. For example, profile enabled but stored status false gives the
                // "off" label and the off colours.
                if (profile.getProfileAutoPlay().isEnabled() &&
                        PreferenceManager.getAutoPlayStatus()) {
                    autoPlayText.setText(Utility.getLocalizedString(this, "str_auto_play_on", R.string.str_auto_play_on));
                    // animated=false paints the switch straight away and writes no preference,
                    // because the stored status is already what is being shown.
                    setAutoPlay(true, false);
                } else {
                    autoPlayText.setText(Utility.getLocalizedString(this, "str_auto_play_off", R.string.str_auto_play_off));
                    setAutoPlay(false, false);
                }
            } else {
                autoPlaySection.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            autoPlaySection.setVisibility(View.GONE);
        }


        // Each label is resolved by Utility.getLocalizedString from a translation key and a string
        // resource id.
        updateText.setText(Utility.getLocalizedString(SettingsActivity.this, "label_check_update", news.circle.circle.R.string.label_check_update));
        titleText.setText(Utility.getLocalizedString(SettingsActivity.this, "label_settings", news.circle.circle.R.string.label_settings));
        versionHint.setText(Utility.getLocalizedString(SettingsActivity.this, "str_version", news.circle.circle.R.string.str_version));
        languageHint.setText(Utility.getLocalizedString(SettingsActivity.this, "str_app_lang", news.circle.circle.R.string.str_app_lang));
        changeLanguageText.setText(Utility.getLocalizedString(SettingsActivity.this, "str_change_lang", news.circle.circle.R.string.str_change_lang));
        autoPlayHint.setText(Utility.getLocalizedString(SettingsActivity.this, "str_auto_play", news.circle.circle.R.string.str_auto_play));

        // Shows the native name of the stored code, or an empty label for a code getLanguageName
        // does not know.
        languageText.setText(getLanguageName());
        // Captured before any change can happen, so onDestroy can restore this value if the user
        // leaves mid-switch.
        languageCode = PreferenceManager.getLanguageCode();
        viewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // All four handlers are attached only after viewModel and appUpdateManager exist, because
        // the language and update paths use both.
        changeLanguageText.setOnClickListener(this::onChangeLanguageClicked);
        backButton.setOnClickListener(this::onBackClicked);
        autoPlayToggle.setOnClickListener(this::onAutoPlayToggled);
        updateCard.setOnClickListener(this::onUpdateClicked);
        listenForUpdateState();
    }

    /**
     * Opens the picker; the actual switch happens in the per-language handlers it wires.
     */
    private void onChangeLanguageClicked(View view) {
        showLanguageDialog();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Flips the stored status with animation, and the preference is written when the animation
     * ends. For example, stored true leads to setAutoPlay(false, true): the thumb slides back to
     * 0, then the status is saved as false.
     */
    private void onAutoPlayToggled(View view) {
        try {
            setAutoPlay(!PreferenceManager.getAutoPlayStatus(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing visible unless appUpdateInfo was set, although the click event is still sent.
     */
    private void onUpdateClicked(View view) {
        startInAppUpdate();
    }

    /**
     * If the activity dies while translations are still loading, preferences hold the new code but
     * languageCode still holds the old one, so the old one is written back; navigateToMain updates
     * languageCode first, so a completed switch survives this.
     */
    @Override
    public void onDestroy() {
        // Restore the language code that is currently committed for the app
        PreferenceManager.setLanguageCode(languageCode);
        // Clearing and disposing here stops a pending translation fetch from calling back into a
        // destroyed activity.
        disposables4.clear();
        disposables4.dispose();
        // Pairs with the registerListener call in startInAppUpdate, so Play Core stops sending
        // install states to this activity.
        appUpdateManager.unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Builds the language picker. For each known stored code it shows only English plus that one
     * language, and for any other code it shows English plus the first language of the saved city.
     */
    public final void showLanguageDialog() {
        try {
            // Cancelable, so tapping outside or pressing back closes the picker without any change
            // or event.
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this,
                    R.style.TransparentDialog);
            builder.setCancelable(true);
            View dialogView = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.change_language_dialog_layout, null);

            AppCompatTextView heading = dialogView.findViewById(R.id.heading);
            AppCompatTextView english = dialogView.findViewById(R.id.english);
            AppCompatTextView hindi = dialogView.findViewById(R.id.hindi);
            AppCompatTextView others = dialogView.findViewById(R.id.others);
            AppCompatTextView telugu = dialogView.findViewById(R.id.telugu);
            AppCompatTextView kannada = dialogView.findViewById(R.id.kannada);
            AppCompatTextView gujrati = dialogView.findViewById(R.id.gujrati);
            AppCompatTextView marathi = dialogView.findViewById(R.id.marathi);
            AppCompatTextView punjabi = dialogView.findViewById(R.id.punjabi);
            AppCompatTextView tamil = dialogView.findViewById(R.id.tamil);
            AppCompatTextView bengali = dialogView.findViewById(R.id.bengali);


            // Language names are written in their own scripts and are not run through the
            // localized string lookup, so each one stays readable whatever the current language
            // is.
            heading.setText(Utility.getLocalizedString(SettingsActivity.this, "str_change_lang", R.string.str_change_lang));
            english.setText("English");
            hindi.setText("हिंदी");
            others.setText("മലയാളം");
            telugu.setText("తెలుగు");
            kannada.setText("ಕನ್ನಡ");
            gujrati.setText("ગુજરાતી");
            marathi.setText("मराठी");
            punjabi.setText("ਪੰਜਾਬੀ");
            tamil.setText("தமிழ்");
            bengali.setText("বাংলা");


            if (PreferenceManager.getLanguageCode() != null) {
                // Each case shows English and the view of the current language and hides the rest.
                // For example, "ta_IN" leaves only the English and Tamil rows visible. The view
                // named others carries the Malayalam label and is handled as Malayalam.
                switch (PreferenceManager.getLanguageCode()) {
                    case "hi_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.VISIBLE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);

                        break;
                    case "ml_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.VISIBLE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);
                        break;
                    case "te_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.VISIBLE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);
                        break;
                    case "ka_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.VISIBLE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);
                        break;
                    case "gu_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.VISIBLE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);
                        break;
                    case "pu_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.VISIBLE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);
                        break;
                    case "ta_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.VISIBLE);
                        break;
                    case "ma_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.VISIBLE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.GONE);
                        tamil.setVisibility(View.GONE);
                        break;
                    case "be_IN":
                        english.setVisibility(View.VISIBLE);
                        hindi.setVisibility(View.GONE);
                        others.setVisibility(View.GONE);
                        telugu.setVisibility(View.GONE);
                        kannada.setVisibility(View.GONE);
                        gujrati.setVisibility(View.GONE);
                        marathi.setVisibility(View.GONE);
                        punjabi.setVisibility(View.GONE);
                        bengali.setVisibility(View.VISIBLE);
                        tamil.setVisibility(View.GONE);
                        break;
                    default:
                        // Other codes: offer English plus the first language of the selected city
                        english.setVisibility(View.VISIBLE);
                        // Reached for codes such as "en_IN" that have no case above; the language
                        // row shown comes from the city saved in preferences.
                        Language language = Utility.getFirstLanguage(PreferenceManager.getCityId(), this);
                        // A null language or empty code shows English alone.
                        if (language != null && !TextUtils.isEmpty(language.getCode())) {
                            if ("ml_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.VISIBLE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("hi_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.VISIBLE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("te_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.VISIBLE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("ka_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.VISIBLE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("pu_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.VISIBLE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("ta_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                tamil.setVisibility(View.VISIBLE);
                                bengali.setVisibility(View.GONE);
                            } else if ("gu_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.VISIBLE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("ma_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.VISIBLE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            } else if ("be_IN".equals(language.getCode())) {
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.VISIBLE);
                                tamil.setVisibility(View.GONE);
                            } else {
                                // The city's first language matches none of the known codes, so
                                // only English is offered.
                                hindi.setVisibility(View.GONE);
                                others.setVisibility(View.GONE);
                                telugu.setVisibility(View.GONE);
                                kannada.setVisibility(View.GONE);
                                gujrati.setVisibility(View.GONE);
                                marathi.setVisibility(View.GONE);
                                punjabi.setVisibility(View.GONE);
                                bengali.setVisibility(View.GONE);
                                tamil.setVisibility(View.GONE);
                            }
                        } else {
                            hindi.setVisibility(View.GONE);
                            others.setVisibility(View.GONE);
                            telugu.setVisibility(View.GONE);
                            kannada.setVisibility(View.GONE);
                            gujrati.setVisibility(View.GONE);
                            marathi.setVisibility(View.GONE);
                            punjabi.setVisibility(View.GONE);
                            bengali.setVisibility(View.GONE);
                            tamil.setVisibility(View.GONE);
                        }
                        break;
                }

                // Built and shown only inside the null check on the stored language code, and the
                // click listeners are attached after show().
                builder.setView(dialogView);
                AlertDialog languageChangeDialog = builder.create();
                languageChangeDialog.show();

                // Each listener passes the dialog in, so the handler can dismiss it before it
                // starts the switch.
                english.setOnClickListener(view -> {
                    onEnglishSelected(languageChangeDialog, view);
                });

                hindi.setOnClickListener(view -> {
                    onHindiSelected(languageChangeDialog, view);
                });

                others.setOnClickListener(view -> {
                    onMalayalamSelected(languageChangeDialog, view);
                });

                telugu.setOnClickListener(view -> {
                    onTeluguSelected(languageChangeDialog, view);
                });

                kannada.setOnClickListener(view -> {
                    onKannadaSelected(languageChangeDialog, view);
                });

                punjabi.setOnClickListener(view -> {
                    onPunjabiSelected(languageChangeDialog, view);
                });

                gujrati.setOnClickListener(view -> {
                    onGujaratiSelected(languageChangeDialog, view);
                });

                tamil.setOnClickListener(view -> {
                    onTamilSelected(languageChangeDialog, view);
                });

                marathi.setOnClickListener(view -> {
                    onMarathiSelected(languageChangeDialog, view);
                });

                bengali.setOnClickListener(view -> {
                    onBengaliSelected(languageChangeDialog, view);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every language handler follows the same pattern: close the picker, switch only if the picked
     * code differs from the committed one, and then always send a LANGUAGE_CHANGED event. For
     * example, with "en_IN" committed, tapping English fetches nothing but still reports language
     * "english" from source "Settings".
     */
    private void onEnglishSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            // TextUtils.equals treats two nulls as equal, so a null committed code still differs
            // from "en_IN" and triggers the switch.
            if (!TextUtils.equals(languageCode, "en_IN")) {
                changeLanguage("en_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "english");

            // Sent after changeLanguage returns, while the translation fetch it started is still
            // running in the background.
            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onHindiSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "hi_IN")) {
                changeLanguage("hi_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "hindi");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the view named others, which carries the Malayalam label.
     */
    private void onMalayalamSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "ml_IN")) {
                changeLanguage("ml_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "malayalam");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onTeluguSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "te_IN")) {
                changeLanguage("te_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "telugu");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onKannadaSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "ka_IN")) {
                changeLanguage("ka_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "kannada");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPunjabiSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "pu_IN")) {
                changeLanguage("pu_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "punjabi");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGujaratiSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "gu_IN")) {
                changeLanguage("gu_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "gujarati");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTamilSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "ta_IN")) {
                changeLanguage("ta_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "tamil");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMarathiSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "ma_IN")) {
                changeLanguage("ma_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "marathi");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBengaliSelected(AlertDialog languageChangeDialog, View view) {
        try {
            languageChangeDialog.dismiss();
            if (!TextUtils.equals(languageCode, "be_IN")) {
                changeLanguage("be_IN");
            }
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "Settings");
            props.put("language", "bengali");

            clevertapRepositoryProvider6.get().sendEvent("LANGUAGE_CHANGED", props, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preference has to be written before fetchTranslations, because that method reads the
     * code it fetches from PreferenceManager rather than taking it as a parameter.
     */
    public final void changeLanguage(String languageCode) {
        try {
            PreferenceManager.setLanguageCode(languageCode);
            fetchTranslations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a success listener is attached; if the lookup fails, the update card simply stays
     * hidden.
     */
    public final void listenForUpdateState() {
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
                onUpdateInfoReceived(info);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An update offered only as immediate, or no update at all, leaves the card hidden and
     * appUpdateInfo unchanged.
     */
    private void onUpdateInfoReceived(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // Stored so that startInAppUpdate can hand the same info object back to Play Core.
                appUpdateInfo = info;
                updateCard.setVisibility(View.VISIBLE);
                updateProgress.setVisibility(View.GONE);
                updateText.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
    }

    /**
     * Starts the flexible Play Core flow from the stored info, then listens for download and
     * install progress.
     */
    public final void startInAppUpdate() {
        try {
            if (appUpdateInfo != null) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE,
                        this, IN_APP_UPDATE_REQUEST_CODE);
                // Registering this activity routes later install states to onStateUpdate;
                // onDestroy removes it.
                appUpdateManager.registerListener(this);
                trackUpdateEvent("update_dialog_shown");
            }
            // Sent on every call, even when appUpdateInfo is null and no flow started.
            HashMap<String, Object> props = new HashMap<>();
            props.put("source", "inApp");
            props.put("version", "2.8.62");
            clevertapRepositoryProvider6.get().sendEvent("APP_UPDATE_CLICKED", props, userId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs a failed or cancelled update dialog; a successful start needs no action here,
     * because progress arrives through onStateUpdate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IN_APP_UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {
            // The user cancelled or the update flow failed.
            timber.log.Timber.e("Update flow failed! Result code: " + resultCode);

        }
    }

    /**
     * Receives install states after startInAppUpdate registers this activity. Other states, such
     * as pending or failed, fall through every branch without any action.
     */
    @Override
    public void onStateUpdate(InstallState state) {
        try {
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                // DOWNLOADING can arrive many times; the progress bar's visibility acts as a
                // once-only guard, so the event, the view swap and the toast happen only on the
                // first report.
                if (updateProgress.getVisibility() != View.VISIBLE) {
                    trackUpdateEvent("update_downloading");
                    updateText.setVisibility(View.GONE);
                    updateProgress.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), Utility.getLocalizedString(getApplicationContext(), "str_downloading_lv", R.string.str_downloading_lv), Toast.LENGTH_SHORT).show();
                }
            } else if (state.installStatus() == InstallStatus.DOWNLOADED) {
                // completeUpdate asks Play Core to install the downloaded update, which restarts
                // the app, and hiding the card stops a second tap in the meantime.
                trackUpdateEvent("update_downloaded");
                appUpdateManager.completeUpdate();
                updateCard.setVisibility(View.GONE);
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                trackUpdateEvent("update_installed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a blocking progress dialog, then on a background thread fetches the language list,
     * stores every language's translations, reads back the current language's translations and
     * loads them into LanguageMap. Success and failure both end in navigateToMain, so the app
     * restarts even when the fetch fails.
     */
    public final void fetchTranslations() {
        try {
            ProgressDialog progressDialog = new ProgressDialog(SettingsActivity.this);
            // Not cancelable, so the user cannot act on this screen while the switch is running.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // doOnNext comes before observeOn, so LanguageMap.load runs on the io thread, and only
            // the final callbacks run on the main thread. An exception thrown anywhere in the
            // chain goes to onTranslationsFailed.
            io.reactivex.disposables.Disposable fetchTranslationDisposable = viewModel
                    .getLanguages(PreferenceManager.getLanguageCode())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(this::saveTranslations)
                    .toObservable()
                    .doOnNext(SettingsActivity::applyTranslations)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(translations -> onTranslationsLoaded(progressDialog, translations),
                            throwable -> onTranslationsFailed(progressDialog, throwable));
            // Tracked so that onDestroy or navigateToMain can cancel it.
            disposables4.add(fetchTranslationDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts one TranslationWrapper per language in the response, copying each translation map
     * into a new HashMap, then switches to the view model's translation stream for the language
     * currently stored in preferences.
     */
    private org.reactivestreams.Publisher<List<TranslationWrapper>> saveTranslations(LanguageResponse languageResponse) throws Exception {
        for (Language language : languageResponse.getLanguages()) {
            TranslationWrapper wrapper = new TranslationWrapper();
            wrapper.setLang_code(language.getCode());
            wrapper.setTranslation_map(new HashMap<>(language.getTranslation()));
            localeDaoProvider.get().upsertTranslation(wrapper);
        }
        // The code is read again from preferences here; changeLanguage has already written the new
        // code there.
        return viewModel.getTranslations(PreferenceManager.getLanguageCode());
    }

    /**
     * Static and free of view access because it runs on the io thread. It loads each wrapper's map
     * into LanguageMap in list order.
     */
    public static void applyTranslations(List<TranslationWrapper> translations) throws Exception {
        for (TranslationWrapper wrapper : translations) {
            LanguageMap.load(wrapper.getTranslation_map());
        }
    }

    /**
     * The translations argument is unused; the maps were already loaded by applyTranslations.
     */
    private void onTranslationsLoaded(ProgressDialog dialog, List<TranslationWrapper> translations) throws Exception {
        try {
            if (dialog.isShowing())
                dialog.dismiss();
            navigateToMain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The error is swallowed and the app still restarts, under whatever language code is now in
     * preferences.
     */
    private void onTranslationsFailed(ProgressDialog dialog, Throwable throwable) throws Exception {
        try {
            if (dialog.isShowing())
                dialog.dismiss();
            navigateToMain();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ends the language switch. It stops any remaining subscription, commits the stored code into
     * languageCode so onDestroy keeps it, then restarts the app.
     */
    public final void navigateToMain() {
        disposables4.clear();
        disposables4.dispose();
        // Without this assignment, onDestroy would write back the language from before the switch.
        languageCode = PreferenceManager.getLanguageCode();
        Intent intent = new Intent(context, MainNewActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so every screen is
        // rebuilt with the new translations.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    /**
     * Maps a stored code to the native name of that language. PreferenceManager is read again for
     * each comparison, and a null or unknown code gives an empty string, because equals on a
     * literal never throws on null.
     */
    public final String getLanguageName() {
        return "hi_IN".equals(PreferenceManager.getLanguageCode()) ?
                "हिंदी" : "ml_IN".equals(PreferenceManager.getLanguageCode()) ?
                "മലയാളം" :
                "en_IN".equals(PreferenceManager.getLanguageCode()) ?
                        "English" :
                        "ma_IN".equals(PreferenceManager.getLanguageCode()) ?
                                "मराठी" : "pu_IN".equals(PreferenceManager.getLanguageCode()) ?
                                "ਪੰਜਾਬੀ" : "ka_IN".equals(PreferenceManager.getLanguageCode()) ?
                                "ಕನ್ನಡ" : "gu_IN".equals(PreferenceManager.getLanguageCode()) ?
                                        "ગુજરાતી" : "ta_IN".equals(PreferenceManager.getLanguageCode()) ?
                                        "தமிழ்" : "te_IN".equals(PreferenceManager.getLanguageCode()) ?
                                                "తెలుగు" : "be_IN".equals(PreferenceManager.getLanguageCode()) ?
                                                "বাংলা" : "";
    }

    /**
     * Sends an App_Update_Started event whose step property names the update stage, along with
     * fixed version properties and the source page.
     */
    public final void trackUpdateEvent(String step) {
        try {
            HashMap<String, Object> prodViewedAction = new HashMap<>();
            prodViewedAction.put("step", step + "");
            prodViewedAction.put("current_version_code", "40020862");
            prodViewedAction.put("current_version_name", "2.8.62");
            prodViewedAction.put("from", "settings_page");
            // Reads the analytics id fresh at send time instead of using the cached userId.
            clevertapRepositoryProvider6.get().sendEvent("App_Update_Started", prodViewedAction, clevertapUtilsProvider6.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With animated=true, it slides the switch thumb and saves the status and colours only when
     * the 300 ms animation ends. With animated=false, it only paints the current state and writes
     * no preference.
     */
    public final void setAutoPlay(boolean status, boolean animated) {
        try {
            if (animated) {
                // The toggle stays disabled until onAnimationEnd re-enables it, so a second tap
                // cannot start a competing animation or flip the status twice.
                autoPlayToggle.setEnabled(false);
                if (status) {
                    // "On" places the thumb 16 dp to the right of its resting position; "off"
                    // animates it back to 0.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(thumbCard, "translationX",
                            Utility.dpToPx(16.0F, this));
                    animator.setDuration(300);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                autoPlayText.setText(Utility.getLocalizedString(SettingsActivity.this, "str_auto_play_on", R.string.str_auto_play_on));
                                // The preference changes only here, after the slide finishes, so a
                                // toggle interrupted before the end leaves the stored status
                                // unchanged.
                                PreferenceManager.setAutoPlayStatus(true);
                                thumbCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                                backgroundCard.setCardBackgroundColor(Color.parseColor("#E8F5E9"));
                                autoPlayToggle.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                } else {
                    // The off path mirrors the on path, sliding the thumb back to its resting
                    // position before it saves false.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(thumbCard, "translationX",
                            0);
                    animator.setDuration(300);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                autoPlayText.setText(Utility.getLocalizedString(SettingsActivity.this, "str_auto_play_off", R.string.str_auto_play_off));
                                PreferenceManager.setAutoPlayStatus(false);
                                thumbCard.setCardBackgroundColor(Color.parseColor("#BDBDBD"));
                                backgroundCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                                autoPlayToggle.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                    // Broadcast right after the off animation starts, about 300 ms before the
                    // preference actually turns false.
                    sendBroadcast(new Intent("set_auto_play_off"));
                }
            } else {
                // Called from onCreate; a 10 ms animation moves the thumb to its "on" position
                // almost at once.
                if (status) {
                    thumbCard.setCardBackgroundColor(Color.parseColor("#4CAF50"));
                    backgroundCard.setCardBackgroundColor(Color.parseColor("#E8F5E9"));
                    ObjectAnimator animator = ObjectAnimator.ofFloat(thumbCard, "translationX",
                            Utility.dpToPx(16.0F, this));
                    animator.setDuration(10);
                    animator.start();
                } else {
                    // The off state only recolours the cards; the thumb keeps its current
                    // translation, which on a freshly created screen is the resting position.
                    thumbCard.setCardBackgroundColor(Color.parseColor("#BDBDBD"));
                    backgroundCard.setCardBackgroundColor(Color.parseColor("#EEEEEE"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
