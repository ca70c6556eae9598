/*
 * Shows a sign-in prompt whose message depends on the tab type given to newInstance. Tapping the
 * card opens LoginActivity and tells it which tab the user came from. When the page becomes
 * visible, a delayed main-thread task shows the host's tab bar only if it holds more than one tab.
 * The context and activity come from onAttach. The delayed tasks live in a CompositeDisposable
 * that onCreateView creates and onDestroyView disposes.
 */
package news.circle.circle.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.concurrent.TimeUnit;

import news.circle.circle.R;
import news.circle.circle.interfaces.HomeButtonPress;
import news.circle.circle.interfaces.OnDataLoaded;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.LoginActivity;
import news.circle.circle.view.adapter.ActivityResumeListener;

import io.reactivex.Observable;

import timber.log.Timber;

@AndroidEntryPoint
public class SignInFragment extends Hilt_SignInFragment implements HomeButtonPress {

    /**
     * The host, for actions that have to wait until it is in front again.
     */
    public ActivityResumeListener resumeListener;

    public void setResumeListener(ActivityResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    /**
     * Set in onAttach. It stays null when the attaching context is not an AppCompatActivity,
     * because the failed cast is caught.
     */
    public AppCompatActivity activity;
    public CompositeDisposable disposables;
    /**
     * Looked up in the host activity's layout, not in this fragment's view, so it is the host's
     * tab bar. It is null when the host has none.
     */
    public TabLayout tabLayout;

    public LottieAnimationView animationView;

    public CardView signInCard;


    /**
     * Read from the "type" argument in onCreateView. When there are no arguments it stays null,
     * and both message selection and openLogin then treat it like any unknown type.
     */
    public String tabType;


    public AppCompatTextView messageText;

    public AppCompatTextView hintText;
    public AppCompatTextView signInText;


    public View rootView;


    public OnDataLoaded dataLoadedListener;


    // newInstance constructor for creating fragment with arguments
    public static SignInFragment newInstance(String tabType) {
        Bundle args = new Bundle();
        args.putString("type", tabType);
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.setArguments(args);
        return signInFragment;
    }

    public Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A context that is not an AppCompatActivity throws here, before this.context is
            // assigned, so both fields stay null and the error is only printed.
            activity = (AppCompatActivity) context;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform move transition becomes the shared-element enter transition, but only on
        // API 21 and above. Older devices get no shared-element transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move));
        }
    }

    @Override
    public boolean onHomePressed() {
        // Returns false. This screen takes no action on a home press.
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sign_in_fragment, container, false);
        try {
            // A fresh composite is made for every view, because onDestroyView disposes the
            // previous one. A disposed composite immediately disposes anything added to it later.
            disposables = new CompositeDisposable();

            tabLayout = activity.findViewById(R.id.tabLayout);

            animationView = rootView.findViewById(R.id.image);


            messageText = rootView.findViewById(R.id.message);


            hintText = rootView.findViewById(R.id.hint);


            signInText = rootView.findViewById(R.id.signIn_text);

            signInCard = rootView.findViewById(R.id.sign_in_card);


            // The sign-in label, like every text below, comes from Utility.getLocalizedString with
            // a string key and a resource id.
            signInText.setText(Utility.getLocalizedString(getActivity(), "str_signIn", R.string.str_signIn));

            if (getArguments() != null) {
                tabType = getArguments().getString("type");
            }

            // TextUtils.isEmpty keeps equals from being called on a null tabType. For example,
            // "exploreTab" selects the explore message, while null or "profileTab" falls through
            // to the generic message.
            if (!TextUtils.isEmpty(tabType) && tabType.equals("notificationTab")) {
                messageText.setText(Utility.getLocalizedString(getActivity(), "str_signIn_inbox", R.string.str_signIn_inbox));

            } else if (!TextUtils.isEmpty(tabType) && tabType.equals("exploreTab")) {
                messageText.setText(Utility.getLocalizedString(getActivity(), "str_signIn_explore", R.string.str_signIn_explore));

            } else {
                messageText.setText(Utility.getLocalizedString(getActivity(), "str_signIn_msg", R.string.str_signIn_msg));
            }

            hintText.setText(Utility.getLocalizedString(getActivity(), "str_signIn_hint", R.string.str_signIn_hint));

            // openLogin reads tabType when the card is tapped, so it sees the value assigned
            // above.
            signInCard.setOnClickListener(view -> openLogin(view));

        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Launches LoginActivity with an "origin" extra. "notificationTab" and "exploreTab" pass
     * through as they are, and any other value, including null, becomes "profileTab".
     */
    private void openLogin(View view) {
        try {
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            if (!TextUtils.isEmpty(tabType) && tabType.equals("notificationTab")) {
                intent.putExtra("origin", "notificationTab");
            } else if (!TextUtils.isEmpty(tabType) && tabType.equals("exploreTab")) {
                intent.putExtra("origin", "exploreTab");
            } else {
                intent.putExtra("origin", "profileTab");
            }
            requireActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Disposing cancels a tab-visibility update still waiting out its delay, so it cannot
            // run after the view is gone. clear then empties the container.
            disposables.dispose();
            disposables.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * The host tab bar is visible only with at least two tabs: two tabs show it, one or zero hide
     * it. Nothing happens when the host has no tab bar.
     */
    private void updateTabVisibility(String tab) throws Exception {
        if (tabLayout != null) {
            if (tabLayout.getTabCount() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                // A single item is emitted, delayed 250 ms, and delivered on the main thread,
                // where the tab bar may be changed. Errors are logged through Timber instead of
                // being thrown.
                Disposable disposable = Observable.just("")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .delay(250, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(s -> {
                            updateTabVisibility(s);
                        }, Timber::e);
                // Held in disposables so onDestroyView can cancel the update if the view goes away
                // during the delay.
                disposables.add(disposable);
            }
        }
    }


    /**
     * Loads the sign-up animation from raw resources and starts it. Before onCreateView,
     * animationView is null, and the resulting exception is only printed.
     */
    public void playAnimation() {
        try {
            animationView.setAnimation(R.raw.sign_up_anim);
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setDataLoadedListener(final OnDataLoaded listener) {
        this.dataLoadedListener = listener;
    }

}
