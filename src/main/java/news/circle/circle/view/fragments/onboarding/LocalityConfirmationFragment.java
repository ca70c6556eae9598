/*
 * Shows the city found during onboarding and lets the user confirm it, pick a location manually or
 * switch language; it moves the flow on through a FragmentActionListener. onCreateView binds the
 * views, reads the state and city localities saved in preferences, and fills the screen, where
 * populateViews picks the confirm layout or the language-mismatch layout. Confirming fetches
 * translations through OnBoardingViewModel and caches them into LanguageMap on an io thread.
 * onCitySelected then saves the city, sends an onboarding event and asks the listener for the next
 * screen. Subscriptions live in a CompositeDisposable that onDestroyView clears.
 */
package news.circle.circle.view.fragments.onboarding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

import news.circle.circle.GlideApp;
import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.FragmentBackPress;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.Language;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.viewmodel.OnBoardingViewModel;

import com.bumptech.glide.request.target.Target;

import dagger.Lazy;

public class LocalityConfirmationFragment extends Hilt_LocalityConfirmationFragment implements OnboardingState, View.OnClickListener, FragmentBackPress {
    /**
     * State and city localities read from preferences in onCreateView. populateViews, the Glide
     * listener and onCitySelected all read them, so they must be set before populateViews runs.
     */
    public NewLocality stateLocality;
    public NewLocality locality;
    public CompositeDisposable disposables;

    public FragmentActionListener actionListener;
    public AppCompatImageView topImage;

    public Lazy<CircleService> circleService;
    public OnBoardingViewModel viewModel;
    public AppCompatImageView cardImage;
    public AppCompatTextView cityName;
    public AppCompatTextView nextCardText;
    public AppCompatTextView notYourLocation;
    public AppCompatTextView selectManuallyCard;
    public LinearLayoutCompat rightLayout;
    public LinearLayoutCompat wrongLayout;
    public CardView nextCard;
    public AppCompatTextView locationErrorMessage;
    public AppCompatTextView whatToDoText;
    public AppCompatTextView selectManuallyText;

    public Lazy<ClevertapRepository> clevertapRepository;
    public Lazy<ClevertapUtils> clevertapUtils;
    public AppCompatTextView changeLanguageText;

    /**
     * Only the listener is kept; every screen change below goes through it.
     */
    public LocalityConfirmationFragment(FragmentActionListener listener, Bundle data) {
        actionListener = listener;
    }

    @Override
    public void execute() {
        actionListener.addFragment(this, "locality_confirmation_fragment");
    }

    /**
     * Success path of the next-card request, run on the main thread after the translations were
     * cached. It hides the spinner, stores the chosen city and its state in preferences, reports
     * the choice and only then asks for the next screen.
     */
    private void onCitySelected(List<TranslationWrapper> t) throws Exception {
        progressOverlay.setVisibility(View.GONE);
        PreferenceManager.setCityId(locality.get_id());
        PreferenceManager.setCity(locality.getDisplay());
        PreferenceManager.setCityName(locality.getName());
        PreferenceManager.setFilter(locality.getFilter());
        PreferenceManager.setStateLocality(stateLocality);
        PreferenceManager.setNewLocality(locality);

        HashMap<String, Object> props = new HashMap<>();
        // The "" + prefix turns a null value into the text "null", so every map entry is a
        // non-null string; a city with no name, for example, is sent as "null".
        props.put("city", "" + locality.getName());
        props.put("cityId", "" + locality.get_id());
        props.put("state", "" + stateLocality.getName());
        props.put("stateId", "" + stateLocality.get_id());
        props.put("language", "" + PreferenceManager.getLanguageCode());
        props.put("type", "city");
        props.put("step", "City selection");
        props.put("from", "locality confirmation fragment");
        // The event goes out through the non-authenticated call, tagged with the current CleverTap
        // id.
        clevertapRepository.get().sendNoAuthEvent("Onboarding", props, clevertapUtils.get().getCleverTapId());

        Utility.logFirebaseEvent(getContext(), "CITY_SELECTED", new Bundle());

        Bundle data = new Bundle();
        data.putString("action", "next");
        // The listener reads the action key; next here and back_press in onBackPressed are the two
        // actions this fragment sends through openScreen.
        actionListener.openScreen(data);
    }

    public FrameLayout progressOverlay;


