/*
 * Defines a set of nano protocol buffer messages. c holds a repeated list of d; each d holds
 * repeated a_2 and e messages plus many scalar fields; each a_2 holds repeated b_2 messages.
 * Parsing runs through mergeFrom, which reads tags in a loop, fills fields, appends to repeated
 * arrays and passes unlisted tags to WireFormatNano.parseUnknownField. Writing runs through
 * writeTo, which emits each non-null field in ascending field number, and computeSerializedSize
 * sums those same fields. Each constructor calls its clear method, and nested messages go through
 * readMessage and writeMessage, so an element's own mergeFrom and writeTo run inside its parent's.
 */
package com.google.android.gms.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a container. The interface declares no methods, and its nested classes are
 * implicitly public and static, so they are built as new z.d() with no outer instance.
 */
public interface z {

   /**
    * Message with one field, a repeated list of d messages under field number 1. None of the
    * messages here contains a c.
    */
   final class c extends MessageNano {
      /**
       * Repeated field 1, reset to the shared empty array from z.d.a() rather than to null.
       * writeTo and computeSerializedSize also accept null, and both skip null elements.
       */
      public z.d[] a;

      /**
       * Calls a() so that a new instance starts in the cleared state.
       */
      public c() {
         this.a();
      }

      /**
       * Clears the message and returns this, so calls can be chained. Setting cachedSize to -1
       * marks any size the runtime has cached as stale, so the next size query recomputes it
       * through computeSerializedSize.
       */
      public z.c a() {
         this.a = z.d.a();
         this.cachedSize = -1;
         return this;
      }

      /**
       * Merges rather than replaces: parsed elements are appended after those already in a. Tag 10
       * is field 1 with wire type 2 (1*8+2), the length-delimited form that writeMessage(1, …)
       * produces. A tag of 0 means the input has ended.
       */
      public z.c mergeFrom(CodedInputByteBufferNano input) throws IOException {

         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  // getRepeatedFieldArrayLength is passed the tag just read, and its result is used
                  // only as the number of slots to add to the array.
                  int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);

                  // index starts at the number of elements already held, so new elements go after
                  // them. A null array counts as zero.
                  int index;
                  if(this.a == null) {
                     index = 0;
                  } else {
                     index = this.a.length;
                  }

                  z.d[] merged = new z.d[index + count];
                  // The copy is skipped when nothing is held, which covers both null and the
                  // shared empty array, so that array is never written to. this.a is replaced by
                  // merged rather than grown in place.
                  if(index != 0) {
                     System.arraycopy(this.a, 0, merged, 0, index);
                  }

                  // All new elements except the last are read here, and readTag() after each one
                  // consumes the tag between neighbours. With 3 held and 2 new, merged has 5 slots
                  // and this loop fills only slot 3.
                  while(index < -1 + merged.length) {
                     merged[index] = new z.d();
                     input.readMessage(merged[index]);
                     input.readTag();
                     ++index;
                  }

                  // the last element is read without consuming a following tag
                  merged[index] = new z.d();
                  input.readMessage(merged[index]);
                  // Assigned only after all reads succeed. If readMessage throws partway, this.a
                  // keeps its earlier array and the partly filled merged array is dropped.
                  this.a = merged;
                  break;
               default:
                  // On an unlisted tag, such as an unknown field number, a true result from
                  // parseUnknownField continues the loop and a false result stops parsing and
                  // returns this.
                  if(!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Writes each non-null element as its own field-1 entry, so n non-null elements produce n
       * tagged messages, which mergeFrom appends back one by one. super.writeTo runs after this
       * class's fields.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         // Both a null array and an empty array write nothing. The two states look the same once
         // written, though equals still passes them as they are to InternalNano.equals.
         if(this.a != null && this.a.length > 0) {
            for(int index = 0; index < this.a.length; ++index) {
               z.d element = this.a[index];
               if(element != null) {
                  output.writeMessage(1, element);
               }
            }
         }

         super.writeTo(output);
      }

      /**
       * Mirrors writeTo. Each non-null element adds computeMessageSize(1, element), which covers
       * the tag, the length prefix and the element's own size. For example, two elements of 5
       * bytes each add 2 × (1 tag byte + 1 length byte + 5) = 14.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if(this.a != null && this.a.length > 0) {
            for(int index = 0; index < this.a.length; ++index) {
               z.d element = this.a[index];
               if(element != null) {
                  size += CodedOutputByteBufferNano.computeMessageSize(1, element);
               }
            }
         }

         return size;
      }

      /**
       * True when obj is this same instance, or another c whose array InternalNano.equals accepts.
       * Any other type, and null, gives false, because null fails instanceof.
       */
      public boolean equals(Object obj) {
         boolean equal = true;
         if(obj != this) {
            if(!(obj instanceof z.c)) {
               equal = false;
            } else {
               z.c that = (z.c)obj;
               if(!InternalNano.equals(this.a, that.a)) {
                  equal = false;
               }
            }
         }

         return equal;
      }

