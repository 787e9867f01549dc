/*
 * Static setter that stores a HighlightRepository in a HighlightViewModel; both highlight
 * factories call it after the four media fields are set.
 */
package com.fenlavo.instagrabber.view.viewmodel.highlight;

import com.fenlavo.instagrabber.network.repository.HighlightRepository;

public final class HighlightViewModelMembersInjector {
    public static void setHighlightRepository(
            final HighlightViewModel instance, final HighlightRepository highlightRepository) {
        instance.highlightRepository = highlightRepository;
    }
}
