/*
 * Builds and holds the app's object graph. The Builder collects an AppModule and three defaulted
 * modules, and initialize turns them into a chain of providers. The ones wrapped in DoubleCheck
 * (Context, Gson, ApiService, request interceptor, database, Repository, ViewModelFactory) keep
 * one instance for the component's life. ActivityComponentImpl and its nested
 * ViewModelFragmentComponentImpl are inner classes that read those same providers. Activities,
 * views and fragments therefore share the network and database singletons, while every view model,
 * adapter and repository they get is built by a factory's newInstance and then injected, with no
 * caching in this class. Objects come from builder().appModule(...).build(), and the fragment
 * component exists only through an activity component's createViewModelFragmentComponent.
 */
package com.fenlavo.instagrabber.component;

import androidx.lifecycle.ViewModel;
import android.content.Context;

import com.google.gson.Gson;
import com.fenlavo.instagrabber.model.database.AppDatabase;
import com.fenlavo.instagrabber.di.module.AccountDataModule_ProvideHelperFactory;
import com.fenlavo.instagrabber.di.module.ActivityModule;
import com.fenlavo.instagrabber.di.module.AppModule;
import com.fenlavo.instagrabber.di.module.CacheModule_ProvideHelperFactory;
import com.fenlavo.instagrabber.di.module.ContextModule_ProvideContextFactory;
import com.fenlavo.instagrabber.di.module.CoreModule;
import com.fenlavo.instagrabber.di.module.DatabaseModule_ProvideHelperFactory;
import com.fenlavo.instagrabber.di.module.DatabaseProviderModule_ProvideDatabaseFactory;
import com.fenlavo.instagrabber.di.module.GsonModule_ProvideGsonFactory;
import com.fenlavo.instagrabber.di.module.InterceptorModule_ProvideInterceptorFactory;
import com.fenlavo.instagrabber.di.module.JsonModule;
import com.fenlavo.instagrabber.di.module.NetworkModule_ProvideHelperFactory;
import com.fenlavo.instagrabber.di.module.ServiceModule_ProvideApiServiceFactory;
import com.fenlavo.instagrabber.di.module.UtilModule;
import com.fenlavo.instagrabber.di.module.ViewModelFragmentModule;
import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;
import com.fenlavo.instagrabber.network.ApiService;
import com.fenlavo.instagrabber.network.repository.BroadcastRepository;
import com.fenlavo.instagrabber.network.repository.BroadcastRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.ContextMembersInjector;
import com.fenlavo.instagrabber.network.repository.DatabaseMembersInjector;
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;
import com.fenlavo.instagrabber.network.repository.HighlightRepository;
import com.fenlavo.instagrabber.network.repository.HighlightRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.IgtvGuideRepository;
import com.fenlavo.instagrabber.network.repository.IgtvGuideRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.InteractorFactory;
import com.fenlavo.instagrabber.network.repository.LocalRepository;
import com.fenlavo.instagrabber.network.repository.LocalRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.LocalRepositoryMembersInjector;
import com.fenlavo.instagrabber.network.repository.NetworkMembersInjector;
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepository;
import com.fenlavo.instagrabber.network.repository.ReelsTrayRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.Refreshable;
import com.fenlavo.instagrabber.network.repository.RefreshableFactory;
import com.fenlavo.instagrabber.network.repository.RefreshableSource;
import com.fenlavo.instagrabber.network.repository.RefreshableSourceFactory;
import com.fenlavo.instagrabber.network.repository.RemoteRepository;
import com.fenlavo.instagrabber.network.repository.RemoteRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.Repository;
import com.fenlavo.instagrabber.network.repository.RepositoryFactory;
import com.fenlavo.instagrabber.network.repository.RepositoryModule_ProvideHelperFactory;
import com.fenlavo.instagrabber.network.repository.RequestInterceptor;
import com.fenlavo.instagrabber.network.repository.SearchRepository;
import com.fenlavo.instagrabber.network.repository.SearchRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.Story;
import com.fenlavo.instagrabber.network.repository.StoryFactory;
import com.fenlavo.instagrabber.network.repository.StoryRepository;
import com.fenlavo.instagrabber.network.repository.StoryRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.UserFeedRepository;
import com.fenlavo.instagrabber.network.repository.UserFeedRepositoryFactory;
import com.fenlavo.instagrabber.network.repository.UserRepository;
import com.fenlavo.instagrabber.network.repository.UserRepositoryFactory;
import com.fenlavo.instagrabber.util.time.NetworkHolder;
import com.fenlavo.instagrabber.view.activity.AddAccountActivity;
import com.fenlavo.instagrabber.view.activity.AddAccountActivityMembersInjector;
import com.fenlavo.instagrabber.view.activity.ChallengeActivity;
import com.fenlavo.instagrabber.view.activity.ChallengeActivityMembersInjector;
import com.fenlavo.instagrabber.view.activity.CheckpointActivity;
import com.fenlavo.instagrabber.view.activity.FullScreenActivity;
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivity;
import com.fenlavo.instagrabber.view.activity.LiveBroadCastActivityMembersInjector;
import com.fenlavo.instagrabber.view.activity.MainActivity;
import com.fenlavo.instagrabber.view.activity.MainActivityMembersInjector;
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapter;
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapterFactory;
import com.fenlavo.instagrabber.view.adapter.BroadcastAdapterMembersInjector;
import com.fenlavo.instagrabber.view.adapter.ChannelAdapter;
import com.fenlavo.instagrabber.view.adapter.ChannelAdapterFactory;
import com.fenlavo.instagrabber.view.adapter.ChannelAdapterMembersInjector;
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapter;
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapterFactory;
import com.fenlavo.instagrabber.view.adapter.feed.FeedAdapterMembersInjector;
import com.fenlavo.instagrabber.view.adapter.feed.GridFeedAdapter;
import com.fenlavo.instagrabber.view.adapter.feed.GridFeedAdapterFactory;
import com.fenlavo.instagrabber.view.adapter.feed.GridFeedAdapterMembersInjector;
import com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapter2Factory;
import com.fenlavo.instagrabber.view.adapter.feed2.SmallFeedAdapter;
import com.fenlavo.instagrabber.view.adapter.feed2.SmallFeedAdapterFactory;
import com.fenlavo.instagrabber.view.fragment.BroadcastFragment;
import com.fenlavo.instagrabber.view.fragment.BroadcastFragmentMembersInjector;
import com.fenlavo.instagrabber.view.fragment.SearchFragment;
import com.fenlavo.instagrabber.view.fragment.SearchFragmentMembersInjector;
import com.fenlavo.instagrabber.view.feed.FeedFragment;
import com.fenlavo.instagrabber.view.fragment.feed.FeedFragmentMembersInjector;
import com.fenlavo.instagrabber.view.fragment.feed.FeedGridFragment;
import com.fenlavo.instagrabber.view.fragment.feed.FeedGridFragmentMembersInjector;
import com.fenlavo.instagrabber.view.fragment.feed.FeedPagesFragment;
import com.fenlavo.instagrabber.view.fragment.feed.FeedPagesFragmentMembersInjector;
import com.fenlavo.instagrabber.view.feedlisting.GridFeedFragment;
import com.fenlavo.instagrabber.view.fragment.feedlisting.GridFeedFragmentAdapterMembersInjector;
import com.fenlavo.instagrabber.view.fragment.feedlisting.GridFeedFragmentMembersInjector;
import com.fenlavo.instagrabber.view.feedlisting.IGTVFragment;
import com.fenlavo.instagrabber.view.fragment.feedlisting.IGTVFragmentMembersInjector;
import com.fenlavo.instagrabber.view.feedlisting.IgtvPagingFragment;
import com.fenlavo.instagrabber.view.fragment.feedlisting.IgtvPagingFragmentMembersInjector;
import com.fenlavo.instagrabber.view.highlight.HighlightGridFragment;
import com.fenlavo.instagrabber.view.fragment.highlight.HighlightGridFragmentMembersInjector;
import com.fenlavo.instagrabber.view.highlight.HighlightPagesFragment;
import com.fenlavo.instagrabber.view.fragment.highlight.HighlightPagesFragmentMembersInjector;
import com.fenlavo.instagrabber.view.saved.SavedGridFragment;
import com.fenlavo.instagrabber.view.fragment.saved.SavedGridFragmentMembersInjector;
import com.fenlavo.instagrabber.view.saved.SavedPagesFragment;
import com.fenlavo.instagrabber.view.fragment.saved.SavedPagesFragmentMembersInjector;
import com.fenlavo.instagrabber.view.saved.SavedUsersFragment;
import com.fenlavo.instagrabber.view.fragment.saved.SavedUsersFragmentMembersInjector;
import com.fenlavo.instagrabber.view.stories.StoriesGridFragment;
import com.fenlavo.instagrabber.view.fragment.stories.StoriesGridFragmentMembersInjector;
import com.fenlavo.instagrabber.view.stories.StoriesPagesFragment;
import com.fenlavo.instagrabber.view.fragment.stories.StoriesPagesFragmentMembersInjector;
import com.fenlavo.instagrabber.view.stories.StoryUsersFragment;
import com.fenlavo.instagrabber.view.fragment.stories.StoryUsersFragmentMembersInjector;
import com.fenlavo.instagrabber.view.user.fragment.UserFeedFragment;
import com.fenlavo.instagrabber.view.fragment.user.UserFeedFragmentMembersInjector;
import com.fenlavo.instagrabber.view.user.fragment.UserStoryFragment;
import com.fenlavo.instagrabber.view.fragment.user.UserStoryFragmentMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.BroadcastViewModel;
import com.fenlavo.instagrabber.view.viewmodel.BroadcastViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.BroadcastViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.LiveBroadCastViewModel;
import com.fenlavo.instagrabber.view.viewmodel.LiveBroadCastViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.LiveBroadCastViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.SearchViewModel;
import com.fenlavo.instagrabber.view.viewmodel.SearchViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.SearchViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.UserStoryViewModel;
import com.fenlavo.instagrabber.view.viewmodel.UserStoryViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.UserStoryViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.ViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.ViewModelFactoryFactory;
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightGridViewModel;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightGridViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightGridViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightPagesViewModel;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightPagesViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.highlight.HighlightViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.igtv.channel.IgtvPagesViewModel;
import com.fenlavo.instagrabber.view.viewmodel.igtv.guide.IGTVGuideViewModel;
import com.fenlavo.instagrabber.view.viewmodel.igtv.guide.IGTVGuideViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.igtv.guide.IGTVGuideViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedGridViewModel;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedGridViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedGridViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedPagesViewModel;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedPagesViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedUsersViewModel;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedUsersViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.saved.SavedUsersViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesGridViewModel;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesGridViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesGridViewModelMembersInjector;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesPagesViewModel;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoriesPagesViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoryUsersViewModel;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoryUsersViewModelFactory;
import com.fenlavo.instagrabber.view.viewmodel.stories.StoryUsersViewModelMembersInjector;
import com.fenlavo.instagrabber.view.widget.ExpandableTextView;
import com.fenlavo.instagrabber.view.widget.ExpandableTextViewMembersInjector;
import com.fenlavo.instagrabber.view.widget.ImageViewCard;
import com.fenlavo.instagrabber.view.widget.VideoViewCard;
import com.fenlavo.instagrabber.view.widget.VideoViewCardMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component: one instance owns every memoized application-level provider. The activity and
 * fragment components it hands out reach back into these fields instead of holding copies. The
 * fields are assigned only in initialize.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Memoized by DoubleCheck: the first get asks the context factory for a Context from the
   * AppModule, and later gets return that same object. getContext, the database provider and the
   * context setters all read it.
   */
  private Provider<Context> contextProvider;

  /**
   * One Gson per component: the JSON module's factory runs on the first get only. The same
   * instance reaches the network helper factory, the ApiService factory and getRequestHelper.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Set from the builder near the end of initialize. getRequestHelper reads this field, while the
   * factories created earlier in initialize took builder.coreModule directly, which is the same
   * object.
   */
  private CoreModule coreModule;

  /**
   * Plain factory for the network holder, not memoized. Its only use here is as an input to the
   * ApiService factory in initialize; getRequestHelper calls the static provide method directly
   * instead.
   */
  private NetworkModule_ProvideHelperFactory networkModule;

  /**
   * Memoized ApiService. Every network setter, the LocalRepository setter and the repository
   * factories in this file receive this one instance, so all repositories built here talk through
   * the same service object.
   */
  private Provider<ApiService> serviceProvider;

  /**
   * Memoized RequestInterceptor from the util module. It is injected next to the ApiService in
   * each network-backed object, so any state the interceptor keeps is visible to all of them.
   */
  private Provider<RequestInterceptor> interceptorProvider;

  /**
   * Memoized AppDatabase built from the AppModule and the Context. Every UserDao and MediaDao
   * handed out here comes from this one database, whether getLocalStore, getLocalCache or the DAO
   * factories produce it.
   */
  private Provider<AppDatabase> databaseProvider;

  /**
   * Database helper factory over the memoized database; used only as an input to
   * RepositoryFactory.
   */
  private DatabaseModule_ProvideHelperFactory databaseModule;

  /**
   * Repository helper factory built from the interceptor, service and context providers; used only
   * as an input to RepositoryFactory.
   */
  private RepositoryModule_ProvideHelperFactory repositoryModule;

  /**
   * Memoized Repository. AddAccountActivity, MainActivity and ChallengeActivity all receive this
   * same instance, unlike the DownloadRefreshable, which is built per call.
   */
  private Provider<Repository> repositoryProvider;

  /**
   * UserDao factory over the memoized database that feeds only interactorModule. getLocalStore
   * calls the static provide method itself rather than going through this factory.
   */
  private AccountDataModule_ProvideHelperFactory accountDataModule;

  /**
   * MediaDao counterpart of accountDataModule; it also feeds only interactorModule, while
   * getLocalCache calls the static provide method itself.
   */
  private CacheModule_ProvideHelperFactory cacheModule;

  /**
   * Factory for DownloadRefreshable wired from the interceptor, service, context and both DAO
   * factories. Its only consumer is liveBroadCastViewModelFactory; createInteractor does not use
   * it and sets the fields itself.
   */
  private InteractorFactory interactorModule;

  /**
   * Provider that builds a LiveBroadCastViewModel from context and interactorModule; it is the
   * single entry placed in the view model map.
   */
  private LiveBroadCastViewModelFactory liveBroadCastViewModelFactory;

  /**
   * Maps a view model class to its provider. The map's values are providers, so looking up a class
   * creates no view model until get is called on the value.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      viewModelProvidersProvider;

  /**
   * Memoized ViewModelFactory over the map provider; each LiveBroadCastActivity gets this shared
   * instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * AppModule copied from the builder as the last step of initialize. getLocalStore and
   * getLocalCache read this field, so a call to them placed earlier inside initialize would see
   * null.
   */
  private AppModule appModule;

  /**
   * Reachable only through Builder.build, which has already rejected a missing AppModule and
   * filled in the other three modules. initialize can therefore read every builder field without
   * null checks.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set the AppModule on the returned builder, then call build. A builder with no
   * AppModule throws at build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a NetworkHolder from the core module and the shared Gson on every call, with nothing
   * cached here. AddAccountActivity and FeedPagesFragment each get the result of their own provide
   * call.
   */
  private NetworkHolder getRequestHelper() {
    return NetworkModule_ProvideHelperFactory.provideNetworkHolder(coreModule, gsonProvider.get());
  }

  /**
   * Returns a UserDao from the memoized database on each call. Because the database is shared,
   * every caller works against the same store.
   */
  private UserDao getLocalStore() {
    return AccountDataModule_ProvideHelperFactory.provideUserDao(appModule, databaseProvider.get());
  }

  /**
   * Same pattern as getLocalStore, for the MediaDao.
   */
  private MediaDao getLocalCache() {
    return CacheModule_ProvideHelperFactory.provideMediaDao(appModule, databaseProvider.get());
  }

  /**
   * Builds and injects a DownloadRefreshable on each call, with no caching, so one screen can hold
   * several. For example, injecting a StoriesGridFragment calls this twice: once for the view
   * model, and once through its ChannelAdapter's IgtvPagesViewModel.
   */
  private DownloadRefreshable createInteractor() {
    return injectDownloadRefreshable(InteractorFactory.newInstance());
  }

  /**
   * Builds a LiveBroadCastViewModel by direct construction and field injection, not through
   * viewModelFactoryProvider's map. Only BroadcastAdapter injection uses it.
   */
  private LiveBroadCastViewModel getLiveBroadcastViewModel() {
    return injectLiveBroadcastViewModel(LiveBroadCastViewModelFactory.newInstance());
  }

  /**
   * Builds the providers in dependency order: context and Gson first, then the network pieces that
   * need Gson, the database that needs context, then the repository, DAO and interactor factories,
   * and the view model map and factory last. Moving a line above the provider field it reads would
   * hand a factory a null provider, because unassigned fields are still null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The context provider comes first because the database, repository and interactor factories
    // all take it.
    this.contextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.appModule));
    this.gsonProvider =
        DoubleCheck.provider(GsonModule_ProvideGsonFactory.create(builder.jsonModule));
    this.networkModule =
        NetworkModule_ProvideHelperFactory.create(builder.coreModule, gsonProvider);
    // The ApiService depends on Gson and the network helper factory, so both must exist first.
    // DoubleCheck makes sure the service is created once, even if gets race across threads.
    this.serviceProvider =
        DoubleCheck.provider(
            ServiceModule_ProvideApiServiceFactory.create(
                builder.coreModule, gsonProvider, networkModule));
    // The interceptor depends only on the util module, so its place here is free. It must still
    // precede the repository and interactor factories that take it.
    this.interceptorProvider =
        DoubleCheck.provider(
            InterceptorModule_ProvideInterceptorFactory.create(builder.utilModule));
    // Needs contextProvider, assigned above.
    this.databaseProvider =
        DoubleCheck.provider(
            DatabaseProviderModule_ProvideDatabaseFactory.create(
                builder.appModule, contextProvider));
    // This helper factory and the next one exist only to feed RepositoryFactory below.
    this.databaseModule = DatabaseModule_ProvideHelperFactory.create(builder.appModule, databaseProvider);
    this.repositoryModule = RepositoryModule_ProvideHelperFactory.create(interceptorProvider, serviceProvider, contextProvider);
    // The Repository gets the interceptor, service, both helper factories and context. It is
    // memoized, so every activity that asks gets the same object.
    this.repositoryProvider =
        DoubleCheck.provider(
            RepositoryFactory.create(
                interceptorProvider,
                serviceProvider,
                databaseModule,
                repositoryModule, contextProvider));
    // Assigned after the factories that already used builder.coreModule. Nothing in initialize
    // reads this field; only getRequestHelper does, later.
    this.coreModule = builder.coreModule;
    // DAO factories for the interactor, built over the same memoized database that getLocalStore
    // and getLocalCache use.
    this.accountDataModule =
        AccountDataModule_ProvideHelperFactory.create(builder.appModule, databaseProvider);
    this.cacheModule =
        CacheModule_ProvideHelperFactory.create(builder.appModule, databaseProvider);
    // This factory's inputs are all assigned above; it must exist before the
    // LiveBroadCastViewModel provider that takes it.
    this.interactorModule =
        InteractorFactory.create(
            interceptorProvider,
            serviceProvider,
            contextProvider,
            accountDataModule,
            cacheModule);
    // liveBroadCastViewModelFactory is not wrapped in DoubleCheck, so each lookup through the map builds a new
    // LiveBroadCastViewModel. The argument to builder is the expected number of entries. Keep it
    // equal to the number of put calls when view models are added.
    this.liveBroadCastViewModelFactory =
        LiveBroadCastViewModelFactory.create(contextProvider, interactorModule);
    // the map stores every view model provider under the ViewModel base type
    this.viewModelProvidersProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(LiveBroadCastViewModel.class, (Provider) liveBroadCastViewModelFactory)
            .build();
    // Memoized, so the factory and its map are shared by every LiveBroadCastActivity injected from
    // this component.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(ViewModelFactoryFactory.create(viewModelProvidersProvider));
    this.appModule = builder.appModule;
  }

  /**
   * Returns the memoized Context; repeated calls give the same object.
   */
  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  /**
   * Each call makes a new activity component that shares this component's providers. A null module
   * is rejected with NullPointerException by Preconditions.checkNotNull.
   */
  @Override
  public ActivityComponent createActivityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Sets five fields in a fixed order: the interceptor and service through the shared network
   * setters, then the context, then a fresh UserDao and MediaDao lookup. The DAOs are fetched
   * again on each call, but both come from the one memoized database.
   */
  private DownloadRefreshable injectDownloadRefreshable(DownloadRefreshable instance) {
    NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
    NetworkMembersInjector.setApiService(instance, serviceProvider.get());
    ContextMembersInjector.setContext(instance, contextProvider.get());
    DatabaseMembersInjector.setUserDao(instance, getLocalStore());
    DatabaseMembersInjector.setMediaDao(instance, getLocalCache());
    return instance;
  }

  /**
   * Injects the context and a DownloadRefreshable as the view model's repository. Each call runs
   * createInteractor again, so nothing here hands two view models the same interactor object.
   */
  private LiveBroadCastViewModel injectLiveBroadcastViewModel(
      LiveBroadCastViewModel instance) {
    LiveBroadCastViewModelMembersInjector.setContext(instance, contextProvider.get());
    LiveBroadCastViewModelMembersInjector.setRepository(instance, createInteractor());
    return instance;
  }

  /**
   * Inner class that stores the ActivityModule but reads every shared provider from the enclosing
   * component. Activity-level injection therefore reuses the same ApiService, interceptor,
   * database and Repository, while objects from its own get methods are not cached.
   */
  private final class ActivityComponentImpl implements ActivityComponent {

    private final ActivityModule activityModule;

    private ActivityComponentImpl(ActivityModule activityModule) {
      // A null ActivityModule fails here with NullPointerException, before any injection.
      this.activityModule = Preconditions.checkNotNull(activityModule);
    }

    /**
     * Builds a LocalRepository whose only injected field is the shared ApiService.
     */
    private LocalRepository getLocalRepository() {
      return injectRepositoryLocal(LocalRepositoryFactory.newInstance());
    }

    /**
     * Builds a RemoteRepository with the shared interceptor and ApiService; only
     * ExpandableTextView uses it.
     */
    private RemoteRepository getRemoteRepository() {
      return injectRepositoryRemote(RemoteRepositoryFactory.newInstance());
    }

    /**
     * Each delegating inject overload calls a private inject method that sets fields and returns
     * the instance; the return value is dropped here.
     */
    @Override
    public void inject(AddAccountActivity activity) {
      injectAddAccountActivity(activity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(LiveBroadCastActivity activity) {
      injectLiveBroadCastActivity(activity);
    }

    @Override
    public void injectCheckpointActivity(CheckpointActivity activity) {

    }

    @Override
    public void inject(ChallengeActivity activity) {
      injectChallengeActivity(activity);
    }

    @Override
    public void injectFullScreenActivity(FullScreenActivity activity) {

    }

    @Override
    public void inject(VideoViewCard instance) {
      injectVideoViewCard(instance);
    }

    @Override
    public void injectImageViewCard(ImageViewCard instance) {

    }

    @Override
    public void inject(ExpandableTextView instance) {
      injectExpandableTextView(instance);
    }

    /**
     * Creates a fragment component nested in this activity component. Each call yields a new one,
     * and it too reads the root's providers.
     */
    @Override
    public FragmentComponent createViewModelFragmentComponent(
        ViewModelFragmentModule viewModelFragmentModule) {
      return new ViewModelFragmentComponentImpl(viewModelFragmentModule);
    }

    /**
     * Only the ApiService is set, with no interceptor, unlike RemoteRepository.
     */
    private LocalRepository injectRepositoryLocal(LocalRepository instance) {
      LocalRepositoryMembersInjector.setApiService(instance, serviceProvider.get());
      return instance;
    }

    /**
     * Sets three fields: a LocalRepository built for this call, the shared Repository, and a new
     * NetworkHolder from getRequestHelper.
     */
    private AddAccountActivity injectAddAccountActivity(AddAccountActivity instance) {
      AddAccountActivityMembersInjector.setLocalRepository(instance, getLocalRepository());
      AddAccountActivityMembersInjector.setRepository(instance, repositoryProvider.get());
      AddAccountActivityMembersInjector.setRequestHelper(instance, getRequestHelper());
      return instance;
    }

    /**
     * MainActivity gets the shared Repository but its own DownloadRefreshable.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivityMembersInjector.setRepository(instance, repositoryProvider.get());
      MainActivityMembersInjector.setDownloadRefreshable(instance, createInteractor());
      return instance;
    }

    /**
     * The activity receives the shared ViewModelFactory, whose map has LiveBroadCastViewModel as
     * its one entry, plus a separate DownloadRefreshable from createInteractor.
     */
    private LiveBroadCastActivity injectLiveBroadCastActivity(LiveBroadCastActivity instance) {
      LiveBroadCastActivityMembersInjector.setViewModelFactory(
          instance, viewModelFactoryProvider.get());
      LiveBroadCastActivityMembersInjector.setDownloadRefreshable(
          instance, createInteractor());
      return instance;
    }

    /**
     * ChallengeActivity needs only the shared Repository.
     */
    private ChallengeActivity injectChallengeActivity(ChallengeActivity instance) {
      ChallengeActivityMembersInjector.setRepository(instance, repositoryProvider.get());
      return instance;
    }

    /**
     * Each VideoViewCard injected gets its own DownloadRefreshable from createInteractor.
     */
    private VideoViewCard injectVideoViewCard(VideoViewCard instance) {
      VideoViewCardMembersInjector.setDownloadRefreshable(instance, createInteractor());
      return instance;
    }

    /**
     * Interceptor first, then ApiService, the same pair and order used by every network-only
     * object in this file.
     */
    private RemoteRepository injectRepositoryRemote(RemoteRepository instance) {
      NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
      NetworkMembersInjector.setApiService(instance, serviceProvider.get());
      return instance;
    }

    /**
     * ExpandableTextView gets a RemoteRepository built for each injection.
     */
    private ExpandableTextView injectExpandableTextView(ExpandableTextView instance) {
      ExpandableTextViewMembersInjector.setRemoteRepository(instance, getRemoteRepository());
      return instance;
    }

    /**
     * Fragment-level component nested inside ActivityComponentImpl. None of its get methods cache,
     * so each fragment injection builds a complete fresh tree of view models, adapters and
     * repositories. The leaves of that tree (ApiService, interceptor, database, Context) are the
     * root's shared singletons.
     */
    private final class ViewModelFragmentComponentImpl implements FragmentComponent {

      private final ViewModelFragmentModule viewModelFragmentModule;

      private ViewModelFragmentComponentImpl(
          ViewModelFragmentModule viewModelFragmentModule) {
        // Rejects a null module with NullPointerException.
        this.viewModelFragmentModule = Preconditions.checkNotNull(viewModelFragmentModule);
      }

      /**
       * Returns a ReelsTrayRepository that holds only the
       * network interceptor and ApiService. StoryUsersViewModel, BroadcastViewModel and
       * UserStoryViewModel each get their own instance.
       */
      private ReelsTrayRepository getReelsTrayRepository() {
        return injectReelsTrayRepository(ReelsTrayRepositoryFactory.newInstance());
      }

      /**
       * StoryUsersViewModel depends only on a ReelsTrayRepository.
       */
      private StoryUsersViewModel getStoryUsersViewModel() {
        return injectStoryUsersViewModel(StoryUsersViewModelFactory.newInstance());
      }

      /**
       * The StoryRepository gets the network pair. It is the media source set through
       * MediaViewModelMembersInjector for all six media view models below.
       */
      private StoryRepository getStoryRepository() {
        return injectStoryRepository(StoryRepositoryFactory.newInstance());
      }

      /**
       * IgtvPagesViewModel gets a DownloadRefreshable. It is built anew both for each
       * ChannelAdapter and for IgtvPagingFragment.
       */
      private IgtvPagesViewModel getIgtvPagesViewModel() {
        return injectIgtvPagesViewModel(IgtvPagesViewModelFactory.newInstance());
      }

      /**
       * ChannelAdapter wraps its own IgtvPagesViewModel. The grid view models for stories, saved
       * items and highlights each receive one.
       */
      private ChannelAdapter getChannelAdapter() {
        return injectChannelAdapter(ChannelAdapterFactory.newInstance());
      }

      /**
       * Stories grid and pages view models share the base injection but differ in the adapter,
       * which only the grid gets.
       */
      private StoriesGridViewModel getStoriesGridViewModel() {
        return injectStoriesGridViewModel(StoriesGridViewModelFactory.newInstance());
      }

      private StoriesPagesViewModel getStoriesPagesViewModel() {
        return injectStoriesPagesViewModel(StoriesPagesViewModelFactory.newInstance());
      }

      /**
       * The BroadcastRepository and the adapter below exist only for BroadcastViewModel.
       */
      private BroadcastRepository getBroadcastRepository() {
        return injectBroadcastRepository(BroadcastRepositoryFactory.newInstance());
      }

      private BroadcastAdapter getBroadcastAdapter() {
        return injectBroadcastAdapter(BroadcastAdapterFactory.newInstance());
      }

      private BroadcastViewModel getBroadcastViewModel() {
        return injectBroadcastViewModel(BroadcastViewModelFactory.newInstance());
      }

      /**
       * RefreshableSource is the network-backed source for FeedFragment and FeedGridFragment, one
       * per injection.
       */
      private RefreshableSource getRefreshableSource() {
        return injectRefreshableSource(RefreshableSourceFactory.newInstance());
      }

      /**
       * FeedAdapter from the feed package, used for FeedFragment and UserFeedFragment. The feed2
       * FeedAdapter below needs its fully qualified name because both classes share a simple name.
       */
      private FeedAdapter getFeedAdapter() {
        return injectFeedAdapter(FeedAdapterFactory.newInstance());
      }

      private GridFeedAdapter getGridFeedAdapter() {
        return injectGridFeedAdapter(GridFeedAdapterFactory.newInstance());
      }

      /**
       * SavedUsersViewModel, unlike the other saved view models, takes no StoryRepository or
       * interactor.
       */
      private SavedUsersViewModel getSavedUsersViewModel() {
        return injectSavedUsersViewModel(SavedUsersViewModelFactory.newInstance());
      }

      private SavedGridViewModel getSavedGridViewModel() {
        return injectSavedGridViewModel(SavedGridViewModelFactory.newInstance());
      }

      private SavedPagesViewModel getSavedPagesViewModel() {
        return injectSavedPagesViewModel(SavedPagesViewModelFactory.newInstance());
      }

      /**
       * The search repository is built here and used only by getSearchViewModel.
       */
      private SearchRepository getSearchRepository() {
        return injectSearchRepository(SearchRepositoryFactory.newInstance());
      }

      private SearchViewModel getSearchViewModel() {
        return injectSearchViewModel(SearchViewModelFactory.newInstance());
      }

      private UserFeedRepository getUserFeedRepository() {
        return injectUserFeedRepository(UserFeedRepositoryFactory.newInstance());
      }

      /**
       * Story, UserRepository and UserStoryViewModel form the user story chain; Story is used
       * nowhere else.
       */
      private Story getStory() {
        return injectStory(StoryFactory.newInstance());
      }

      private UserRepository getUserRepository() {
        return injectUserRepository(UserRepositoryFactory.newInstance());
      }

      private UserStoryViewModel getUserStoryViewModel() {
        return injectUserStoryViewModel(UserStoryViewModelFactory.newInstance());
      }

      /**
       * A HighlightRepository is built separately for each highlight view model.
       */
      private HighlightRepository getHighlightRepository() {
        return injectHighlightRepository(HighlightRepositoryFactory.newInstance());
      }

      /**
       * Grid and pages highlight view models each pull in a StoryRepository, a
       * HighlightRepository, two DAOs and at least one DownloadRefreshable.
       */
      private HighlightGridViewModel getHighlightGridViewModel() {
        return injectHighlightGridViewModel(HighlightGridViewModelFactory.newInstance());
      }

      private HighlightPagesViewModel getHighlightPagesViewModel() {
        return injectHighlightPagesViewModel(HighlightPagesViewModelFactory.newInstance());
      }

      /**
       * The guide repository feeds only IGTVGuideViewModel.
       */
      private IgtvGuideRepository getIgtvGuideRepository() {
        return injectIgtvGuideRepository(IgtvGuideRepositoryFactory.newInstance());
      }

      private IGTVGuideViewModel getIgtvGuideViewModel() {
        return injectIgtvGuideViewModel(IGTVGuideViewModelFactory.newInstance());
      }

      /**
       * Refreshable, not RefreshableSource, serves GridFeedFragment and IgtvPagingFragment.
       */
      private Refreshable getRefreshable() {
        return injectRefreshable(RefreshableFactory.newInstance());
      }

      /**
       * SmallFeedAdapter is used only by GridFeedFragment.
       */
      private SmallFeedAdapter getSmallFeedAdapter() {
        return injectSmallFeedAdapter(SmallFeedAdapterFactory.newInstance());
      }

      /**
       * The same-named FeedAdapter from the feed2 package; only IgtvPagingFragment receives one.
       */
      private com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapter getFeedAdapter2() {
        return injectFeedAdapter2(FeedAdapter2Factory.newInstance());
      }

      /**
       * Public inject overloads; each runs the matching private inject method, which builds the
       * fragment's dependencies on the spot.
       */
      @Override
      public void inject(StoryUsersFragment fragment) {
        injectStoryUsersFragment(fragment);
      }

      @Override
      public void inject(StoriesGridFragment fragment) {
        injectStoriesGridFragment(fragment);
      }

      @Override
      public void inject(StoriesPagesFragment fragment) {
        injectStoriesPagesFragment(fragment);
      }

      @Override
      public void inject(BroadcastFragment fragment) {
        injectBroadcastFragment(fragment);
      }

      @Override
      public void inject(FeedPagesFragment fragment) {
        injectFeedPagesFragment(fragment);
      }

      @Override
      public void inject(FeedFragment fragment) {
        injectFeedFragment(fragment);
      }

      @Override
      public void inject(FeedGridFragment fragment) {
        injectFeedGridFragment(fragment);
      }

      @Override
      public void inject(SavedUsersFragment fragment) {
        injectSavedUsersFragment(fragment);
      }

      @Override
      public void inject(SavedGridFragment fragment) {
        injectSavedGridFragment(fragment);
      }

      @Override
      public void inject(SavedPagesFragment fragment) {
        injectSavedPagesFragment(fragment);
      }

      @Override
      public void inject(SearchFragment fragment) {
        injectSearchFragment(fragment);
      }

      @Override
      public void inject(UserFeedFragment fragment) {
        injectUserFeedFragment(fragment);
      }

      @Override
      public void inject(UserStoryFragment fragment) {
        injectUserStoryFragment(fragment);
      }

      @Override
      public void inject(HighlightGridFragment fragment) {
        injectHighlightGridFragment(fragment);
      }

      @Override
      public void inject(HighlightPagesFragment fragment) {
        injectHighlightPagesFragment(fragment);
      }

      @Override
      public void inject(IGTVFragment fragment) {
        injectIGTVFragment(fragment);
      }

      @Override
      public void inject(GridFeedFragment fragment) {
        injectGridFeedFragment(fragment);
      }

      @Override
      public void inject(IgtvPagingFragment fragment) {
        injectIgtvPagingFragment(fragment);
      }

      /**
       * Network-only injection: the interceptor is set before the ApiService, and both are the
       * root's shared singletons.
       */
      private ReelsTrayRepository injectReelsTrayRepository(ReelsTrayRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * The view model's one field is a ReelsTrayRepository built just for it.
       */
      private StoryUsersViewModel injectStoryUsersViewModel(StoryUsersViewModel instance) {
        StoryUsersViewModelMembersInjector.setRepository(instance, getReelsTrayRepository());
        return instance;
      }

      private StoryRepository injectStoryRepository(StoryRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * The interactor comes from the root's createInteractor, so each IgtvPagesViewModel carries
       * its own DownloadRefreshable.
       */
      private IgtvPagesViewModel injectIgtvPagesViewModel(IgtvPagesViewModel instance) {
        IgtvPagesViewModelMembersInjector.setRepository(instance, createInteractor());
        return instance;
      }

      /**
       * Building the adapter builds its view model, which builds an interactor, so each
       * ChannelAdapter costs one createInteractor call.
       */
      private ChannelAdapter injectChannelAdapter(ChannelAdapter instance) {
        ChannelAdapterMembersInjector.setIgtvPagesViewModel(instance, getIgtvPagesViewModel());
        return instance;
      }

      /**
       * Base MediaViewModel fields are set first, then the grid-specific adapter. Tracing one
       * injection: getStoryRepository, createInteractor, getLocalStore, getLocalCache, then
       * getChannelAdapter, which builds an IgtvPagesViewModel and calls createInteractor again.
       * With the DAO lookups inside each createInteractor, getLocalStore runs three times in
       * total.
       */
      private StoriesGridViewModel injectStoriesGridViewModel(StoriesGridViewModel instance) {
        MediaViewModelMembersInjector.setMedia(instance, getStoryRepository());
        MediaViewModelMembersInjector.setRepository(instance, createInteractor());
        MediaViewModelMembersInjector.setDatabase(instance, getLocalStore());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, getLocalCache());
        StoriesGridViewModelMembersInjector.setAdapter(instance, getChannelAdapter());
        return instance;
      }

      private StoriesGridFragment injectStoriesGridFragment(StoriesGridFragment instance) {
        StoriesGridFragmentMembersInjector.setViewModel(instance, getStoriesGridViewModel());
        return instance;
      }

      /**
       * The same four base fields as the grid view model, but no adapter.
       */
      private StoriesPagesViewModel injectStoriesPagesViewModel(StoriesPagesViewModel instance) {
        MediaViewModelMembersInjector.setMedia(instance, getStoryRepository());
        MediaViewModelMembersInjector.setRepository(instance, createInteractor());
        MediaViewModelMembersInjector.setDatabase(instance, getLocalStore());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, getLocalCache());
        return instance;
      }

      private StoryUsersFragment injectStoryUsersFragment(StoryUsersFragment instance) {
        StoryUsersFragmentMembersInjector.setViewModel(instance, getStoryUsersViewModel());
        return instance;
      }

      private StoriesPagesFragment injectStoriesPagesFragment(StoriesPagesFragment instance) {
        StoriesPagesFragmentMembersInjector.setViewModel(instance, getStoriesPagesViewModel());
        return instance;
      }

      private BroadcastRepository injectBroadcastRepository(BroadcastRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * Each adapter gets a LiveBroadCastViewModel from the root's getLiveBroadcastViewModel,
       * which itself calls createInteractor.
       */
      private BroadcastAdapter injectBroadcastAdapter(BroadcastAdapter instance) {
        BroadcastAdapterMembersInjector.setLiveBroadCastViewModel(
            instance, getLiveBroadcastViewModel());
        return instance;
      }

      /**
       * Each BroadcastViewModel also
       * builds its own BroadcastAdapter and, through it, its own LiveBroadCastViewModel.
       */
      private BroadcastViewModel injectBroadcastViewModel(BroadcastViewModel instance) {
        // Setter order is broadcast repository, reels tray, then adapter. Only the adapter step
        // calls a root-level build method.
        BroadcastViewModelMembersInjector.setRepository(instance, getBroadcastRepository());
        BroadcastViewModelMembersInjector.setReelsTray(instance, getReelsTrayRepository());
        BroadcastViewModelMembersInjector.setAdapter(instance, getBroadcastAdapter());
        return instance;
      }

      private BroadcastFragment injectBroadcastFragment(BroadcastFragment instance) {
        BroadcastFragmentMembersInjector.setViewModel(instance, getBroadcastViewModel());
        return instance;
      }

      /**
       * FeedPagesFragment gets only a NetworkHolder, produced fresh by the root's
       * getRequestHelper.
       */
      private FeedPagesFragment injectFeedPagesFragment(FeedPagesFragment instance) {
        FeedPagesFragmentMembersInjector.setRequestHelper(instance, getRequestHelper());
        return instance;
      }

      /**
       * Network-only, like the other repositories here.
       */
      private RefreshableSource injectRefreshableSource(RefreshableSource instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * The refreshable source is set before the adapter; each is built for this fragment alone.
       */
      private FeedFragment injectFeedFragment(FeedFragment instance) {
        FeedFragmentMembersInjector.setRefreshable(instance, getRefreshableSource());
        FeedFragmentMembersInjector.setAdapter(instance, getFeedAdapter());
        return instance;
      }

      /**
       * The adapter's DownloadRefreshable comes from createInteractor, so two FeedAdapters do not
       * share one.
       */
      private FeedAdapter injectFeedAdapter(FeedAdapter instance) {
        FeedAdapterMembersInjector.setDownloadDataRefreshable(instance, createInteractor());
        return instance;
      }

      /**
       * Grid variant: the same RefreshableSource type, but a GridFeedAdapter.
       */
      private FeedGridFragment injectFeedGridFragment(FeedGridFragment instance) {
        FeedGridFragmentMembersInjector.setRefreshable(instance, getRefreshableSource());
        FeedGridFragmentMembersInjector.setAdapter(instance, getGridFeedAdapter());
        return instance;
      }

      private GridFeedAdapter injectGridFeedAdapter(GridFeedAdapter instance) {
        GridFeedAdapterMembersInjector.setDownloadDataRefreshable(instance, createInteractor());
        return instance;
      }

      /**
       * SavedUsersViewModel reads the database directly through a UserDao and a MediaDao, with no
       * network dependency.
       */
      private SavedUsersViewModel injectSavedUsersViewModel(SavedUsersViewModel instance) {
        SavedUsersViewModelMembersInjector.setUserDao(instance, getLocalStore());
        SavedUsersViewModelMembersInjector.setMediaDao(instance, getLocalCache());
        return instance;
      }

      private SavedUsersFragment injectSavedUsersFragment(SavedUsersFragment instance) {
        SavedUsersFragmentMembersInjector.setViewModel(instance, getSavedUsersViewModel());
        return instance;
      }

      /**
       * Like the stories grid view model: four base fields, then a ChannelAdapter.
       */
      private SavedGridViewModel injectSavedGridViewModel(SavedGridViewModel instance) {
        MediaViewModelMembersInjector.setMedia(instance, getStoryRepository());
        MediaViewModelMembersInjector.setRepository(instance, createInteractor());
        MediaViewModelMembersInjector.setDatabase(instance, getLocalStore());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, getLocalCache());
        SavedGridViewModelMembersInjector.setAdapter(instance, getChannelAdapter());
        return instance;
      }

      private SavedGridFragment injectSavedGridFragment(SavedGridFragment instance) {
        SavedGridFragmentMembersInjector.setViewModel(instance, getSavedGridViewModel());
        return instance;
      }

      /**
       * Same base injection as SavedGridViewModel, without the adapter.
       */
      private SavedPagesViewModel injectSavedPagesViewModel(SavedPagesViewModel instance) {
        MediaViewModelMembersInjector.setMedia(instance, getStoryRepository());
        MediaViewModelMembersInjector.setRepository(instance, createInteractor());
        MediaViewModelMembersInjector.setDatabase(instance, getLocalStore());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, getLocalCache());
        return instance;
      }

      private SavedPagesFragment injectSavedPagesFragment(SavedPagesFragment instance) {
        SavedPagesFragmentMembersInjector.setViewModel(instance, getSavedPagesViewModel());
        return instance;
      }

      private SearchRepository injectSearchRepository(SearchRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * Search chain: fragment, then view model, then a network-only SearchRepository, one per
       * injection.
       */
      private SearchViewModel injectSearchViewModel(SearchViewModel instance) {
        SearchViewModelMembersInjector.setRepository(instance, getSearchRepository());
        return instance;
      }

      private SearchFragment injectSearchFragment(SearchFragment instance) {
        SearchFragmentMembersInjector.setViewModel(instance, getSearchViewModel());
        return instance;
      }

      private UserFeedRepository injectUserFeedRepository(UserFeedRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * UserFeedFragment gets a network-only UserFeedRepository and a feed-package FeedAdapter,
       * the same adapter type FeedFragment receives.
       */
      private UserFeedFragment injectUserFeedFragment(UserFeedFragment instance) {
        UserFeedFragmentMembersInjector.setRepository(instance, getUserFeedRepository());
        UserFeedFragmentMembersInjector.setAdapter(instance, getFeedAdapter());
        return instance;
      }

      private Story injectStory(Story instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      private UserRepository injectUserRepository(UserRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * Three separate network-backed objects are built: a ReelsTrayRepository, a Story and a
       * UserRepository, each with the shared interceptor and ApiService.
       */
      private UserStoryViewModel injectUserStoryViewModel(UserStoryViewModel instance) {
        UserStoryViewModelMembersInjector.setRepository(instance, getReelsTrayRepository());
        UserStoryViewModelMembersInjector.setStory(instance, getStory());
        UserStoryViewModelMembersInjector.setUser(instance, getUserRepository());
        return instance;
      }

      private UserStoryFragment injectUserStoryFragment(UserStoryFragment instance) {
        UserStoryFragmentMembersInjector.setViewModel(instance, getUserStoryViewModel());
        return instance;
      }

      private HighlightRepository injectHighlightRepository(HighlightRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * Setter order follows the class layers: base MediaViewModel fields, then the
       * highlight-level repository, then the grid adapter. The pages variant differs only in
       * lacking this last adapter step.
       */
      private HighlightGridViewModel injectHighlightGridViewModel(HighlightGridViewModel instance) {
        MediaViewModelMembersInjector.setMedia(instance, getStoryRepository());
        MediaViewModelMembersInjector.setRepository(instance, createInteractor());
        MediaViewModelMembersInjector.setDatabase(instance, getLocalStore());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, getLocalCache());
        HighlightViewModelMembersInjector.setHighlightRepository(instance, getHighlightRepository());
        HighlightGridViewModelMembersInjector.setAdapter(instance, getChannelAdapter());
        return instance;
      }

      private HighlightGridFragment injectHighlightGridFragment(HighlightGridFragment instance) {
        HighlightGridFragmentMembersInjector.setViewModel(instance, getHighlightGridViewModel());
        return instance;
      }

      private HighlightPagesViewModel injectHighlightPagesViewModel(
          HighlightPagesViewModel instance) {
        MediaViewModelMembersInjector.setMedia(instance, getStoryRepository());
        MediaViewModelMembersInjector.setRepository(instance, createInteractor());
        MediaViewModelMembersInjector.setDatabase(instance, getLocalStore());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, getLocalCache());
        HighlightViewModelMembersInjector.setHighlightRepository(instance, getHighlightRepository());
        return instance;
      }

      private HighlightPagesFragment injectHighlightPagesFragment(
          HighlightPagesFragment instance) {
        HighlightPagesFragmentMembersInjector.setViewModel(instance, getHighlightPagesViewModel());
        return instance;
      }

      private IgtvGuideRepository injectIgtvGuideRepository(IgtvGuideRepository instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * Guide chain: IGTVFragment, then IGTVGuideViewModel, then IgtvGuideRepository.
       */
      private IGTVGuideViewModel injectIgtvGuideViewModel(IGTVGuideViewModel instance) {
        IGTVGuideViewModelMembersInjector.setRepository(instance, getIgtvGuideRepository());
        return instance;
      }

      private IGTVFragment injectIGTVFragment(IGTVFragment instance) {
        IGTVFragmentMembersInjector.setIgtvViewModel(instance, getIgtvGuideViewModel());
        return instance;
      }

      private Refreshable injectRefreshable(Refreshable instance) {
        NetworkMembersInjector.setInterceptor(instance, interceptorProvider.get());
        NetworkMembersInjector.setApiService(instance, serviceProvider.get());
        return instance;
      }

      /**
       * The adapter is set through a separate adapter-injector class rather than
       * GridFeedFragmentMembersInjector.
       */
      private GridFeedFragment injectGridFeedFragment(GridFeedFragment instance) {
        GridFeedFragmentMembersInjector.setRefreshable(instance, getRefreshable());
        GridFeedFragmentAdapterMembersInjector.setAdapter(instance, getSmallFeedAdapter());
        return instance;
      }

      /**
       * Uses the feed2 package injector by its full name; the adapter gets a fresh
       * DownloadRefreshable.
       */
      private SmallFeedAdapter injectSmallFeedAdapter(SmallFeedAdapter instance) {
        com.fenlavo.instagrabber.view.adapter.feed2.SmallFeedAdapterMembersInjector.setDownloadRefresher(instance, createInteractor());
        return instance;
      }

      private com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapter injectFeedAdapter2(com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapter instance) {
        com.fenlavo.instagrabber.view.adapter.feed2.FeedAdapterMembersInjector.setDownloadRefresher(instance, createInteractor());
        return instance;
      }

      /**
       * Sets three fields, each built for this fragment: a Refreshable, a feed2 FeedAdapter with
       * its own DownloadRefreshable, and an IgtvPagesViewModel with another one. One injection
       * therefore calls createInteractor twice.
       */
      private IgtvPagingFragment injectIgtvPagingFragment(IgtvPagingFragment instance) {
        IgtvPagingFragmentMembersInjector.setRefreshable(instance, getRefreshable());
        IgtvPagingFragmentMembersInjector.setAdapter(instance, getFeedAdapter2());
        IgtvPagingFragmentMembersInjector.setPagesViewModel(instance, getIgtvPagesViewModel());
        return instance;
      }
    }
  }

  /**
   * Collects modules before construction. Only AppModule has a setter, so the JSON, core and util
   * modules are always the default instances made in build.
   */
  public static final class Builder {
    private CoreModule coreModule;

    private JsonModule jsonModule;

    private UtilModule utilModule;

    private AppModule appModule;

    private Builder() {}

    /**
     * Validates, fills in defaults, then constructs. A second build on the same builder reuses the
     * module objects kept from the first but yields a separate component with its own memoized
     * singletons.
     */
    public ApplicationComponent build() {
      // AppModule has no default: without it, build throws IllegalStateException naming the module
      // class.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Missing optional modules are created here with their no-argument constructors.
      if (jsonModule == null) {
        this.jsonModule = new JsonModule();
      }
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      if (utilModule == null) {
        this.utilModule = new UtilModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Null is rejected right away with NullPointerException rather than at build; the builder is
     * returned for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
