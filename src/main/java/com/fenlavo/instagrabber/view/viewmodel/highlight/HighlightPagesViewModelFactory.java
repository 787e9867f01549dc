/*
 * Builds HighlightPagesViewModel objects like the grid factory but without an adapter: get makes a
 * blank instance, sets the media repository, download repository, UserDao and MediaDao through
 * MediaViewModelMembersInjector, then the highlight repository through
 * HighlightViewModelMembersInjector. The five providers are stored at construction and each is
 * queried once per get, so every call yields a new view model.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight;

import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;
import com.fenlavo.instagrabber.network.repository.HighlightRepository;
import com.fenlavo.instagrabber.network.repository.MediaRepository;
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModelMembersInjector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HighlightPagesViewModelFactory implements Factory<HighlightPagesViewModel> {
    private Provider<MediaRepository> mediaProvider;
    private Provider<DownloadRefreshable> repositoryProvider;
    private Provider<UserDao> databaseProvider;
    private Provider<MediaDao> databaseHelperProvider;
    private Provider<HighlightRepository> highlightProvider;

    public HighlightPagesViewModelFactory(final Provider<MediaRepository> mediaProvider,
            final Provider<DownloadRefreshable> repositoryProvider,
            final Provider<UserDao> databaseProvider,
            final Provider<MediaDao> databaseHelperProvider,
            final Provider<HighlightRepository> highlightProvider) {
        this.mediaProvider = mediaProvider;
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.highlightProvider = highlightProvider;
    }

    @Override
    public HighlightPagesViewModel get() {
        return createHighlightPagesViewModel();
    }

    /**
     * The instance goes to setters typed as MediaViewModel and HighlightViewModel, so it must be
     * assignable to both; any field whose setter line is removed stays unset.
     */
    public HighlightPagesViewModel createHighlightPagesViewModel() {
        HighlightPagesViewModel instance = newInstance();
        MediaViewModelMembersInjector.setMedia(instance, mediaProvider.get());
        MediaViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        MediaViewModelMembersInjector.setDatabase(instance, databaseProvider.get());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, databaseHelperProvider.get());
        HighlightViewModelMembersInjector.setHighlightRepository(instance, highlightProvider.get());
        return instance;
    }

    /**
     * Only constructs the object; a caller using it directly must inject all five fields itself.
     */
    public static HighlightPagesViewModel newInstance() {
        return new HighlightPagesViewModel();
    }
}
