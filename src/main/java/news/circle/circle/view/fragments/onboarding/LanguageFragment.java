/*
 * Runs the onboarding step where the user picks a language and then a state, in a list layout or a
 * grid layout chosen from the stored device data. onCreateView inflates the layout, fills
 * langStates through buildLangStates, wires the adapters to the listeners and, when a language
 * code and locality id were given at construction, replays the user's earlier choice. The English
 * checkbox, the listeners and the card clicks all write the chosen code to PreferenceManager and
 * send CleverTap analytics events tagged with uiType. The listeners then replace this fragment
 * with the next step through actionListener and clear the preselection fields.
 */
package news.circle.circle.view.fragments.onboarding;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.LangStateListener;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LangStateObject;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.NewDataLevel2;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.adapter.LangStateInnerGridAdapter;
import news.circle.circle.view.adapter.LangStateOuterGridAdapter;
import news.circle.circle.viewmodel.OnBoardingViewModel;

import dagger.Lazy;

@AndroidEntryPoint
public class LanguageFragment extends Hilt_LanguageFragment implements OnboardingState, View.OnClickListener {
    /**
     * Host used to add this fragment and to swap in the next step; the no-argument constructor
     * leaves it null.
     */
    public FragmentActionListener actionListener;
    /**
     * Created fresh in every onCreateView and disposed in onDestroyView, so it lives exactly as
     * long as one view.
     */
    public CompositeDisposable disposables;

    /**
     * Dagger Lazy wrappers resolve their instance on the first get(), so these are only built once
     * an analytics event is actually sent.
     */
    @Inject
    public Lazy<ClevertapRepository> clevertapRepository;
    @Inject
    public Lazy<ClevertapUtils> clevertapUtils;
    @Inject
    public Lazy<LocaleDao> localeDao;

    /**
     * Loading overlay found in both layouts; it starts hidden, and its empty click listener makes
     * it swallow taps meant for the views beneath it whenever it is shown.
     */
    public FrameLayout loadingLayout;
    /**
     * Language code to preselect, read in onCreateView. "en_IN" routes to the English checkbox
     * instead of a group. It is set to null after a state is chosen, so a recreated view does not
     * replay the preselection.
     */
    public String langCode;
    /**
     * Locality id to preselect. When it matches, the screen jumps straight to the next step.
     * onClick passes it on as the projected state code.
     */
    public String localityId;
    public CheckBox engCheckbox;
    public AppCompatTextView engText;
    public RecyclerView gridRecycler;
    /**
     * One entry per distinct first-language code, in order of first appearance. In the list
     * layout, the selected flag marks the group whose localities fill stateRecycler.
     */
    public List<LangStateObject> langStates;
    public LangStateOuterGridAdapter outerAdapter;
    public RecyclerView languageRecycler;
    public RecyclerView stateRecycler;
    public LangStateInnerGridAdapter innerAdapter;
    /**
     * Holds "list", "grid" or "defaultGrid" and is sent as the UIType property on every analytics
     * event. The field default only holds until onCreateView sets it.
     */
    public String uiType = "defaultGrid";

    public LanguageFragment() {
    }

    /**
     * Stores the listener and the preselection values that onCreateView reads later; the log line
     * only records the code that was received.
     */
    public LanguageFragment(FragmentActionListener listener, Bundle arguments, String code, String localityId) {
        this.actionListener = listener;
        this.langCode = code;
        this.localityId = localityId;
        Log.d("hgdtvcb: ", "LanguageFragment: code: " + code);
    }

