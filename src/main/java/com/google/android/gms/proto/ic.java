/*
 * Holds eight scalar fields, numbered 1 to 8, and converts them to and from a tagged stream. b()
 * resets every field to zero, a(io) writes each field that is not zero, a() adds up the size of
 * those same fields, and a(in) reads tags until it meets a zero tag or an unhandled tag that iy.a
 * refuses. The write and size methods test the same conditions in the same field order, so the
 * size matches what a(io) emits. Each tag in a(in) is the field number times eight plus a wire
 * type: field 1 is 8, and field 6 is 6*8+1 = 49. equals and hashCode cover all eight fields.
 */
package com.google.android.gms.proto;

public final class ic extends iv {
    public int a;
    public int b;
    public long c;
    public int d;
    public int e;
    public double f;
    public double g;
    public long h;

    public ic() {
        // The constructor relies on b() for its defaults, so a new instance starts in the same
        // state as a cleared one.
        b();
    }

    public ic b() {
        a = 0;
        b = 0;
        c = 0;
        d = 0;
        e = 0;
        f = 0.0;
        g = 0.0;
        h = 0;
        // Along with the fields, b() sets the inherited V to -1, and it returns this so a reset
        // can be chained.
        V = -1;
        return this;
    }

    @Override
    public void a(io output) throws io.a_2 {
        if (a != 0) {
            output.a(1, a);
        }
        if (b != 0) {
            output.a(2, b);
        }
        // The long fields c and h are written through output.b and sized with io.d, while the int
        // fields use output.a and io.b.
        if (c != 0) {
            output.b(3, c);
        }
        if (d != 0) {
            output.a(4, d);
        }
        if (e != 0) {
            output.a(5, e);
        }
        // Comparing bit patterns instead of testing f != 0.0 means -0.0 is written, because its
        // bits differ from those of 0.0. Only positive zero is skipped.
        if (Double.doubleToLongBits(f) != Double.doubleToLongBits(0.0)) {
            output.a(6, f);
        }
        if (Double.doubleToLongBits(g) != Double.doubleToLongBits(0.0)) {
            output.a(7, g);
        }
        if (h != 0) {
            output.b(8, h);
        }
        super.a(output);
    }

    @Override
    protected int a() {
        // Starts from the inherited size and adds one term per field under the same conditions as
        // a(io), so the two methods must be changed together.
        int size = super.a();
        if (a != 0) {
            size += io.b(1, a);
        }
        if (b != 0) {
            size += io.b(2, b);
        }
        if (c != 0) {
            size += io.d(3, c);
        }
        if (d != 0) {
            size += io.b(4, d);
        }
        if (e != 0) {
            size += io.b(5, e);
        }
        if (Double.doubleToLongBits(f) != Double.doubleToLongBits(0.0)) {
            size += io.b(6, f);
        }
        if (Double.doubleToLongBits(g) != Double.doubleToLongBits(0.0)) {
            size += io.b(7, g);
        }
        if (h != 0) {
            size += io.d(8, h);
        }
        return size;
    }

    public ic a(in input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1. Values outside 0..3 are dropped and a keeps its previous
                // value, so reading 7 leaves a as it was.
                case 8: {
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            a = value;
                            break;
                    }
                    break;
                }
                // Field 2 accepts only 0 or 1, and other values are ignored the same way.
                case 16: {
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                            b = value;
                            break;
                    }
                    break;
                }
                // Fields 3 and 8 are longs read with input.f. Fields 4 and 5 take any int with no
                // range check, unlike fields 1 and 2.
                case 24:
                    c = input.f();
                    break;
                case 32:
                    d = input.g();
                    break;
                case 40:
                    e = input.g();
                    break;
                // Tags 49 and 57 carry wire type 1 for fields 6 and 7, matching the doubles
                // written by output.a(6, f) and output.a(7, g).
                case 49:
                    f = input.c();
                    break;
                case 57:
                    g = input.c();
                    break;
                case 64:
                    h = input.f();
                    break;
                default:
                    // Any other tag is passed to iy.a. When iy.a returns false, parsing stops and
                    // the partly filled message is returned.
                    if (!iy.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public iv b(in input) {
        // Bridges the inherited signature to the typed reader, so a caller holding an iv gets the
        // same parsing.
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (!(o instanceof ic)) {
                equal = false;
            } else {
                ic record = (ic) o;
                if (a != record.a) {
                    equal = false;
                } else if (b != record.b) {
                    equal = false;
                } else if (c != record.c) {
                    equal = false;
                } else if (d != record.d) {
                    equal = false;
                } else if (e != record.e) {
                    equal = false;
                } else if (Double.doubleToLongBits(f) != Double.doubleToLongBits(record.f)) {
                    equal = false;
                } else if (Double.doubleToLongBits(g) != Double.doubleToLongBits(record.g)) {
                    equal = false;
                } else if (h != record.h) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Starts from the class name's hash plus 527 (17*31) and folds in each field with factor
        // 31. Longs and double bits are reduced to an int by XOR-ing their upper and lower halves,
        // which matches the bitwise equality used in equals.
        return ((((((((getClass().getName().hashCode() + 527) * 31
                + a) * 31
                + b) * 31
                + (int) (c ^ (c >>> 32))) * 31
                + d) * 31
                + e) * 31
                + (int) (Double.doubleToLongBits(f) ^ (Double.doubleToLongBits(f) >>> 32))) * 31
                + (int) (Double.doubleToLongBits(g) ^ (Double.doubleToLongBits(g) >>> 32))) * 31
                + (int) (h ^ (h >>> 32));
    }
}
