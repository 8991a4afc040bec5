/*
 * Models a message with an int a held to 0–3, a long b and a repeated list c of a_2 entries, each
 * entry carrying two strings and a byte array. In both classes a(in) fills fields tag by tag,
 * a(io) writes every non-default field in field-number order, and a() sums the sizes of exactly
 * those fields, so a change to one of the three must be mirrored in the others. Constructors run
 * the reset methods, and the default checks rely on the values those set.
 */
package com.google.android.gms.proto;

import java.util.Arrays;

public final class hs extends iv {
   public int a;
   public long b;
   public hs.a_2[] c;

   public hs() {
      this.b();
   }

   @Override
   protected int a() {
      int size = super.a();
      if(this.a != 0) {
         size += io.b(1, this.a);
      }

      if(this.b != 0L) {
         size += io.d(3, this.b);
      }

      if(this.c != null && this.c.length > 0) {
         for(int i = 0; i < this.c.length; ++i) {
            hs.a_2 element = this.c[i];
            if(element != null) {
               size += io.c(4, element);
            }
         }
      }

      return size;
   }

   public hs a(in input) {
      while(true) {
         int tag = input.a();
         // Case labels are field number times eight plus wire type: 8 is field 1 as a varint, 24
         // is field 3 as a varint, 34 is field 4 length-delimited, and 0 ends the read.
         switch(tag) {
         case 0:
            return this;
         case 8:
            int value = input.g();
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
               // Values outside 0–3 reach the default break unstored, so a keeps its prior value.
               this.a = value;
            default:
               break;
            }
            break;
         case 24:
            this.b = input.f();
            break;
         case 34:
            // Appends rather than replaces: with two existing entries and arrayLength 3, newArray
            // has 5 slots, slots 0–1 are copied, slots 2–3 are filled in the loop and slot 4 after
            // it.
            int arrayLength = iy.b(input, 34);
            int i = this.c == null?0:this.c.length;
            hs.a_2[] newArray = new hs.a_2[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.c, 0, newArray, 0, i);
            }

            while(i < newArray.length - 1) {
               newArray[i] = new hs.a_2();
               input.a(newArray[i]);
               // input.a() is called between entries with its result discarded but not after the
               // last entry, which leaves that call to the loop head, where its result is taken as
               // the next tag.
               input.a();
               ++i;
            }

            newArray[i] = new hs.a_2();
            input.a(newArray[i]);
            this.c = newArray;
            break;
         default:
            // A false result from iy.a stops the read and returns the message as filled so far.
            if(!iy.a(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public void a(io output) throws io.a_2 {
      if(this.a != 0) {
         output.a(1, this.a);
      }

      if(this.b != 0L) {
         output.b(3, this.b);
      }

      if(this.c != null && this.c.length > 0) {
         for(int i = 0; i < this.c.length; ++i) {
            hs.a_2 element = this.c[i];
            if(element != null) {
               output.a(4, element);
            }
         }
      }

      super.a(output);
   }

   /**
    * Returns this so calls can chain; c gets the shared empty array from a_2.b() instead of null.
    */
   public hs b() {
      this.a = 0;
      this.b = 0L;
      this.c = hs.a_2.b();
      this.V = -1;
      return this;
   }

   @Override
   public iv b(in input) {
      return this.a(input);
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof hs)) {
         return false;
      } else {
         hs other = (hs)o;
         if(this.a != other.a) {
            return false;
         } else if(this.b != other.b) {
            return false;
         } else if(!it.a(this.c, other.c)) {
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Seeded with 17 and the class-name hash, then each field enters as hash * 31 + part; the long
    * b is folded to an int by XOR of its high and low halves, as Long.hashCode does.
    */
   @Override
   public int hashCode() {
      byte result = 17;
      int hash = result * 31 + this.getClass().getName().hashCode();
      hash = hash * 31 + this.a;
      hash = hash * 31 + (int)(this.b ^ this.b >>> 32);
      hash = hash * 31 + it.a(this.c);
      return hash;
   }

   public static final class a_2 extends iv {
      /**
       * One zero-length array shared by every caller of b(); volatile plus the second null check
       * under the lock keep it from being built twice.
       */
      private static volatile hs.a_2[] d;
      public String a;
      public String b;
      public byte[] c;

      public static hs.a_2[] b() {
         if(d == null) {
            synchronized(it.c) {
               if(d == null) {
                  d = new hs.a_2[0];
               }
            }
         }

         return d;
      }

      public a_2() {
         this.c();
      }

      @Override
      protected int a() {
         int size = super.a();
         // a and b must not be null here because equals is called on them; c() starts them as "".
         if(!this.a.equals("")) {
            size += io.b(1, this.a);
         }

         if(!this.b.equals("")) {
            size += io.b(2, this.b);
         }

         if(!Arrays.equals(this.c, iy.h)) {
            size += io.b(3, this.c);
         }

         return size;
      }

      public hs.a_2 a(in input) {
         while(true) {
            int tag = input.a();
            switch(tag) {
            case 0:
               return this;
            // Tags 10, 18 and 26 are fields 1 to 3, length-delimited; a repeated tag overwrites
            // the earlier value.
            case 10:
               this.a = input.i();
               break;
            case 18:
               this.b = input.i();
               break;
            case 26:
               this.c = input.j();
               break;
            default:
               if(!iy.a(input, tag)) {
                  return this;
               }
            }
         }
      }

      @Override
      public void a(io output) throws io.a_2 {
         if(!this.a.equals("")) {
            output.a(1, this.a);
         }

         if(!this.b.equals("")) {
            output.a(2, this.b);
         }

         if(!Arrays.equals(this.c, iy.h)) {
            output.a(3, this.c);
         }

         super.a(output);
      }

      @Override
      public iv b(in input) {
         return this.a(input);
      }

      public hs.a_2 c() {
         this.a = "";
         this.b = "";
         this.c = iy.h;
         this.V = -1;
         return this;
      }

      @Override
      public boolean equals(Object o) {
         if(o == this) {
            return true;
         } else if(!(o instanceof hs.a_2)) {
            return false;
         } else {
            hs.a_2 other = (hs.a_2)o;
            if(this.a == null) {
               if(other.a != null) {
                  return false;
               }
            } else if(!this.a.equals(other.a)) {
               return false;
            }

            if(this.b == null) {
               if(other.b != null) {
                  return false;
               }
            } else if(!this.b.equals(other.b)) {
               return false;
            }

            if(!Arrays.equals(this.c, other.c)) {
               return false;
            } else {
               return true;
            }
         }
      }

      public static hs.a_2 a(byte[] data) {
         return iv.a(new hs.a_2(), data);
      }

      @Override
      public int hashCode() {
         int hash = 17 * 31 + this.getClass().getName().hashCode();
         hash = hash * 31 + (this.a == null?0:this.a.hashCode());
         hash = hash * 31 + (this.b == null?0:this.b.hashCode());
         hash = hash * 31 + Arrays.hashCode(this.c);
         return hash;
      }
   }
}
