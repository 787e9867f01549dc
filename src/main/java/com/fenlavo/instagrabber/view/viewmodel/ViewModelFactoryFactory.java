/*
 * Dagger factory for ViewModelFactory: get calls newInstance, which reads the class-to-provider
 * map from factoryProvider and passes it to the ViewModelFactory constructor.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider;

    public ViewModelFactoryFactory(final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ViewModelFactory get() {
        return newInstance();
    }

    public ViewModelFactory newInstance() {
        return new ViewModelFactory(factoryProvider.get());
    }

    /**
     * Static counterpart of the constructor; each get on the returned factory creates a new
     * ViewModelFactory around whatever map the provider gives at that time.
     */
    public static ViewModelFactoryFactory create(final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> factoryProvider) {
        return new ViewModelFactoryFactory(factoryProvider);
    }
}
