/*
 * Holds two scalar fields and two int arrays of small codes, and reads and writes them as a tagged
 * stream on the same pattern as the sibling classes. Array fields are written as one tagged entry
 * per element. a(in), however, accepts each array either as repeated single entries (tags 24 and
 * 32) or as one length-prefixed block (tags 26 and 34). In both forms new values are appended to
 * whatever the array already holds. Values outside each field's accepted range are dropped while
 * reading, so repeated calls to a(in) accumulate array contents rather than replace them.
 */
package com.google.android.gms.proto;

public final class id extends iv {

    public int a;
    public long b;
    public int[] c;
    public int[] d;

    public id() {
        b();
    }

    public id b() {
        a = 0;
        b = 0;
        // Both arrays start as the shared iy.a rather than null. The null checks elsewhere still
        // cover a caller assigning null directly.
        c = iy.a;
        d = iy.a;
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
        // An empty or null array writes nothing. Otherwise each element gets its own field-3
        // entry, including zero values, unlike the scalar fields, which skip zero.
        if (c != null && c.length > 0) {
            for (int i = 0; i < c.length; i++) {
                output.a(3, c[i]);
            }
        }
        if (d != null && d.length > 0) {
            for (int i = 0; i < d.length; i++) {
                output.a(4, d[i]);
            }
        }
        super.a(output);
    }

    @Override
    protected int a() {
        int size = super.a();
        int index;
        int dataSize;
        if (a != 0) {
            size += io.b(1, a);
        }
        if (b != 0) {
            size += io.d(2, b);
        }
        // The size of each array is the per-element sum from io.b plus c.length * 1, one byte per
        // element for its tag; tag 24 is below 128, so it fits in a single byte. If io.b gave 1
        // for each of three elements, the array would add 3 + 3 = 6.
        if (c != null && c.length > 0) {
            dataSize = 0;
            for (index = 0; index < c.length; index++) {
                dataSize += io.b(c[index]);
            }
            size = (size + dataSize) + (c.length * 1);
        }
        if (d != null && d.length > 0) {
            dataSize = 0;
            for (index = 0; index < d.length; index++) {
                dataSize += io.b(d[index]);
            }
            size = (size + dataSize) + (d.length * 1);
        }
        return size;
    }

