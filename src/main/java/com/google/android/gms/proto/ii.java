/*
 * Holds two enum-like ints and a long, and turns them into and out of tagged wire form. a() and
 * a(io) each skip any field that is 0, so the two must test the same conditions. The reader keeps
 * a only for values 0 to 3 and c only for 0 to 2; any other value is dropped and the old one kept.
 * equals and hashCode use all three fields.
 */
package com.google.android.gms.proto;

public final class ii extends iv {
    public int a;
    public long b;
    public int c;

    public ii() {
        b();
    }

    @Override
    protected int a() {
        int size = super.a();
        if (this.a != 0) {
            size += io.b(1, this.a);
        }
        if (this.b != 0) {
            size += io.d(2, this.b);
        }
        if (this.c != 0) {
            return size + io.b(3, this.c);
        }
        return size;
    }

    /**
     * Loops until tag 0, or until iy.a returns false for an unknown tag. A field that appears
     * again overwrites the earlier value.
     */
    public ii a(in input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.a = value;
                            break;
                        default:
                            break;
                    }
                    break;
                // Field 2 is read as a long (wire type 0).
                case 16:
                    this.b = input.f();
                    break;
                case 24:
                    value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.c = value;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    if (!iy.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void a(io output) throws io.a_2 {
        if (this.a != 0) {
            output.a(1, this.a);
        }
        if (this.b != 0) {
            output.b(2, this.b);
        }
        if (this.c != 0) {
            output.a(3, this.c);
        }
        super.a(output);
    }

    /**
     * Sets every field back to 0, the value that a() and a(io) skip.
     */
    public ii b() {
        this.a = 0;
        this.b = 0;
        this.c = 0;
        this.V = -1;
        return this;
    }

    @Override
    public iv b(in input) {
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ii)) {
            return false;
        }
        ii other = (ii) o;
        if (this.a != other.a || this.b != other.b || this.c != other.c) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 527 is 17 × 31. The long is reduced to an int by XOR of its two halves before it is
        // mixed in.
        return ((((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + ((int) (this.b ^ (this.b >>> 32)))) * 31) + this.c;
    }
}
