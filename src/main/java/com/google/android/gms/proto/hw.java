/*
 * Models a message with two longs, an int and two strings as fields 1 to 5, with size, decode and
 * write kept in step on the same default checks; tags outside these go to the superclass.
 */
package com.google.android.gms.proto;

public final class hw extends ip<hw> {
   public long a;
   public long b;
   public int c;
   public String d;
   public String e;

   public hw() {
      this.b();
   }

   @Override
   protected int a() {
      int size = super.a();
      if(this.a != 0L) {
         size += io.d(1, this.a);
      }

      if(this.b != 0L) {
         size += io.d(2, this.b);
      }

      if(this.c != 0) {
         size += io.b(3, this.c);
      }

      // d and e must not be null because equals is called on them; b() starts them as "".
      if(!this.d.equals("")) {
         size += io.b(4, this.d);
      }

      if(!this.e.equals("")) {
         size += io.b(5, this.e);
      }

      return size;
   }

   public hw a(in input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.a = input.f();
            break;
         case 16:
            this.b = input.f();
            break;
         case 24:
            // Unlike the range-checked ints in the other messages, c stores any value read.
            this.c = input.g();
            break;
         case 34:
            this.d = input.i();
            break;
         case 42:
            this.e = input.i();
            break;
         default:
            if(!super.a(input, tag)) {
               return this;
            }
         }
      }
   }

   @Override
   public void a(io output) throws io.a_2 {
      if(this.a != 0L) {
         output.b(1, this.a);
      }

      if(this.b != 0L) {
         output.b(2, this.b);
      }

      if(this.c != 0) {
         output.a(3, this.c);
      }

      if(!this.d.equals("")) {
         output.a(4, this.d);
      }

      if(!this.e.equals("")) {
         output.a(5, this.e);
      }

      super.a(output);
   }

   /**
    * Zeroes both longs and c, empties the strings, clears U and sets V to -1; the constructor
    * depends on it for every starting value.
    */
   public hw b() {
      this.a = 0L;
      this.b = 0L;
      this.c = 0;
      this.d = "";
      this.e = "";
      this.U = null;
      this.V = -1;
      return this;
   }

   @Override
   public iv b(in input) {
      return this.a(input);
   }
}
