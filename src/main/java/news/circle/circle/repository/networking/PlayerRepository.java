package news.circle.circle.repository.networking;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;

/**
 * Only fills the fields inherited from StoryRepository. It declares no methods of its own.
 */
public class PlayerRepository extends StoryRepository {

    public PlayerRepository(Lazy<CircleService> service,
                     Lazy<AppExecutors> executors,
                     Lazy<StoryDao> storyDaoProvider) {

        this.circleService = service.get();
        this.appExecutors = executors.get();
        this.storyDao = storyDaoProvider.get();
    }
}
