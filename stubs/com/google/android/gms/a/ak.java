// Stand-in for protobuf-nano's WireFormatNano (obfuscated name); hands on to protobuf-javanano.
package com.google.android.gms.a;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ak {

    private ak() {
    }

    public static boolean a(ae input, int tag) throws IOException {
        return WireFormatNano.parseUnknownField(input.in, tag);
    }

    public static int b(ae input, int tag) throws IOException {
        return WireFormatNano.getRepeatedFieldArrayLength(input.in, tag);
    }
}
