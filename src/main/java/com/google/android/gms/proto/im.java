/*
 * Holds an enum-like int, a long, a float and a plain int, and turns them into and out of tagged
 * wire form. a() and a(io) skip each field at its zero default. The float is compared by bit
 * pattern, so -0.0f counts as set. The reader keeps a only for values 0 to 3, while d takes any
 * int. equals and hashCode cover all four fields and use the float's int bits.
 */
package com.google.android.gms.proto;

public final class im extends iv {
    public int a;
    public long b;
    public float c;
    public int d;

    public im() {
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
        // The test compares bits, so -0.0f and NaN differ from 0.0f and are sized and written.
        if (Float.floatToIntBits(this.c) != Float.floatToIntBits(0.0f)) {
            size += io.b(3, this.c);
        }
        if (this.d != 0) {
            return size + io.b(4, this.d);
        }
        return size;
    }

    public im a(in input) {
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
                case 16:
                    this.b = input.f();
                    break;
                // Tag 29 is field 3 with wire type 5, the 32-bit form that floats use.
                case 29:
                    this.c = input.d();
                    break;
                // Field 4 accepts any value, unlike the range check on field 1.
                case 32:
                    this.d = input.g();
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
        if (Float.floatToIntBits(this.c) != Float.floatToIntBits(0.0f)) {
            output.a(3, this.c);
        }
        if (this.d != 0) {
            output.a(4, this.d);
        }
        super.a(output);
    }

    /**
     * Sets every field back to the zero that a() and a(io) skip, and sets V to -1.
     */
    public im b() {
        this.a = 0;
        this.b = 0;
        this.c = 0.0f;
        this.d = 0;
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
        if (!(o instanceof im)) {
            return false;
        }
        im other = (im) o;
        // Because floatToIntBits is compared, NaN equals NaN and 0.0f differs from -0.0f.
        if (this.a != other.a || this.b != other.b || Float.floatToIntBits(this.c) != Float.floatToIntBits(other.c) || this.d != other.d) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The float enters the hash through its int bits, so the hash agrees with equals.
        return ((((((((getClass().getName().hashCode() + 527) * 31) + this.a) * 31) + ((int) (this.b ^ (this.b >>> 32)))) * 31) + Float.floatToIntBits(this.c)) * 31) + this.d;
    }
}
