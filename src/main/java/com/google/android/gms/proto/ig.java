/*
 * Holds an enum-like int, two doubles, a long and a repeated int list, and turns them into and out
 * of tagged wire form. The constructor calls b() so that a fresh instance starts at the defaults.
 * The size method a(), the writer a(io) and the reader a(in) must agree field by field: each
 * scalar is left out when it equals its default, and e is written as one tag-5 entry per element.
 * equals and hashCode cover all five fields and compare doubles by bit pattern.
 */
package com.google.android.gms.proto;

public final class ig extends iv {
    /**
     * Set by the reader only for values 0 to 6. Any other value read for tag 8 is dropped, and the
     * previous value stays.
     */
    public int a;
    public double b;
    public double c;
    public long d;
    /**
     * b() sets this to iy.a rather than null. The reader keeps only elements from 0 to 4.
     */
    public int[] e;

    public ig() {
        b();
    }

    @Override
    protected int a() {
        // Serves later as the index over e.
        int i = 0;
        int size = super.a();
        if (this.a != 0) {
            size += io.b(1, this.a);
        }
        // Because the test compares bit patterns, only +0.0 is skipped. A value of -0.0 or NaN is
        // sized and written.
        if (Double.doubleToLongBits(this.b) != Double.doubleToLongBits(0.0d)) {
            size += io.b(2, this.b);
        }
        if (Double.doubleToLongBits(this.c) != Double.doubleToLongBits(0.0d)) {
            size += io.b(3, this.c);
        }
        if (this.d != 0) {
            size += io.d(4, this.d);
        }
        // A null or empty list adds nothing, so the method returns the size of the scalar fields
        // alone.
        if (this.e == null || this.e.length <= 0) {
            return size;
        }
        int dataSize = 0;
        while (i < this.e.length) {
            int element = this.e[i];
            element = io.b(element);
            dataSize += element;
            i++;
        }
        // dataSize sums io.b over the elements. Each element also has its own tag, and tag 40
        // (field 5, wire type 0) takes one byte, so one byte per element is added. For example, e
        // = {1, 3} adds the two io.b values plus 2.
        return (size + dataSize) + (this.e.length * 1);
    }

