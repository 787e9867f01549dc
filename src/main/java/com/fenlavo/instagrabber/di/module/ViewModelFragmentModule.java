package com.fenlavo.instagrabber.di.module;

import dagger.Module;

/**
 * Module of a fragment component. It provides nothing of its own: the component only holds it.
 */
@Module
public final class ViewModelFragmentModule {
}
