/*
 * Passes draft inserts, updates and deletes to the draft repository and exposes the stored drafts
 * as LiveData. Deletion is by id rather than by object. The repository is resolved from the Lazy
 * as soon as the view model is created.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import news.circle.circle.repository.db.entities.Draft;
import news.circle.circle.repository.networking.DraftRepository;

import dagger.Lazy;

public class DraftViewModel extends ViewModel {

    public final DraftRepository repository;

    public DraftViewModel(Lazy<DraftRepository> repository) {
        this.repository = repository.get();
    }

    public void insertDraft(Draft draft) {
        repository.insertDraft(draft);
    }

    public void updateDraft(Draft draft) {
        repository.updateDraft(draft);
    }

    public void deleteDraft(String draftId) {
        repository.deleteDraft(draftId);
    }

    public LiveData<List<Draft>> getDrafts() {
        return repository.getDrafts();
    }
}
