/*
 * Shows the cities of one state and records the user's pick. setProjectedStateCode must be called
 * before onCreateView, which reads the bundled locality file, finds the state whose id equals that
 * code, shows its name and cover image, and lists its child localities. Choosing a city stores it
 * in PreferenceManager, fetches translations on an io thread and loads them into LanguageMap, then
 * on the main thread sends an event and starts the login or main activity. The request is held in
 * a CompositeDisposable, which onCreateView creates and onDestroyView disposes of.
 */
package news.circle.circle.view.fragments.onboarding;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.bumptech.glide.Priority;

import java.util.HashMap;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.NewDataLevel2;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.repository.networking.model.deviceRegister.Data;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.LanguageMap;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.activities.MainNewActivity;
import news.circle.circle.view.adapter.OnlyCitiesListAdapter;
import news.circle.circle.viewmodel.OnBoardingViewModel;

import dagger.Lazy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OnlyCitiesFragment extends Hilt_OnlyCitiesFragment  {

    /**
     * Read in onCreateView, where an empty value makes the host go back.
     */
    public String projectedStateCode = null;
    public FragmentActionListener actionListener;
    /**
     * Kept across view re-creation, so the layout is inflated only once and later calls rebind the
     * same views.
     */
    public View rootView;
    public LinearLayoutCompat baseLayout;
    public AppCompatTextView pageTitleView;
    public AppCompatTextView stateNameView;
    public AppCompatImageView coverImageView;
    public CardView stateCard;
    public FrameLayout cityListFrame;
    public RecyclerView cityRecyclerView;

    public OnlyCitiesListAdapter listAdapter;
    public CompositeDisposable disposables;
    /**
     * The state whose child localities are listed. It is stored as the state locality when a city
     * is chosen.
     */
    public NewLocality selectedLocality;
    public OnBoardingViewModel onBoardingViewModel;

    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    public Lazy<CircleService> circleServiceProvider;

    public OnlyCitiesFragment() {
    }

    public OnlyCitiesFragment(FragmentActionListener actionListener, Bundle bundle) {
        this.actionListener = actionListener;
    }

    /**
     * Handler for the state card, so tapping it returns to the previous screen through the
     * activity.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Does nothing. Setting it on the base layout makes that layout clickable, so taps on empty
     * space are consumed there.
     */
    public static void onEmptyClick(View view) {
    }

    /**
     * Each item's map is loaded into LanguageMap in list order, and an empty list loads nothing.
     * An exception ends the stream and reaches onLocalityChangeError.
     */
    public static void cacheTranslations(List<TranslationWrapper> items) throws Exception{
        for(TranslationWrapper item:items){
            LanguageMap.load(item.getTranslation_map());
        }
    }

    /**
     * Builds the "Onboarding" event from the chosen city and, when Utility.findLocalityInData
     * finds one for the city id, its state; when none is found, the state fields are left out. A
     * null language code is sent as the text "null".
     */
    private void onCitySelected(NewLocality selected,List<TranslationWrapper> translationWrapper) throws Exception{
        HashMap<String,Object> cityEventMap = new HashMap<>();
        cityEventMap.put("city",selected.getName());
        cityEventMap.put("type","city");
        cityEventMap.put("step","City selection");
        cityEventMap.put("cityId",""+selected.get_id());
        NewLocality state = Utility.findLocalityInData(selected.get_id(),getActivity());
        if(state!=null){
            cityEventMap.put("state",""+state.getName());
            cityEventMap.put("stateId",""+state.get_id());
        }
        cityEventMap.put("from","manual");
        cityEventMap.put("language",""+ PreferenceManager.getLanguageCode());
        clevertapRepositoryProvider.get().sendNoAuthEvent("Onboarding", cityEventMap, clevertapUtilsProvider.get().getCleverTapId());
        try{
            // Stored before navigating, so it is saved even if starting an activity below throws.
            PreferenceManager.setOnboardingState("onboarding_completion_fragment");
            Data deviceRegisterInfo = PreferenceManager.getDevicesData();
            // The same choice as OnboardingCompletionFragment.execute, but with no
            // channel-selection branch: missing data or a mandatory login opens LoginActivity, and
            // anything else opens MainNewActivity.
            if(deviceRegisterInfo != null){
                if(deviceRegisterInfo.isLoginMandatory()){
                    Bundle bundle = new Bundle();
                    bundle.putString("origin","onBoarding");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }else{
                    Intent mainIntent = new Intent(getActivity(), MainNewActivity.class);
                    getActivity().startActivity(mainIntent);
                }
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("origin","onBoarding");
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
            // The host activity is finished after either launch, so pressing back does not return
            // to this selection.
            getActivity().finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread because of observeOn. It covers both a failed translation fetch and
     * an exception from cacheTranslations.
     */
    private void onLocalityChangeError(Throwable throwable) throws Exception{
        Toast.makeText(getContext(),Utility.getLocalizedString(getContext(), "label_locality_change_fail", R.string.label_locality_change_fail),Toast.LENGTH_SHORT).show();
        timber.log.Timber.e(throwable);
    }


    /**
     * The city is written to preferences before the translations are fetched, so the preferences
     * change even when the fetch later fails.
     */
    private void onLocalitySelected(String key,NewLocality item){
        try {
            PreferenceManager.setCityId(item.get_id());
            PreferenceManager.setCity(item.getDisplay());
            PreferenceManager.setCityName(item.getName());
            PreferenceManager.setFilter(item.getFilter());
            PreferenceManager.setStateLocality(selectedLocality);
            PreferenceManager.setNewLocality(item);
            // doOnNext runs cacheTranslations on the io thread; observeOn then moves the result
            // and any error to the main thread for onCitySelected or onLocalityChangeError.
            Disposable disposable = onBoardingViewModel.getTranslations(PreferenceManager.getLanguageCode())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .toObservable()
                    .doOnNext((List<TranslationWrapper> translationWrapper) -> {
                        cacheTranslations(translationWrapper);})
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((List<TranslationWrapper> translationWrapper)
                                    -> {
                                    onCitySelected(item,translationWrapper);
                                    }
                            ,
                            e -> {
                        onLocalityChangeError(e);
                    });
            // Adding the subscription lets onDestroyView cancel a pending fetch, so the callbacks
            // do not run after the view is gone.
            disposables.add(disposable);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must be called before onCreateView, the only place the code is read.
     */
    public void setProjectedStateCode(String projectedStateCode) {
        this.projectedStateCode = projectedStateCode;
        Log.d("hgdtvcb: ", "OnlyCitiesFragment: projectedStateCode: " + projectedStateCode);
    }



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Any exception in the body is printed, and whatever rootView holds at that point is
        // returned.
        try{
            if (rootView == null) {
                rootView = layoutInflater.inflate(R.layout.only_city_selection_fragment, viewGroup, false);
            }
            baseLayout = (LinearLayoutCompat) rootView.findViewById(R.id.base_layout);
            pageTitleView = (AppCompatTextView) rootView.findViewById(R.id.pageTitle);
            stateNameView = (AppCompatTextView) rootView.findViewById(R.id.state_name);
            coverImageView = (AppCompatImageView) rootView.findViewById(R.id.cover_image);
            stateCard = (CardView) rootView.findViewById(R.id.state_card);
            cityListFrame = (FrameLayout) rootView.findViewById(R.id.city_list_frame);
            cityRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
            pageTitleView.setText(Utility.getLocalizedString(getContext(), "label_share_location", R.string.label_share_location));
            // A new container is made for each view, because onDestroyView disposes of and drops
            // the previous one.
            disposables = new CompositeDisposable();
            // Scoped to this fragment, so the same view model is returned across view re-creation.
            onBoardingViewModel = new ViewModelProvider(this).get(OnBoardingViewModel.class);
            if (getActivity() != null) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int height = point.y;
                // The cover image takes 0.234375 of the display height; for example, a height of
                // 1920 px gives 450 px.
                float ratio = 0.234375f;
                int imageHeight = (int)(height*ratio);
                coverImageView.getLayoutParams().height = imageHeight;
                coverImageView.requestLayout();
            }
            // The back press is only requested; execution continues with the rest of this method.
            if (TextUtils.isEmpty(projectedStateCode)) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
            baseLayout.setOnClickListener(OnlyCitiesFragment::onEmptyClick);
            stateCard.setOnClickListener(view -> onBackClicked(view));
            // Only the first latest-data entry is used, and within it the first visible group,
            // falling back to the first group of all localities when there is no visible list.
            NewDataLevel2 allAndVisibleLocalities = Utility.getLocalitiesFromFile(getActivity()).getLatestData().get(0).getData();
            DataLevel2 dataLevel2 = null;
            if (allAndVisibleLocalities.getVisible() != null) {
                dataLevel2 = allAndVisibleLocalities.getVisible().get(0);
            } else {
                dataLevel2 = allAndVisibleLocalities.getAll().get(0);
            }
            if (dataLevel2.getLocalities().size() > 0) {
                selectedLocality = null;
                for (NewLocality item : dataLevel2.getLocalities()) {
                    // The first locality whose non-empty id equals the code is taken as the state.
                    if (!TextUtils.isEmpty(item.get_id()) && projectedStateCode.equals(item.get_id())) {
                        selectedLocality = item;
                        break;
                    }
                }
                if (selectedLocality != null) {
                    AppCompatTextView appCompatTextView = stateNameView;
                    // The formatted name is shown only for the language code "en_IN"; an empty or
                    // any other code, such as "hi_IN", shows the display name.
                    String locality = (TextUtils.isEmpty(PreferenceManager.getLanguageCode()) || !"en_IN".equals(PreferenceManager.getLanguageCode())) ? selectedLocality.getDisplay() : Utility.formatLocalityName(selectedLocality.getName());
                    appCompatTextView.setText(locality);
                    // The cover image is cleared when the state has no image or the fragment is
                    // detached.
                    if (TextUtils.isEmpty(selectedLocality.getBackground_image()) || getActivity() == null) {
                        coverImageView.setImageDrawable(null);
                    } else {
                        com.bumptech.glide.Glide.with(getActivity()).load(selectedLocality.getBackground_image()).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).into(coverImageView);
                    }
                    // The list and its animation are set up only when the state has child
                    // localities; otherwise the list stays empty.
                    if (selectedLocality.getLocalities() != null && selectedLocality.getLocalities().size() > 0) {
                        listAdapter = new OnlyCitiesListAdapter(selectedLocality.getLocalities());
                        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        cityRecyclerView.setAdapter(listAdapter);
                        listAdapter.setListener((key, city) -> onLocalitySelected(key, city));
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                        cityListFrame.startAnimation(animation);
                    }
                } else {
                    // With no matching state, the view is returned with only the title and cover
                    // size set.
                    return rootView;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * clear() cancels any pending translation request, and dispose() followed by null makes the
     * next onCreateView create a fresh container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposables != null) {
            disposables.clear();
            disposables.dispose();
            disposables = null;
        }
    }
}
