package news.circle.circle.view.custom;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;

/**
 * Scroll callbacks of a RecyclerView as Observables. Each subscription adds its own scroll
 * listener, which is removed again when the subscription is disposed.
 */
public final class RxScrollListener {

    private RxScrollListener() {
    }

    /**
     * Emits each new scroll state (RecyclerView.SCROLL_STATE_IDLE, _DRAGGING, _SETTLING).
     */
    public static Observable<Integer> scrollStateChanges(final RecyclerView recyclerView) {
        return Observable.create(emitter -> {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    emitter.onNext(newState);
                }
            };
            recyclerView.addOnScrollListener(listener);
            emitter.setCancellable(() -> recyclerView.removeOnScrollListener(listener));
        });
    }

    /**
     * Emits the first and the last visible adapter positions after each scroll. Needs a
     * LinearLayoutManager (or a subclass); other layout managers emit nothing.
     */
    public static Observable<Pair<Integer, Integer>> scrollPositionChanges(final RecyclerView recyclerView) {
        return Observable.create(emitter -> {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (view.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
                        emitter.onNext(Pair.create(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()));
                    }
                }
            };
            recyclerView.addOnScrollListener(listener);
            emitter.setCancellable(() -> recyclerView.removeOnScrollListener(listener));
        });
    }

    /**
     * Emits the horizontal and vertical scroll amounts (dx, dy) of each scroll step.
     */
    public static Observable<Pair<Integer, Integer>> scrollEvents(final RecyclerView recyclerView) {
        return Observable.create(emitter -> {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    emitter.onNext(Pair.create(dx, dy));
                }
            };
            recyclerView.addOnScrollListener(listener);
            emitter.setCancellable(() -> recyclerView.removeOnScrollListener(listener));
        });
    }
}
