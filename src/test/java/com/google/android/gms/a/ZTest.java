/*
 * Round-trip tests for the z message classes: batch() builds one nested tree of z.c, z.d, z.a_2,
 * z.b_2 and z.e values, write() serializes it into a byte array of exactly getSerializedSize()
 * bytes, and mergeFrom reads it back. Two of the arrays also hold a default-constructed element,
 * so empty messages inside repeated fields are covered too.
 */
package com.google.android.gms.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class ZTest {

    private static byte[] write(MessageNano message) throws Exception {
        byte[] bytes = new byte[message.getSerializedSize()];
        message.writeTo(CodedOutputByteBufferNano.newInstance(bytes));
        return bytes;
    }

    private static z.c batch() {
        z.b_2 param = new z.b_2();
        param.a = "channel";
        param.b = "sport";
        param.c = 7L;
        param.d = 1.5f;
        z.a_2 event = new z.a_2();
        event.a = new z.b_2[]{param, new z.b_2()};
        event.b = "play";
        event.c = 1500000000000L;
        event.d = -2L;
        event.e = 3;
        z.e attribute = new z.e();
        attribute.a = 5L;
        attribute.b = "profile";
        attribute.c = "kids";
        attribute.d = 9L;
        attribute.e = 2.5f;
        z.d bundle = new z.d();
        bundle.a = 1;
        bundle.b = new z.a_2[]{event};
        bundle.c = new z.e[]{attribute};
        bundle.g = 26L;
        bundle.i = "android";
        bundle.m = 4;
        bundle.t = true;
        bundle.z_2 = false;
        z.c batch = new z.c();
        batch.a = new z.d[]{bundle, new z.d()};
        return batch;
    }

    @Test
    public void everyMessageKindReadsBackEqual() throws Exception {
        z.c written = batch();
        z.c read = new z.c();
        read.mergeFrom(CodedInputByteBufferNano.newInstance(write(written)));
        // A distinct object in the read tree shows it was decoded rather than shared with the
        // written one.
        assertNotSame(written.a[0], read.a[0]);
        assertEquals(written, read);
        assertEquals(written.hashCode(), read.hashCode());
    }

    @Test
    public void repeatedFieldMergesAfterHeldElements() throws Exception {
        z.d held = new z.d();
        held.i = "held";
        z.c target = new z.c();
        target.a = new z.d[]{held};
        // Merging into a z.c that already holds one element appends the two decoded ones after it,
        // so 1 + 2 = 3.
        target.mergeFrom(CodedInputByteBufferNano.newInstance(write(batch())));
        // A second batch() call gives fresh, equal values to compare against.
        z.d[] expected = batch().a;
        assertEquals(3, target.a.length);
        assertEquals(held, target.a[0]);
        assertEquals(expected[0], target.a[1]);
        assertEquals(expected[1], target.a[2]);
    }
}
