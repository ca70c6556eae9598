/*
 * Shows a step-by-step picker of localities and reports the chosen pair to a
 * LocationResultListener before it dismisses itself. onCreate reads the cached locality tree and
 * the profile's location id, then branches on type. For "city" the steps are showStates, then
 * showTehsils, then onTehsilSelected. For any other type, loadSavedLocation either shows the
 * children of rootLocality or refreshes the localities over the network first. Every screen swaps
 * the adapter on the one RecyclerView. The selected* fields carry each choice from one step to the
 * next, and each failed step shows a retry toast and closes the dialog.
 */
package news.circle.circle.view.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.R;
import news.circle.circle.interfaces.LocationResultListener;
import news.circle.circle.interfaces.TehsilThanaClickListener;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.DataLevel2;
import news.circle.circle.repository.networking.locality.LatestData;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.locality.NewLocality;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.adapter.TehsilThanaListAdapter;
import news.circle.circle.repository.networking.model.creation.ThanaResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseLocationDialog extends AlertDialog {

    /**
     * The state list comes from the cache file in loadCachedLocalities, or from the network
     * response in onLocalitiesLoaded.
     */
    public Context context;
    public List<NewLocality> states;
    public List<NewLocality> displayedStates;
    public List<NewLocality> tehsils;
    public List<NewLocality> thanas;
    public AppCompatImageView backImage;
    public AppCompatTextView hintText;
    public AppCompatTextView selectedText;
    public RecyclerView locationList;
    public AppCompatImageView firstDot;
    public AppCompatImageView secondDot;
    public NewLocality selectedState;
    public NewLocality selectedTehsil;
    public NewLocality selectedThana;
    public NewLocality selectedCity;
    public CircleService circleService;
    public CompositeDisposable disposables;
    public ProgressBar progressBar;
    public String type;
    public LocationResultListener resultListener;
    public NewLocality rootLocality;
    public boolean preselectDone=false;
    /**
     * Id of the location saved in the profile, set in onCreate. It drives the one-time automatic
     * selection in showTehsilList and stays null if the profile lookup throws.
     */
    public String selectedId;
    public ChooseLocationDialog(Context context, CircleService circleService, String type, NewLocality rootLocality) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.circleService=circleService;
        this.type = type;
        this.rootLocality=rootLocality;
    }

    /**
     * Walks the cached response from the first latestData entry to its data, using the visible
     * list when present and otherwise all. The localities of the first state group, filtered by
     * the current language, become states. If the cache is missing or any level is null or empty,
     * states keeps its previous value, and any exception is only printed.
     */
    public final void loadCachedLocalities(){
        try{
            LocalitiesResponse response = Utility.getLocalitiesFromFile(context);
            if (response.getLatestData() != null && response.getLatestData().size() > 0) {
                LatestData latestData = response.getLatestData().get(0);
                if (latestData != null) {
                    if (latestData.getData() != null) {
                        List<DataLevel2> stateData;
                        if (latestData.getData().getVisible() != null) {
                            stateData = latestData.getData().getVisible();
                        } else {
                            stateData = latestData.getData().getAll();
                        }

                        if (stateData != null && stateData.size() > 0) {
                            DataLevel2 state = stateData.get(0);
                            if (state != null) {
                                this.states = new ArrayList<>();
                                states = state.getLocalities();
                                states=Utility.filterLocalitiesByCurrentLanguage(states);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar, resets both dots to white and starts the network fetch. The fetch
     * runs on the io scheduler and is cached by cacheLocalities. Its result is delivered on the
     * main thread to onLocalitiesLoaded, and any error goes to onLocalitiesError. The subscription
     * is kept in disposables so it can be disposed with the others.
     */
    public final void fetchLocalities(){
        try{
            progressBar.setVisibility(View.VISIBLE);
            hintText.setText(Utility.getLocalizedString(context,"label_select_tehsil",R.string.label_select_tehsil));
            backImage.setVisibility(View.GONE);
            selectedText.setVisibility(View.GONE);
            firstDot.setBackgroundColor(Color.parseColor("#FFFFFF"));
            secondDot.setBackgroundColor(Color.parseColor("#FFFFFF"));

            Disposable disposable = circleService.getLocalitiesFlowable()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(this::cacheLocalities)
                    .toObservable()
                    .doOnNext(ChooseLocationDialog::ignoreLocalities)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onLocalitiesLoaded, this::onLocalitiesError);
            disposables.add(disposable);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void ignoreLocalities(LocalitiesResponse response) throws Exception{

    }

    // Saves the fetched localities to the local cache before passing them on
    private org.reactivestreams.Publisher<LocalitiesResponse> cacheLocalities(LocalitiesResponse response) throws Exception{
        // Serializes the whole response to JSON and writes it through Utility, then sets the
        // locality flag so later code can tell the cache has been filled. The same response is
        // passed on unchanged.
        String localities = new Gson().toJson(response,LocalitiesResponse.class);
        Utility.saveLocalitiesInFile(localities,context);

        PreferenceManager.setLocalityFlag(true);

        return io.reactivex.Flowable.just(response);
    }

    /**
     * Follows the same path as loadCachedLocalities, but without the language filter, and stores
     * the first group's localities in states. It then calls showTehsilList, which builds its list
     * from rootLocality rather than states. Each missing level on the path ends in the same retry
     * toast and dismiss.
     */
    private void onLocalitiesLoaded(LocalitiesResponse response) throws Exception{
        try{
            progressBar.setVisibility(View.GONE);
            if (response.getLatestData() != null && response.getLatestData().size() > 0) {
                LatestData latestData = response.getLatestData().get(0);
                if (latestData != null) {
                    if (latestData.getData() != null) {
                        List<DataLevel2> stateData;
                        if (latestData.getData().getVisible() != null) {
                            stateData = latestData.getData().getVisible();
                        } else {
                            stateData = latestData.getData().getAll();
                        }

                        if (stateData != null && stateData.size() > 0) {
                            DataLevel2 state = stateData.get(0);
                            if (state != null) {
                                this.states = new ArrayList<>();
                                states = state.getLocalities();
                                showTehsilList();
                            } else {
                                Toast.makeText(context,Utility
                                        .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                                        ,Toast.LENGTH_SHORT).show();

                                dismiss();
                            }
                        } else {
                            Toast.makeText(context,Utility
                                            .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                                    ,Toast.LENGTH_SHORT).show();

                            dismiss();
                        }
                    } else {
                        Toast.makeText(context,Utility
                                        .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                                ,Toast.LENGTH_SHORT).show();

                        dismiss();
                    }
                } else {
                    Toast.makeText(context,Utility
                                    .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                            ,Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            } else {
                Toast.makeText(context,Utility
                                .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();

                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A failed fetch or cache write ends the flow: the user sees the retry toast and the dialog
     * closes.
     */
    private void onLocalitiesError(Throwable throwable) throws Exception{
        try{
            Toast.makeText(context,Utility
                            .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                    ,Toast.LENGTH_SHORT).show();

            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * With no saved city id the dialog cannot go on, so it closes. With a saved city that has
     * child localities, the list is shown at once; otherwise the localities are fetched first.
     */
    public final void loadSavedLocation(){
        try{
            if (!TextUtils.isEmpty(PreferenceManager.getCityId())) {
                NewLocality city = Utility.getLocalityById(PreferenceManager.getCityId(), context);
                if(city!=null&&city.getLocalities()!=null&&city.getLocalities().size()>0){
                    showTehsilList();
                } else {
                    fetchLocalities();
                }
            } else {
                Toast.makeText(context,Utility
                                .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_location_dialog_layout);

        backImage = findViewById(R.id.backImage);
        progressBar = findViewById(R.id.progress_bar);
        hintText = findViewById(R.id.choose_area_hint);
        selectedText = findViewById(R.id.selected_tehsil);
        locationList = findViewById(R.id.location_recycler);
        firstDot = findViewById(R.id.first_dot);
        secondDot = findViewById(R.id.second_dot);
        // disposables must exist before fetchLocalities runs, which can happen within
        // loadSavedLocation later in this method.
        disposables = new CompositeDisposable();

        try{
            // Any null along the profile, location and id chain throws here, is caught and leaves
            // selectedId null.
            selectedId=PreferenceManager.getProfileInfo().getLocation().getId();
        }catch (Exception e){
            e.printStackTrace();
        }

        loadCachedLocalities();

        // type must be non-null, because this comparison sits outside any try block. Any value
        // other than "city" takes the tehsil flow.
        if (type.equals("city")) {
            showStates();
            backImage.setOnClickListener(this::onCityBackClick);
            selectedText.setOnClickListener(this::onCitySelectedClick);
        }else{
            loadSavedLocation();
            backImage.setOnClickListener(this::onTehsilBackClick);
            selectedText.setOnClickListener(this::onTehsilSelectedClick);


        }
    }

    /**
     * In the city flow, both back and tapping the selected label return to the state list, which
     * also clears the chosen state.
     */
    private void onCityBackClick(View view) {
        showStates();
    }


    private void onCitySelectedClick(View view) {
        showStates();
    }

    /**
     * In the tehsil flow, both controls rebuild the tehsil list, which clears selectedCity and
     * selectedThana.
     */
    private void onTehsilBackClick(View view) {
        showTehsilList();
    }


    private void onTehsilSelectedClick(View view) {
        showTehsilList();
    }

    public void setResultListener(LocationResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Second step of the city flow. The header shows the chosen state's name and the list shows
     * its children. A state with no children shows the retry toast and closes the dialog. The two
     * dots get the colors that showStates gives them, in swapped order.
     */
    public final void showTehsils() {
        try {
            hintText.setText(Utility.getLocalizedString(context,"str_choose_city",R.string.str_choose_city));
            backImage.setVisibility(View.VISIBLE);
            selectedText.setVisibility(View.VISIBLE);
            selectedTehsil = null;

            secondDot.setBackgroundColor(Color.parseColor("#004D91"));
            firstDot.setBackgroundColor(Color.parseColor("#C4C4C4"));

            if (selectedState != null && selectedState.getLocalities() != null && selectedState.getLocalities().size() > 0) {
                selectedText.setText(Utility.getLocalityDisplayName(selectedState));
                TehsilThanaListAdapter tehsilListAdapter = new TehsilThanaListAdapter(selectedState.getLocalities(), context,null);
                locationList.setLayoutManager(new LinearLayoutManager(context));
                locationList.setAdapter(tehsilListAdapter);
                tehsilListAdapter.setClickListener(this::onTehsilSelected);
            } else {
                selectedText.setText("");
                Toast.makeText(context,Utility
                                .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();

                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * First step of the city flow. It clears the state and tehsil choices so that a return from
     * step two starts over, then lists states. displayedStates ends up as the same list object as
     * states, not a copy. An empty or null states list closes the dialog.
     */
    public final void showStates () {
        try {
            progressBar.setVisibility(View.GONE);
            hintText.setText(Utility.getLocalizedString(context,"str_choose_state",R.string.str_choose_state));
            backImage.setVisibility(View.GONE);
            selectedText.setVisibility(View.GONE);
            selectedTehsil = null;
            selectedState = null;
            firstDot.setBackgroundColor(Color.parseColor("#004D91"));
            secondDot.setBackgroundColor(Color.parseColor("#C4C4C4"));

            if (states != null && states.size() > 0) {
                displayedStates=new ArrayList<>();
                displayedStates.clear();
                displayedStates=states;
                TehsilThanaListAdapter statesListAdapter = new TehsilThanaListAdapter(displayedStates, context,null);
                locationList.setLayoutManager(new LinearLayoutManager(context));
                locationList.setAdapter(statesListAdapter);
                statesListAdapter.setClickListener(this::onStateSelected);
            } else {
                Toast.makeText(context,Utility
                                .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();

                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scans every tehsil and keeps the last one whose id equals selectedId. For example, with ids
     * [a, b, c] and selectedId "b", it returns the tehsil with id b. A null tehsils list or a
     * tehsil with a null id throws, which is caught and yields null.
     */
    public final NewLocality findSelectedTehsil(){
        try{
            NewLocality selectedTehsil=null;
            for(NewLocality locality:tehsils){
                if(locality.get_id().equals(selectedId)){
                    selectedTehsil=locality;
                }
            }
            return selectedTehsil;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists the children of rootLocality and hides the dots, back control and header. A tap
     * reports (type, tapped locality, selectedThana) and closes the dialog. selectedThana was
     * cleared a few lines above, so the third value passed to the listener is null.
     */
    public final void showTehsilList() {
        try {
            progressBar.setVisibility(View.GONE);
            hintText.setText(Utility.getLocalizedString(context,"label_select_tehsil",R.string.label_select_tehsil));
            backImage.setVisibility(View.GONE);
            selectedText.setVisibility(View.GONE);
            selectedCity = null;
            selectedThana=null;

            firstDot.setVisibility(View.GONE);
            secondDot.setVisibility(View.GONE);

            if (rootLocality != null && rootLocality
                    .getLocalities() != null && rootLocality
                    .getLocalities().size() > 0) {
                tehsils=new ArrayList<>();
                tehsils = rootLocality.getLocalities();
                TehsilThanaListAdapter tehsilListAdapter = new TehsilThanaListAdapter(tehsils, context,null);
                locationList.setLayoutManager(new LinearLayoutManager(context));
                locationList.setAdapter(tehsilListAdapter);

                tehsilListAdapter.setClickListener(new TehsilThanaClickListener() {
                    @Override
                    public void onTehsilThanaClick(NewLocality locality, int position) {
                        try{
                            selectedCity=locality;
                            resultListener.onLocationResult(type,selectedCity,selectedThana);
                            dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // Select the tehsil saved in the profile automatically, only the first time
                if(!preselectDone){
                    preselectDone=true;
                    try{
                        if(!TextUtils.isEmpty(selectedId)){
                            NewLocality locality=findSelectedTehsil();
                            if(locality!=null){
                                int index=tehsils.indexOf(locality);
                                if(index!=-1){
                                    tehsilListAdapter.getClickListener().onTehsilThanaClick(locality,index);
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            } else {
                Toast.makeText(context,Utility
                                .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();

                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Lists the thanas that ThanaLoadCallback stored for selectedCity, and shows that city's name
     * above them. If no city is chosen, the dialog shows the retry toast and closes.
     */
    public final void showThanaList () {
        try {
            hintText.setText(Utility.getLocalizedString(context,"str_def_thana",R.string.str_def_thana));
            backImage.setVisibility(View.VISIBLE);
            selectedText.setVisibility(View.VISIBLE);
            selectedThana = null;

            secondDot.setBackgroundColor(Color.parseColor("#004D91"));
            firstDot.setBackgroundColor(Color.parseColor("#C4C4C4"));

            if (selectedCity != null) {
                selectedText.setText(Utility.getLocalityDisplayName(selectedCity));
                TehsilThanaListAdapter thanaListAdapter = new TehsilThanaListAdapter(thanas, context,null);
                locationList.setLayoutManager(new LinearLayoutManager(context));
                locationList.setAdapter(thanaListAdapter);
                thanaListAdapter.setClickListener(this::onThanaSelected);
            } else {
                selectedText.setText("");
                Toast.makeText(context,Utility
                                .getLocalizedString(context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onStateSelected(NewLocality state, int position) {
        try {
            selectedState = state;
            showTehsils();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the city flow by reporting the chosen state together with the tapped tehsil.
     * resultListener must be set first, or the call throws, the error is printed and the dialog
     * stays open.
     */
    private void onTehsilSelected(NewLocality tehsil, int position) {
        try {
            selectedTehsil = tehsil;
            resultListener.onLocationResult(type, selectedState, selectedTehsil);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports the current city with the tapped thana and closes the dialog, under the same
     * resultListener rule as onTehsilSelected.
     */
    private void onThanaSelected(NewLocality thana, int position) {
        try {
            selectedThana = thana;
            resultListener.onLocationResult(type,selectedCity, selectedThana);
            dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Subscriptions are disposed when a dismiss listener is registered, not when the dialog is
     * dismissed. A disposed CompositeDisposable also disposes anything added to it afterwards, so
     * a fetch started after this call is cancelled at once.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        try{
            if (disposables != null) {
                disposables.dispose();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Retrofit callback for the thana request. dialog must be assigned before a response arrives,
     * because every branch goes through it.
     */
    static class ThanaLoadCallback implements Callback<ThanaResponse> {
        public ChooseLocationDialog dialog;

        @Override
        public void onResponse(Call<ThanaResponse> call, Response<ThanaResponse> response) {
            try{
                // Counts as a success only when the body is present, reports success and holds at
                // least one thana. In that case the thanas are stored and shown; in every other
                // case only the progress bar is hidden and the retry toast shown.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null && response.body().getData().size() > 0) {
                    dialog.progressBar.setVisibility(View.GONE);
                    // Both outcomes make the dialog cancelable again, so the user can still leave
                    // after a failed load.
                    dialog.setCancelable(true);
                    dialog.thanas=new ArrayList<>();
                    dialog.thanas.clear();
                    dialog.thanas = response.body().getData();
                    dialog.showThanaList();
                } else {
                    Toast.makeText(dialog.context,Utility
                                    .getLocalizedString(dialog.context,"label_try_again",R.string.label_try_again)
                            ,Toast.LENGTH_SHORT).show();
                    dialog.progressBar.setVisibility(View.GONE);
                    dialog.setCancelable(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<ThanaResponse> call, Throwable t) {
            try{
                Toast.makeText(dialog.context,Utility
                                .getLocalizedString(dialog.context,"label_try_again",R.string.label_try_again)
                        ,Toast.LENGTH_SHORT).show();
                dialog.progressBar.setVisibility(View.GONE);
                dialog.setCancelable(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