    public id a(in input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Field 1 keeps only codes 0..6, and any other value leaves a unchanged.
                case 8: {
                    int value = input.g();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            a = value;
                            break;
                    }
                    break;
                }
                case 16:
                    b = input.f();
                    break;
                case 24: {
                    // unpacked: keep only values 0..3
                    int arrayLength = iy.b(input, 24);
                    int[] values = new int[arrayLength];
                    int accepted = 0;
                    // arrayLength is taken as the number of consecutive entries. The first value
                    // follows the tag already read, and each later value needs its own tag
                    // consumed by input.a() first. Rejected values leave trailing slots of values
                    // unused, so accepted, not arrayLength, is the valid count.
                    for (int i = 0; i < arrayLength; i++) {
                        if (i != 0) {
                            input.a();
                        }
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                values[accepted++] = value;
                                break;
                            default:
                                break;
                        }
                    }
                    if (accepted != 0) {
                        int length;
                        if (c == null) {
                            length = 0;
                        } else {
                            length = c.length;
                        }
                        // When c is empty and nothing was rejected, values is used directly.
                        // Otherwise a fresh array holds the old elements followed by the accepted
                        // ones. For example, c = {1} plus reads 2, 9, 3 gives accepted = 2 and c =
                        // {1, 2, 3}.
                        if (length == 0 && accepted == arrayLength) {
                            c = values;
                        } else {
                            int[] merged = new int[accepted + length];
                            if (length != 0) {
                                System.arraycopy(c, 0, merged, 0, length);
                            }
                            System.arraycopy(values, 0, merged, length, accepted);
                            c = merged;
                        }
                    }
                    break;
                }
                case 26: {
                    // packed: count accepted values, rewind, then copy them
                    int limit = input.c(input.l());
                    // startPos is saved so the block can be read twice: the first pass only counts
                    // accepted codes so that merged can be sized exactly, and the second pass
                    // copies them.
                    int startPos = input.r();
                    int accepted = 0;
                    while (input.p() > 0) {
                        switch (input.g()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                accepted++;
                                break;
                        }
                    }
                    // With no accepted codes there is no rewind and c keeps its old contents. The
                    // block has still been consumed by the counting pass.
                    if (accepted != 0) {
                        input.e(startPos);
                        int length;
                        if (c == null) {
                            length = 0;
                        } else {
                            length = c.length;
                        }
                        int[] merged = new int[(accepted + length)];
                        if (length != 0) {
                            System.arraycopy(c, 0, merged, 0, length);
                        }
                        while (input.p() > 0) {
                            int value = input.g();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    // The second pass applies the same 0..3 filter as the first,
                                    // so its writes fill merged exactly to its end.
                                    merged[length++] = value;
                                    break;
                            }
                        }
                        c = merged;
                    }
                    // Hands back the limit obtained from input.c, so reading continues after the
                    // block whether or not any code was accepted.
                    input.d(limit);
                    break;
                }
                case 32: {
                    // unpacked: keep only values 0..2
                    int arrayLength = iy.b(input, 32);
                    int[] values = new int[arrayLength];
                    int accepted = 0;
                    // Mirrors the tag-24 loop, but for field 4 and array d.
                    for (int i = 0; i < arrayLength; i++) {
                        if (i != 0) {
                            input.a();
                        }
                        int value = input.g();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                values[accepted++] = value;
                                break;
                            default:
                                break;
                        }
                    }
                    if (accepted != 0) {
                        int length;
                        if (d == null) {
                            length = 0;
                        } else {
                            length = d.length;
                        }
                        if (length == 0 && accepted == arrayLength) {
                            d = values;
                        } else {
                            int[] merged = new int[accepted + length];
                            if (length != 0) {
                                System.arraycopy(d, 0, merged, 0, length);
                            }
                            System.arraycopy(values, 0, merged, length, accepted);
                            d = merged;
                        }
                    }
                    break;
                }
                // Tag 34 is field 4 with wire type 2. The passes match tag 26 but write into d.
                case 34: {
                    // packed: count accepted values, rewind, then copy them
                    int limit = input.c(input.l());
                    int startPos = input.r();
                    int accepted = 0;
                    while (input.p() > 0) {
                        switch (input.g()) {
                            case 0:
                            case 1:
                            case 2:
                                accepted++;
                                break;
                            default:
                                break;
                        }
                    }
                    if (accepted != 0) {
                        input.e(startPos);
                        int length;
                        if (d == null) {
                            length = 0;
                        } else {
                            length = d.length;
                        }
                        int[] merged = new int[(accepted + length)];
                        if (length != 0) {
                            System.arraycopy(d, 0, merged, 0, length);
                        }
                        while (input.p() > 0) {
                            int value = input.g();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    merged[length++] = value;
                                    break;
                            }
                        }
                        d = merged;
                    }
                    input.d(limit);
                    break;
                }
                default:
                    // Unrecognised tags go to iy.a, and a false result ends parsing with whatever
                    // has been read so far.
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
            if (!(o instanceof id)) {
                equal = false;
            } else {
                id list = (id) o;
                if (a != list.a) {
                    equal = false;
                } else if (b != list.b) {
                    equal = false;
                } else if (!it.a(c, list.c)) {
                    equal = false;
                } else if (!it.a(d, list.d)) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the class name plus 527, then with factor 31 folds in a, the long b split into
        // halves, and it.a of each array.
        return ((((getClass().getName().hashCode() + 527) * 31
                + a) * 31
                + (int) (b ^ (b >>> 32))) * 31
                + it.a(c)) * 31
                + it.a(d);
    }
}
