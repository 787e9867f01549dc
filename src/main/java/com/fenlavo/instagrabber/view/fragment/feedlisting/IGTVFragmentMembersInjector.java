/*
 * Writes an IGTVGuideViewModel into IGTVFragment's igtvViewModel field. A later call replaces the
 * model, with no null check.
 */
package com.fenlavo.instagrabber.view.fragment.feedlisting;

import com.fenlavo.instagrabber.view.feedlisting.IGTVFragment;
import com.fenlavo.instagrabber.view.viewmodel.igtv.guide.IGTVGuideViewModel;

/**
 * Sets the guide's view model.
 */
public final class IGTVFragmentMembersInjector {
    public static void setIgtvViewModel(final IGTVFragment instance, final IGTVGuideViewModel igtvViewModel) {
        instance.igtvViewModel = igtvViewModel;
    }
}