      /**
       * Mixes the class name's hash with the array hash using the 17/31 pattern (527 is 17*31).
       * For example, a name hash of 0 and an array hash of 0 give 31*527 = 16337. Overflow wraps
       * silently, as with any int arithmetic.
       */
      public int hashCode() {
         return 31 * (527 + this.getClass().getName().hashCode()) + InternalNano.hashCode(this.a);
      }
   }

   /**
    * Flat message of five optional scalars: two int64 values (fields 1 and 4), two strings (fields
    * 2 and 3) and a float (field 5). Each field is boxed so that null can mean absent, and writeTo
    * leaves null fields out entirely.
    */
   final class e extends MessageNano {
      /**
       * Holds the shared zero-length array returned by a(). Because it is volatile, a thread that
       * sees it as non-null also sees the fully built array.
       */
      private static volatile z.e[] f;
      public Long a;
      public String b;
      public String c;
      public Long d;
      /**
       * Field 5, a fixed 32-bit float, held as Float rather than float so that null can mark it as
       * absent.
       */
      public Float e;

      public e() {
         this.b();
      }

      /**
       * This is double-checked creation. f is volatile and is rechecked under LAZY_INIT_LOCK, so
       * only one zero-length array is ever stored and every caller receives that same instance.
       * Being zero-length, it cannot hold anything written into it.
       */
      public static z.e[] a() {
         if(f == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized(lock) {
               if(f == null) {
                  f = new z.e[0];
               }
            }
         }

         return f;
      }

      /**
       * Sets every field to null and invalidates the cached size. After this call, equals,
       * hashCode and writeTo treat a used instance the same as a new one, since they read only
       * these fields.
       */
      public z.e b() {
         this.a = null;
         this.b = null;
         this.c = null;
         this.d = null;
         this.e = null;
         this.cachedSize = -1;
         return this;
      }

      /**
       * Scalar fields take the last value read: a field that appears twice keeps its second value.
       * Fields absent from the input keep whatever they held before the call.
       */
      public z.e mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               // Each tag is field number * 8 + wire type. 8 is field 1 varint, 18 and 26 are
               // fields 2 and 3 length-delimited, 32 is field 4 varint, and 45 is field 5 fixed
               // 32-bit, the same numbers writeTo writes.
               case 8:
                  this.a = input.readInt64();
                  break;
               case 18:
                  this.b = input.readString();
                  break;
               case 26:
                  this.c = input.readString();
                  break;
               case 32:
                  this.d = input.readInt64();
                  break;
               case 45:
                  // readFloat reads four little-endian bytes, matching wire type 5.
                  this.e = input.readFloat();
                  break;
               default:
                  if(!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Writes each field only when it is non-null, so a freshly cleared e writes no bytes of its
       * own. int64 values go out as varints, and a negative long takes ten bytes, the varint
       * maximum.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if(this.a != null) {
            output.writeInt64(1, this.a.longValue());
         }

         if(this.b != null) {
            output.writeString(2, this.b);
         }

         if(this.c != null) {
            output.writeString(3, this.c);
         }

         if(this.d != null) {
            output.writeInt64(4, this.d.longValue());
         }

         if(this.e != null) {
            output.writeFloat(5, this.e.floatValue());
         }

         super.writeTo(output);
      }

      /**
       * Must keep the same null checks and field numbers as writeTo. For example, with a = 1L, e =
       * 1.5f and the rest null, field 1 costs 2 bytes (tag plus one varint byte) and field 5 costs
       * 5 bytes (tag plus four fixed bytes), 7 in total.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if(this.a != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.a.longValue());
         }

         if(this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
         }

         if(this.c != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.c);
         }

         if(this.d != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
         }

         if(this.e != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(5, this.e.floatValue());
         }

         return size;
      }

      /**
       * Compares field by field from a to e, and a null field matches only null. The early returns
       * and the final flag give the same outcome. Float.equals compares bit patterns, so two NaN
       * values in e count as equal while 0.0f and -0.0f do not.
       */
      public boolean equals(Object obj) {
         boolean equal = true;
         if(obj != this) {
            if(!(obj instanceof z.e)) {
               equal = false;
            } else {
               z.e that = (z.e)obj;
               if(this.a == null) {
                  if(that.a != null) {
                     return false;
                  }
               } else if(!this.a.equals(that.a)) {
                  return false;
               }

               if(this.b == null) {
                  if(that.b != null) {
                     return false;
                  }
               } else if(!this.b.equals(that.b)) {
                  return false;
               }

               if(this.c == null) {
                  if(that.c != null) {
                     return false;
                  }
               } else if(!this.c.equals(that.c)) {
                  return false;
               }

               if(this.d == null) {
                  if(that.d != null) {
                     return false;
                  }
               } else if(!this.d.equals(that.d)) {
                  return false;
               }

               if(this.e == null) {
                  if(that.e != null) {
                     equal = false;
                  }
               } else if(!this.e.equals(that.e)) {
                  equal = false;
               }
            }
         }

         return equal;
      }

