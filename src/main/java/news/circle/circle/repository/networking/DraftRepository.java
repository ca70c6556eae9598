/*
 * Passes draft operations straight to DraftDao. The draft list comes back as the DAO's LiveData,
 * while insert, update and delete hand their argument directly to the matching DAO call.
 */
package news.circle.circle.repository.networking;

import androidx.lifecycle.LiveData;

import java.util.List;

import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;

public class DraftRepository extends BaseRepository {

    public final DraftDao draftDao;

    /**
     * Both Lazy values are resolved here, so the DAO and the executors are created when the
     * repository is built.
     */
    public DraftRepository(Lazy<AppExecutors> executors, Lazy<DraftDao> dao) {

        this.appExecutors = executors.get();
        this.draftDao = dao.get();
    }

    public void insertDraft(Draft draft) {

        draftDao.insert(draft);
    }

    public void updateDraft(Draft draft) {

        draftDao.update(draft);
    }

    public LiveData<List<Draft>> getDrafts() {

        return draftDao.getAll();
    }

    /**
     * Deletes by the draft's string id rather than by passing a Draft object.
     */
    public void deleteDraft(String id){

        draftDao.deleteById(id);
    }

}
