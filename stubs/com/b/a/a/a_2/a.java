// Stand-in for an obfuscated initialiser (com.b.a.a.a_2.a) of a library that cannot be had or named
// here: it does nothing.
package com.b.a.a.a_2;

import android.content.Context;

public final class a {

    public static void a(Context context) {
    }
}