      /**
       * Folds each field in declaration order with multiplier 31, a null field adding 0. Messages
       * that equals accepts get equal results, because both methods use the same fields and each
       * field's own equals and hashCode.
       */
      public int hashCode() {
         int result = 31 * (527 + this.getClass().getName().hashCode());
         result = 31 * (result + (this.a == null?0:this.a.hashCode()));
         result = 31 * (result + (this.b == null?0:this.b.hashCode()));
         result = 31 * (result + (this.c == null?0:this.c.hashCode()));
         result = 31 * (result + (this.d == null?0:this.d.hashCode()));
         return result + (this.e == null?0:this.e.hashCode());
      }
   }

   /**
    * Message whose field 1 is a repeated list of b_2, followed by a string (field 2), two int64
    * values (fields 3 and 4) and an int32 (field 5). It is the element type of d's repeated field
    * 2.
    */
   final class a_2 extends MessageNano {
      /**
       * Holds the shared empty a_2 array returned by a(); d's clear method uses it as the cleared
       * value of d.b.
       */
      private static volatile z.a_2[] f;
      public z.b_2[] a;
      public String b;
      public Long c;
      public Long d;
      public Integer e;

      public a_2() {
         this.b();
      }

      /**
       * Uses the same double-checked creation as e.a(), returning one zero-length array made under
       * InternalNano.LAZY_INIT_LOCK and shared by every caller.
       */
      public static z.a_2[] a() {
         if(f == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized(lock) {
               if(f == null) {
                  f = new z.a_2[0];
               }
            }
         }

         return f;
      }

      /**
       * Resets a to the shared empty b_2 array and the scalars to null, then invalidates the
       * cached size.
       */
      public z.a_2 b() {
         this.a = z.b_2.a();
         this.b = null;
         this.c = null;
         this.d = null;
         this.e = null;
         this.cachedSize = -1;
         return this;
      }

      /**
       * Tag 10 appends b_2 elements by the same scheme as c.mergeFrom. Tag 18 is field 2 as a
       * length-delimited string. Tags 24, 32 and 40 are fields 3, 4 and 5 as varints (3*8, 4*8,
       * 5*8).
       */
      public z.a_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  // For example, with 2 elements held and a count of 3, merged has 5 slots: the
                  // loop reads slots 2 and 3, and the final step reads slot 4.
                  int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);

                  int index;
                  if(this.a == null) {
                     index = 0;
                  } else {
                     index = this.a.length;
                  }

                  z.b_2[] merged = new z.b_2[index + count];
                  if(index != 0) {
                     System.arraycopy(this.a, 0, merged, 0, index);
                  }

                  while(index < -1 + merged.length) {
                     merged[index] = new z.b_2();
                     input.readMessage(merged[index]);
                     input.readTag();
                     ++index;
                  }

                  merged[index] = new z.b_2();
                  input.readMessage(merged[index]);
                  this.a = merged;
                  break;
               case 18:
                  this.b = input.readString();
                  break;
               case 24:
                  this.c = input.readInt64();
                  break;
               case 32:
                  this.d = input.readInt64();
                  break;
               case 40:
                  this.e = input.readInt32();
                  break;
               default:
                  if(!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Writes the repeated b_2 list first, one field-1 message per non-null element, then the
       * scalars in field order. Null elements, and a null or empty list, produce no bytes.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if(this.a != null && this.a.length > 0) {
            for(int index = 0; index < this.a.length; ++index) {
               z.b_2 element = this.a[index];
               if(element != null) {
                  output.writeMessage(1, element);
               }
            }
         }

         if(this.b != null) {
            output.writeString(2, this.b);
         }

         if(this.c != null) {
            output.writeInt64(3, this.c.longValue());
         }

         if(this.d != null) {
            output.writeInt64(4, this.d.longValue());
         }

         if(this.e != null) {
            output.writeInt32(5, this.e.intValue());
         }

         super.writeTo(output);
      }

