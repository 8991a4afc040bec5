/*
 * Models a message with fields 1, 2 and 4 to 10: a string, three range-checked ints, nested hw,
 * ik, hu and ib messages and a repeated string list i. a(in) decodes tag by tag, a(io) writes
 * non-default fields in field order and a() sums the sizes of the same fields, so the three must
 * change together. Tags none of the cases match, field 3 included, go to the superclass's a(input,
 * tag).
 */
package com.google.android.gms.proto;

public final class ht extends ip<ht> {
   public static final iq<Object, ht> a = iq.a(11, ht.class, 855033290L);
   private static final ht[] k;
   public String b;
   public hw c;
   public int d;
   public int e;
   public int f;
   public ik g;
   public hu h;
   public String[] i;
   public ib j;

   static {
      k = new ht[0];
   }

   public ht() {
      this.b();
   }

   @Override
   protected int a() {
      int size = super.a();
      // b must not be null because equals is called on it; b() starts it as "".
      if(!this.b.equals("")) {
         size += io.b(1, this.b);
      }

      if(this.c != null) {
         size += io.c(2, this.c);
      }

      if(this.d != 0) {
         size += io.b(4, this.d);
      }

      if(this.e != 0) {
         size += io.b(5, this.e);
      }

      if(this.f != 0) {
         size += io.b(6, this.f);
      }

      if(this.g != null) {
         size += io.c(7, this.g);
      }

      if(this.h != null) {
         size += io.c(8, this.h);
      }

      if(this.i != null && this.i.length > 0) {
         // Elements of i are sized without a field number: each non-null element adds
         // io.b(element) plus 1 for its tag, since tag 74 (field 9, wire type 2) fits in one byte.
         // Two non-null strings therefore add their two sizes plus 2.
         int dataSize = 0;
         int dataCount = 0;

         for(int label = 0; label < this.i.length; ++label) {
            String element = this.i[label];
            if(element != null) {
               ++dataCount;
               dataSize += io.b(element);
            }
         }

         size += dataSize;
         size += 1 * dataCount;
      }

      if(this.j != null) {
         size += io.c(10, this.j);
      }

      return size;
   }

   public ht a(in input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.b = input.i();
            break;
         case 18:
            // Nested messages are created only when absent, so a second occurrence of tag 18 is
            // read into the existing hw instead of replacing it; g, h and j follow the same
            // pattern.
            if(this.c == null) {
               this.c = new hw();
            }

            input.a(this.c);
            break;
         case 32:
            // d keeps only 0–10; any other value is dropped and d keeps its prior value.
            int value = input.g();
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
               this.d = value;
            default:
               break;
            }
            break;
         case 40:
            // value is the variable declared under case 32, reused because all cases share one
            // switch scope. e accepts 0–36, 10000–10007 and 99999, and f below accepts 0–3;
            // anything else is ignored.
            value = input.g();
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 10000:
            case 10001:
            case 10002:
            case 10003:
            case 10004:
            case 10005:
            case 10006:
            case 10007:
            case 99999:
               this.e = value;
            default:
               break;
            }
            break;
         case 48:
            value = input.g();
            switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
               this.f = value;
            default:
               break;
            }
            break;
         case 58:
            if(this.g == null) {
               this.g = new ik();
            }

            input.a(this.g);
            break;
         case 66:
            if(this.h == null) {
               this.h = new hu();
            }

            input.a(this.h);
            break;
         case 74:
            // Appends to i the same way hs does for its list: existing strings first, then the new
            // ones, with input.a() called between them but not after the last.
            int arrayLength = iy.b(input, 74);
            int i = this.i == null?0:this.i.length;
            String[] newArray = new String[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.i, 0, newArray, 0, i);
            }

            while(i < newArray.length - 1) {
               newArray[i] = input.i();
               input.a();
               ++i;
            }

            newArray[i] = input.i();
            this.i = newArray;
            break;
         case 82:
            if(this.j == null) {
               this.j = new ib();
            }

            input.a(this.j);
            break;
         default:
            // A false result from the superclass ends the read and returns the fields gathered so
            // far.
            if(!super.a(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public void a(io output) throws io.a_2 {
      if(!this.b.equals("")) {
         output.a(1, this.b);
      }

      if(this.c != null) {
         output.a(2, this.c);
      }

      if(this.d != 0) {
         output.a(4, this.d);
      }

      if(this.e != 0) {
         output.a(5, this.e);
      }

      if(this.f != 0) {
         output.a(6, this.f);
      }

      if(this.g != null) {
         output.a(7, this.g);
      }

      if(this.h != null) {
         output.a(8, this.h);
      }

      if(this.i != null && this.i.length > 0) {
         for(int label = 0; label < this.i.length; ++label) {
            String element = this.i[label];
            if(element != null) {
               output.a(9, element);
            }
         }
      }

      if(this.j != null) {
         output.a(10, this.j);
      }

      super.a(output);
   }

   /**
    * Besides the fields, clears U and sets V to -1; the constructor relies on this to start b as
    * "" and i as iy.f.
    */
   public ht b() {
      this.b = "";
      this.c = null;
      this.d = 0;
      this.e = 0;
      this.f = 0;
      this.g = null;
      this.h = null;
      this.i = iy.f;
      this.j = null;
      this.U = null;
      this.V = -1;
      return this;
   }

   @Override
   public iv b(in input) {
      return this.a(input);
   }

   public static ht a(byte[] data) {
      return iv.a(new ht(), data);
   }
}