    @Override
    public void execute() {
        // Adds itself to the host under the tag "language_fragment" as its onboarding step.
        actionListener.addFragment(this, "language_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OnBoardingViewModel viewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
        View view;
        this.disposables = new CompositeDisposable();
        Log.d("hgdtvcb: ", "LanguageFragment: created");
        Data deviceData = PreferenceManager.getDevicesData();
        // Only an exact "list" onboarding type picks the list layout. Null device data, an empty
        // type, "grid" or any other value falls through to the grid branch.
        if (deviceData != null && !TextUtils.isEmpty(deviceData.getOnboardingType()) && "list".equals(deviceData.getOnboardingType())) {
            uiType = "list";
            view = inflater.inflate(R.layout.language_state_list_fragment, container, false);
            engCheckbox = view.findViewById(R.id.eng_checkbox);
            engText = view.findViewById(R.id.eng_text);
            languageRecycler = view.findViewById(R.id.language_recycler);
            stateRecycler = view.findViewById(R.id.state_recycler);
            loadingLayout = view.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setOnClickListener(v -> {
            });
            // The checkbox starts out mirroring the stored preference: checked with blue text and
            // tint when it is "en_IN", otherwise unchecked and grey. Tinting needs API 21 because
            // setButtonTintList appeared in Lollipop.
            if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && PreferenceManager.getLanguageCode().equals("en_IN")) {
                engText.setTextColor(Color.parseColor("#2E64F9"));
                engCheckbox.setChecked(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#2E64F9")));
                }
            } else {
                engText.setTextColor(Color.parseColor("#757575"));
                engCheckbox.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#757575")));
                }
            }
            engCheckbox.setEnabled(false);
            engText.setEnabled(false);
            try {
                // The landing event is sent only once
                if (!MainNewActivity.shouldRefreshFeed) {
                    MainNewActivity.shouldRefreshFeed = true;
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("timestamp", System.currentTimeMillis() + "");
                    props.put("UIType", "list");
                    clevertapRepository.get().sendNoAuthEvent("LANGUAGE_LANDED", props, clevertapUtils.get().getCleverTapId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            outerAdapter = new LangStateOuterGridAdapter(getActivity(), "list");
            languageRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            languageRecycler.setAdapter(outerAdapter);
            // Taps on language rows go to languageListener, which reads the code argument as the
            // row position.
            outerAdapter.setListener(languageListener);
            // The handlers are attached before the preselection below, so the performClick calls
            // there go through the same paths as a real tap.
            engCheckbox.setOnCheckedChangeListener((compoundButton, b) -> onEnglishCheckedChanged(compoundButton, b));
            engText.setOnClickListener(v -> onEnglishTextClick(v));
            // Fills langStates. If reading the localities fails, the list stays null or empty and
            // the whole selection setup is skipped.
            buildLangStates();
            if (langStates != null && langStates.size() > 0) {
                outerAdapter.setLangStates(langStates);
                engCheckbox.setEnabled(true);
                engText.setEnabled(true);
                // The first group is selected by default and its localities fill the state list,
                // so something is always shown before any preselection moves it.
                langStates.get(0).setSelected(true);
                outerAdapter.notifyItemChanged(0);
                innerAdapter = new LangStateInnerGridAdapter(langStates.get(0).getLocalities(), getActivity(), "list");
                stateRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                stateRecycler.setAdapter(innerAdapter);
                innerAdapter.setListener(stateListener);
                Animation stateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
                stateRecycler.startAnimation(stateAnimation);
                // A non-English code picks the first group with that code. For example, with
                // langCode "ta_IN" and groups [hi_IN, ta_IN], position becomes 1, group 0 is
                // deselected, and the state list is rebuilt from the Tamil localities.
                if (!TextUtils.isEmpty(langCode)) {
                    if (!langCode.equals("en_IN")) {
                        int position = -1;
                        for (LangStateObject langStateObject : langStates) {
                            if (!TextUtils.isEmpty(langStateObject.getLang_code()) && langCode.equals(langStateObject.getLang_code())) {
                                position = langStates.indexOf(langStateObject);
                                break;
                            }
                        }
                        // With no matching group, group 0 stays selected and no LANGUAGE_CHOSEN
                        // event is sent.
                        if (position != -1) {
                            langStates.get(0).setSelected(false);
                            langStates.get(position).setSelected(true);
                            outerAdapter.setLangStates(langStates);
                            logLanguageChosen(languageNameFor(langStates.get(position).getLang_code()));
                            innerAdapter = new LangStateInnerGridAdapter(langStates.get(position).getLocalities(), getActivity(), "list");
                            stateRecycler.setAdapter(innerAdapter);
                            innerAdapter.setListener(stateListener);
                        }

                        // The locality is searched only inside the group whose code equals
                        // langCode. When position was -1, no group matches, so nothing happens. A
                        // hit calls stateListener directly, which moves on to the cities step.
                        if (!TextUtils.isEmpty(localityId)) {
                            for (LangStateObject langStateObject : langStates) {
                                if (!TextUtils.isEmpty(langStateObject.getLang_code()) && langStateObject.getLang_code().equals(langCode)) {
                                    for (NewLocality locality : langStateObject.getLocalities()) {
                                        if (!TextUtils.isEmpty(locality.get_id()) && locality.get_id().equals(localityId)) {
                                            stateListener.onLanguageStateChanged(langCode, locality);
                                            break;
                                        }
                                    }

                                    break;
                                }
                            }
                        }
                    } else {
                        // performClick toggles the checkbox rather than setting it, so it is
                        // clicked only when the box is not already checked.
                        if (!engCheckbox.isChecked()) {
                            engText.performClick();
                        }
                        // English is not a group of its own, so the locality id is searched across
                        // every group and the first match wins.
                        if (!TextUtils.isEmpty(localityId)) {
                            for (LangStateObject langStateObject : langStates) {
                                boolean selected = false;
                                for (NewLocality locality : langStateObject.getLocalities()) {
                                    if (!TextUtils.isEmpty(locality.get_id()) && locality.get_id().equals(localityId)) {
                                        stateListener.onLanguageStateChanged(langCode, locality);
                                        selected = true;
                                        break;
                                    }
                                }

                                if (selected) {
                                    break;
                                }
                            }
                        }

                    }
                } else {
                    // With no preselected code, "hindi" is logged without checking the code of the
                    // default first group.
                    logLanguageChosen("hindi");
                }

            }
        } else {
            // The grid layout serves both the explicit "grid" type and every unrecognised or
            // missing type.
            view = inflater.inflate(R.layout.language_state_grid_fragment, container, false);
            engCheckbox = view.findViewById(R.id.eng_checkbox);
            engText = view.findViewById(R.id.eng_text);
            gridRecycler = view.findViewById(R.id.grid_recycler);
            loadingLayout = view.findViewById(R.id.loading_layout);
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setOnClickListener(v -> {
            });
            if (!TextUtils.isEmpty(PreferenceManager.getLanguageCode()) && PreferenceManager.getLanguageCode().equals("en_IN")) {
                engText.setTextColor(Color.parseColor("#2E64F9"));
                engCheckbox.setChecked(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#2E64F9")));
                }
            } else {
                engText.setTextColor(Color.parseColor("#757575"));
                engCheckbox.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#757575")));
                }
            }
            engCheckbox.setEnabled(false);
            engText.setEnabled(false);
            // "grid" and "defaultGrid" share this layout and differ only in the UIType value sent
            // with analytics.
            if (deviceData != null && !TextUtils.isEmpty(deviceData.getOnboardingType()) && "grid".equals(deviceData.getOnboardingType())) {
                uiType = "grid";
                try {
                    if (!MainNewActivity.shouldRefreshFeed) {
                        MainNewActivity.shouldRefreshFeed = true;
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("timestamp", System.currentTimeMillis() + "");
                        props.put("UIType", "grid");
                        clevertapRepository.get().sendNoAuthEvent("LANGUAGE_LANDED", props, clevertapUtils.get().getCleverTapId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                uiType = "defaultGrid";
                try {
                    if (!MainNewActivity.shouldRefreshFeed) {
                        MainNewActivity.shouldRefreshFeed = true;
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("timestamp", System.currentTimeMillis() + "");
                        props.put("UIType", "defaultGrid");
                        clevertapRepository.get().sendNoAuthEvent("LANGUAGE_LANDED", props, clevertapUtils.get().getCleverTapId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            outerAdapter = new LangStateOuterGridAdapter(getActivity(), "grid");
            gridRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            gridRecycler.setAdapter(outerAdapter);
            // Grid taps go straight to gridStateListener, which gets both the language code and
            // the locality. There is no separate group-selection step, and no group is marked
            // selected.
            outerAdapter.setListener(gridStateListener);
            engCheckbox.setOnCheckedChangeListener((compoundButton, b) -> onGridEnglishCheckedChanged(compoundButton, b));
            engText.setOnClickListener(v -> onGridEnglishTextClick(v));
            buildLangStates();
            if (langStates != null && langStates.size() > 0) {
                outerAdapter.setLangStates(langStates);
                engCheckbox.setEnabled(true);
                engText.setEnabled(true);
                // Unlike the list layout, the grid replays a choice only when both the code and
                // the locality id are present. A code alone does nothing.
                if (!TextUtils.isEmpty(langCode) && !TextUtils.isEmpty(localityId)) {
                    // A non-English code restricts the search to the matching group; as in the
                    // list branch, a hit navigates at once.
                    if (!langCode.equals("en_IN")) {
                        for (LangStateObject langStateObject : langStates) {
                            if (!TextUtils.isEmpty(langStateObject.getLang_code()) && langStateObject.getLang_code().equals(langCode)) {
                                for (NewLocality locality : langStateObject.getLocalities()) {
                                    if (!TextUtils.isEmpty(locality.get_id()) && locality.get_id().equals(localityId)) {
                                        gridStateListener.onLanguageStateChanged(langCode, locality);
                                        break;
                                    }
                                }

                                break;
                            }
                        }
                    } else {
                        // As in the list layout, the box is checked before the locality is
                        // searched across all groups.
                        if (!engCheckbox.isChecked()) {
                            engText.performClick();
                        }
                        for (LangStateObject langStateObject : langStates) {
                            boolean selected = false;
                            for (NewLocality locality : langStateObject.getLocalities()) {
                                if (!TextUtils.isEmpty(locality.get_id()) && locality.get_id().equals(localityId)) {
                                    gridStateListener.onLanguageStateChanged(langCode, locality);
                                    selected = true;
                                    break;
                                }
                            }

                            if (selected) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return view;
    }


    /**
     * Runs on each real change of the checkbox. Checking stores "en_IN" and logs "english";
     * unchecking clears the stored code to null. Calling setChecked with the state it already has
     * does not fire the listener again, because CompoundButton only notifies on a change.
     */
    private void onEnglishCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            if (isChecked) {
                PreferenceManager.setLanguageCode("en_IN");
                logLanguageChosen("english");
                engText.setTextColor(Color.parseColor("#2E64F9"));
                engCheckbox.setChecked(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#2E64F9")));
                }
            } else {
                // With the code cleared, stateListener later falls back to the selected group's
                // code when it receives an empty code.
                PreferenceManager.setLanguageCode(null);
                engText.setTextColor(Color.parseColor("#757575"));
                engCheckbox.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#757575")));
                }
            }
            // Rebinds the language rows and redraws the state rows so they match the new checkbox
            // state. innerAdapter is null only if no group was built.
            outerAdapter.setLangStates(langStates);
            if (innerAdapter != null) {
                innerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap on the text is routed through the checkbox's performClick, so it toggles and notifies
     * exactly like a tap on the box.
     */
    private void onEnglishTextClick(View v) {
        try {
            engCheckbox.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the list handler, except there is no state list to redraw in the grid layout.
     */
    private void onGridEnglishCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            if (isChecked) {
                PreferenceManager.setLanguageCode("en_IN");
                logLanguageChosen("english");
                engText.setTextColor(Color.parseColor("#2E64F9"));
                engCheckbox.setChecked(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#2E64F9")));
                }
            } else {
                PreferenceManager.setLanguageCode(null);
                engText.setTextColor(Color.parseColor("#757575"));
                engCheckbox.setChecked(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    engCheckbox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#757575")));
                }
            }
            outerAdapter.setLangStates(langStates);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGridEnglishTextClick(View v) {
        try {
            engCheckbox.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Groups the localities by the code of their first language
    public final void buildLangStates() {
        try {
            // Uses the first LatestData entry and, in it, the first "visible" DataLevel2 when that
            // list exists, otherwise the first of "all". An empty list or a failed file read
            // throws, is printed, and leaves langStates as it was, which is null on the first
            // call.
            LatestData latestData = Utility.getLocalitiesFromFile(getActivity()).getLatestData().get(0);
            NewDataLevel2 dataLevel = latestData.getData();
            DataLevel2 appropriateData;
            if (dataLevel.getVisible() != null) {
                appropriateData = dataLevel.getVisible().get(0);
            } else {
                appropriateData = dataLevel.getAll().get(0);
            }
            List<NewLocality> localities = appropriateData.getLocalities();
            // The list is cleared on every call, so rebuilding for a recreated view does not
            // duplicate groups.
            if (langStates == null)
                langStates = new ArrayList<>();
            langStates.clear();
            for (NewLocality locality : localities) {
                List<Language> languages = locality.getLanguage();
                // A locality is skipped as a group source when it has no languages or an empty
                // first code. Which localities land in each group is decided by
                // filterLocalitiesByLanguage. For example, localities A(hi_IN), B(ta_IN), C(hi_IN)
                // produce the groups [hi_IN, ta_IN], and the hi_IN group is built only once.
                if (languages != null && languages.size() > 0) {
                    String lang_code = languages.get(0).getCode();
                    if (!TextUtils.isEmpty(lang_code)) {
                        if (langStates.size() == 0) {
                            LangStateObject langState = new LangStateObject();
                            List<NewLocality> langLocalities = Utility.filterLocalitiesByLanguage(localities, lang_code);
                            langState.setLocalities(langLocalities);
                            langState.setLang_code(lang_code);
                            langStates.add(langState);
                        } else {
                            boolean found = false;
                            // A linear scan over the existing groups. The first branch above has
                            // the same effect, since the first code seen is always new.
                            for (LangStateObject object : langStates) {
                                if (!TextUtils.isEmpty(object.getLang_code()) && lang_code.equals(object.getLang_code())) {
                                    found = true;
                                }
                            }

                            if (!found) {
                                LangStateObject langState = new LangStateObject();
                                List<NewLocality> langLocalities = Utility.filterLocalitiesByLanguage(localities, lang_code);
                                langState.setLocalities(langLocalities);
                                langState.setLang_code(lang_code);
                                langStates.add(langState);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLoadingClick(View v) {

    }

    /**
     * Maps a language code to the name used in analytics; an unknown code gives "". A null code
     * makes the String switch throw NullPointerException, which is caught here, so it also gives
     * "".
     */
    public final String languageNameFor(String lang_code) {
        try {
            switch (lang_code) {
                case "en_IN":
                    return "english";
                case "hi_IN":
                    return "hindi";
                case "ml_IN":
                    return "malayalam";
                case "ta_IN":
                    return "tamil";
                case "te_IN":
                    return "telugu";
                case "gu_IN":
                    return "gujarati";
                case "ka_IN":
                    return "kannada";
                case "pu_IN":
                    return "punjabi";
                case "ma_IN":
                    return "marathi";
                case "be_IN":
                    return "bengali";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void onGridLoadingClick(View v) {

    }

    /**
     * Receives a state tap from the list layout's inner adapter, or the preselection replay. It
     * settles the stored language, sends an Onboarding event, and replaces this fragment with
     * OnlyCitiesFragment, passing the locality id as the projected state code.
     */
    public final LangStateListener stateListener = new LangStateListener() {
        @Override
        public void onLanguageStateChanged(String code, NewLocality locality) {
            try {
                // A checked English box wins over any group code.
                if (engCheckbox.isChecked()) {
                    PreferenceManager.setLanguageCode("en_IN");
                } else if (TextUtils.isEmpty(code)) {
                    for (LangStateObject object : langStates) {
                        if (object.isSelected()) {
                            PreferenceManager.setLanguageCode(object.getLang_code());
                            break;
                        }
                    }
                } else {
                    PreferenceManager.setLanguageCode(code);
                }

                try {
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("state", locality.getName());
                    props.put("type", "state");
                    props.put("step", "State selection");
                    props.put("stateId", locality.get_id() + "");
                    props.put("from", "manual");
                    props.put("UIType", uiType + "");
                    // The language is read back after the write, so it reflects the final choice;
                    // a cleared preference is sent as "null".
                    props.put("language", PreferenceManager.getLanguageCode() + "");
                    clevertapRepository.get().sendNoAuthEvent("Onboarding", props, clevertapUtils.get().getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle options = new Bundle();
                options.putString("action", "manual");
                options.putInt("enterAnimation", R.anim.enter_from_right);
                options.putInt("exitAnimation", R.anim.exit_to_right);
                // The next step receives the same animation options as the replace call and knows
                // which state was picked.
                Fragment addCitiesFragment = new OnlyCitiesFragment(actionListener, options);
                ((OnlyCitiesFragment) addCitiesFragment).setProjectedStateCode(locality.get_id());
                actionListener.replaceFragment(addCitiesFragment, "OnBoardingFragment", options);
                // Both preselection fields are cleared so returning to a recreated view does not
                // jump forward again.
                localityId = null;
                langCode = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles taps on a language row in the list layout; the code argument is the row position as
     * a decimal string. A parse failure or an out-of-range index is caught and ignored.
     */
    public final LangStateListener languageListener = new LangStateListener() {
        @Override
        public void onLanguageStateChanged(String code, NewLocality locality) {
            try {
                int position = Integer.parseInt(code);
                // Tapping the group that is already selected does nothing. Otherwise exactly one
                // group is marked selected and a new state adapter with its localities replaces
                // the old one, with the slide-in animation.
                if (!langStates.get(position).isSelected()) {
                    for (LangStateObject object : langStates) {
                        if (position == langStates.indexOf(object))
                            object.setSelected(true);
                        else
                            object.setSelected(false);
                    }
                    outerAdapter.setLangStates(langStates);
                    innerAdapter = new LangStateInnerGridAdapter(langStates.get(position).getLocalities(), getActivity(), "list");
                    stateRecycler.setAdapter(innerAdapter);
                    innerAdapter.setListener(stateListener);
                    Animation stateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
                    stateRecycler.startAnimation(stateAnimation);
                    // While English is checked, it overrides the group's language, so the group's
                    // language is not logged as chosen.
                    if (!engCheckbox.isChecked())
                        logLanguageChosen(languageNameFor(langStates.get(position).getLang_code()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Grid counterpart of stateListener. Each grid tap carries both the language code and the
     * locality, so the language is logged here rather than on a separate group tap.
     */
    public final LangStateListener gridStateListener = new LangStateListener() {
        @Override
        public void onLanguageStateChanged(String code, NewLocality locality) {
            try {
                if (engCheckbox.isChecked()) {
                    PreferenceManager.setLanguageCode("en_IN");
                } else {
                    // Unlike stateListener, an empty code is stored as is, with no fallback to a
                    // selected group.
                    PreferenceManager.setLanguageCode(code);
                    logLanguageChosen(languageNameFor(code));
                }

                try {
                    HashMap<String, Object> props = new HashMap<>();
                    props.put("state", locality.getName());
                    props.put("type", "state");
                    props.put("step", "State selection");
                    props.put("stateId", locality.get_id() + "");
                    props.put("from", "manual");
                    props.put("UIType", uiType + "");
                    props.put("language", PreferenceManager.getLanguageCode() + "");
                    clevertapRepository.get().sendNoAuthEvent("Onboarding", props, clevertapUtils.get().getCleverTapId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bundle options = new Bundle();
                options.putString("action", "manual");
                options.putInt("enterAnimation", R.anim.enter_from_right);
                options.putInt("exitAnimation", R.anim.exit_to_right);
                Fragment addCitiesFragment = new OnlyCitiesFragment(actionListener, options);
                ((OnlyCitiesFragment) addCitiesFragment).setProjectedStateCode(locality.get_id());
                actionListener.replaceFragment(addCitiesFragment, "OnBoardingFragment", options);
                // Cleared for the same reason as in stateListener: a recreated view must not
                // replay the choice.
                localityId = null;
                langCode = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The catch covers the case where onCreateView never ran and disposables is still null. A
        // disposed container rejects new work, which is why onCreateView makes a new one.
        try {
            disposables.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends LANGUAGE_CHOSEN with the given name and the current uiType. Appending "" turns a null
     * name into the string "null" instead of a null value.
     */
    public final void logLanguageChosen(String type) {
        try {
            HashMap<String, Object> props = new HashMap<>();
            props.put("type", type + "");
            props.put("UIType", uiType + "");
            clevertapRepository.get().sendNoAuthEvent("LANGUAGE_CHOSEN", props, clevertapUtils.get().getCleverTapId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each language card's view id to its code and analytics name. An unknown id writes
     * nothing and logs nothing but still navigates below.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hindi_card:
                PreferenceManager.setLanguageCode("hi_IN");
                logLanguageChosen("hindi");
                break;
            case R.id.english_card:
                PreferenceManager.setLanguageCode("en_IN");
                logLanguageChosen("english");
                break;
            case R.id.punjabi_card:
                PreferenceManager.setLanguageCode("pu_IN");
                logLanguageChosen("punjabi");
                break;
            case R.id.kannada_card:
                PreferenceManager.setLanguageCode("ka_IN");
                logLanguageChosen("kannada");
                break;
            case R.id.gujrati_card:
                PreferenceManager.setLanguageCode("gu_IN");
                logLanguageChosen("gujarati");
                break;
            case R.id.telugu_card:
                PreferenceManager.setLanguageCode("te_IN");
                logLanguageChosen("telugu");
                break;
            case R.id.tamil_card:
                PreferenceManager.setLanguageCode("ta_IN");
                logLanguageChosen("tamil");
                break;
            case R.id.malayalam_card:
                PreferenceManager.setLanguageCode("ml_IN");
                logLanguageChosen("malayalam");
                break;
            case R.id.marathi_card:
                PreferenceManager.setLanguageCode("ma_IN");
                logLanguageChosen("marathi");
                break;
            case R.id.bengali_card:
                PreferenceManager.setLanguageCode("be_IN");
                logLanguageChosen("bengali");
                break;
        }
        try {
            Bundle options = new Bundle();
            options.putString("action", "manual");
            options.putInt("enterAnimation", R.anim.enter_from_right);
            options.putInt("exitAnimation", R.anim.exit_to_right);
            // Moves to OnBoardingFragment rather than OnlyCitiesFragment, handing over localityId
            // as the projected state code. Only localityId is cleared afterwards; langCode is
            // kept.
            Fragment addCitiesFragment = new OnBoardingFragment(actionListener, options);
            ((OnBoardingFragment) addCitiesFragment).setProjectedStateCode(localityId);
            actionListener.replaceFragment(addCitiesFragment, "OnBoardingFragment", options);
            localityId = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
