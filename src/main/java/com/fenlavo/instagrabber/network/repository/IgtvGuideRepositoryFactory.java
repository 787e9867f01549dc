/*
 * Returns a new IgtvGuideRepository on each call, nothing set on it yet.
 */
package com.fenlavo.instagrabber.network.repository;

/**
 * Proxies the IgtvGuideRepository constructor; the DI sets its members afterwards.
 */
public final class IgtvGuideRepositoryFactory {
    public static IgtvGuideRepository newInstance() {
        return new IgtvGuideRepository();
    }
}
