// Stand-in for the maker's native key library (com.ndk), which cannot be had here. It holds no real
// key: both keys are empty, so nothing hidden can be read with them.
package com.ndk;

public final class NDK {

    private static final NDK INSTANCE = new NDK();

    public static NDK getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return "";
    }

    public String b() {
        return "";
    }
}
