/*
 * Publishes media download state through one shared MediatorLiveData of DownloadModel values.
 * MyListener turns media-load callbacks into status codes with a progress value, an id and any
 * loaded data. getDownloadState first resets the state to an all-null model and then hands out
 * that same LiveData.
 */
package news.circle.circle.repository.networking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import news.circle.circle.interfaces.MediaLoadListener;
import news.circle.circle.model.DownloadModel;

public class DownloadMediaRepository {

    public MediatorLiveData<DownloadModel> downloadData;

    // Status codes: 1 downloading, 2 loaded, 3 failed, 4 cancelled
    public class MyListener implements MediaLoadListener {

        private MyListener() {}

        @Override
        public void onMediaLoaded(String id, String data) {

            // A finished load is reported as status 2 with progress fixed at 100, together with
            // the loaded data string.
            downloadData.setValue(new DownloadModel(2, 100, id, data));
        }

        @Override
        public void onMediaLoadFailed(String id, Throwable throwable) {
            // Only a failure whose message equals "Cancelled" becomes status 4. Any other message,
            // including null, becomes status 3. Calling equals on the literal keeps a null message
            // from throwing.
            if ("Cancelled".equals(throwable.getMessage())) {
                downloadData.setValue(new DownloadModel(4, null, id, null));
            } else {
                downloadData.setValue(new DownloadModel(3, null, id, null));
            }
        }

        @Override
        public void onMediaProgress(String id, int progress) {

            // Each callback uses setValue, so LiveData requires it to arrive on the main thread.
            downloadData.setValue(new DownloadModel(1, progress, id, null));
        }

    }

    public DownloadMediaRepository() {

        downloadData = new MediatorLiveData<>();
        MyListener myListener = new MyListener();
    }

    public LiveData<DownloadModel> getDownloadState() {

        // Every call overwrites the current state with an all-null model. A caller that subscribes
        // later therefore sees the reset first, not the last progress value.
        downloadData.setValue(new DownloadModel(null, null, null, null));
        return downloadData;
    }

}
