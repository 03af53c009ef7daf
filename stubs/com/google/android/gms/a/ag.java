// Stand-in for protobuf-nano's InternalNano (obfuscated name); hands on to protobuf-javanano.
package com.google.android.gms.a;

import com.google.protobuf.nano.InternalNano;

public final class ag {

    public static final Object a = InternalNano.LAZY_INIT_LOCK;

    private ag() {
    }

    public static boolean a(Object[] first, Object[] second) {
        return InternalNano.equals(first, second);
    }

    public static int a(Object[] array) {
        return InternalNano.hashCode(array);
    }
}
