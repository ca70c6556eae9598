package news.circle.circle.repository.networking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.repository.db.entities.Story;

/**
 * Nested observer that loads the related entities of a story list before handing it to result.
 */
class LiveRepository$1$1 implements Observer<List<Story>> {
  public LiveData source;

  public MediatorLiveData result;

  public LiveRepository$1 outer;

  @Override
  public void onChanged(List<Story> newData) {
    result.removeSource(source);
    // Reads source's current value rather than the newData argument.
    List<Story> finalList = (List<Story>) source.getValue();
    // A null or empty list yields a new empty list right away, skipping the disk executor.
    if (finalList == null || finalList.size() == 0) {
      result.setValue(new ArrayList<>());
      return;
    }
    this.outer.repository.appExecutors.getDiskIO().execute(() -> LiveRepository$1$1.this.saveAndDispatch(finalList, result));
  }

  // Runs on the disk executor: attaches related entities, then posts the list
  private void saveAndDispatch(List<Story> finalList, MediatorLiveData result) {
    this.outer.repository.attachRelations(finalList);
    result.postValue(finalList);
  }
}