      /**
       * Sums what writeTo would emit. For each b_2, computeMessageSize(1, element) uses that
       * element's own serialized size, so the nested sizes are included.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if(this.a != null && this.a.length > 0) {
            for(int index = 0; index < this.a.length; ++index) {
               z.b_2 element = this.a[index];
               if(element != null) {
                  size += CodedOutputByteBufferNano.computeMessageSize(1, element);
               }
            }
         }

         if(this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
         }

         if(this.c != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
         }

         if(this.d != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
         }

         if(this.e != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue());
         }

         return size;
      }

      /**
       * Compares the b_2 arrays first with InternalNano.equals. If they differ, the remaining
       * fields are not examined; otherwise b to e are compared under the same rule as in e, where
       * null matches only null.
       */
      public boolean equals(Object obj) {
         boolean equal = true;
         if(obj != this) {
            if(!(obj instanceof z.a_2)) {
               equal = false;
            } else {
               z.a_2 that = (z.a_2)obj;
               if(!InternalNano.equals(this.a, that.a)) {
                  equal = false;
               } else {
                  if(this.b == null) {
                     if(that.b != null) {
                        return false;
                     }
                  } else if(!this.b.equals(that.b)) {
                     return false;
                  }

                  if(this.c == null) {
                     if(that.c != null) {
                        return false;
                     }
                  } else if(!this.c.equals(that.c)) {
                     return false;
                  }

                  if(this.d == null) {
                     if(that.d != null) {
                        return false;
                     }
                  } else if(!this.d.equals(that.d)) {
                     return false;
                  }

                  if(this.e == null) {
                     if(that.e != null) {
                        equal = false;
                     }
                  } else if(!this.e.equals(that.e)) {
                     equal = false;
                  }
               }
            }
         }

         return equal;
      }

