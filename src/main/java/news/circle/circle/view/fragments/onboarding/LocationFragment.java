/*
 * Onboarding screen that asks how the user's location should be found and hands every outcome to a
 * FragmentActionListener. onCreateView looks up the views and then calls setupViews, which sizes
 * and loads the intro images, sets localized texts, shows the location panel and wires the click
 * handlers. The arrow card and the back button swap between the location panel and the intro
 * panel. The current-location card runs checkLocationPermission and, when a request is needed,
 * onRequestPermissionsResult with code 567; it ends either in a "turn_gps_on" screen or, on
 * denial, in manual selection. The manual card replaces this fragment with an OnBoardingFragment,
 * and both choices and the permission outcome send analytics events through the lazily provided
 * repository.
 */
package news.circle.circle.view.fragments.onboarding;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import news.circle.circle.R;
import news.circle.circle.interfaces.FragmentActionListener;
import news.circle.circle.interfaces.FragmentBackPress;
import news.circle.circle.interfaces.OnboardingState;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import dagger.Lazy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LocationFragment extends Hilt_LocationFragment implements OnboardingState, View.OnClickListener, FragmentBackPress {

    /**
     * Assigned from outside through LocationFragment_MembersInjector. get() is called on every
     * event send, and a dagger Lazy creates its value on the first get() and returns that same
     * value afterwards.
     */
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;
    public Lazy<ClevertapUtils> clevertapUtilsProvider;
    public Lazy<CircleService> circleServiceProvider;
    /**
     * Every navigation step in this class goes through this listener: openScreen, addFragment and
     * replaceFragment. A call made before the constructor or onAttach sets it fails with a
     * NullPointerException.
     */
    public FragmentActionListener actionListener;

    /**
     * The view fields are null until onCreateView assigns them, and setupViews and the two panel
     * switchers depend on them.
     */
    public RelativeLayout locationLayout;
    public AppCompatTextView shareLocationText;
    public AppCompatTextView currentLocText;
    public AppCompatTextView manualLocText;
    public AppCompatTextView introText1;
    public AppCompatTextView introText2;
    public AppCompatTextView introText3;
    public CardView currentLocCard;
    public CardView manualLocCard;
    public CardView arrowCard;
    public AppCompatImageView backImageButton;
    public FrameLayout introLayout;
    public AppCompatImageView introImage1;
    public AppCompatImageView introImage2;

    /**
     * Android re-creates fragments through a public no-argument constructor.
     */
    public LocationFragment() {

    }

    /**
     * Only the listener is kept; the bundle argument is not stored. The no-argument constructor
     * leaves actionListener null; onAttach then takes the host activity as the listener.
     */
    public LocationFragment(FragmentActionListener actionListener, Bundle bundle) {
        this.actionListener = actionListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an empty listener is filled, so a listener passed to the constructor takes
        // precedence over the host. The cast throws ClassCastException if the host does not
        // implement FragmentActionListener.
        if (actionListener == null) {
            actionListener = (FragmentActionListener) context;
        }
    }

    /**
     * Sends the education-page event, then shows the location panel and the back button. userType
     * is "new" only when no user id is stored and the load count is at most zero; for example, an
     * empty id with a count of 0 gives "new", and a count of 1 gives "old". If the event send
     * throws, the panels are not switched.
     */
    private void showLocationLayout(View view) {
        try {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (TextUtils.isEmpty(PreferenceManager.getUserId()) && PreferenceManager.getLoadCount() <= 0) {
                hashMap.put("userType", "new");
            } else {
                hashMap.put("userType", "old");
            }
            this.clevertapRepositoryProvider.get().sendNoAuthEvent("circle_education_page", hashMap, this.clevertapUtilsProvider.get().getCleverTapId());
            this.backImageButton.setVisibility(View.VISIBLE);
            this.introLayout.setVisibility(View.GONE);
            this.locationLayout.setVisibility(View.VISIBLE);
            // The enter animation starts after the panel is made visible, so it plays on a shown
            // view.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_right);
            this.locationLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse of showLocationLayout, with no analytics event. The back button is hidden again,
     * so it can only be pressed while the location panel is shown.
     */
    private void showIntroLayout(View view) {
        try {
            this.backImageButton.setVisibility(View.GONE);
            this.locationLayout.setVisibility(View.GONE);
            this.introLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_from_left);
            this.introLayout.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the onboarding state: the fragment adds itself through the listener under
     * the tag "location_fragment".
     */
    @Override
    public void execute() {
        this.actionListener.addFragment(this, "location_fragment");
    }

    /**
     * Always returns true, so the back press is reported as handled here and the listener decides
     * where to go. If the first openScreen throws, the same "back_press" action is sent a second
     * time; an exception from that second call is not caught.
     */
    @Override
    public boolean onBackPressed() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", "back_press");
            this.actionListener.openScreen(bundle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Bundle bundle2 = new Bundle();
            bundle2.putString("action", "back_press");
            this.actionListener.openScreen(bundle2);
            return true;
        }
    }

    /**
     * Only the two location cards are handled; clicks on any other view are ignored. For the
     * automatic choice the permission check runs before the event is sent, and for the manual
     * choice the event is sent before navigation.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.current_loc_card) {
            if (id == R.id.manual_loc_card) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("from", "location fragment");
                hashMap.put("type", "manual");
                this.clevertapRepositoryProvider.get().sendNoAuthEvent("LOCATION_TYPE_CHOSEN", hashMap, this.clevertapUtilsProvider.get().getCleverTapId());
                openManualSelection();
            }
        } else {
            checkLocationPermission(getActivity());
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("from", "location fragment");
            hashMap2.put("type", "automatic");
            this.clevertapRepositoryProvider.get().sendNoAuthEvent("LOCATION_TYPE_CHOSEN", hashMap2, this.clevertapUtilsProvider.get().getCleverTapId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false, so the container attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_location, viewGroup, false);
        this.locationLayout = (RelativeLayout) inflate.findViewById(R.id.location_layout);
        this.shareLocationText = (AppCompatTextView) inflate.findViewById(R.id.share_location);
        this.currentLocText = (AppCompatTextView) inflate.findViewById(R.id.current_loc_text);
        this.manualLocText = (AppCompatTextView) inflate.findViewById(R.id.manual_loc_text);
        this.introText1 = (AppCompatTextView) inflate.findViewById(R.id.text1);
        this.introText2 = (AppCompatTextView) inflate.findViewById(R.id.text2);
        this.introText3 = (AppCompatTextView) inflate.findViewById(R.id.text3);
        this.introImage1 = (AppCompatImageView) inflate.findViewById(R.id.image1);
        this.introImage2 = (AppCompatImageView) inflate.findViewById(R.id.image2);
        this.currentLocCard = (CardView) inflate.findViewById(R.id.current_loc_card);
        this.arrowCard = (CardView) inflate.findViewById(R.id.arrow_card);
        this.backImageButton = (AppCompatImageView) inflate.findViewById(R.id.back_image_btn);
        this.introLayout = (FrameLayout) inflate.findViewById(R.id.intro_layout);
        this.manualLocCard = (CardView) inflate.findViewById(R.id.manual_loc_card);
        // setupViews must run after every lookup above, because it dereferences these fields
        // directly.
        setupViews();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 567 is the request code passed by checkLocationPermission; results for any other code
        // are ignored.
        if (requestCode == 567) {
            // Only the first result is checked, and it belongs to ACCESS_FINE_LOCATION. An empty
            // result array, as from a cancelled request, counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("status", "denied");
                this.clevertapRepositoryProvider.get().sendNoAuthEvent("ONBOARDING_LOCATION_GRANT", hashMap, this.clevertapUtilsProvider.get().getCleverTapId());
                openManualSelection();
                Toast.makeText(getContext(), Utility.getLocalizedString(getActivity(), "label_select_location_manually", R.string.label_select_location_manually), Toast.LENGTH_SHORT).show();
                return;
            }
            // The granted path ends in the same "turn_gps_on" action as checkLocationPermission
            // uses when both permissions are already held.
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("status", "granted");
            this.clevertapRepositoryProvider.get().sendNoAuthEvent("ONBOARDING_LOCATION_GRANT", hashMap2, this.clevertapUtilsProvider.get().getCleverTapId());
            Bundle bundle = new Bundle();
            bundle.putString("action", "turn_gps_on");
            this.actionListener.openScreen(bundle);
        }
    }

    /**
     * When both location permissions are already granted, the listener is asked straight away to
     * open "turn_gps_on". Otherwise the answer arrives later in onRequestPermissionsResult.
     */
    public final void checkLocationPermission(Context context) {
        // A denial of either permission requests both together. The second check uses
        // requireActivity(), which throws IllegalStateException when the fragment is not attached.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireActivity(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Calling the fragment's requestPermissions, not the activity's, sends the result to
            // this fragment's onRequestPermissionsResult.
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 567);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", "turn_gps_on");
        this.actionListener.openScreen(bundle);
    }

    /**
     * Replaces this screen with an OnBoardingFragment in "manual" mode, entering from the right
     * with no exit animation. The same bundle is given both to the new fragment and to
     * replaceFragment.
     */
    public final void openManualSelection() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "manual");
        bundle.putInt("enterAnimation", R.anim.enter_from_right);
        bundle.putInt("exitAnimation", 0);
        OnBoardingFragment locationPickerFragment = new OnBoardingFragment(this.actionListener, bundle);
        actionListener.replaceFragment(locationPickerFragment, "OnBoardingFragment", bundle);
    }

    /**
     * The image sizing and the Glide loads sit in separate try blocks, so a failure in one does
     * not skip the other. The remaining steps are not guarded, and an exception there propagates
     * out of onCreateView.
     */
    public final void setupViews() {
        try {
            Point point = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            // Both intro images are 0.28125 of the display height; for example, a height of 1920
            // px gives 540 px.
            int imageHeight = (int) (((float) point.y) * 0.28125f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            // Only the first image gets the 72 dp bottom margin, converted to pixels for the
            // current display.
            layoutParams.setMargins(0, 0, 0, (int) Utility.dpToPx(72.0f, getActivity()));
            this.introImage1.setLayoutParams(layoutParams);
            LinearLayoutCompat.LayoutParams layoutParams2 = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            this.introImage2.setLayoutParams(layoutParams2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
            // HIGH priority puts these loads ahead of normal-priority requests.
            Glide.with(getActivity()).load(R.drawable.locationbackgound).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(this.introImage1);
            Glide.with(getActivity()).load(R.drawable.about_circle).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(this.introImage2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Starting state: the location panel is shown, and the intro panel and back button are
        // hidden.
        this.backImageButton.setVisibility(View.GONE);
        this.introLayout.setVisibility(View.GONE);
        this.locationLayout.setVisibility(View.VISIBLE);
        this.shareLocationText.setText(Utility.getLocalizedString(getActivity(), "label_share_location", R.string.label_share_location));
        this.currentLocText.setText(Utility.getLocalizedString(getActivity(), "label_find_from_location", R.string.label_find_from_location));
        this.manualLocText.setText(Utility.getLocalizedString(getActivity(), "label_select_location_manually", R.string.label_select_location_manually));
        // Html.fromHtml(String, int) exists from API 24. Older
        // releases only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.introText1.setText(Html.fromHtml(Utility.getLocalizedString(getActivity(), "label_intro_text1", R.string.label_intro_text1), Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.introText1.setText(Html.fromHtml(Utility.getLocalizedString(getActivity(), "label_intro_text1", R.string.label_intro_text1)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.introText2.setText(Html.fromHtml(Utility.getLocalizedString(getActivity(), "label_intro_text2", R.string.label_intro_text2), Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.introText2.setText(Html.fromHtml(Utility.getLocalizedString(getActivity(), "label_intro_text2", R.string.label_intro_text2)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.introText3.setText(Html.fromHtml(Utility.getLocalizedString(getActivity(), "label_intro_text3", R.string.label_intro_text3), Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.introText3.setText(Html.fromHtml(Utility.getLocalizedString(getActivity(), "label_intro_text3", R.string.label_intro_text3)));
        }
        // The cards share onClick, which tells them apart by view id. The arrow and back controls
        // use their own lambdas to switch panels.
        this.currentLocCard.setOnClickListener(this);
        this.manualLocCard.setOnClickListener(this);
        this.arrowCard.setOnClickListener(view -> showLocationLayout(view));
        this.backImageButton.setOnClickListener(view -> showIntroLayout(view));
    }
}
