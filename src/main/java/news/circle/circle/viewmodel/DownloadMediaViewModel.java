/*
 * View model whose constructor resolves the download repository and calls its getDownloadState. It
 * keeps no fields, so the instance holds no state afterward.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.ViewModel;

import news.circle.circle.repository.networking.DownloadMediaRepository;

import dagger.Lazy;

public class DownloadMediaViewModel extends ViewModel {

    public DownloadMediaViewModel(Lazy<DownloadMediaRepository> downloadMediaRepository) {
        DownloadMediaRepository repository = downloadMediaRepository.get();
        downloadMediaRepository.get().getDownloadState();
    }
}
