/*
 * Models a recursive message: an int a held to 0–15, a repeated list b of hv itself and thirteen
 * optional nested messages, one for each field 3 through 15. a(in) decodes tags, creating each
 * nested message on first sight and appending to b; a(io) writes non-default fields in field
 * order, and a() sums the sizes of the same fields, so the three must stay aligned. c() resets
 * everything, and equals and hashCode cover all fifteen fields.
 */
package com.google.android.gms.proto;

public final class hv extends iv {
   /**
    * Zero-length array handed out by b() to every caller; volatile and the second null check under
    * the lock on it.c keep it from being created more than once.
    */
   private static volatile hv[] p;
   public int a;
   /**
    * Field 2; c() sets it to the shared empty array rather than null, and decoding appends to it.
    */
   public hv[] b;
   public il c;
   public ic d;
   public if_ e;
   public hq f;
   public ii g;
   public ig h;
   public ie i;
   public hr j;
   public hs k;
   public id l;
   public ij m;
   public im n;
   public hy o;

   public static hv[] b() {
      if(p == null) {
         synchronized(it.c) {
            if(p == null) {
               p = new hv[0];
            }
         }
      }

      return p;
   }

   /**
    * Delegates to c(), so a new hv starts with a at 0, b empty and every nested field null.
    */
   public hv() {
      this.c();
   }

   public static hv a(byte[] data) {
      // Passes a fresh hv and the bytes to iv.a and returns that call's result.
      return iv.a(new hv(), data);
   }

   @Override
   protected int a() {
      int size = super.a();
      if(this.a != 0) {
         size += io.b(1, this.a);
      }

      if(this.b != null && this.b.length > 0) {
         for(int first = 0; first < this.b.length; ++first) {
            hv second = this.b[first];
            if(second != null) {
               size += io.c(2, second);
            }
         }
      }

      if(this.c != null) {
         size += io.c(3, this.c);
      }

      if(this.d != null) {
         size += io.c(4, this.d);
      }

      if(this.e != null) {
         size += io.c(5, this.e);
      }

      if(this.f != null) {
         size += io.c(6, this.f);
      }

      if(this.g != null) {
         size += io.c(7, this.g);
      }

      if(this.h != null) {
         size += io.c(8, this.h);
      }

      if(this.i != null) {
         size += io.c(9, this.i);
      }

      if(this.j != null) {
         size += io.c(10, this.j);
      }

      if(this.k != null) {
         size += io.c(11, this.k);
      }

      if(this.l != null) {
         size += io.c(12, this.l);
      }

      if(this.m != null) {
         size += io.c(13, this.m);
      }

      if(this.n != null) {
         size += io.c(14, this.n);
      }

      if(this.o != null) {
         size += io.c(15, this.o);
      }

      return size;
   }

   public hv a(in input) {
      while(true) {
         int tag = input.a();
         // Case labels are field number times eight plus wire type: 8 is field 1 as a varint, and
         // 18 through 122 are fields 2 to 15 length-delimited, for example 122 = 15 × 8 + 2.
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
               // Only 0–15 are stored; other values fall through to the break and a is left
               // unchanged.
               this.a = value;
            default:
               break;
            }
            break;
         case 18:
            // Merges into b: with b empty and arrayLength 2, newArray has 2 slots, slot 0 is read
            // in the loop, input.a() is called once with its result discarded, and slot 1 is read
            // after the loop, leaving the next tag for the loop head.
            int arrayLength = iy.b(input, 18);
            int i = this.b == null?0:this.b.length;
            hv[] newArray = new hv[arrayLength + i];
            if(i != 0) {
               System.arraycopy(this.b, 0, newArray, 0, i);
            }

            while(i < newArray.length - 1) {
               newArray[i] = new hv();
               input.a(newArray[i]);
               input.a();
               ++i;
            }

            newArray[i] = new hv();
            input.a(newArray[i]);
            this.b = newArray;
            break;
         case 26:
            // Created only when null, so repeated occurrences of a field read into the same nested
            // object; the same pattern repeats for every nested field through 15.
            if(this.c == null) {
               this.c = new il();
            }

            input.a(this.c);
            break;
         case 34:
            if(this.d == null) {
               this.d = new ic();
            }

            input.a(this.d);
            break;
         case 42:
            if(this.e == null) {
               this.e = new if_();
            }

            input.a(this.e);
            break;
         case 50:
            if(this.f == null) {
               this.f = new hq();
            }

            input.a(this.f);
            break;
         case 58:
            if(this.g == null) {
               this.g = new ii();
            }

            input.a(this.g);
            break;
         case 66:
            if(this.h == null) {
               this.h = new ig();
            }

            input.a(this.h);
            break;
         case 74:
            if(this.i == null) {
               this.i = new ie();
            }

            input.a(this.i);
            break;
         case 82:
            if(this.j == null) {
               this.j = new hr();
            }

            input.a(this.j);
            break;
         case 90:
            if(this.k == null) {
               this.k = new hs();
            }

            input.a(this.k);
            break;
         case 98:
            if(this.l == null) {
               this.l = new id();
            }

            input.a(this.l);
            break;
         case 106:
            if(this.m == null) {
               this.m = new ij();
            }

            input.a(this.m);
            break;
         case 114:
            if(this.n == null) {
               this.n = new im();
            }

            input.a(this.n);
            break;
         case 122:
            if(this.o == null) {
               this.o = new hy();
            }

            input.a(this.o);
            break;
         default:
            // Unknown tags go to iy.a; a false result ends the read with the fields gathered so
            // far.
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

      if(this.b != null && this.b.length > 0) {
         for(int first = 0; first < this.b.length; ++first) {
            hv second = this.b[first];
            if(second != null) {
               output.a(2, second);
            }
         }
      }

      if(this.c != null) {
         output.a(3, this.c);
      }

      if(this.d != null) {
         output.a(4, this.d);
      }

      if(this.e != null) {
         output.a(5, this.e);
      }

      if(this.f != null) {
         output.a(6, this.f);
      }

      if(this.g != null) {
         output.a(7, this.g);
      }

      if(this.h != null) {
         output.a(8, this.h);
      }

      if(this.i != null) {
         output.a(9, this.i);
      }

      if(this.j != null) {
         output.a(10, this.j);
      }

      if(this.k != null) {
         output.a(11, this.k);
      }

      if(this.l != null) {
         output.a(12, this.l);
      }

      if(this.m != null) {
         output.a(13, this.m);
      }

      if(this.n != null) {
         output.a(14, this.n);
      }

      if(this.o != null) {
         output.a(15, this.o);
      }

      super.a(output);
   }