    /**
     * Reads until tag 0, or until iy.a returns false for an unknown tag, and returns this. A
     * scalar field seen again overwrites the old value; field 5 appends to e.
     */
    public ig a(in input) {
        while (true) {
            int tag = input.a();
            int element;
            int length;
            int[] newArray;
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
                        case 4:
                        case 5:
                        case 6:
                            this.a = value;
                            break;
                        default:
                            break;
                    }
                    break;
                // Tags 17 and 25 are fields 2 and 3 with wire type 1, the 64-bit form that doubles
                // use.
                case 17:
                    this.b = input.c();
                    break;
                case 25:
                    this.c = input.c();
                    break;
                case 32:
                    this.d = input.f();
                    break;
                // This is the unpacked form of field 5. iy.b supplies how many consecutive entries
                // to take, and only values 0 to 4 are kept, so count can end up below arrayLength.
                case 40:
                    int arrayLength = iy.b(input, 40);
                    int[] values = new int[arrayLength];
                    int i = 0;
                    int count = 0;
                    while (i < arrayLength) {
                        // The outer loop has already read the first entry's tag, so only the later
                        // entries consume a tag here.
                        if (i != 0) {
                            input.a();
                        }
                        element = input.g();
                        switch (element) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                length = count + 1;
                                values[count] = element;
                                break;
                            default:
                                length = count;
                                break;
                        }
                        i++;
                        count = length;
                    }
                    // If no valid value was read, e is left untouched.
                    if (count != 0) {
                        element = this.e == null ? 0 : this.e.length;
                        // values can be used as-is only when e was empty and every entry was
                        // valid. Otherwise the kept values are appended after the old ones. For
                        // example, e = {2} followed by a read of {1, 9, 4} gives count 2 and e =
                        // {2, 1, 4}.
                        if (element != 0 || count != arrayLength) {
                            newArray = new int[(element + count)];
                            if (element != 0) {
                                System.arraycopy(this.e, 0, newArray, 0, element);
                            }
                            System.arraycopy(values, 0, newArray, element, count);
                            this.e = newArray;
                            break;
                        }
                        this.e = values;
                        break;
                    }
                    break;
                // Tag 42 is the packed form of field 5 (wire type 2). The block is read in two
                // passes because the number of valid entries isn't known in advance.
                case 42:
                    int limit = input.c(input.l());
                    // Saved and passed to input.e before the second pass, so that pass reads the
                    // same block again.
                    int arrayLimit = input.r();
                    length = 0;
                    // The first pass only counts the values from 0 to 4.
                    while (input.p() > 0) {
                        switch (input.g()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                length++;
                                break;
                            default:
                                break;
                        }
                    }
                    // When nothing in the block is valid, e is kept and the block is not read a
                    // second time.
                    if (length != 0) {
                        element = this.e == null ? 0 : this.e.length;
                        newArray = new int[(length + element)];
                        if (element != 0) {
                            System.arraycopy(this.e, 0, newArray, 0, element);
                        }
                        input.e(arrayLimit);
                        // The second pass stores the valid values after the old elements, and
                        // element serves as the write index.
                        while (input.p() > 0) {
                            value = input.g();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    length = element + 1;
                                    newArray[element] = value;
                                    element = length;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.e = newArray;
                    }
                    // limit, taken from input.c before both passes, is handed back to input.d once
                    // the block is done.
                    input.d(limit);
                    break;
                default:
                    // Unknown tags go to iy.a. If it returns false, parsing stops and keeps what
                    // has been read so far.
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
        if (Double.doubleToLongBits(this.b) != Double.doubleToLongBits(0.0d)) {
            output.a(2, this.b);
        }
        if (Double.doubleToLongBits(this.c) != Double.doubleToLongBits(0.0d)) {
            output.a(3, this.c);
        }
        if (this.d != 0) {
            output.b(4, this.d);
        }
        // Writes one tag-5 entry per element, which matches the one tag byte per element counted
        // in a().
        if (this.e != null && this.e.length > 0) {
            for (int element : this.e) {
                output.a(5, element);
            }
        }
        // The superclass output comes after field 5.
        super.a(output);
    }

    /**
     * Restores the defaults that a() and a(io) test against, sets e to the shared iy.a array and
     * sets V to -1. It returns this.
     */
    public ig b() {
        this.a = 0;
        this.b = 0.0d;
        this.c = 0.0d;
        this.d = 0;
        this.e = iy.a;
        this.V = -1;
        return this;
    }

    /**
     * Routes the iv-typed reader to the typed a(in).
     */
    @Override
    public iv b(in input) {
        return a(input);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ig)) {
            return false;
        }
        ig other = (ig) o;
        // it.a compares the e arrays. Because doubles are compared by bits, NaN equals NaN and 0.0
        // differs from -0.0.
        if (this.a != other.a || Double.doubleToLongBits(this.b) != Double.doubleToLongBits(other.b) || Double.doubleToLongBits(this.c) != Double.doubleToLongBits(other.c) || this.d != other.d || !it.a(this.e, other.e)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the hash of the class name plus 527 (17 × 31), then folds in each field that
        // equals compares, multiplying by 31 each time.
        int hashCode = ((getClass().getName().hashCode() + 527) * 31) + this.a;
        long temp = Double.doubleToLongBits(this.b);
        // Each long, and each double's bit pattern, is reduced to an int by XOR of its high and
        // low 32 bits.
        hashCode = (hashCode * 31) + ((int) (temp ^ (temp >>> 32)));
        temp = Double.doubleToLongBits(this.c);
        hashCode = (((hashCode * 31) + ((int) (temp ^ (temp >>> 32)))) * 31) + ((int) (this.d ^ (this.d >>> 32)));
        return (hashCode * 31) + it.a(this.e);
    }
}