    /**
     * Error path of the next-card request: it hides the spinner, files a crash report, shows a
     * localized toast and logs the throwable. No navigation happens, so the user stays here and
     * can tap next again.
     */
    private void onLocalityChangeFailed(Throwable e) throws Exception {
        progressOverlay.setVisibility(View.GONE);
        Utility.logCrashReport("OnBoardingFragment", "Crashed", PreferenceManager.getLanguageCode(), 2L);
        Toast.makeText(getContext(), Utility.getLocalizedString(getContext(), "label_locality_change_fail", R.string.label_locality_change_fail)
                , Toast.LENGTH_SHORT).show();
        timber.log.Timber.e(e);
    }

    /**
     * Confirm state: shows the right layout with a green tick. Any exception, such as one from a
     * view not yet bound, is printed and swallowed.
     */
    public final void showRightLayout() {
        try {
            rightLayout.setVisibility(View.VISIBLE);
            wrongLayout.setVisibility(View.GONE);
            cardImage.setImageResource(R.drawable.green_tick_icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mismatch state, used when the city's first language differs from the chosen one: shows the
     * wrong layout with a red error icon and a change-language label.
     */
    public final void showWrongLayout() {
        try {
            rightLayout.setVisibility(View.GONE);
            wrongLayout.setVisibility(View.VISIBLE);
            cardImage.setImageResource(R.drawable.icon_info_error_red);
            // The label is written in the language the button switches to
            if ("hi_IN".equals(PreferenceManager.getLanguageCode()))
                changeLanguageText.setText("ഭാഷ മാറ്റുക");
            else if ("ml_IN".equals(PreferenceManager.getLanguageCode()))
                changeLanguageText.setText("भाषा बदलें");
            else changeLanguageText.setText("Change Language");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens OnBoardingFragment for manual selection, putting the enter and exit animation ids into
     * the same bundle before handing it to replaceFragment.
     */
    public final void openOnboardingFragment(Bundle data) {
        OnBoardingFragment fragment = new OnBoardingFragment(actionListener, data);
        data.putInt("enterAnimation", R.anim.enter_from_right);
        data.putInt("exitAnimation", R.anim.exit_to_right);
        actionListener.replaceFragment(fragment, "OnBoardingFragment", data);
    }

    /**
     * Needs bindViews and the locality fields done first. It wires the four clickable views to
     * onClick, sets localized labels, loads the city's background image and picks the layout.
     */
    public final void populateViews() {
        nextCard.setOnClickListener(this);
        selectManuallyCard.setOnClickListener(this);
        selectManuallyText.setOnClickListener(this);
        changeLanguageText.setOnClickListener(this);

        cityName.setText(Utility.getLocalityDisplayName(locality));
        nextCardText.setText(Utility.getLocalizedString(getContext(), "label_next", R.string.label_next));
        notYourLocation.setText(Utility.getLocalizedString(getContext(), "label_not_location", R.string.label_not_location));
        selectManuallyCard.setText(Utility.getLocalizedString(getContext(), "label_select_location_manually", R.string.label_select_location_manually));
        selectManuallyText.setText(Utility.getLocalizedString(getContext(), "label_select_location_manually", R.string.label_select_location_manually));

        whatToDoText.setText(Utility.getLocalizedString(getContext(), "str_what_todo", R.string.str_what_todo));
        locationErrorMessage.setText(Utility.getLocalizedString(getContext(), "str_location_error", R.string.str_location_error));

        if (!TextUtils.isEmpty(locality.getBackground_image())) {

            // Start time for the load; both callbacks subtract it, so a load that starts at 1000
            // ms and ends at 1350 ms is reported as 350.
            long start = System.currentTimeMillis();
            GlideApp.with(getActivity())
                    .load(locality.getBackground_image())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            long time = System.currentTimeMillis();
                            if (e != null)
                                Utility.reportLoadEvent(getActivity(), getLocality(LocalityConfirmationFragment.this).getBackground_image(), time - start, "failure", e);
                            else
                                Utility.reportLoadEvent(getActivity(), getLocality(LocalityConfirmationFragment.this).getBackground_image(), time - start, "failure", null);
                            // Returning false leaves Glide to apply its normal error handling to
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            long time = System.currentTimeMillis();
                            Utility.reportLoadEvent(getActivity(), getLocality(LocalityConfirmationFragment.this).getBackground_image(), time - start, "success", null);
                            // Returning false lets Glide set the drawable with the cross-fade.
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade()).into(topImage);
        } else {
            // No image URL: clears the header image.
            topImage.setImageDrawable(null);
        }

        // English, or no language chosen, always shows the confirm layout. Otherwise the city's
        // first language decides: with hi_IN chosen and a first language of ml_IN the codes differ
        // and the mismatch layout shows, while a matching code, a null language or an empty code
        // shows the confirm layout.
        if (TextUtils.isEmpty(PreferenceManager.getLanguageCode()) || PreferenceManager.getLanguageCode().equals("en_IN")) {
            showRightLayout();
        } else {
            Language l = Utility.getFirstLanguage(locality.get_id(), getActivity());
            if (l != null && !TextUtils.isEmpty(l.getCode())) {
                if (!l.getCode().equals(PreferenceManager.getLanguageCode())) {
                    showWrongLayout();
                } else {
                    showRightLayout();
                }
            } else {
                showRightLayout();
            }
        }

    }

    public static NewLocality getLocality(LocalityConfirmationFragment localityConfirmationFragment) {
        return localityConfirmationFragment.locality;
    }

    /**
     * Consumes the back press and lets the listener handle navigation with action back_press.
     */
    @Override
    public boolean onBackPressed() {
        Bundle data = new Bundle();
        data.putString("action", "back_press");
        actionListener.openScreen(data);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_card:
                // The spinner stays visible until onCitySelected or onLocalityChangeFailed hides
                // it.
                progressOverlay.setVisibility(View.VISIBLE);
                // subscribeOn puts the fetch and the doOnNext caching on an io thread. observeOn
                // moves only the two callbacks to the main thread, so views and preferences are
                // updated there after LanguageMap is filled.
                io.reactivex.disposables.Disposable disposable = viewModel.getTranslations(PreferenceManager.getLanguageCode())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .toObservable()
                        .doOnNext(LocalityConfirmationFragment::cacheTranslations)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::onCitySelected, this::onLocalityChangeFailed);
                // Kept in the composite so onDestroyView can dispose it and no callback reaches a
                // dead view.
                disposables.add(disposable);
                break;
            case R.id.select_manually_2:
            // Both select-manually views share this path: open manual selection with action
            // manual_after_auto, then report a manual location choice.
            case R.id.select_manually: {
                Bundle args = new Bundle();
                args.putString("action", "manual_after_auto");
                openOnboardingFragment(args);
                final HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("from", "locality confirmation fragment");

                eventValue.put("type", "manual");
                clevertapRepository.get().sendNoAuthEvent("LOCATION_TYPE_CHOSEN", eventValue, clevertapUtils.get().getCleverTapId());
            }
            break;
            // Swaps between hi_IN and ml_IN and falls back to en_IN for any other code. The new
            // code is stored before the request below reads it.
            case R.id.change_language:
                if ("hi_IN".equals(PreferenceManager.getLanguageCode()))
                    PreferenceManager.setLanguageCode("ml_IN");
                else if ("ml_IN".equals(PreferenceManager.getLanguageCode()))
                    PreferenceManager.setLanguageCode("hi_IN");
                else PreferenceManager.setLanguageCode("en_IN");

                // Reuses the next-card path, so translations for the new language are fetched and
                // the city is confirmed in one tap.
                nextCard.performClick();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and localities read before populateViews, which uses both; the
        // disposables and view model come after, since only onClick needs them.
        View v = inflater.inflate(R.layout.location_confirmation_new_layout, container, false);
        bindViews(v);
        stateLocality = PreferenceManager.getOnboardingStateLocality();
        locality = PreferenceManager.getOnboardingCityLocality();
        populateViews();
        disposables = new CompositeDisposable();
        viewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes any pending translation request, so its callbacks never touch views
        // that are gone; the composite can still take new subscriptions.
        if (disposables != null) disposables.clear();
        super.onDestroyView();
    }

    public final void bindViews(View v) {
        topImage = v.findViewById(R.id.top_image);
        cardImage = v.findViewById(R.id.card_image);
        cityName = v.findViewById(R.id.city_name);
        nextCardText = v.findViewById(R.id.next_card_text);
        notYourLocation = v.findViewById(R.id.not_your_location);
        selectManuallyCard = v.findViewById(R.id.select_manually);
        rightLayout = v.findViewById(R.id.right_layout);
        wrongLayout = v.findViewById(R.id.wrong_layout);
        nextCard = v.findViewById(R.id.next_card);
        locationErrorMessage = v.findViewById(R.id.location_error_message);
        whatToDoText = v.findViewById(R.id.what_to_do);
        selectManuallyText = v.findViewById(R.id.select_manually_2);
        changeLanguageText = v.findViewById(R.id.change_language);
        progressOverlay = v.findViewById(R.id.progress_overlay);
    }

    /**
     * Called through doOnNext on the io thread. It loads each wrapper's translation map into
     * LanguageMap in list order, and an empty list loads nothing.
     */
    public static void cacheTranslations(List<TranslationWrapper> translations) throws Exception {
        for (TranslationWrapper t : translations) {
            LanguageMap.load(t.getTranslation_map());
        }
    }

}