      /**
       * The array's hash is mixed in right after the class name, the same position its field takes
       * in equals.
       */
      public int hashCode() {
         int result = 31 * (31 * (527 + this.getClass().getName().hashCode()) + InternalNano.hashCode(this.a));
         result = 31 * (result + (this.b == null?0:this.b.hashCode()));
         result = 31 * (result + (this.c == null?0:this.c.hashCode()));
         result = 31 * (result + (this.d == null?0:this.d.hashCode()));
         return result + (this.e == null?0:this.e.hashCode());
      }
   }

   /**
    * Largest message: field 1 is an int32, fields 2 and 3 are repeated a_2 and e messages, and
    * scalar fields run up to number 28, with no case for 15 or 27. Member names do not follow
    * field numbers: h carries field 7, g carries field 26 and e_3 carries field 5.
    */
   final class d extends MessageNano {
      /**
       * Holds the shared empty d array returned by a(); c's clear method uses it as c's cleared
       * list.
       */
      private static volatile z.d[] B;
      public Integer a;
      /**
       * Repeated field 2 of a_2 messages. This class sets it only to the shared empty array or to
       * a newly built merged array, never to null.
       */
      public z.a_2[] b;
      /**
       * Repeated field 3 of e messages, handled the same way as b.
       */
      public z.e[] c;
      public Long d;
      public Long e_3;
      public Long f;
      /**
       * g is field 26 and h is field 7. Since output follows field number, writeTo writes h early
       * and g near the end.
       */
      public Long g;
      public Long h;
      public String i;
      public String j;
      public String k;
      public String l;
      public Integer m;
      public String n;
      public String o;
      public String p;
      public Long q;
      public Long r;
      public String s;
      public Boolean t;
      public String u;
      public Long v;
      public Integer w;
      public String x;
      public String y;
      public Boolean z_2;

      public d() {
         this.b();
      }

      public static z.d[] a() {
         if(B == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized(lock) {
               if(B == null) {
                  B = new z.d[0];
               }
            }
         }

         return B;
      }

      /**
       * Resets the repeated fields b and c to the shared empty arrays from a_2.a() and e.a(), and
       * sets every other field to null, so a new d writes no bytes of its own.
       */
      public z.d b() {
         this.a = null;
         this.b = z.a_2.a();
         this.c = z.e.a();
         this.d = null;
         this.e_3 = null;
         this.f = null;
         this.g = null;
         this.h = null;
         this.i = null;
         this.j = null;
         this.k = null;
         this.l = null;
         this.m = null;
         this.n = null;
         this.o = null;
         this.p = null;
         this.q = null;
         this.r = null;
         this.s = null;
         this.t = null;
         this.u = null;
         this.v = null;
         this.w = null;
         this.x = null;
         this.y = null;
         this.z_2 = null;
         this.cachedSize = -1;
         return this;
      }

      /**
       * Reads until tag 0, or until parseUnknownField returns false. Each tag is field*8 + wire
       * type: varint tags are multiples of 8 (8, 32, 40, …), and length-delimited tags are 2 more
       * (18, 26, 66, …).
       */
      public z.d mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 8:
                  this.a = input.readInt32();
                  break;
               case 18:
                  // Uses the same append scheme as c.mergeFrom, here for a_2 elements under tag
                  // 18, with existing b elements kept in front.
                  int groupCount = WireFormatNano.getRepeatedFieldArrayLength(input, 18);

                  int groupIndex;
                  if(this.b == null) {
                     groupIndex = 0;
                  } else {
                     groupIndex = this.b.length;
                  }

                  z.a_2[] mergedGroups = new z.a_2[groupIndex + groupCount];
                  if(groupIndex != 0) {
                     System.arraycopy(this.b, 0, mergedGroups, 0, groupIndex);
                  }

                  while(groupIndex < -1 + mergedGroups.length) {
                     mergedGroups[groupIndex] = new z.a_2();
                     input.readMessage(mergedGroups[groupIndex]);
                     input.readTag();
                     ++groupIndex;
                  }

                  mergedGroups[groupIndex] = new z.a_2();
                  input.readMessage(mergedGroups[groupIndex]);
                  // Replaced only after every element is read, so a failed read leaves b as it
                  // was.
                  this.b = mergedGroups;
                  break;
               case 26:
                  // Uses the same scheme for e elements under tag 26. The two repeated fields keep
                  // separate indices, so alternating runs of tags 18 and 26 each append to their
                  // own array.
                  int eventCount = WireFormatNano.getRepeatedFieldArrayLength(input, 26);

                  int eventIndex;
                  if(this.c == null) {
                     eventIndex = 0;
                  } else {
                     eventIndex = this.c.length;
                  }

                  z.e[] mergedEvents = new z.e[eventIndex + eventCount];
                  if(eventIndex != 0) {
                     System.arraycopy(this.c, 0, mergedEvents, 0, eventIndex);
                  }

                  while(eventIndex < -1 + mergedEvents.length) {
                     mergedEvents[eventIndex] = new z.e();
                     input.readMessage(mergedEvents[eventIndex]);
                     input.readTag();
                     ++eventIndex;
                  }

                  mergedEvents[eventIndex] = new z.e();
                  input.readMessage(mergedEvents[eventIndex]);
                  this.c = mergedEvents;
                  break;
               case 32:
                  this.d = input.readInt64();
                  break;
               case 40:
                  this.e_3 = input.readInt64();
                  break;
               case 48:
                  this.f = input.readInt64();
                  break;
               // Tag 56 is field 7, which goes into h, not g; g is filled from tag 208 further
               // down.
               case 56:
                  this.h = input.readInt64();
                  break;
               case 66:
                  this.i = input.readString();
                  break;
               case 74:
                  this.j = input.readString();
                  break;
               case 82:
                  this.k = input.readString();
                  break;
               case 90:
                  this.l = input.readString();
                  break;
               case 96:
                  this.m = input.readInt32();
                  break;
               case 106:
                  this.n = input.readString();
                  break;
               case 114:
                  this.o = input.readString();
                  break;
               // Tag 130 is 16*8+2, field 16 as a length-delimited string. No case exists for
               // field 15 or field 27, so those tags fall to parseUnknownField like any other
               // unlisted tag.
               case 130:
                  this.p = input.readString();
                  break;
               case 136:
                  this.q = input.readInt64();
                  break;
               case 144:
                  this.r = input.readInt64();
                  break;
               case 154:
                  this.s = input.readString();
                  break;
               case 160:
                  // Tags 160 and 224 are fields 20 and 28 as varints, read into the Boolean fields
                  // t and z_2.
                  this.t = input.readBool();
                  break;
               case 170:
                  this.u = input.readString();
                  break;
               case 176:
                  this.v = input.readInt64();
                  break;
               case 184:
                  this.w = input.readInt32();
                  break;
               case 194:
                  this.x = input.readString();
                  break;
               case 202:
                  this.y = input.readString();
                  break;
               // 208 is 26*8, field 26 as a varint, stored in g.
               case 208:
                  this.g = input.readInt64();
                  break;
               case 224:
                  this.z_2 = input.readBool();
                  break;
               default:
                  // Any tag not listed goes to parseUnknownField. A false result ends parsing and
                  // returns this message with whatever was read so far, without throwing.
                  if(!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Writes in ascending field number, which is why h (field 7) comes before i and g (field 26)
       * comes after y. Each repeated element goes out as a separate message under its field
       * number, and null elements are skipped.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if(this.a != null) {
            output.writeInt32(1, this.a.intValue());
         }

         if(this.b != null && this.b.length > 0) {
            for(int groupIndex = 0; groupIndex < this.b.length; ++groupIndex) {
               z.a_2 group = this.b[groupIndex];
               if(group != null) {
                  output.writeMessage(2, group);
               }
            }
         }

         if(this.c != null && this.c.length > 0) {
            for(int eventIndex = 0; eventIndex < this.c.length; ++eventIndex) {
               z.e event = this.c[eventIndex];
               if(event != null) {
                  output.writeMessage(3, event);
               }
            }
         }

         if(this.d != null) {
            output.writeInt64(4, this.d.longValue());
         }

         if(this.e_3 != null) {
            output.writeInt64(5, this.e_3.longValue());
         }

         if(this.f != null) {
            output.writeInt64(6, this.f.longValue());
         }

         if(this.h != null) {
            output.writeInt64(7, this.h.longValue());
         }

         if(this.i != null) {
            output.writeString(8, this.i);
         }

         if(this.j != null) {
            output.writeString(9, this.j);
         }

         if(this.k != null) {
            output.writeString(10, this.k);
         }

         if(this.l != null) {
            output.writeString(11, this.l);
         }

         if(this.m != null) {
            output.writeInt32(12, this.m.intValue());
         }

         if(this.n != null) {
            output.writeString(13, this.n);
         }

         if(this.o != null) {
            output.writeString(14, this.o);
         }

         if(this.p != null) {
            output.writeString(16, this.p);
         }

         if(this.q != null) {
            output.writeInt64(17, this.q.longValue());
         }

         if(this.r != null) {
            output.writeInt64(18, this.r.longValue());
         }

         if(this.s != null) {
            output.writeString(19, this.s);
         }

         if(this.t != null) {
            output.writeBool(20, this.t.booleanValue());
         }

         if(this.u != null) {
            output.writeString(21, this.u);
         }

         if(this.v != null) {
            output.writeInt64(22, this.v.longValue());
         }

         if(this.w != null) {
            output.writeInt32(23, this.w.intValue());
         }

         if(this.x != null) {
            output.writeString(24, this.x);
         }

         if(this.y != null) {
            output.writeString(25, this.y);
         }

         // Writes g as field 26, the number mergeFrom maps from tag 208.
         if(this.g != null) {
            output.writeInt64(26, this.g.longValue());
         }

         // Field 28 directly follows 26; nothing is written for 27.
         if(this.z_2 != null) {
            output.writeBool(28, this.z_2.booleanValue());
         }

         super.writeTo(output);
      }

      /**
       * This must skip exactly the nulls and null elements that writeTo skips and use the same
       * field numbers, because the sum is meant to match what writeTo writes. A field added to one
       * method has to be added to the other.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if(this.a != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
         }

         if(this.b != null && this.b.length > 0) {
            for(int groupIndex = 0; groupIndex < this.b.length; ++groupIndex) {
               z.a_2 group = this.b[groupIndex];
               if(group != null) {
                  // computeMessageSize includes the element's length prefix and its own
                  // computeSerializedSize, so nested a_2 and b_2 sizes add up through this call.
                  size += CodedOutputByteBufferNano.computeMessageSize(2, group);
               }
            }
         }

         if(this.c != null && this.c.length > 0) {
            for(int eventIndex = 0; eventIndex < this.c.length; ++eventIndex) {
               z.e event = this.c[eventIndex];
               if(event != null) {
                  size += CodedOutputByteBufferNano.computeMessageSize(3, event);
               }
            }
         }

         if(this.d != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
         }

         if(this.e_3 != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.e_3.longValue());
         }

         if(this.f != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.f.longValue());
         }

         if(this.h != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.h.longValue());
         }

         if(this.i != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.i);
         }

         if(this.j != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.j);
         }

         if(this.k != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.k);
         }

         if(this.l != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.l);
         }

         if(this.m != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.m.intValue());
         }

         if(this.n != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.n);
         }

         if(this.o != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.o);
         }

         if(this.p != null) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.p);
         }

         if(this.q != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(17, this.q.longValue());
         }

         if(this.r != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(18, this.r.longValue());
         }

         if(this.s != null) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.s);
         }

         if(this.t != null) {
            // A bool takes one varint byte plus its tag. For fields 16 and up, field*8 exceeds
            // 127, so the tag takes two bytes and field 20 costs 3 bytes.
            size += CodedOutputByteBufferNano.computeBoolSize(20, this.t.booleanValue());
         }

         if(this.u != null) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.u);
         }

         if(this.v != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, this.v.longValue());
         }

         if(this.w != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.w.intValue());
         }

         if(this.x != null) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.x);
         }

         if(this.y != null) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.y);
         }

         if(this.g != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(26, this.g.longValue());
         }

         if(this.z_2 != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(28, this.z_2.booleanValue());
         }

         return size;
      }

      /**
       * Checks a, then the repeated b and c arrays, and goes on to the scalars only when both
       * arrays match. Every field counts. g is compared before h here, which does not change the
       * result.
       */
      public boolean equals(Object obj) {
         boolean equal = true;
         if(obj != this) {
            if(!(obj instanceof z.d)) {
               equal = false;
            } else {
               z.d that = (z.d)obj;
               if(this.a == null) {
                  if(that.a != null) {
                     return false;
                  }
               } else if(!this.a.equals(that.a)) {
                  return false;
               }

               if(!InternalNano.equals(this.b, that.b)) {
                  equal = false;
               } else if(!InternalNano.equals(this.c, that.c)) {
                  equal = false;
               } else {
                  if(this.d == null) {
                     if(that.d != null) {
                        return false;
                     }
                  } else if(!this.d.equals(that.d)) {
                     return false;
                  }

                  if(this.e_3 == null) {
                     if(that.e_3 != null) {
                        return false;
                     }
                  } else if(!this.e_3.equals(that.e_3)) {
                     return false;
                  }

                  if(this.f == null) {
                     if(that.f != null) {
                        return false;
                     }
                  } else if(!this.f.equals(that.f)) {
                     return false;
                  }

                  if(this.g == null) {
                     if(that.g != null) {
                        return false;
                     }
                  } else if(!this.g.equals(that.g)) {
                     return false;
                  }

                  if(this.h == null) {
                     if(that.h != null) {
                        return false;
                     }
                  } else if(!this.h.equals(that.h)) {
                     return false;
                  }

                  if(this.i == null) {
                     if(that.i != null) {
                        return false;
                     }
                  } else if(!this.i.equals(that.i)) {
                     return false;
                  }

                  if(this.j == null) {
                     if(that.j != null) {
                        return false;
                     }
                  } else if(!this.j.equals(that.j)) {
                     return false;
                  }

                  if(this.k == null) {
                     if(that.k != null) {
                        return false;
                     }
                  } else if(!this.k.equals(that.k)) {
                     return false;
                  }

                  if(this.l == null) {
                     if(that.l != null) {
                        return false;
                     }
                  } else if(!this.l.equals(that.l)) {
                     return false;
                  }

                  if(this.m == null) {
                     if(that.m != null) {
                        return false;
                     }
                  } else if(!this.m.equals(that.m)) {
                     return false;
                  }

                  if(this.n == null) {
                     if(that.n != null) {
                        return false;
                     }
                  } else if(!this.n.equals(that.n)) {
                     return false;
                  }

                  if(this.o == null) {
                     if(that.o != null) {
                        return false;
                     }
                  } else if(!this.o.equals(that.o)) {
                     return false;
                  }

                  if(this.p == null) {
                     if(that.p != null) {
                        return false;
                     }
                  } else if(!this.p.equals(that.p)) {
                     return false;
                  }

                  if(this.q == null) {
                     if(that.q != null) {
                        return false;
                     }
                  } else if(!this.q.equals(that.q)) {
                     return false;
                  }

                  if(this.r == null) {
                     if(that.r != null) {
                        return false;
                     }
                  } else if(!this.r.equals(that.r)) {
                     return false;
                  }

                  if(this.s == null) {
                     if(that.s != null) {
                        return false;
                     }
                  } else if(!this.s.equals(that.s)) {
                     return false;
                  }

                  if(this.t == null) {
                     if(that.t != null) {
                        return false;
                     }
                  } else if(!this.t.equals(that.t)) {
                     return false;
                  }

                  if(this.u == null) {
                     if(that.u != null) {
                        return false;
                     }
                  } else if(!this.u.equals(that.u)) {
                     return false;
                  }

                  if(this.v == null) {
                     if(that.v != null) {
                        return false;
                     }
                  } else if(!this.v.equals(that.v)) {
                     return false;
                  }

                  if(this.w == null) {
                     if(that.w != null) {
                        return false;
                     }
                  } else if(!this.w.equals(that.w)) {
                     return false;
                  }

                  if(this.x == null) {
                     if(that.x != null) {
                        return false;
                     }
                  } else if(!this.x.equals(that.x)) {
                     return false;
                  }

                  if(this.y == null) {
                     if(that.y != null) {
                        return false;
                     }
                  } else if(!this.y.equals(that.y)) {
                     return false;
                  }

                  if(this.z_2 == null) {
                     if(that.z_2 != null) {
                        equal = false;
                     }
                  } else if(!this.z_2.equals(that.z_2)) {
                     equal = false;
                  }
               }
            }
         }

         return equal;
      }

      /**
       * The nested expression on the next line folds in a, then b's array hash, then c's,
       * multiplying by 31 at each step. The scalars follow in order d, e_3, f, g, h and onward,
       * and z_2 is added last without a final multiply.
       */
      public int hashCode() {
         int result = 31 * (527 + this.getClass().getName().hashCode());
         result = 31 * (31 * (31 * (result + (this.a == null?0:this.a.hashCode())) + InternalNano.hashCode(this.b)) + InternalNano.hashCode(this.c));
         result = 31 * (result + (this.d == null?0:this.d.hashCode()));
         result = 31 * (result + (this.e_3 == null?0:this.e_3.hashCode()));
         result = 31 * (result + (this.f == null?0:this.f.hashCode()));
         result = 31 * (result + (this.g == null?0:this.g.hashCode()));
         result = 31 * (result + (this.h == null?0:this.h.hashCode()));
         result = 31 * (result + (this.i == null?0:this.i.hashCode()));
         result = 31 * (result + (this.j == null?0:this.j.hashCode()));
         result = 31 * (result + (this.k == null?0:this.k.hashCode()));
         result = 31 * (result + (this.l == null?0:this.l.hashCode()));
         result = 31 * (result + (this.m == null?0:this.m.hashCode()));
         result = 31 * (result + (this.n == null?0:this.n.hashCode()));
         result = 31 * (result + (this.o == null?0:this.o.hashCode()));
         result = 31 * (result + (this.p == null?0:this.p.hashCode()));
         result = 31 * (result + (this.q == null?0:this.q.hashCode()));
         result = 31 * (result + (this.r == null?0:this.r.hashCode()));
         result = 31 * (result + (this.s == null?0:this.s.hashCode()));
         result = 31 * (result + (this.t == null?0:this.t.hashCode()));
         result = 31 * (result + (this.u == null?0:this.u.hashCode()));
         result = 31 * (result + (this.v == null?0:this.v.hashCode()));
         result = 31 * (result + (this.w == null?0:this.w.hashCode()));
         result = 31 * (result + (this.x == null?0:this.x.hashCode()));
         result = 31 * (result + (this.y == null?0:this.y.hashCode()));
         return result + (this.z_2 == null?0:this.z_2.hashCode());
      }
   }

   /**
    * Element type of a_2's repeated field 1: two strings (fields 1 and 2), an int64 (field 3) and
    * a float (field 4), each null when absent.
    */
   final class b_2 extends MessageNano {
      /**
       * Holds the shared empty b_2 array returned by a(); a_2's clear method uses it.
       */
      private static volatile z.b_2[] e;
      public String a;
      public String b;
      public Long c;
      public Float d;

      public b_2() {
         this.b();
      }

      public static z.b_2[] a() {
         if(e == null) {
            Object lock = InternalNano.LAZY_INIT_LOCK;
            synchronized(lock) {
               if(e == null) {
                  e = new z.b_2[0];
               }
            }
         }

         return e;
      }

      /**
       * Sets all four fields to null and invalidates the cached size.
       */
      public z.b_2 b() {
         this.a = null;
         this.b = null;
         this.c = null;
         this.d = null;
         this.cachedSize = -1;
         return this;
      }

      /**
       * Tag 37 is 4*8+5, field 4 as fixed 32-bit, matching writeFloat(4, …). Field 4 arriving
       * under a varint tag such as 32 would not match and would go to parseUnknownField.
       */
      public z.b_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
         while(true) {
            int tag = input.readTag();
            switch(tag) {
               case 0:
                  return this;
               case 10:
                  this.a = input.readString();
                  break;
               case 18:
                  this.b = input.readString();
                  break;
               case 24:
                  this.c = input.readInt64();
                  break;
               case 37:
                  this.d = input.readFloat();
                  break;
               default:
                  if(!WireFormatNano.parseUnknownField(input, tag)) {
                     return this;
                  }
            }
         }
      }

      /**
       * Writes fields 1 to 4 in order. For example, with only a = "ab" set, the output is tag 10,
       * length 2 and the two bytes, 4 bytes in total.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
         if(this.a != null) {
            output.writeString(1, this.a);
         }

         if(this.b != null) {
            output.writeString(2, this.b);
         }

         if(this.c != null) {
            output.writeInt64(3, this.c.longValue());
         }

         if(this.d != null) {
            output.writeFloat(4, this.d.floatValue());
         }

         super.writeTo(output);
      }

      /**
       * Must stay in step with writeTo. computeFloatSize(4, …) is always 5 bytes: one tag byte
       * plus four value bytes.
       */
      protected int computeSerializedSize() {
         int size = super.computeSerializedSize();
         if(this.a != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
         }

         if(this.b != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.b);
         }

         if(this.c != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
         }

         if(this.d != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(4, this.d.floatValue());
         }

         return size;
      }

      /**
       * Applies the same field-by-field rule as e.equals over a to d, where a null field equals
       * only a null field.
       */
      public boolean equals(Object obj) {
         boolean equal = true;
         if(obj != this) {
            if(!(obj instanceof z.b_2)) {
               equal = false;
            } else {
               z.b_2 that = (z.b_2)obj;
               if(this.a == null) {
                  if(that.a != null) {
                     return false;
                  }
               } else if(!this.a.equals(that.a)) {
                  return false;
               }

               if(this.b == null) {
                  if(that.b != null) {
                     return false;
                  }
               } else if(!this.b.equals(that.b)) {
                  return false;
               }

               if(this.c == null) {
                  if(that.c != null) {
                     return false;
                  }
               } else if(!this.c.equals(that.c)) {
                  return false;
               }

               if(this.d == null) {
                  if(that.d != null) {
                     equal = false;
                  }
               } else if(!this.d.equals(that.d)) {
                  equal = false;
               }
            }
         }

         return equal;
      }

      /**
       * For example, with all four fields null the result is 31^4 × (527 + name hash), wrapped to
       * int.
       */
      public int hashCode() {
         int result = 31 * (527 + this.getClass().getName().hashCode());
         result = 31 * (result + (this.a == null?0:this.a.hashCode()));
         result = 31 * (result + (this.b == null?0:this.b.hashCode()));
         result = 31 * (result + (this.c == null?0:this.c.hashCode()));
         return result + (this.d == null?0:this.d.hashCode());
      }
   }
}
