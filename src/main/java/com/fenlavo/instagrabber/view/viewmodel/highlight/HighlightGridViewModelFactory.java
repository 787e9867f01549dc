/*
 * Builds HighlightGridViewModel objects by constructing a bare instance and filling its fields in
 * three layers: the four media fields through MediaViewModelMembersInjector, the highlight
 * repository through HighlightViewModelMembersInjector, and the ChannelAdapter through
 * HighlightGridViewModelMembersInjector. Because one instance goes to setters typed as
 * MediaViewModel, HighlightViewModel and HighlightGridViewModel, it must be accepted by all three.
 * All six providers are stored at construction and each is asked once per get.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight;

import com.fenlavo.instagrabber.model.database.MediaDao;
import com.fenlavo.instagrabber.model.database.UserDao;
import com.fenlavo.instagrabber.network.repository.DownloadRefreshable;
import com.fenlavo.instagrabber.network.repository.HighlightRepository;
import com.fenlavo.instagrabber.network.repository.MediaRepository;
import com.fenlavo.instagrabber.view.adapter.ChannelAdapter;
import com.fenlavo.instagrabber.view.viewmodel.base.MediaViewModelMembersInjector;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class HighlightGridViewModelFactory implements Factory<HighlightGridViewModel> {
    private Provider<MediaRepository> mediaProvider;
    private Provider<DownloadRefreshable> repositoryProvider;
    private Provider<UserDao> databaseProvider;
    private Provider<MediaDao> databaseHelperProvider;
    private Provider<HighlightRepository> highlightProvider;
    private Provider<ChannelAdapter> adapterProvider;

    public HighlightGridViewModelFactory(final Provider<MediaRepository> mediaProvider,
            final Provider<DownloadRefreshable> repositoryProvider,
            final Provider<UserDao> databaseProvider,
            final Provider<MediaDao> databaseHelperProvider,
            final Provider<HighlightRepository> highlightProvider,
            final Provider<ChannelAdapter> adapterProvider) {
        this.mediaProvider = mediaProvider;
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.highlightProvider = highlightProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public HighlightGridViewModel get() {
        return createHighlightGridViewModel();
    }

    /**
     * The steps run from the most general type to the most specific; each writes a different
     * field, so no later step overwrites an earlier one, and leaving any line out leaves that
     * field unset.
     */
    public HighlightGridViewModel createHighlightGridViewModel() {
        HighlightGridViewModel instance = newInstance();
        MediaViewModelMembersInjector.setMedia(instance, mediaProvider.get());
        MediaViewModelMembersInjector.setRepository(instance, repositoryProvider.get());
        // databaseProvider supplies the UserDao and databaseHelperProvider the MediaDao, so the
        // names follow the setters rather than the types.
        MediaViewModelMembersInjector.setDatabase(instance, databaseProvider.get());
        MediaViewModelMembersInjector.setDatabaseHelper(instance, databaseHelperProvider.get());
        HighlightViewModelMembersInjector.setHighlightRepository(instance, highlightProvider.get());
        HighlightGridViewModelMembersInjector.setAdapter(instance, adapterProvider.get());
        return instance;
    }

    /**
     * Static and without arguments, so it can be called apart from the providers; the result has
     * none of its six fields set.
     */
    public static HighlightGridViewModel newInstance() {
        return new HighlightGridViewModel();
    }
}
