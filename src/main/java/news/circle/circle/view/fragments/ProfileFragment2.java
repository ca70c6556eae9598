package news.circle.circle.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;
import de.hdodenhof.circleimageview.CircleImageView;
import kotlin.Unit;

import news.circle.circle.R;
import news.circle.circle.interfaces.CustomScrollListener;
import news.circle.circle.repository.db.entities.Name;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;
import news.circle.circle.view.activities.DraftActivity;
import news.circle.circle.view.activities.EditProfileDetailsActivity;
import news.circle.circle.view.activities.PrimeAccountActivity;
import news.circle.circle.view.activities.ReferralActivity;
import news.circle.circle.view.activities.SettingsActivity;
import news.circle.circle.view.activities.WalletActivity;
import news.circle.circle.view.adapter.ActivityResumeListener;
import news.circle.circle.view.adapter.ProfileFragmentAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A profile page: the person's picture and name over their tabs from GET /profiles/{id}/response,
 * each tab a SubProfileFragment feed, as on a channel page. On one's own profile a menu opens the
 * account screens (edit profile, drafts, wallet, prime account, refer and earn, settings).
 * The open menu is mirrored in the fragment's menu visibility, which hosts read through
 * isMenuVisible().
 */
@AndroidEntryPoint
public class ProfileFragment2 extends Hilt_ProfileFragment2 {

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Inject
    public Lazy<CircleService> circleServiceProvider;

    /**
     * Set while a profile page has its view; the feeds report their scrolling through it.
     */
    public static CustomScrollListener scrollListener;

    public String origin;
    public String profileId;
    public String profileName;
    public String profileImage;
    public String profileNumber;
    /**
     * Name of the tab to open first. Without it, the tab the server marks selected opens.
     */
    public String pendingTabName;
    public ActivityResumeListener resumeListener;

    public CircleImageView imageView;
    public AppCompatTextView nameText;
    public AppCompatImageView menuIcon;
    public LinearLayoutCompat menuLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProfileFragmentAdapter pagerAdapter;
    public boolean menuOpen;

