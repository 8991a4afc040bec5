/*
 * Message with no fields of its own: a(in) reads tags until 0 or until super.a(input, tag) returns
 * false, and b() clears U and sets V to -1.
 */
package com.google.android.gms.proto;

public final class hu extends ip<hu> {
   public hu() {
      this.b();
   }

   public hu a(in input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         default:
            if(!super.a(input, tag)) {
               return this;
            }
         }
      }
   }

   public hu b() {
      this.U = null;
      this.V = -1;
      return this;
   }

   @Override
   public iv b(in input) {
      return this.a(input);
   }
}
