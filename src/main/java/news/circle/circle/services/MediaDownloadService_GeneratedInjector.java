package news.circle.circle.services;

/**
 * Implemented by the generated component. Hilt_MediaDownloadService casts generatedComponent()'s result to this
 * type to inject.
 */
public interface MediaDownloadService_GeneratedInjector {
  void inject(MediaDownloadService mediaDownloadService);
}