   @Override
   public iv b(in input) {
      return this.a(input);
   }

   public hv c() {
      // Resets all fields and returns this; b gets the array from the static b(), so every reset
      // hv shares that one empty instance.
      this.a = 0;
      this.b = b();
      this.c = null;
      this.d = null;
      this.e = null;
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
      this.V = -1;
      return this;
   }

   @Override
   public boolean equals(Object o) {
      if(o == this) {
         return true;
      } else if(!(o instanceof hv)) {
         return false;
      } else {
         hv other = (hv)o;
         if(this.a != other.a) {
            return false;
         } else if(!it.a(this.b, other.b)) {
            return false;
         } else {
            // This null-aware comparison repeats for each field c through o in field order, and
            // the first mismatch returns false.
            if(this.c == null) {
               if(other.c != null) {
                  return false;
               }
            } else if(!this.c.equals(other.c)) {
               return false;
            }

            if(this.d == null) {
               if(other.d != null) {
                  return false;
               }
            } else if(!this.d.equals(other.d)) {
               return false;
            }

            if(this.e == null) {
               if(other.e != null) {
                  return false;
               }
            } else if(!this.e.equals(other.e)) {
               return false;
            }

            if(this.f == null) {
               if(other.f != null) {
                  return false;
               }
            } else if(!this.f.equals(other.f)) {
               return false;
            }

            if(this.g == null) {
               if(other.g != null) {
                  return false;
               }
            } else if(!this.g.equals(other.g)) {
               return false;
            }

            if(this.h == null) {
               if(other.h != null) {
                  return false;
               }
            } else if(!this.h.equals(other.h)) {
               return false;
            }

            if(this.i == null) {
               if(other.i != null) {
                  return false;
               }
            } else if(!this.i.equals(other.i)) {
               return false;
            }

            if(this.j == null) {
               if(other.j != null) {
                  return false;
               }
            } else if(!this.j.equals(other.j)) {
               return false;
            }

            if(this.k == null) {
               if(other.k != null) {
                  return false;
               }
            } else if(!this.k.equals(other.k)) {
               return false;
            }

            if(this.l == null) {
               if(other.l != null) {
                  return false;
               }
            } else if(!this.l.equals(other.l)) {
               return false;
            }

            if(this.m == null) {
               if(other.m != null) {
                  return false;
               }
            } else if(!this.m.equals(other.m)) {
               return false;
            }

            if(this.n == null) {
               if(other.n != null) {
                  return false;
               }
            } else if(!this.n.equals(other.n)) {
               return false;
            }

            if(this.o == null) {
               if(other.o != null) {
                  return false;
               }
            } else if(!this.o.equals(other.o)) {
               return false;
            }

            // Reached only when all fifteen fields match.
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      byte result = 17;
      // Seeded with 17 and the class-name hash; each field then enters as hash * 31 + its part,
      // with 0 for a null nested message, so with a at 0 and every nested field null only the name
      // hash and it.a(b) shape the result.
      int hash = result * 31 + this.getClass().getName().hashCode();
      hash = hash * 31 + this.a;
      hash = hash * 31 + it.a(this.b);
      hash = hash * 31 + (this.c == null?0:this.c.hashCode());
      hash = hash * 31 + (this.d == null?0:this.d.hashCode());
      hash = hash * 31 + (this.e == null?0:this.e.hashCode());
      hash = hash * 31 + (this.f == null?0:this.f.hashCode());
      hash = hash * 31 + (this.g == null?0:this.g.hashCode());
      hash = hash * 31 + (this.h == null?0:this.h.hashCode());
      hash = hash * 31 + (this.i == null?0:this.i.hashCode());
      hash = hash * 31 + (this.j == null?0:this.j.hashCode());
      hash = hash * 31 + (this.k == null?0:this.k.hashCode());
      hash = hash * 31 + (this.l == null?0:this.l.hashCode());
      hash = hash * 31 + (this.m == null?0:this.m.hashCode());
      hash = hash * 31 + (this.n == null?0:this.n.hashCode());
      hash = hash * 31 + (this.o == null?0:this.o.hashCode());
      return hash;
   }
}
