/*
 * Creates any ViewModel requested by looking up a provider in a map keyed by ViewModel class.
 * create first tries an exact key match, then falls back to a registered subtype, and throws
 * IllegalArgumentException when neither exists.
 */
package com.fenlavo.instagrabber.view.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers;

    public ViewModelFactory(final Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
        this.providers = providers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        // Example: asking for SearchViewModel, if it is a key, returns its provider here; asking
        // for ViewModel itself finds no key and goes to the loop.
        Provider<? extends ViewModel> provider = providers.get(modelClass);

        if (provider == null) {
            // No exact match: use the first registered class that is a subtype of the requested one
            for (final Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : providers.entrySet()) {
                // True when the registered key equals or extends modelClass; for ViewModel.class
                // every key matches, so the first entry in the map's iteration order wins.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }

        if (provider == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }

        // Any exception from the provider is wrapped in a RuntimeException; the cast is unchecked,
        // so a provider of the wrong type only fails where the caller uses the result.
        try {
            return (T) provider.get();
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }
}
