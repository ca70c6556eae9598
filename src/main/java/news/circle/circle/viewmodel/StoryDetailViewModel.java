/*
 * View model for story details that keeps the CircleService from its Lazy; the LiveRepository Lazy
 * is resolved in the constructor but not stored.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.ViewModel;

import news.circle.circle.repository.networking.LiveRepository;
import news.circle.circle.repository.networking.api.CircleService;

import dagger.Lazy;

public class StoryDetailViewModel extends ViewModel {

    public CircleService circleService;

    public StoryDetailViewModel(Lazy<CircleService> circleServiceLazy, Lazy<LiveRepository> repositoryLazy) {
        repositoryLazy.get();
        this.circleService = circleServiceLazy.get();
    }
}
