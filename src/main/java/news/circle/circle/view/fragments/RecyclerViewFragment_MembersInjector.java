/*
 * Static setters that store Dagger Lazy handles for the list adapter, repository, utilities and
 * app executors into a RecyclerViewFragment's fields. Each method declares its own TypeViewModel
 * and ListAdapter bounds, matching the class's, because static methods cannot use the class's type
 * parameters; this lets one set of setters serve any view model and adapter pairing. Each setter
 * only assigns, so the adapter and the other objects are created on their first get().
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.view.adapter.BaseListAdapter;
import news.circle.circle.viewmodel.BasePaginatedViewModel;

import dagger.Lazy;

public final class RecyclerViewFragment_MembersInjector<TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> {
  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectListAdapter(
      RecyclerViewFragment<TypeViewModel, ListAdapter> instance, Lazy<ListAdapter> adapterProvider) {
    instance.adapter = adapterProvider;
  }

  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectClevertapRepository(
      RecyclerViewFragment<TypeViewModel, ListAdapter> instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepository = clevertapRepositoryProvider;
  }

  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectClevertapUtils(
      RecyclerViewFragment<TypeViewModel, ListAdapter> instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtils = clevertapUtilsProvider;
  }

  public static <TypeViewModel extends BasePaginatedViewModel, ListAdapter extends BaseListAdapter> void injectAppExecutors(
      RecyclerViewFragment<TypeViewModel, ListAdapter> instance,
      Lazy<AppExecutors> appExecutorsProvider) {
    instance.appExecutors = appExecutorsProvider;
  }
}
