package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.BaseListAdapter;
import news.circle.circle.viewmodel.BasePaginatedViewModel;

import dagger.Lazy;

public final class BackendRecyclerViewFragment_MembersInjector<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> {
  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectAdapterProvider(
      BackendRecyclerViewFragment<TypeViewModel, ListAdapter> instance, Lazy<ListAdapter> adapterProvider) {
    instance.adapterProvider = adapterProvider;
  }

  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectClevertapRepositoryProvider(
      BackendRecyclerViewFragment<TypeViewModel, ListAdapter> instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectClevertapUtilsProvider(
      BackendRecyclerViewFragment<TypeViewModel, ListAdapter> instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectAppExecutorsProvider(
      BackendRecyclerViewFragment<TypeViewModel, ListAdapter> instance,
      Lazy<AppExecutors> appExecutorsProvider) {
    instance.appExecutorsProvider = appExecutorsProvider;
  }
}
