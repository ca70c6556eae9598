package news.circle.circle.viewmodel;

import androidx.lifecycle.ViewModel;

import news.circle.circle.repository.networking.LiveRepository;
import news.circle.circle.repository.networking.api.CircleService;

import wg.a_2;

public class StoryDetailViewModel extends ViewModel {

    public CircleService circleService;

    /**
     * circleService is resolved once here and kept in a public field that callers can reassign.
     */
    public StoryDetailViewModel(a_2<CircleService> circleServiceLazy, a_2<LiveRepository> repositoryLazy) {
        repositoryLazy.get();
        this.circleService = circleServiceLazy.get();
    }
}