    public static ProfileFragment2 newInstance(String origin, String id, String name, String image, String number) {
        Bundle args = new Bundle();
        args.putString("origin", origin);
        args.putString("id", id);
        args.putString("name", name);
        args.putString("image", image);
        args.putString("number", number);
        ProfileFragment2 fragment = new ProfileFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    public void setResumeListener(ActivityResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    public void setPendingTabName(String pendingTabName) {
        this.pendingTabName = pendingTabName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            origin = args.getString("origin");
            profileId = args.getString("id");
            profileName = args.getString("name");
            profileImage = args.getString("image");
            profileNumber = args.getString("number");
        }
        // The menu starts closed.
        setMenuVisibility(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayoutCompat root = new LinearLayoutCompat(requireContext());
        root.setOrientation(LinearLayoutCompat.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayoutCompat header = new LinearLayoutCompat(requireContext());
        header.setOrientation(LinearLayoutCompat.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(16), dp(12), dp(8), dp(12));
        imageView = new CircleImageView(requireContext());
        header.addView(imageView, new LinearLayoutCompat.LayoutParams(dp(56), dp(56)));
        nameText = new AppCompatTextView(requireContext());
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        nameText.setTextColor(0xFF212121);
        nameText.setPadding(dp(12), 0, dp(12), 0);
        header.addView(nameText, new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        menuIcon = new AppCompatImageView(requireContext());
        menuIcon.setImageResource(R.drawable.abc_ic_menu_overflow_material);
        menuIcon.setColorFilter(0xFF212121);
        menuIcon.setPadding(dp(12), dp(12), dp(12), dp(12));
        menuIcon.setOnClickListener(this::onMenuIconClick);
        header.addView(menuIcon, new LinearLayoutCompat.LayoutParams(dp(48), dp(48)));
        root.addView(header, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        menuLayout = new LinearLayoutCompat(requireContext());
        menuLayout.setOrientation(LinearLayoutCompat.VERTICAL);
        menuLayout.setVisibility(View.GONE);
        addMenuItem("label_edit_profile", R.string.label_edit_profile, EditProfileDetailsActivity.class);
        addMenuItem("str_drafts", R.string.str_drafts, DraftActivity.class);
        addMenuItem("str_my_wallet", R.string.str_my_wallet, WalletActivity.class);
        addMenuItem("str_prime_account", R.string.str_prime_account, PrimeAccountActivity.class);
        addMenuItem("str_refer_earn", R.string.str_refer_earn, ReferralActivity.class);
        addMenuItem("label_settings", R.string.label_settings, SettingsActivity.class);
        root.addView(menuLayout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tabLayout = new TabLayout(requireContext());
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        root.addView(tabLayout, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new ViewPager(requireContext());
        // A FragmentStatePagerAdapter needs its pager to have an id.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pagerAdapter = new ProfileFragmentAdapter(getChildFragmentManager(), requireContext());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        scrollListener = this::onScrolled;
        bindHeader();
        loadProfile();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (scrollListener != null) {
            scrollListener = null;
        }
        super.onDestroyView();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void addMenuItem(String key, int fallback, Class<?> screen) {
        AppCompatTextView item = new AppCompatTextView(requireContext());
        item.setText(Utility.getLocalizedString(requireContext(), key, fallback));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(0xFF212121);
        item.setPadding(dp(24), dp(14), dp(24), dp(14));
        item.setOnClickListener(v -> openFromMenu(screen));
        menuLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final boolean isOwnProfile() {
        ProfileData own = PreferenceManager.getProfile();
        return own != null && !TextUtils.isEmpty(profileId) && TextUtils.equals(own.getId(), profileId);
    }

    /**
     * The header shows the stored profile for one's own page, so an edited name or picture shows
     * on the next refresh; other profiles show what the caller passed.
     */
    public final void bindHeader() {
        try {
            if (isOwnProfile()) {
                Profile own = PreferenceManager.getProfileInfo();
                Name name = own.getName();
                if (name != null) {
                    profileName = (TextUtils.isEmpty(name.getFirst()) ? "" : name.getFirst())
                            + (TextUtils.isEmpty(name.getLast()) ? "" : " " + name.getLast());
                }
                if (!TextUtils.isEmpty(own.getImage())) {
                    profileImage = own.getImage();
                }
            }
            nameText.setText(profileName);
            menuIcon.setVisibility(isOwnProfile() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(profileImage)) {
                Glide.with(this).load(profileImage).placeholder(R.drawable.no_profile).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.no_profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile for its tabs. A failed call leaves the page without tabs.
     */
    public final void loadProfile() {
        if (TextUtils.isEmpty(profileId)) {
            return;
        }
        circleServiceProvider.get().getUserProfileFromId(profileId).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                try {
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    ProfileResponse body = response.body();
                    if (body != null && body.getProfile() != null && body.getProfile().getTabs() != null) {
                        setupTabs(body.getProfile().getTabs());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * One SubProfileFragment per tab, in the tabs' own order. The tab named by pendingTabName
     * opens first, else the last tab the server marks selected, else the first.
     */
    public final void setupTabs(List<Tab> tabs) {
        List<Tab> sorted = new ArrayList<>(tabs);
        try {
            Collections.sort(sorted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pagerAdapter.clear();
        int posToSelect = 0;
        for (Tab tab : sorted) {
            if (tab.getUrl() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(pendingTabName) ? TextUtils.equals(pendingTabName, tab.getName())
                    : (tab.getSelected() != null && tab.getSelected())) {
                posToSelect = pagerAdapter.getCount();
            }
            SubProfileFragment fragment = SubProfileFragment.newInstance(tab.getUrl().getValue(), Utility.getLocalizedTabTitle(tab), tab.getName());
            fragment.setTab(tab);
            fragment.setFeedPath(profileId);
            fragment.setFeedName(profileName);
            pagerAdapter.addFragment(fragment, tab);
        }
        pagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab layoutTab = tabLayout.getTabAt(i);
            if (layoutTab != null) {
                layoutTab.setTag(pagerAdapter.tabs.get(i));
            }
        }
        if (pagerAdapter.getCount() > 0) {
            viewPager.setCurrentItem(posToSelect);
        }
        pendingTabName = null;
    }

    /**
     * Shows the stored profile again and reloads the open tab's feed; without tabs yet, the
     * profile is fetched again.
     */
    public void refresh() {
        try {
            if (getView() == null) {
                return;
            }
            bindHeader();
            if (pagerAdapter.getCount() == 0) {
                loadProfile();
                return;
            }
            if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof SubProfileFragment) {
                ((SubProfileFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).reloadFeed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMenuIconClick(View view) {
        if (menuOpen) {
            closeMenu();
        } else {
            menuOpen = true;
            menuLayout.setVisibility(View.VISIBLE);
            setMenuVisibility(true);
        }
    }

    /**
     * The menu is closed once the host shows again, so it is not open on return.
     */
    private void openFromMenu(Class<?> screen) {
        try {
            startActivity(new Intent(requireActivity(), screen));
            if (resumeListener != null) {
                resumeListener.runOnResume(() -> {
                    closeMenu();
                    return Unit.INSTANCE;
                });
            } else {
                closeMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeMenu() {
        menuOpen = false;
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        setMenuVisibility(false);
    }

    public boolean canHandleBack() {
        return menuOpen;
    }

    public void handleBack() {
        closeMenu();
    }

    /**
     * Scrolling a feed closes the menu.
     */
    public void onScrolled(int dy) {
        if (menuOpen && dy != 0) {
            closeMenu();
        }
    }
}
