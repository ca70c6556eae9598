package news.circle.circle.view.fragments;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

/**
 * Base of the card feeds (RecyclerViewFragment, BackendRecyclerViewFragment). It holds the
 * injected services and the host activity, which is known from attach on, so onCreateView can
 * already use it.
 */
@AndroidEntryPoint
public class CardFragment extends Hilt_CardFragment {

    @Inject
    public Lazy<CircleService> circleServiceProvider;

    @Inject
    public Lazy<CircleDatabase> circleDatabaseProvider;

    @Inject
    public Lazy<ClevertapUtils> clevertapUtilsProvider;

    @Inject
    public Lazy<ClevertapRepository> clevertapRepositoryProvider;

    /**
     * The host activity, set on attach. Subclasses set it again in onActivityCreated.
     */
    public AppCompatActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * Null before attach and after detach, like getActivity.
     */
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    /**
     * The host activity, for calls that want it as a Context or as an Activity.
     */
    public FragmentActivity getHostContext() {
        return getActivity();
    }
}
