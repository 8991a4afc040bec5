/*
 * Holds three scalar fields, two of which accept only small codes, and writes, sizes, reads and
 * compares them on the same pattern as the neighbouring classes. Zero-valued fields are neither
 * written nor counted, and a(in) loops over tags until it meets a zero tag or a tag that iy.a
 * declines.
 */
package com.google.android.gms.proto;

public final class ie extends iv {
    public int a;
    public long b;
    public int c;

    public ie() {
        b();
    }

    public ie b() {
        a = 0;
        b = 0;
        c = 0;
        V = -1;
        return this;
    }

    @Override
    public void a(io output) throws io.a_2 {
        if (a != 0) {
            output.a(1, a);
        }
        if (b != 0) {
            output.b(2, b);
        }
        if (c != 0) {
            output.a(3, c);
        }
        super.a(output);
    }

    @Override
    protected int a() {
        // Adds a term only for the nonzero fields that a(io) writes, so the size and the output
        // stay in step.
        int size = super.a();
        if (a != 0) {
            size += io.b(1, a);
        }
        if (b != 0) {
            size += io.d(2, b);
        }
        if (c != 0) {
            size += io.b(3, c);
        }
        return size;
    }

    public ie a(in input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Field 1 accepts 0..3 and field 3 accepts 0..2. An out-of-range value is
                // discarded and the field keeps its previous value, so tag 24 with value 5 leaves
                // c unchanged.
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
                // Field 2 is read as a long with no range check.
                case 16:
                    b = input.f();
                    break;
                case 24: {
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            c = value;
                            break;
                    }
                    break;
                }
                default:
                    if (!iy.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public iv b(in input) {
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (!(o instanceof ie)) {
                equal = false;
            } else {
                ie e = (ie) o;
                if (a != e.a) {
                    equal = false;
                } else if (b != e.b) {
                    equal = false;
                } else if (c != e.c) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // 527 is 17*31, and the long b is folded to an int by XOR-ing its high and low halves
        // before it is mixed in.
        return (((getClass().getName().hashCode() + 527) * 31
                + a) * 31
                + (int) (b ^ (b >>> 32))) * 31
                + c;
    }
}
